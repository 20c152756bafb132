/*
 * Extracts attempt result fields from a JSON string, returning text or a language label. Every
 * getter parses the input afresh; missing fields give "" (or false), and unparsable input logs a
 * stack trace and gives the same defaults.
 */
package app.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreJsonParser {
    private static String getStringField(String input, String name){
        try {

            JSONObject obj = new JSONObject(input);
            // has is checked first so a missing field returns "" instead of throwing.
            return obj.has(name)  ? obj.getString(name) : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static JSONObject getJsonObjectField(String input, String name){
        try {
            JSONObject obj = new JSONObject(input);
            // Also returns null when the field exists but is not an object, since getJSONObject
            // then throws into the catch.
            return  obj.has(name) ? obj.getJSONObject(name) : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean getBooleanField(String input, String name){
        try {
            JSONObject obj = new JSONObject(input);
            return  obj.has(name) ? obj.getBoolean(name) : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    public static String getTime(String input) {
        return getStringField(input, "Time");
    }

    public static String getScore(String input) {
        return getStringField(input, "Score");
    }

    public static String getWrong(String input) {
        return getStringField(input, "Wrong");
    }

    public static String getInfoTotal(String input) {
       JSONObject object =  getJsonObjectField(input, "Info");
       if(object != null)
       {
           // The nested Info object is serialized back to text and parsed again by getStringField
           // to read Total; e.g. {"Info":{"Total":"40"}} yields "40".
           return getStringField(object.toString(), "Total");
       }else {
           return  "";
       }
    }

    public static String getSkip(String input) {
        return getStringField(input, "Skip");
    }

    public static String getUserLanguage(String input) {
        // "Userlang" holds whether the attempt was taken in Hindi. A missing field, false or
        // unparsable input all map to "English".
        return getBooleanField(input, "Userlang") ? "Hindi" : "English";
    }
}
