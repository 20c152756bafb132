/*
 * Shows one multiple-choice question, built from question and passage JSON objects passed as
 * arguments, and colours its option cards as the user picks answers. onCreate parses the
 * arguments. onViewCreated finds up to five option cards, and bindQuestion fills in the question,
 * the options and an optional passage link, using either Hindi or English keys. A tap on a card or
 * on its text goes to a select handler that ignores cards already orange or green, refreshes the
 * answer state through parseAnswers, and then calls onOptionSelected. That method grades the pick,
 * paints cards green, red or orange, and shows the explanation: single-answer questions are graded
 * at once, multi-answer questions after enough right picks or one wrong one. Each graded pick is
 * reported to the host activity's listener with a right or wrong status, and review mode stops
 * further grading.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card background colours double as state: the select handlers read them to tell whether a card
 * can still be tapped, and onOptionSelected reads them back to decide right or wrong.
 */
public class BasicQuizFragment extends Fragment {

    TextView questionText;
    CardView optionCardA;
    TextView optionOneText;
    CardView optionCardB;
    TextView optionTwoText;
    CardView optionCardC;
    TextView optionThreeText;
    CardView optionCardD;
    TextView optionFourText;
    CardView optionCardE;
    TextView optionFiveText;
    TextView explanationText;
    CardView passageCard;
    /**
     * Option strings in the chosen language, or null when the question has no "O" key;
     * bindQuestion hides the cards beyond its length.
     */
    JSONArray optionsArray;
    /**
     * Maps passage keys to passage text; the question's "P" or "PH" value is a key into this
     * object.
     */
    JSONObject passageObject;
    JSONObject questionObject;
    CardView[] optionCards;
    private QuizFragment.OnFragmentInteractionListener listener;
    /**
     * When true, the Hindi keys QH, OH, EH and PH are read instead of Q, O, E and P.
     */
    private boolean useHindi;
    /**
     * Right picks still needed on a multi-answer question. parseAnswers refills it from the answer
     * count only when it is zero, so it counts down across taps.
     */
    private int attemptsLeft = 0;
    /**
     * Set as a side effect of parseAnswers, which each select handler calls before
     * onOptionSelected reads this flag.
     */
    private boolean hasMultipleAnswers = false;
    /**
     * Letter a to e of the last tapped option; it is matched against the answer list either as
     * that letter or as its digit.
     */
    private char selectedOption = 'a';
    /** The card last picked, and whether that pick was right (1), wrong (2) or not made (0). */
    public View selectedView;
    private int answerStatus;
    private boolean reviewMode;
    int correctColor;
    int wrongColor;
    /**
     * Orange marks a right pick on a multi-answer question that still needs more picks, and a card
     * in this colour ignores further taps.
     */
    int selectedColor;
    int interactionCount = 0;
    /**
     * Reset to zero on each tap and raised by markOptionCorrect, so a value still zero after the
     * id switch means a single-answer pick was wrong.
     */
    int correctCount = 0;
    /**
     * Filled in bindQuestion and passed to the passage screen when the passage card is tapped.
     */
    String passageText;

    public BasicQuizFragment() {
    }

    /**
     * The arguments hold both JSON objects as strings, and onCreate parses them.
     */
    public static BasicQuizFragment newInstance(String questionObject, String passageObject, Boolean useHindi) {
        BasicQuizFragment fragment = new BasicQuizFragment();
        Bundle args = new Bundle();
        args.putString("PassageObject", passageObject);
        args.putString("QuestionObject", questionObject);
        args.putBoolean("lang", useHindi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, because picks are reported through it in
        // onOptionSelected and clearSelection.
        if (context instanceof QuizFragment.OnFragmentInteractionListener) {
            listener = (QuizFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interactionCount = 0;
        try {
            // The passage is parsed first, so bad passage JSON also skips parsing the question and
            // reading the language, leaving questionObject null and useHindi false.
            passageObject = new JSONObject(getArguments().getString("PassageObject"));
            questionObject = new JSONObject(getArguments().getString("QuestionObject"));
            useHindi = getArguments().getBoolean("lang");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        interactionCount = 0;
        return inflater.inflate(R.layout.fragment_basic_quiz, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        interactionCount = 0;
        // The views must be found before bindQuestion runs, since it writes into them and builds
        // optionCards from these references.
        optionCardA = rootView.findViewById(R.id.c1);
        optionOneText = rootView.findViewById(R.id.c1t);
        optionCardB = rootView.findViewById(R.id.c2);
        optionTwoText = rootView.findViewById(R.id.c2t);
        optionCardC = rootView.findViewById(R.id.c3);
        optionThreeText = rootView.findViewById(R.id.c3t);
        optionCardD = rootView.findViewById(R.id.c4);
        optionFourText = rootView.findViewById(R.id.c4t);
        optionCardE = rootView.findViewById(R.id.c5);
        optionFiveText = rootView.findViewById(R.id.c5t);
        questionText = rootView.findViewById(R.id.questionText);
        explanationText = rootView.findViewById(R.id.exp);
        passageCard = rootView.findViewById(R.id.cardView);
        bindQuestion();
        optionCardA.setOnClickListener(v -> selectOptionA(v));
        optionCardB.setOnClickListener(v -> selectOptionB(v));
        optionCardC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption3(v);
            }
        });
        optionCardD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption4(v);
            }
        });
        optionCardE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption5(v);
            }
        });
        // Taps on the text go to handlers that pass the matching card rather than the text view,
        // because onOptionSelected switches on the card id and casts the view to CardView.
        optionOneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOptionT1(v);
            }
        });
        optionTwoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOptionT2(v);
            }
        });
        optionThreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOptionT3(v);
            }
        });
        optionFourText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOptionT4(v);
            }
        });
        optionFiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOptionT5(v);
            }
        });
    }

    /**
     * A card already orange or green is ignored, so a graded right pick cannot be scored twice,
     * while a red card can still be tapped. parseAnswers runs here so that hasMultipleAnswers and
     * attemptsLeft are set before onOptionSelected reads them.
     */
    private void selectOption3(View view) {
        int cc = optionCardC.getCardBackgroundColor().getDefaultColor();
        if (cc != selectedColor && cc != correctColor) {
            correctCount = 0;
            parseAnswers();
            selectedOption = 'c';
            onOptionSelected(view);
        }
    }

    private void selectOption4(View view) {
        int dc = optionCardD.getCardBackgroundColor().getDefaultColor();
        if (dc != selectedColor && dc != correctColor) {
            correctCount = 0;
            parseAnswers();
            selectedOption = 'd';
            onOptionSelected(view);
        }
    }

    private void selectOption5(View view) {
        int ec = optionCardE.getCardBackgroundColor().getDefaultColor();
        if (ec != selectedColor && ec != correctColor) {
            correctCount = 0;
            parseAnswers();
            selectedOption = 'e';
            onOptionSelected(view);
        }
    }

    /**
     * Same checks as the card handler for A; it is reached from the option text instead.
     */
    private void selectOptionT1(View view) {
        int ac = optionCardA.getCardBackgroundColor().getDefaultColor();
        if (ac != selectedColor && ac != correctColor) {
            correctCount = 0;
            parseAnswers();
            selectedOption = 'a';
            onOptionSelected(optionCardA);
        }
    }

    private void selectOptionT2(View view) {
        int bc = optionCardB.getCardBackgroundColor().getDefaultColor();
        if (bc != selectedColor && bc != correctColor) {
            correctCount = 0;
            parseAnswers();
            selectedOption = 'b';
            onOptionSelected(optionCardB);
        }
    }

    private void selectOptionA(View view) {
        int ac = optionCardA.getCardBackgroundColor().getDefaultColor();
        if (ac != selectedColor && ac != correctColor) {
            correctCount = 0;
            parseAnswers();
            selectedOption = 'a';
            onOptionSelected(view);
        }
    }

    private void selectOptionB(View view) {
        int bc = optionCardB.getCardBackgroundColor().getDefaultColor();
        if (bc != selectedColor && bc != correctColor) {
            correctCount = 0;
            parseAnswers();
            selectedOption = 'b';
            onOptionSelected(view);
        }
    }

    private void selectOptionT3(View view) {
        int cc = optionCardC.getCardBackgroundColor().getDefaultColor();
        if (cc != selectedColor && cc != correctColor) {
            correctCount = 0;
            parseAnswers();
            selectedOption = 'c';
            onOptionSelected(optionCardC);
        }
    }

    private void selectOptionT4(View view) {
        int dc = optionCardD.getCardBackgroundColor().getDefaultColor();
        if (dc != selectedColor && dc != correctColor) {
            correctCount = 0;
            parseAnswers();
            selectedOption = 'd';
            onOptionSelected(optionCardD);
        }
    }

    private void selectOptionT5(View view) {
        int ec = optionCardE.getCardBackgroundColor().getDefaultColor();
        if (ec != selectedColor && ec != correctColor) {
            correctCount = 0;
            parseAnswers();
            selectedOption = 'e';
            onOptionSelected(optionCardE);
        }
    }

    /**
     * Returns "" when the key for the chosen language is missing, which clears the explanation
     * view.
     */
    String getExplanation() {
        String explanation = "";
        try {
            if (useHindi)
                explanation = questionObject.getString("EH");
            else
                explanation = questionObject.getString("E");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return explanation;
    }

    /**
     * Takes the first letter, else the first digit, else 'a', and does not change case. For
     * example, "(B)" gives 'B', " 2 " gives '2' and "" gives 'a'; callers lowercase the result.
     */
    char extractAnswerChar(String answerText) {
        char ch = 'a';
        char[] chars = answerText.toCharArray();
        for (char aChar : chars) {
            if (Character.isLetter(aChar))
                return aChar;
        }
        chars = answerText.toCharArray();
        for (char aChar : chars) {
            if (Character.isDigit(aChar))
                return aChar;
        }
        return ch;
    }

    /**
     * Looks up the passage in two steps: the question's "P" or "PH" value names an entry in
     * passageObject, so "P":"p3" returns that object's "p3" string. Returns "" if either key is
     * missing.
     */
    String getPassageText() {
        String passage = "";
        try {
            if (useHindi)
                passage = passageObject.getString(questionObject.getString("PH"));
            else
                passage = passageObject.getString(questionObject.getString("P"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return passage;
    }

    String getQuestionText() {
        String question = "";
        try {
            // Clearing attemptsLeft here makes the next parseAnswers call set it again from the
            // full answer count.
            attemptsLeft = 0;
            if (useHindi)
                question = questionObject.getString("QH");
            else
                question = questionObject.getString("Q");

        } catch (JSONException e) {
            System.out.println("Ques : " + e);
        }
        return question;
    }

    String getOptionText(int i) {
        String op = "";
        try {
            op = optionsArray.getString(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return op;
    }

    /**
     * If "O" is missing this returns null, even in Hindi mode. If only "OH" is missing in Hindi
     * mode, the English array read first is kept.
     */
    JSONArray getOptionsArray() {
        JSONArray optionArray = null;
        try {
            optionArray = questionObject.getJSONArray("O");
            if (useHindi)
                optionArray = questionObject.getJSONArray("OH");
            else
                optionArray = questionObject.getJSONArray("O");
        } catch (JSONException e) {

        }
        return optionArray;
    }

    public void onOptionSelected(View view) {
        // In review mode a tap changes nothing and nothing is reported.
        if (reviewMode) return;
        if (hasMultipleAnswers) {
            // Multi-answer case: each answer part is reduced to one lowercase letter or digit, so
            // "A:c" gives [a, c], and checkAnswerSelection then grades the pick.
            List<Character> correctAnswers = new ArrayList<>();
            List<String> correctAnswersString = parseAnswers();
            for (int i = 0; i < correctAnswersString.size(); i++) {
                char val = extractAnswerChar(correctAnswersString.get(i));
                correctAnswers.add(Character.toLowerCase(val));
            }
            checkAnswerSelection(view, correctAnswers);
        } else {
            // Single-answer case: only the first answer part is used, and the tapped card's id
            // must match its letter or its 1-based digit.
            char correctAnswer = extractAnswerChar(parseAnswers().get(0));
            correctAnswer = Character.toLowerCase(correctAnswer);
            switch (view.getId()) {
                case R.id.c1:
                    if (correctAnswer == 'a' || correctAnswer == '1')
                        markOptionCorrect(view);
                    break;
                case R.id.c2:
                    if (correctAnswer == 'b' || correctAnswer == '2')
                        markOptionCorrect(view);
                    break;
                case R.id.c3:
                    if (correctAnswer == 'c' || correctAnswer == '3')
                        markOptionCorrect(view);
                    break;
                case R.id.c4:
                    if (correctAnswer == 'd' || correctAnswer == '4')
                        markOptionCorrect(view);
                    break;
                case R.id.c5:
                    if (correctAnswer == 'e' || correctAnswer == '5')
                        markOptionCorrect(view);
                    break;
            }
            // No match in the switch leaves correctCount at zero, so the pick is shown as wrong
            // and the right card is revealed.
            if (correctCount == 0)
                showCorrectOption(view);
        }
        selectedView = view;
        // The status is read back from the colour just painted: red means wrong (2), while green
        // or orange counts as right (1).
        answerStatus = ((CardView) view).getCardBackgroundColor().getDefaultColor() == wrongColor ? 2 : 1;
        // After a wrong pick, the answer reported is the first letter or digit of "A", lowercased,
        // so "B:d" reports "b"; the question index comes from the "index" argument.
        if (listener != null)
            listener.onAnswerPicked(getArguments().getInt("index"), String.valueOf(selectedOption),
                    // a right pick (one of several answers, or a digit key) is its own right answer
                    answerStatus == 1 ? String.valueOf(selectedOption) : String.valueOf(Character.toLowerCase(extractAnswerChar(questionObject.optString("A")))));
    }

    /** Forgets the pick, so that the question counts as skipped. */
    public void clearSelection(View view) {
        // Card colours stay as they are; only the status and the listener's record of the pick are
        // cleared.
        answerStatus = 0;
        if (listener != null)
            listener.onAnswerPicked(getArguments().getInt("index"), null, null);
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    /** In review mode the question takes no more picks and shows its explanation. */
    public void setReviewMode(boolean review) {
        reviewMode = review;
        // Before onViewCreated the explanation view is null, so only the flag is set.
        if (review && explanationText != null)
            explanationText.setText(Html.fromHtml(getExplanation()));
    }

    // Answers are stored as a colon-separated list
    List<String> parseAnswers() {
        // Sets hasMultipleAnswers and, when attemptsLeft is zero, sets it to the answer count;
        // "b:d" gives [b, d], true and 2. Without an "A" key it returns [""], so get(0) still
        // works and extractAnswerChar reads it as 'a'.
        List<String> correctAnswers = new ArrayList<>();
        try {
            correctAnswers = Arrays.asList(questionObject.getString("A").split(":"));
            hasMultipleAnswers = correctAnswers.size() > 1;
        } catch (JSONException e1) {
            hasMultipleAnswers = false;
            correctAnswers.add("");
            e1.printStackTrace();
        }
        if (attemptsLeft == 0)
            attemptsLeft = correctAnswers.size();
        return correctAnswers;
    }

    void bindQuestion() {
        // These colours are compared by value in the select handlers and in onOptionSelected, so
        // changing one changes how taps are accepted and graded.
        correctColor = Color.parseColor("#4caf50");
        wrongColor = Color.parseColor("#d50000");
        selectedColor = Color.parseColor("#ff944d");
        optionCards = new CardView[]{optionCardA, optionCardB, optionCardC, optionCardD, optionCardE};
        TextView[] txViews = {optionOneText, optionTwoText, optionThreeText, optionFourText, optionFiveText};
        // Only the "P" key decides whether the passage card is shown, even in Hindi mode where the
        // text comes from "PH".
        if (!questionObject.has("P"))
            passageCard.setVisibility(View.GONE);
        else {
            passageText = getPassageText();
            passageCard.setOnClickListener(v -> openPassage(v));
        }
        String question = "Q. " + getQuestionText();
        questionText.setText(Html.fromHtml(question));
        optionsArray = getOptionsArray();
        int len;
        if (optionsArray != null) len = optionsArray.length();
        else len = 0;
        // The label inside each option is bolded once, so "(B) Paris" becomes "<b>(B)</b> Paris";
        // index 4 uses (E).
        for (int i = 0; i < len; i++) {
            String tempString = getOptionText(i);
            switch (i) {
                case 1:
                    tempString = tempString.replaceFirst("\\(B\\)", "<b>(B)</b>");
                    break;
                case 0:
                    tempString = tempString.replaceFirst("\\(A\\)", "<b>(A)</b>");
                    break;
                case 2:
                    tempString = tempString.replaceFirst("\\(C\\)", "<b>(C)</b>");
                    break;
                case 3:
                    tempString = tempString.replaceFirst("\\(D\\)", "<b>(D)</b>");
                    break;
                default:
                    tempString = tempString.replaceFirst("\\(E\\)", "<b>(E)</b>");
                    break;
            }
            txViews[i].setText(Html.fromHtml(tempString));
        }
        // Cards without an option are hidden; four options hide card E.
        if (len < 5) {
            for (int i = len; i < 5; i++)
                optionCards[i].setVisibility(View.GONE);
        }
    }

    private void openPassage(View v) {
        // Opens the passage screen with the passage text in the "para" extra.
        Intent intent = new Intent(getActivity(), testPara.class);
        intent.putExtra("para", passageText);
        startActivity(intent);
    }

    /**
     * Called only after a wrong single-answer pick: paints the tapped card red with the wrong
     * icon, then paints the card for the first answer green. Any answer other than b–e or 2–5
     * falls to card A, and each card's option text is taken as its first child.
     */
    void showCorrectOption(View view) {
        CardView selectedCard = (CardView) view;
        selectedCard.setCardBackgroundColor(wrongColor);
        TextView optionText = (TextView) (selectedCard.getChildAt(0));
        optionText.setTextColor(Color.WHITE);
        optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.wrong, null), null);
        char correctAnswer = extractAnswerChar(parseAnswers().get(0));
        correctAnswer = Character.toLowerCase(correctAnswer);
        CardView correctCard;
        switch (correctAnswer) {
            case 'b':
            case '2':
                correctCard = this.optionCards[1];
                break;
            case 'c':
            case '3':
                correctCard = this.optionCards[2];
                break;
            case 'd':
            case '4':
                correctCard = this.optionCards[3];
                break;
            case 'e':
            case '5':
                correctCard = this.optionCards[4];
                break;
            default:
                correctCard = this.optionCards[0];
        }
        correctCard.setCardBackgroundColor(correctColor);
        optionText = ((TextView) correctCard.getChildAt(0));
        optionText.setTextColor(Color.WHITE);
        optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.correct, null), null);
        explanationText.setText(Html.fromHtml(getExplanation()));
    }

    /**
     * Paints the tapped card green and shows the explanation. It also raises correctCount, so
     * onOptionSelected skips showCorrectOption.
     */
    void markOptionCorrect(View view) {
        correctCount++;
        CardView card = (CardView) view;
        card.setCardBackgroundColor(correctColor);
        TextView optionText = (TextView) (card.getChildAt(0));
        optionText.setTextColor(Color.WHITE);
        optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.correct, null), null);
        explanationText.setText(Html.fromHtml(getExplanation()));
    }

    private void checkAnswerSelection(View view, List<Character> correctAnswers) {
        // The digit form turns the letter into its 1-based number, so 'c' - 'a' + '1' gives '3'
        // and answer keys written as digits also match.
        if (!correctAnswers.contains(selectedOption) && !correctAnswers.contains((char) (selectedOption - 'a' + '1'))) // Not among multiple answers, as letter or digit
        {
            showWrongAnswer(view, correctAnswers);
        } else {
            switch (view.getId()) {
                case R.id.c1:
                    if ((correctAnswers.contains('a') || correctAnswers.contains('1')))
                        markCorrectOptions(view, correctAnswers);
                    break;
                case R.id.c2:
                    if (correctAnswers.contains('b') || correctAnswers.contains('2'))
                        markCorrectOptions(view, correctAnswers);
                    break;
                case R.id.c3:
                    if ((correctAnswers.contains('c') || correctAnswers.contains('3')))
                        markCorrectOptions(view, correctAnswers);
                    break;
                case R.id.c4:
                    if ((correctAnswers.contains('d') || correctAnswers.contains('4')))
                        markCorrectOptions(view, correctAnswers);
                    break;
                case R.id.c5:
                    if ((correctAnswers.contains('e') || correctAnswers.contains('5')))
                        markCorrectOptions(view, correctAnswers);
                    break;
            }
        }
    }

    private void markCorrectOptions(View view, List<Character> correctAnswers) {
        // Each right pick uses one attempt, and until the last one the card only turns orange,
        // which also blocks repeat taps. For "a:c", the first right tap leaves one attempt and the
        // second paints both answers green.
        if (--attemptsLeft > 0) {
            CardView selectedCard = (CardView) view;
            selectedCard.setCardBackgroundColor(selectedColor);
        } else {
            TextView optionText;
            // Any answer other than a–d or 1–4 paints card E.
            for (char answer : correctAnswers) {
                switch (answer) {
                    case 'a':
                    case '1':
                        optionCardA.setCardBackgroundColor(correctColor);
                        optionText = ((TextView) optionCardA.getChildAt(0));
                        optionText.setTextColor(Color.WHITE);
                        optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.correct, null), null);
                        break;
                    case 'b':
                    case '2':
                        optionCardB.setCardBackgroundColor(correctColor);
                        optionText = ((TextView) optionCardB.getChildAt(0));
                        optionText.setTextColor(Color.WHITE);
                        optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.correct, null), null);
                        break;
                    case 'c':
                    case '3':
                        optionCardC.setCardBackgroundColor(correctColor);
                        optionText = ((TextView) optionCardC.getChildAt(0));
                        optionText.setTextColor(Color.WHITE);
                        optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.correct, null), null);
                        break;
                    case 'd':
                    case '4':
                        optionCardD.setCardBackgroundColor(correctColor);
                        optionText = ((TextView) optionCardD.getChildAt(0));
                        optionText.setTextColor(Color.WHITE);
                        optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.correct, null), null);
                        break;
                    default:
                        optionCardE.setCardBackgroundColor(correctColor);
                        optionText = ((TextView) optionCardE.getChildAt(0));
                        optionText.setTextColor(Color.WHITE);
                        optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.correct, null), null);
                        break;
                }
            }
            explanationText.setText(Html.fromHtml(getExplanation()));
        }
    }

    /**
     * A wrong pick on a multi-answer question ends it at once: the tapped card turns red and every
     * answer is shown green, including those picked earlier.
     */
    private void showWrongAnswer(View view, List<Character> correctAnswers) {
        CardView selectedCard = (CardView) view;
        TextView optionText;
        selectedCard.setCardBackgroundColor(wrongColor);
        optionText = ((TextView) selectedCard.getChildAt(0));
        optionText.setTextColor(Color.WHITE);
        optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.wrong, null), null);
        for (char answer : correctAnswers) {
            switch (answer) {
                case 'a':
                case '1':
                    optionCardA.setCardBackgroundColor(correctColor);
                    optionText = ((TextView) optionCardA.getChildAt(0));
                    optionText.setTextColor(Color.WHITE);
                    optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.correct, null), null);
                    break;
                case 'b':
                case '2':
                    optionCardB.setCardBackgroundColor(correctColor);
                    optionText = ((TextView) optionCardB.getChildAt(0));
                    optionText.setTextColor(Color.WHITE);
                    optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.correct, null), null);
                    break;
                case 'c':
                case '3':
                    optionCardC.setCardBackgroundColor(correctColor);
                    optionText = ((TextView) optionCardC.getChildAt(0));
                    optionText.setTextColor(Color.WHITE);
                    optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.correct, null), null);
                    break;
                case 'd':
                case '4':
                    optionCardD.setCardBackgroundColor(correctColor);
                    optionText = ((TextView) optionCardD.getChildAt(0));
                    optionText.setTextColor(Color.WHITE);
                    optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.correct, null), null);
                    break;
                default:
                    optionCardE.setCardBackgroundColor(correctColor);
                    optionText = ((TextView) optionCardE.getChildAt(0));
                    optionText.setTextColor(Color.WHITE);
                    optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.correct, null), null);
                    break;
            }
        }
        explanationText.setText(Html.fromHtml(getExplanation()));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no pick reaches a detached activity; onOptionSelected and clearSelection
        // both check it for null.
        listener = null;
    }

}
