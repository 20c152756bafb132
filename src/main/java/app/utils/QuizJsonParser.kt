/*
 * Reads fields out of quiz question JSON objects. Each getter checks the key with has() before
 * reading, so a missing key gives a fallback instead of an exception: placeholder text, 0, null or
 * an empty string, depending on the getter. The isHindi flag picks the Hindi key, which is the
 * English key with an H added, such as Q and QH. getOption takes the array from getOptionArray,
 * which can be null, so that result needs checking first.
 */
package app.utils

import org.json.JSONArray
import org.json.JSONObject

object QuizJsonParser {
    private fun getInfoObject(jsonObject: JSONObject): JSONObject? {
        return if (jsonObject.has("Info")) {
            jsonObject.getJSONObject("Info")
        } else null
    }
     /**
      * Total sits inside the nested Info object, so a missing Info or a missing Total both give 0.
      */
     fun getTotal(mainObject: JSONObject): Int {
        val infoObject = getInfoObject(mainObject)
        return if (infoObject != null && infoObject.has("Total")) {
             infoObject.getInt("Total")
        } else 0
    }
     fun getQuestion(jsonObject: JSONObject, isHindi: Boolean): String {
        val key: String
        key = if (isHindi) {
            "QH"
        } else {
            "Q"
        }
        return if (jsonObject.has(key)) {
            jsonObject.getString(key)
        } else {
            "Question not available"
        }
    }
     fun getOptionArray(jsonObject: JSONObject, isHindi: Boolean): JSONArray? {
        val key = if (isHindi) "OH" else "O"
        return if (jsonObject.has(key)) {
            jsonObject.getJSONArray(key)
        } else null
    }
     /**
      * Index bounds check: with four options, numbers 0 to 3 return text and 4 returns the
      * placeholder.
      */
     fun getOption(optionArray: JSONArray, number: Int): String {
        return if (optionArray.length() > number) {
            optionArray.getString(number)
        } else {
            "Option not available"
        }
    }
     fun getAnswer(jsonObject: JSONObject): String {
        return if (jsonObject.has("A")) {
            jsonObject.getString("A")
        } else {
            "Answer not available"
        }
    }
     fun getExplanation(jsonObject: JSONObject): String {
        return if (jsonObject.has("E")) {
            jsonObject.getString("E")
        } else {
            "Explanation not available"
        }
    }
     /**
      * An absent image gives an empty string rather than placeholder text, unlike the other getters.
      */
     fun getQuestionImage(jsonObject: JSONObject, isHindi: Boolean): String {
        val key = if (isHindi) "QIH" else "QI"
        return if (jsonObject.has(key)) {
            jsonObject.getString(key)
        } else ""
    }
     /**
      * The P or PH value is not the text itself but a key into paraObject. For example, P set to
      * p1 returns paraObject's p1 entry. The result is null if either lookup fails.
      */
     fun getParagraph(
        mainObject: JSONObject, paraObject: JSONObject,
        isHindi: Boolean
    ): String? {
        val key = if (isHindi) "PH" else "P"
        return if (mainObject.has(key)) {
            val paraKey = mainObject.getString(key)
            if (paraObject.has(paraKey)) paraObject.getString(paraKey) else null
        } else null
    }
}
