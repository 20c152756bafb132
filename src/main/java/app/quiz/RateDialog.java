/*
 * A title-less dialog that asks the user to rate the app. "Yes" opens the store page for this
 * package, falling back to the web page when no app handles the market link, and then saves
 * NeverRate as true in "MyPref"; RatePrompter reads that key to stop prompting. Both buttons close
 * the dialog.
 */
package app.quiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.cyvalin.koushik.ugcnetpractice.R;

public class RateDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    public Button yesButton, noButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public RateDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.yes:
                Uri uri = Uri.parse("market://details?id="
                        + activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Fall back to the web store page when no market app is installed
                    activity.startActivity(
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + activity.getPackageName())));
                }
                // NeverRate is set only on "Yes", so pressing "No" leaves future prompts enabled;
                // commit writes synchronously.
                prefs = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("NeverRate",true);
                prefsEditor.commit();
                break;
            case R.id.no:
                dismiss();
                break;
            default:
                break;
        }
        // This runs after every branch, so any click closes the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, since window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rate_popup);
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        // A transparent window background lets the rate_popup layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
