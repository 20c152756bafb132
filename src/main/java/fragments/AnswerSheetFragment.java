/*
 * Builds a read-only result list from two JSON strings passed as arguments: the answers array and
 * a questions object keyed by 1-based question number. onCreateView walks the answers, looks up
 * each matching question and adds one inflated row per question to the list.
 */
package fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvalin.koushik.ugcnetpractice.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One paper's answer sheet: each question with the answer given and the right one, green when
 * right, red when wrong. Answers are -1 for none, else 0 to 3 for options A to D.
 */
public class AnswerSheetFragment extends Fragment {

    /** Implemented by the screen that hosts the sheets. */
    public interface OnAnswerSheetListener {
    }

    public static AnswerSheetFragment newInstance(String answers, String questions) {
        AnswerSheetFragment fragment = new AnswerSheetFragment();
        Bundle args = new Bundle();
        args.putString("answers", answers);
        args.putString("questions", questions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_sheet, container, false);
        LinearLayout list = view.findViewById(R.id.answer_list);
        try {
            JSONArray answers = new JSONArray(getArguments().getString("answers"));
            JSONObject questions = new JSONObject(getArguments().getString("questions"));
            for (int i = 0; i < answers.length(); i++) {
                // The questions object is keyed "1", "2" and so on, so answer index i pairs with
                // key i + 1.
                JSONObject question = questions.getJSONObject((i + 1) + "");
                int given = answers.getInt(i);
                // Maps the index to its letter (2 gives "C") so it can be compared with the
                // question's A, which must hold a letter.
                String yours = given == -1 ? "not answered" : "ABCD".charAt(given) + "";
                TextView row = (TextView) inflater.inflate(R.layout.answer_sheet_row, list, false);
                row.setText(Html.fromHtml((i + 1) + ". " + question.getString("Q") + "<br>Your answer: " + yours
                        + " · Right answer: " + question.getString("A")));
                // An unanswered row keeps the layout's default colour; otherwise the row is green
                // only when the letter equals the stored right answer exactly.
                if (given != -1)
                    row.setTextColor(getResources().getColor(yours.equals(question.getString("A")) ? R.color.green_tick : R.color.DarkRed));
                list.addView(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
}
