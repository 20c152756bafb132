/*
 * Reads and sets boolean flags in SharedPreferences and builds their keys from an email, subject
 * and paper, prefixed "P " for persistent or "T " for temporary ones.
 */
package app.utils;

import android.content.SharedPreferences;

public class PreferenceUtil {

    public static  boolean getOrInitBoolean(SharedPreferences sp, SharedPreferences.Editor editor, String key)
    {
        if(sp.contains(key)){
            return sp.getBoolean(key, false);
        }else{
            // A missing key is stored as false with a synchronous commit, so later contains checks
            // find it.
            editor.putBoolean(key, false);
            editor.commit();
            return  false;
        }
    }
    public static void setBooleanTrue(SharedPreferences.Editor editor, String key){
        editor.putBoolean(key, true);
        editor.commit();
    }

    public static String buildPersistentKey(String email, String subject, String paper){
        return "P " + email + " " + subject + " " + paper;
    }

    public static String buildTemporaryKey(String email, String subject, String paper){
        return "T " + email + " " + subject + " " + paper;
    }
}
