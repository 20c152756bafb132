/*
 * Both bar getters return the same support action bar. Going up, whether from the arrow NavHelper
 * shows or otherwise, only finishes the activity, so the user returns to whatever screen started
 * it.
 */
package base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's common activity: its action bar under the names the screens use, and the up arrow
 * that takes the user back.
 */
public class BaseActivity extends AppCompatActivity {

    public ActionBar getTopBar() {
        return getSupportActionBar();
    }

    public ActionBar getTitleBar() {
        return getSupportActionBar();
    }

    /**
     * A new helper each call; it holds no state beyond its outer activity.
     */
    public NavHelper getNavHelper() {
        return new NavHelper();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public class NavHelper {
        /** Shows the up arrow, which closes the screen. */
        public void setup() {
            ActionBar bar = getSupportActionBar();
            if (bar != null)
                bar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
