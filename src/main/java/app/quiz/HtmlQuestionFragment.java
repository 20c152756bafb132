/*
 * Shows one quiz question, with its options and explanation rendered through Html.fromHtml, and
 * marks the correct option and any wrong user answer. newInstance packs the question JSON, the
 * paragraph JSON and the language flag into the arguments bundle. onViewCreated reads them back,
 * fills the views, picks the correct option and finally calls showAnswerState. The fields set
 * there (questionObject, correctOptionView, explanationText, paragraphText) are the state that
 * showAnswerState and the paragraph button read later. The host activity must implement
 * HtmlQuestionListener, or onAttach throws.
 */
package app.quiz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.testPara;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HtmlQuestionFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach. The interface declares no methods, so the fragment
     * only holds this reference.
     */
    private HtmlQuestionListener listener;

    TextView questionView;
    /**
     * Points at the option view named by the first character of "A". It stays null when that
     * character is not a to d or 1 to 4.
     */
    public TextView correctOptionView;
    TextView optionViewA, optionViewB, optionViewC, optionViewD;
    TextView explanationView;
    CardView optionCardA,optionCardB, optionCardC, optionCardD;
    String questionJson, paraJson, paragraphText;
    String explanationText = "";
    JSONObject questionObject, paraObject;
    JSONArray optionsArray;
    int index;
    private int correctColor ,wrongColor, hintColor, transparentColor;
    Button paraButton;

    /**
     * Read from the arguments in onViewCreated. When true, the Hindi keys QH, EH, OH and PH are
     * used instead of Q, E, O and P.
     */
    private Boolean isHindi;

    /**
     * Opens the paragraph screen with paragraphText passed under "para". The button that calls
     * this is visible only after a paragraph was found.
     */
    private void openParagraph(View view){
        Intent intent = new Intent(getContext(), testPara.class);
        intent.putExtra("para", paragraphText);
        startActivity(intent);
    }

    /**
     * The framework can recreate fragments through this constructor, so all input travels in the
     * arguments bundle set by newInstance rather than through fields.
     */
    public HtmlQuestionFragment() {
        // Required empty public constructor
    }

    /**
     * The four keys written here are read back in onViewCreated. isHindi must be non-null, because
     * putBoolean takes a primitive and unboxing a null throws.
     */
    public static HtmlQuestionFragment newInstance(int index, String question, String para, Boolean isHindi) {
        HtmlQuestionFragment fragment = new HtmlQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("object",  question);
        args.putString("paraObject",  para);
        args.putBoolean("isHindi", isHindi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_test_question_basic, container, false);
    }

    /**
     * Needs questionObject, correctOptionView and explanationText from onViewCreated; marks no
     * option correct when correctOptionView was not set. "UA" and "A" are compared
     * case-insensitively, with "1" to "4" read as "a" to "d", and only a differing answer gets the
     * dark red marker.
     */
    private void showAnswerState(){
        if (correctOptionView != null) {
            correctOptionView.setBackgroundColor(Color.parseColor("#228B22"));
            correctOptionView.setCompoundDrawablesWithIntrinsicBounds(null, null,ResourcesCompat.getDrawable(getResources(),R.drawable.correct, null),null );
        }
        explanationView.setText(Html.fromHtml(explanationText));

        if (questionObject.has("UA")){
            try {
                // Both answers go through the same normalization, so "2" as UA and "b" as A count
                // as equal and nothing is marked wrong.
                String userAnswer = MathQuestionFragment.answerLetter(questionObject.getString("UA"));
                if( !userAnswer.equals(MathQuestionFragment.answerLetter(questionObject.getString("A")))){
                    switch (userAnswer){
                        case "a":
                            optionViewA.setBackgroundColor(Color.parseColor("#8B0000"));
                            optionViewA.setCompoundDrawablesWithIntrinsicBounds(null, null,ResourcesCompat.getDrawable(getResources(),R.drawable.wrong, null),null );
                            break;
                        case "b":
                            optionViewB.setBackgroundColor(Color.parseColor("#8B0000"));
                            optionViewB.setCompoundDrawablesWithIntrinsicBounds(null, null,ResourcesCompat.getDrawable(getResources(),R.drawable.wrong, null),null );
                            break;
                        case "c":
                            optionViewC.setBackgroundColor(Color.parseColor("#8B0000"));
                            optionViewC.setCompoundDrawablesWithIntrinsicBounds(null, null,ResourcesCompat.getDrawable(getResources(),R.drawable.wrong, null),null );
                            break;
                        // Any user answer other than a, b or c (or 1, 2 or 3) lands here, e.g. "d" or "4".
                        default:
                            optionViewD.setBackgroundColor(Color.parseColor("#8B0000"));
                            optionViewD.setCompoundDrawablesWithIntrinsicBounds(null, null,ResourcesCompat.getDrawable(getResources(),R.drawable.wrong, null),null );
                    }
                }
            } catch (JSONException e) {
                // A missing "A" or "UA" only prints here, and the correct marking already applied
                // stays.
                e.printStackTrace();
            }
        }

    }

    /**
     * Picks EH for Hindi and E otherwise. A missing key prints a stack trace and returns the empty
     * default, so the explanation view shows nothing.
     */
    String getExplanation(JSONObject question){
        String explanation = "" ;
        try{
            if (isHindi) {
                explanation = question.getString("EH");
            }
            else {
                explanation = question.getString("E");
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return explanation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        correctColor = Color.parseColor("#4caf50");
        wrongColor = Color.parseColor("#d50000");
        hintColor = Color.parseColor("#ff944d");
        transparentColor = Color.parseColor("#00000000");
        optionViewA = view.findViewById(R.id.a);
        optionViewB = view.findViewById(R.id.b);
        optionViewC = view.findViewById(R.id.c);
        optionViewD = view.findViewById(R.id.d);
        explanationView = view.findViewById(R.id.exp);
        optionCardA = view.findViewById(R.id.c1);
        optionCardB = view.findViewById(R.id.c2);
        optionCardC = view.findViewById(R.id.c3);
        optionCardD = view.findViewById(R.id.c4);

        questionView = view.findViewById(R.id.question);
        paraButton = view.findViewById(R.id.paraButton);
        // Hidden by default, and shown below only when the question names a paragraph in the
        // current language.
        paraButton.setVisibility(View.GONE);

        Bundle bundle = getArguments();

        // getArguments is non-null only when the fragment was built through newInstance, which
        // this code expects.
        index = bundle.getInt("index", 0);
        questionJson = bundle.getString("object");
        paraJson = bundle.getString("paraObject");
        isHindi = bundle.getBoolean("isHindi");

        try {
            // A parse failure here jumps to the catch, and the rest of the setup is skipped,
            // including the choice of the correct option.
            questionObject = new JSONObject(questionJson);
            paraObject = new JSONObject(paraJson);
            // "O" is required even in Hindi mode. "OH" replaces it only when present, so a Hindi
            // question without "OH" shows the English options.
            optionsArray = questionObject.getJSONArray("O");

            if (isHindi && questionObject.has("OH")){
                optionsArray = questionObject.getJSONArray("OH");
            }

            explanationText = getExplanation(questionObject);

            // Exactly four options are read. A shorter array throws JSONException at the first
            // missing index, and the later views stay empty.
            optionViewA.setText(Html.fromHtml(optionsArray.getString(0)));
            optionViewB.setText(Html.fromHtml(optionsArray.getString(1)));
            optionViewC.setText(Html.fromHtml(optionsArray.getString(2)));
            optionViewD.setText(Html.fromHtml(optionsArray.getString(3)));

            // Unlike the options, the question text has no fallback: a Hindi question without "QH"
            // throws, and the remaining setup is skipped.
            if (isHindi){
                questionView.setText(Html.fromHtml(questionObject.getString("QH")));
            }
            else {
                questionView.setText(Html.fromHtml(questionObject.getString("Q")));
            }

            // Only the first character of "A" is read, as a letter in any case or a 1-based digit.
            // "B" and "2" both select option B. Any other character leaves correctOptionView
            // null, and showAnswerState then marks no option correct.
            switch (Character.toLowerCase(questionObject.getString("A").charAt(0))) {
                case 'a':
                case '1':
                    correctOptionView = optionViewA;
                    break;
                case 'b':
                case '2':
                    correctOptionView = optionViewB;
                    break;
                case 'c':
                case '3':
                    correctOptionView = optionViewC;
                    break;
                case 'd':
                case '4':
                    correctOptionView = optionViewD;
                    break;
            }

            // The value of P or PH is a key into paraObject, so "P": "p3" shows paraObject's "p3"
            // text. A Hindi question with only "P" gets no paragraph button.
            if (!isHindi && questionObject.has("P")) {
                paragraphText = paraObject.getString(questionObject.getString("P"));
                paraButton.setVisibility(View.VISIBLE);
            }
            else if(isHindi && questionObject.has("PH")){
                paragraphText = paraObject.getString(questionObject.getString("PH"));
                paraButton.setVisibility(View.VISIBLE);
            }

            // The listener is always attached, but it can only fire once the button has been made
            // visible above.
            paraButton.setOnClickListener(v -> {
                openParagraph(v);
            });

            // The explanation is shown at once, not after an answer is given.
            explanationView.setVisibility(View.VISIBLE);
            explanationView.setText(Html.fromHtml(explanationText));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs after the try block even when parsing failed, so it sees whatever fields were
        // set before the failure.
        showAnswerState();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement HtmlQuestionListener. Any other context makes attaching
        // fail with a RuntimeException.
        if (context instanceof HtmlQuestionListener) {
            listener = (HtmlQuestionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    /**
     * Declares no methods, so implementing it only satisfies the check in onAttach.
     */
    public interface HtmlQuestionListener {
    }
}
