/*
 * Waits for the start button, then opens InMockTest for the mock id this screen was given.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import com.cyvalin.koushik.ugcnetpractice.R;

public class PreMock extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_mock);

        getNavHelper().setup();

        findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PreMock.this, InMockTest.class);
                // The id arrives as "mock_id" and leaves as "testID"; finish() takes this screen
                // off the back stack, so going back from the test skips it.
                intent.putExtra("testID", PreMock.this.getIntent().getStringExtra("mock_id"));
                startActivity(intent);
                finish();
            }
        });
    }
}
