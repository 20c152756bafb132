/*
 * Shows one quiz question in MathView widgets, so that options, question and explanation can carry
 * formula markup, and optionally loads a question image from a URL with Picasso. newInstance packs
 * the question JSON, the paragraph JSON and the language flag into the arguments. onViewCreated
 * parses them, fills the views, picks the correct option's math view, card, icon and layout, then
 * calls showAnswerState to mark the correct and the wrong answer. answerLetter is static and is
 * shared with HtmlQuestionFragment, so the two fragments compare answers the same way. The host
 * activity must implement MathQuestionListener, or onAttach throws.
 */
package app.quiz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.testPara;
import com.squareup.picasso.Picasso;
import com.zanvent.mathview.MathView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MathQuestionFragment extends Fragment {

    private MathQuestionListener listener;
    private MathView questionView, explanationView;
    /**
     * correctMath and correctCard are public and are set together with correctIcon and
     * correctLayout from the first character of "A". All four stay null when that character is not
     * a to d or 1 to 4.
     */
    public MathView correctMath;
    MathView optionMathA, optionMathB, optionMathC, optionMathD;
    public CardView correctCard;
    public CardView optionCardA,optionCardB, optionCardC, optionCardD;
    private ImageView correctIcon;
    private ImageView optionIconA, optionIconB, optionIconC, optionIconD; 
    private RelativeLayout correctLayout;
    private RelativeLayout optionLayoutA, optionLayoutB, optionLayoutC, optionLayoutD;
    /**
     * Chooses the Hindi question, option and paragraph keys. The explanation ignores it and always
     * reads "E".
     */
    private boolean isHindi;

    String questionJson, paraJson, paragraphText;
    String explanationText = "";
    JSONObject questionObject, paraObject;
    JSONArray optionsArray;
    int index;
    Button paraButton;

    /**
     * Holds the question image, which onViewCreated adds only when "QI" is long enough.
     */
    LinearLayout imageContainer;

    /**
     * Starts the paragraph screen with paragraphText under "para". The button is visible only when
     * a paragraph was found.
     */
    private void openParagraph(View view){
        Intent intent = new Intent(getContext(), testPara.class);
        intent.putExtra("para", paragraphText);
        startActivity(intent);
    }

    public MathQuestionFragment() {
        // Required empty public constructor
    }

    /**
     * The keys written here are read back in onViewCreated. isHindi must be non-null, because
     * putBoolean unboxes it.
     */
    public static MathQuestionFragment newInstance(int index, String question, String para, Boolean isHindi) {
        MathQuestionFragment fragment = new MathQuestionFragment();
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
        return inflater.inflate(R.layout.fragment_test_question, container, false);
    }

    /**
     * Marks correctLayout and correctIcon, chosen from "A" in onViewCreated, when that set them.
     * This also makes the explanation visible.
     */
    private void showAnswerState(){
        // correctLayout and correctIcon are set together, so a non-null layout means the icon is
        // set as well.
        if (correctLayout != null) {
            correctLayout.setBackgroundColor(Color.parseColor("#228B22"));
            correctIcon.setImageResource(R.drawable.correct);
            correctIcon.setVisibility(View.VISIBLE);
        }
        // The explanation goes to MathView as raw text, unlike the Html.fromHtml path in
        // HtmlQuestionFragment.
        explanationView.setText(explanationText);
        explanationView.setVisibility(View.VISIBLE);

        if (questionObject.has("UA")){
            try {
                // Both answers are normalized first, so a UA of "1" and an A of "a" match and no
                // option is marked wrong.
                String userAnswer = answerLetter(questionObject.getString("UA"));
                if( !userAnswer.equals(answerLetter(questionObject.getString("A")))){
                    // Any user answer other than a, b or c (or 1, 2 or 3) marks option D.
                    switch (userAnswer){
                        case "a":
                            optionIconA.setImageResource(R.drawable.wrong);
                            optionIconA.setVisibility(View.VISIBLE);
                            optionLayoutA.setBackgroundColor(Color.parseColor("#8B0000"));
                            break;
                        case "b":
                            optionIconB.setImageResource(R.drawable.wrong);
                            optionIconB.setVisibility(View.VISIBLE);
                            optionLayoutB.setBackgroundColor(Color.parseColor("#8B0000"));
                            break;
                        case "c":
                            optionIconC.setImageResource(R.drawable.wrong);
                            optionIconC.setVisibility(View.VISIBLE);
                            optionLayoutC.setBackgroundColor(Color.parseColor("#8B0000"));
                            break;
                        default:
                            optionIconD.setImageResource(R.drawable.wrong);
                            optionIconD.setVisibility(View.VISIBLE);
                            optionLayoutD.setBackgroundColor(Color.parseColor("#8B0000"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The answer lowercased, with "1" to "4" read as "a" to "d", as onViewCreated reads "A".
     */
    static String answerLetter(String answer){
        String lower = answer.toLowerCase();
        // Only a single character can be a digit answer. "2" is found at index 1 and becomes "b",
        // "B" lowercases to "b", while "12" and "5" give -1 and come back unchanged.
        int digit = lower.length() == 1 ? "1234".indexOf(lower) : -1;
        return digit < 0 ? lower : "abcd".substring(digit, digit + 1);
    }

    /**
     * Reads "E" whatever the language. A missing key prints a stack trace and returns the empty
     * default.
     */
    String getExplanation(JSONObject question){
        String explanation = "" ;
        try{
            explanation = question.getString("E");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return explanation;
    }


    /**
     * Returns the "QI" value, or the empty default after printing the exception when the question
     * has no image.
     */
    String getQuestionImage(JSONObject question){
        String image = "" ;
        try{
            image = question.getString("QI");
        }
        catch (JSONException e) {
            System.out.println("Ques : " + e);
        }

        return image;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        imageContainer = view.findViewById(R.id.ql1);
        optionMathA = view.findViewById(R.id.a);
        optionMathB = view.findViewById(R.id.b);
        optionMathC = view.findViewById(R.id.c);
        optionMathD = view.findViewById(R.id.d);
        optionIconA = view.findViewById(R.id.i1);
        optionIconB = view.findViewById(R.id.i2);
        optionIconC = view.findViewById(R.id.i3);
        optionIconD = view.findViewById(R.id.i4);
        optionLayoutA = view.findViewById(R.id.ll1);
        optionLayoutB = view.findViewById(R.id.ol2);
        optionLayoutC = view.findViewById(R.id.ol3);
        optionLayoutD = view.findViewById(R.id.ol4);
        optionCardA = view.findViewById(R.id.c1);
        optionCardB = view.findViewById(R.id.c2);
        optionCardC = view.findViewById(R.id.c3);
        optionCardD = view.findViewById(R.id.c4);

        questionView = view.findViewById(R.id.question);
        explanationView = view.findViewById(R.id.exp);
        paraButton = view.findViewById(R.id.paraButton);
        // Hidden by default, and shown only when the question names a paragraph in the current
        // language.
        paraButton.setVisibility(View.GONE);
        Bundle bundle = getArguments();

        index = bundle.getInt("index", 0);
        questionJson = bundle.getString("object");
        paraJson = bundle.getString("paraObject");
        isHindi = bundle.getBoolean("isHindi");

        try {
            // Any JSONException in this block skips the rest of the setup, including the image and
            // the correct-option choice, but showAnswerState still runs afterwards.
            questionObject = new JSONObject(questionJson);
            paraObject = new JSONObject(paraJson);
            // "OH" replaces "O" only when present, so a Hindi question without it falls back to
            // the English options.
            optionsArray = questionObject.getJSONArray("O");

            if (isHindi && questionObject.has("OH")){
                optionsArray = questionObject.getJSONArray("OH");
            }

            explanationText = getExplanation(questionObject);

            // Exactly four options are read. A shorter array throws at the first missing index.
            optionMathA.setText("<p style=\\\"text-align:left; padding:20px; \\\">" + optionsArray.getString(0) + "</p>");
            optionMathB.setText("<p style=\\\"text-align:left; padding:20px; \\\">" + optionsArray.getString(1) + "</p>");
            optionMathC.setText("<p style=\\\"text-align:left; padding:20px; \\\">" + optionsArray.getString(2) + "</p>");
            optionMathD.setText("<p style=\\\"text-align:left; padding:20px; \\\">" + optionsArray.getString(3) + "</p>");


            // Hindi mode needs "QH": there is no fallback to "Q", and a missing key skips the rest
            // of the setup.
            if (isHindi){
                questionView.setText("<p style=\\\"text-align:left; padding:20px; \\\">" + questionObject.getString("QH") + "</p>");
            }
            else
                questionView.setText("<p style=\\\"text-align:left; padding:20px; \\\">" + questionObject.getString("Q") + "</p>");

            String qImageUrl = getQuestionImage(questionObject);
            // Shorter values, including the empty string returned for a missing "QI", add no image
            // view at all.
            if (qImageUrl.length() > 6) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                ImageView questionImage = new ImageView(getContext());
                questionImage.setLayoutParams(layoutParams);
                // The view is added to the container first, and Picasso then fills it when the
                // download completes.
                imageContainer.addView(questionImage);
                Picasso.get().load(qImageUrl).into(questionImage);
            }
            // The first character of "A", as a letter or a 1-based digit, sets all four
            // correct-option references together. Any other character leaves them null, and
            // showAnswerState then marks no option correct.
            switch (Character.toLowerCase(questionObject.getString("A").charAt(0))) {
                case 'a':
                case '1':
                    correctMath = optionMathA;
                    correctCard = optionCardA;
                    correctIcon = optionIconA;
                    correctLayout = optionLayoutA;
                    break;
                case 'b':
                case '2':
                    correctMath = optionMathB;
                    correctCard = optionCardB;
                    correctIcon = optionIconB;
                    correctLayout = optionLayoutB;
                    break;
                case 'c':
                case '3':
                    correctMath = optionMathC;
                    correctCard = optionCardC;
                    correctIcon = optionIconC;
                    correctLayout = optionLayoutC;
                    break;
                case 'd':
                case '4':
                    correctMath = optionMathD;
                    correctCard = optionCardD;
                    correctIcon = optionIconD;
                    correctLayout = optionLayoutD;
                    break;
            }

            // The P or PH value is a key into paraObject. A Hindi question that has only "P" gets
            // no paragraph button.
            if (!isHindi && questionObject.has("P")) {
                paragraphText = paraObject.getString(questionObject.getString("P"));
                paraButton.setVisibility(View.VISIBLE);
            }
            else if(isHindi && questionObject.has("PH")){
                paragraphText = paraObject.getString(questionObject.getString("PH"));
                paraButton.setVisibility(View.VISIBLE);
            }

            paraButton.setOnClickListener(v -> {
                openParagraph(v);
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called outside the try block, so it runs even when parsing stopped early and sees only
        // the fields set before that point.
        showAnswerState();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MathQuestionListener. Any other context throws a
        // RuntimeException while attaching.
        if (context instanceof MathQuestionListener) {
            listener = (MathQuestionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    public interface MathQuestionListener {
    }
}
