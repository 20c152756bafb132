/*
 * Shows the activity_dummy layout, prints a marker line, then closes itself through a short
 * CountDownTimer.
 */
package com.cyvalin.koushik.ugcnetpractice.Tools;

import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalin.koushik.ugcnetpractice.R;

public class Dummy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy);
        System.out.println("herehere");
        // The timer runs for 250 ms with a 1000 ms interval, so the empty onTick does nothing and
        // onFinish closes the activity after about a quarter second.
        new CountDownTimer(250,1000){

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }
}
