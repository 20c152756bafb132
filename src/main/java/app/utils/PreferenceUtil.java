package app.utils;

import android.content.SharedPreferences;

public class PreferenceUtil {

    /**
     * A missing key is stored as false so later contains() checks succeed. commit() writes
     * synchronously.
     */
    public static  boolean getOrInitBoolean(SharedPreferences sp, SharedPreferences.Editor editor, String key)
    {
        if(sp.contains(key)){
            return sp.getBoolean(key, false);
        }else{
            editor.putBoolean(key, false);
            editor.commit();
            return  false;
        }
    }
    public static void setBooleanTrue(SharedPreferences.Editor editor, String key){
        editor.putBoolean(key, true);
        editor.commit();
    }

    /**
     * The "P " and "T " prefixes keep persistent and temporary keys for the same test apart.
     */
    public static String buildPersistentKey(String testname, String orgname, String qpcode){
        return "P " + testname + " " + orgname + " " + qpcode;
    }

    public static String buildTemporaryKey(String testname, String orgname, String qpcode){
        return "T " + testname + " " + orgname + " " + qpcode;
    }
}
