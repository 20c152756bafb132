/*
 * Shows a paragraph passed in the "para" intent extra, rendered from HTML, with a Done button that
 * closes the screen.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class testPara extends AppCompatActivity {
    String paraText;
    TextView paraView;
    Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_para);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        paraText = getIntent().getStringExtra("para");
        paraView = (TextView)findViewById(R.id.para);
        // Html.fromHtml turns tags in the paragraph into styled text instead of showing them
        // literally.
        paraView.setText(Html.fromHtml(paraText));
        doneButton = (Button)findViewById(R.id.done);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
