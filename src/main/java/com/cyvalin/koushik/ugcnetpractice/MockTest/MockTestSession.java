/*
 * Keeps one mock test's progress in a private SharedPreferences file named after the test id, so
 * each test's sheets and clock are stored apart. A screen checks hasSavedProgress, then either
 * reads both AnswerSheets back from their saved JSON strings or creates blank ones of 50 and 100
 * questions. As the test goes on, it writes answers, statuses and remaining time back through the
 * save methods. Every save uses apply, so reads see the value at once and the write to disk
 * happens in the background.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.concurrent.TimeUnit;

/**
 * A mock test's progress on this device, by test id: the answer sheets of both papers and the
 * time left, so that a test left with save and exit goes on where it stopped.
 */
class MockTestSession {
    /**
     * 240 minutes, that is 14,400,000 ms.
     */
    static final long TEST_TIME = TimeUnit.MINUTES.toMillis(240);

    private final SharedPreferences prefs;

    MockTestSession(Context context, String testId) {
        prefs = context.getSharedPreferences("MockTestSession " + testId, Context.MODE_PRIVATE);
    }

    boolean hasSavedProgress() {
        // Only paper 1's answers are checked, so a session holding them but no paper 2 strings
        // still counts as saved.
        return prefs.contains("paper1Answers");
    }

    AnswerSheet getSavedPaper1Answers() {
        // Meant for use after hasSavedProgress; a saved string that fails to parse surfaces as
        // IllegalStateException.
        return new AnswerSheet(prefs.getString("paper1Answers", null), prefs.getString("paper1Statuses", null));
    }

    AnswerSheet getSavedPaper2Answers() {
        return new AnswerSheet(prefs.getString("paper2Answers", null), prefs.getString("paper2Statuses", null));
    }

    AnswerSheet createPaper1Answers() {
        return new AnswerSheet(50);
    }

    AnswerSheet createPaper2Answers() {
        return new AnswerSheet(100);
    }

    /** The whole test time until some is saved. */
    long getRemainingTime() {
        return prefs.getLong("remainingTime", TEST_TIME);
    }

    void saveRemainingTime(long millis) {
        prefs.edit().putLong("remainingTime", millis).apply();
    }

    void savePaper1Answers(String answers) {
        prefs.edit().putString("paper1Answers", answers).apply();
    }

    void savePaper2Answers(String answers) {
        prefs.edit().putString("paper2Answers", answers).apply();
    }

    void savePaper1Statuses(String statuses) {
        prefs.edit().putString("paper1Statuses", statuses).apply();
    }

    void savePaper2Statuses(String statuses) {
        prefs.edit().putString("paper2Statuses", statuses).apply();
    }

    /**
     * One paper's answers (-1 for none, 0 to 3 for A to D) and statuses (0 answered, 1 not
     * attempted, 2 marked for review), one of each per question.
     */
    static class AnswerSheet {
        private final JSONArray answers;
        private final JSONArray statuses;

        /**
         * Starts every question at answer -1 (none) and status 1 (not attempted).
         */
        AnswerSheet(int questions) {
            answers = new JSONArray();
            statuses = new JSONArray();
            for (int i = 0; i < questions; i++) {
                answers.put(-1);
                statuses.put(1);
            }
        }

        AnswerSheet(String answers, String statuses) {
            try {
                this.answers = new JSONArray(answers);
                this.statuses = new JSONArray(statuses);
            } catch (JSONException e) {
                throw new IllegalStateException("saved mock test progress", e);
            }
        }

        void setAnswer(int question, int answer) {
            set(answers, question, answer);
        }

        void setStatus(int question, int status) {
            set(statuses, question, status);
        }

        JSONArray getAnswers() {
            return answers;
        }

        JSONArray getStatuses() {
            return statuses;
        }

        /**
         * org.json pads with nulls when index is past the end; a negative index raises
         * JSONException, rethrown here unchecked.
         */
        private static void set(JSONArray array, int index, int value) {
            try {
                array.put(index, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
