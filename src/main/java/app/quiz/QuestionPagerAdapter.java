/*
 * Supplies one ViewPager2 page per question from a JSON object that holds questions under the keys
 * "1" to "Total", paragraphs under "P" and counts under "Info". createFragment chooses the
 * fragment family by mode: practice (review null), exam (review false) or review of a finished
 * attempt (review true). Within each family, needsRichRender picks the rich or the plain fragment.
 * Every page receives the shared paragraph JSON and the current language flag.
 */
package app.quiz;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.cyvalin.koushik.ugcnetpractice.BasicQuizFragment;
import com.cyvalin.koushik.ugcnetpractice.QuizFragment;

import app.exam.QuestionFragment;
import app.exam.QuestionFragment2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionPagerAdapter extends FragmentStateAdapter {

    JSONObject questions, paragraphs, info;
    /**
     * Filled only in practice mode, as pages are created: "tq" for rich pages and "tqb" for plain
     * ones. Positions that have not been created yet have no entry.
     */
    public Map<Integer, String> questionTypes;
    String questionsJson;
    /**
     * plainFragment and richFragment hold the practice fragment of each kind that was created most
     * recently. Each new page of that kind overwrites it.
     */
    BasicQuizFragment plainFragment;
    QuizFragment richFragment;
    int questionCount;
    boolean isHindi;
    /** Null for practice pages; false for exam pages, true for the review of a finished attempt. */
    Boolean review;

    /**
     * The JSON must contain "P" and "Info". If parsing fails, only the exception is printed and
     * those fields stay null.
     */
    public QuestionPagerAdapter(FragmentActivity activity, String questions, Boolean isHindi) {
        super(activity);
        questionTypes = new HashMap<>();
        questionsJson = questions;
        this.isHindi = isHindi;
        try {
            this.questions = new JSONObject(questionsJson);
            paragraphs = this.questions.getJSONObject("P");
            info = this.questions.getJSONObject("Info");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A primitive review boxes to a non-null Boolean, which switches createFragment out of
     * practice mode.
     */
    public QuestionPagerAdapter(FragmentActivity activity, String questions, Boolean isHindi, boolean review) {
        this(activity, questions, isHindi);
        this.review = review;
    }

    private boolean needsRichRender(String text) {
        String lower = text.toLowerCase();
        return lower.contains("https:") || lower.contains("$");
    }


    @Override
    public Fragment createFragment(int position) {


        // Pages start at 0 and question keys start at "1", so position 2 shows question "3".
        String questionJson = getQuestion(position + 1).toString();
        Fragment fragment;
        if (review != null) {
            boolean rich = needsRichRender(questionJson);
            if (review)
                fragment = rich ? MathQuestionFragment.newInstance(position, questionJson, paragraphs.toString(), isHindi)
                        : HtmlQuestionFragment.newInstance(position, questionJson, paragraphs.toString(), isHindi);
            else
                fragment = rich ? QuestionFragment.newInstance(position, questionJson, paragraphs.toString(), isHindi)
                        : QuestionFragment2.create(position, questionJson, paragraphs.toString(), isHindi);
        }
        else if (needsRichRender(questionJson)){
            questionTypes.put(position, "tq");
            richFragment = QuizFragment.newInstance(questionJson, paragraphs.toString(), isHindi);
            fragment = richFragment;
        }
        else {
            questionTypes.put(position, "tqb");
            plainFragment = BasicQuizFragment.newInstance(questionJson, paragraphs.toString(), isHindi);
            fragment = plainFragment;
        }
        // Practice fragments get their page index added to their arguments here. The other modes
        // already passed position through their factory methods.
        if (review == null)
            fragment.getArguments().putInt("index", position);

        return fragment;
    }

    /**
     * Affects only the pages that createFragment builds after this call. Pages that already exist
     * keep their language.
     */
    public void setHindi(boolean isHindi) {
        this.isHindi = isHindi;
    }

    /**
     * Uses the same 1-based key as createFragment, and returns null when no question has that key.
     */
    public String getQuestionJson(int position){
        String questionID = position + 1 + "";
        String result = null;
        try {
            result = questions.getJSONObject(questionID).toString();
        } catch (JSONException ignored) {}
        return result;
    }

    JSONObject getQuestion (int questionId ){
        JSONObject questionObject = null;
        try {
            questionObject = questions.getJSONObject(questionId + "");
        } catch (JSONException ignored) {}
        return questionObject;
    }

    @Override
    public int getItemCount() {
        try {
            // Re-read on every call. A missing "Total" falls back to one page.
            questionCount = info.getInt("Total");
        } catch (JSONException e) {
            questionCount = 1;
            e.printStackTrace();
        }
        return questionCount;
    }
}
