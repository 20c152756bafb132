/*
 * Keeps one mock test's paper languages in the shared PaperPrefs file. Each key is prefixed by the
 * test id and a space, so two tests never share settings: a test with id T7 uses the keys "T7
 * configured", "T7 paper1" and "T7 paper2". Until markConfigured runs, isConfigured is false and
 * both languages read as English. Writes use apply, so readers see the new value at once while the
 * disk write happens later.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The language chosen for each paper of one mock test, asked once per test. */
public class PaperPrefs {
    private final SharedPreferences prefs;
    private final String testId;

    public PaperPrefs(Context context, String testId) {
        prefs = context.getSharedPreferences("PaperPrefs", Context.MODE_PRIVATE);
        this.testId = testId;
    }

    public boolean isConfigured() {
        return prefs.getBoolean(testId + " configured", false);
    }

    public void markConfigured() {
        prefs.edit().putBoolean(testId + " configured", true).apply();
    }

    public String getPaper1Language() {
        return prefs.getString(testId + " paper1", "English");
    }

    public void setPaper1Language(String language) {
        prefs.edit().putString(testId + " paper1", language).apply();
    }

    public String getPaper2Language() {
        return prefs.getString(testId + " paper2", "English");
    }

    public void setPaper2Language(String language) {
        prefs.edit().putString(testId + " paper2", language).apply();
    }
}
