/*
 * Counts constructions in "TimesSinceLastPrompt" and shows RateDialog once the count read at
 * construction reaches 20, unless NeverRate is set.
 */
package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class RatePrompter {

    int promptThreshold=20;
    Activity activity;
    boolean neverRate;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    int timesSincePrompt;

    public RatePrompter(Activity activity) {
        this.activity = activity;
        prefs = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The first run seeds both keys, so the default of 3 below applies only if the counter is
        // missing while NeverRate exists.
        if (!prefs.contains("NeverRate")) {
            prefsEditor.putBoolean("NeverRate", false);
            prefsEditor.putInt("TimesSinceLastPrompt", 0);
            prefsEditor.commit();
        }

        neverRate = prefs.getBoolean("NeverRate", false);

        timesSincePrompt = prefs.getInt("TimesSinceLastPrompt",3);
        // The stored count is bumped, but the local value keeps the old one: from a reset,
        // constructions read 0 to 20, so the 21st one prompts and resets the counter.
        prefsEditor.putInt("TimesSinceLastPrompt", timesSincePrompt + 1);
        prefsEditor.commit();
        maybeShowPrompt();
    }
    public boolean maybeShowPrompt() {
        if (neverRate)
            return false;
        else {
            System.out.println(timesSincePrompt +" "+ promptThreshold);

            if (timesSincePrompt < promptThreshold) {

                return false;
            } else {
                RateDialog rateDialog = new RateDialog(activity);

                rateDialog.show();
                prefsEditor.putInt("TimesSinceLastPrompt", 0);
                prefsEditor.commit();
                return true;
            }
        }
    }


}
