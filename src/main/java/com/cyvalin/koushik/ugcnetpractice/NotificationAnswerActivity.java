/*
 * Shows a question with its four options and colours the options from Intent extras: the option
 * the user picked turns red and the correct one turns green. NotificationButtonListener fills in
 * these extras. The answer is coloured after the picked option, so a correct pick ends up green.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

public class NotificationAnswerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_answer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        String answer = getIntent().getStringExtra("answer");
        // Defaults to -1 when the extra is absent; -1 matches no case below, so no option turns
        // red.
        int pickedOption = getIntent().getIntExtra("option", -1);
        String exp = getIntent().getStringExtra("answerText");

        String ques = getIntent().getStringExtra("question");
        String a = getIntent().getStringExtra("a");
        String b = getIntent().getStringExtra("b");
        String c = getIntent().getStringExtra("c");
        String d = getIntent().getStringExtra("d");

        CardView c1 = findViewById(R.id.c1);
        CardView c2 = findViewById(R.id.c2);
        CardView c3 = findViewById(R.id.c3);
        CardView c4 = findViewById(R.id.c4);

        TextView o1 = findViewById(R.id.option_1),
                o2 = findViewById(R.id.option_2),
                o3 = findViewById(R.id.option_3),
                o4 = findViewById(R.id.option_4);

        o1.setText(a);
        o2.setText(b);
        o3.setText(c);
        o4.setText(d);

        TextView qs = findViewById(R.id.question);
        qs.setText(ques);

        int green = Color.parseColor("#388e3c");
        int red = Color.parseColor("#ff3d00");

        // Picked options are numbered 1 to 4 and map to cards c1 to c4. Any other value leaves
        // every card in its layout colour.
        switch (pickedOption) {
            case 1:
                c1.setCardBackgroundColor(red);
                o1.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                c2.setCardBackgroundColor(red);
                o2.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 3:
                c3.setCardBackgroundColor(red);
                o3.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 4:
                c4.setCardBackgroundColor(red);
                o4.setTextColor(Color.parseColor("#ffffff"));
                break;
        }


        // The answer is a letter from "A" to "D" and maps to the same four cards. For example, a
        // picked option of 2 with answer "B" paints c2 red and then green, so it ends up green.
        // Any other letter colours nothing.
        switch (answer) {
            case "A":
                c1.setCardBackgroundColor(green);
                o1.setTextColor(Color.parseColor("#ffffff"));
                break;
            case "B":
                c2.setCardBackgroundColor(green);
                o2.setTextColor(Color.parseColor("#ffffff"));
                break;
            case "C":
                c3.setCardBackgroundColor(green);
                o3.setTextColor(Color.parseColor("#ffffff"));
                break;
            case "D":
                c4.setCardBackgroundColor(green);
                o4.setTextColor(Color.parseColor("#ffffff"));
                break;
        }

    }
}
