/*
 * Shows one quiz question built from JSON and grades taps on up to five option cards. newInstance
 * packs the question JSON, passage JSON and a language flag into the arguments, and onCreate
 * parses them. onCreateView binds the views and calls setupQuestion, which fills in the text and
 * images, sets the highlight colours and hides unused cards. Each tap runs a click handler, then
 * getAnswerKeys, which sets the multiple-answer flag and the remaining-answer count, then
 * checkAnswer. checkAnswer grades a single-answer or a multiple-answer question, recolours cards,
 * shows the explanation and reports the pick to the host listener. setupQuestion must run before
 * any tap, since the colours and the optionCards array are only assigned there.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.zanvent.mathview.MathView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement OnFragmentInteractionListener, or attaching throws. The
 * fragment holds grading state across taps: remainingAnswers, answerCount, selectedAnswer and the
 * colours.
 */
public class QuizFragment extends Fragment {
    /**
     * Correct answers still to be picked on a multiple-answer question. getQuestion resets it to
     * 0, getAnswerKeys loads it with the key count while it is 0, and markCorrectOptions counts it
     * down.
     */
    private int remainingAnswers = 0;
    /**
     * Set to 0 by each click handler and raised by markCorrectSelection. If it is still 0 after a
     * single-answer check, the pick was wrong.
     */
    private int answerCount = 0;

    /**
     * Chooses the Hindi JSON keys (QH, OH, EH, PH) over the English ones (Q, O, E, P).
     */
    private boolean useHindi;
    /**
     * Set by getAnswerKeys when the "A" string holds more than one colon-separated key.
     * checkAnswer reads it to choose the grading path.
     */
    private boolean hasMultipleAnswers = false;
    /**
     * Letter 'a' to 'e' of the last tapped card. It is a letter even when the answer key is stored
     * as a digit.
     */
    public Character selectedAnswer = 'a';
    /** The card last picked, and whether that pick was right (1), wrong (2) or not made (0). */
    public View selectedView;
    private int answerStatus;
    /**
     * While true, checkAnswer returns at once, so taps change nothing.
     */
    private boolean reviewMode;

    // View holders
    private LinearLayout questionImageLayout;
    private RelativeLayout optionImageLayout1, optionImageLayout2, optionImageLayout3, optionImageLayout4, optionImageLayout5;

    private CardView optionCard1, optionCard2, optionCard3, optionCard4, optionCard5;
    /**
     * The five cards in display order, indexed 0 to 4 by showCorrectAnswer and by the loop that
     * hides unused cards. Filled in setupQuestion.
     */
    private CardView[] optionCards;

    private CardView passageCard;

    private MathView questionView;
    private MathView optionText1, optionText2, optionText3, optionText4, optionText5;
    private MathView explanationView;


    /**
     * Parsed in onCreate. If parsing throws, the exception is only printed and these fields stay
     * null.
     */
    private JSONObject passageJson;
    private JSONObject questionJson;
    private JSONArray optionsArray;
    /**
     * Null when the question has no "OI" array. In that case no option images are added.
     */
    private JSONArray optionImagesArray;

    private String passageText;

    /**
     * Parsed in setupQuestion and 0 before it runs. The click handlers compare a card's current
     * background with these to tell its state.
     */
    private int correctColor, wrongColor, selectedColor;

    private OnFragmentInteractionListener listener;


    /**
     * Stores the inputs as strings in the arguments Bundle, so they survive the fragment being
     * recreated. The question is re-parsed in onCreate.
     */
    public static QuizFragment newInstance(String questionObject, String passageObject,Boolean lang) {
        QuizFragment fragment = new QuizFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PassageObject", passageObject);
        bundle.putString("QuestionObject", questionObject);
        bundle.putBoolean("lang", lang);
        fragment.setArguments(bundle);
        return fragment;
    }

    public QuizFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host is rejected here, before onCreate, rather than failing later on the first
        // pick.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The passage JSON is parsed first. A parse failure there skips the question JSON and
            // the language flag as well.
            passageJson = new JSONObject(getArguments().getString("PassageObject"));
            questionJson = new JSONObject(getArguments().getString("QuestionObject"));

            useHindi = getArguments().getBoolean("lang");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the view to the container.
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);

        // Initialize views
        questionImageLayout = view.findViewById(R.id.ql1);
        optionImageLayout1 = view.findViewById(R.id.ol1);
        optionImageLayout2 = view.findViewById(R.id.ol2);
        optionImageLayout3 = view.findViewById(R.id.ol3);
        optionImageLayout4 = view.findViewById(R.id.ol4);
        optionImageLayout5 = view.findViewById(R.id.ol5);

        optionCard1 = view.findViewById(R.id.c1);
        optionText1 = view.findViewById(R.id.c1t);
        optionCard2 = view.findViewById(R.id.c2);
        optionText2 = view.findViewById(R.id.c2t);
        optionCard3 = view.findViewById(R.id.c3);
        optionText3 = view.findViewById(R.id.c3t);
        optionCard4 = view.findViewById(R.id.c4);
        optionText4 = view.findViewById(R.id.c4t);
        optionCard5 = view.findViewById(R.id.c5);
        optionText5 = view.findViewById(R.id.c5t);

        questionView = view.findViewById(R.id.questionText);
        explanationView = view.findViewById(R.id.exp);
        passageCard = view.findViewById(R.id.cardView);

        // Enable zoom for question text
        questionView.getSettings().setSupportZoom(true);
        questionView.getSettings().setBuiltInZoomControls(true);

        // Activity.runOnUiThread runs the action immediately when called on the UI thread, as
        // here, so setupQuestion finishes before the view is returned. With no activity,
        // setupQuestion is skipped and the colours stay 0.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupQuestion();
                }
            });
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Card taps pass the card itself to checkAnswer, which identifies the option by the card's
        // ID and casts it to CardView.
        optionCard1.setOnClickListener(v -> onOption1Click(v));
        optionCard2.setOnClickListener(v -> onOption2Click(v));
        optionCard3.setOnClickListener(v -> onOption3Click(v));
        optionCard4.setOnClickListener(v -> onOption4Click(v));
        optionCard5.setOnClickListener(v -> onOption5Click(v));

        // The MathView is a WebView and takes its own touches, so it needs its own listener. These
        // handlers pass the parent card rather than the text view.
        optionText1.setOnClickListener(v -> onOption1TextClick(v));
        optionText2.setOnClickListener(v -> onOption2TextClick(v));
        optionText3.setOnClickListener(v -> onOption3TextClick(v));
        optionText4.setOnClickListener(v -> onOption4TextClick(v));
        optionText5.setOnClickListener(v -> onOption5TextClick(v));
    }


    private void onOption1Click(View v) {
        int color = optionCard1.getCardBackgroundColor().getDefaultColor();
        // A card that is already orange (a correct pick with more to go) or green is ignored, so
        // it cannot be counted twice. A red card can be tapped again and is graded again.
        if (color == selectedColor || color == correctColor) return;

        // Reset before grading, so a correct result from an earlier tap does not suppress
        // showCorrectAnswer on this one.
        answerCount = 0;
        // Called before checkAnswer reads hasMultipleAnswers, so the flag and remainingAnswers are
        // set for this question. The returned list is not used here.
        getAnswerKeys();
        selectedAnswer = 'a';
        checkAnswer(v);
    }

    private void onOption2Click(View v) {
        int color = optionCard2.getCardBackgroundColor().getDefaultColor();
        if (color == selectedColor || color == correctColor) return;

        answerCount = 0;
        getAnswerKeys();
        selectedAnswer = 'b';
        checkAnswer(v);
    }

    private void onOption3Click(View v) {
        int color = optionCard3.getCardBackgroundColor().getDefaultColor();
        if (color == selectedColor || color == correctColor) return;

        answerCount = 0;
        getAnswerKeys();
        selectedAnswer = 'c';
        checkAnswer(v);
    }

    private void onOption4Click(View v) {
        int color = optionCard4.getCardBackgroundColor().getDefaultColor();
        if (color == selectedColor || color == correctColor) return;

        answerCount = 0;
        getAnswerKeys();
        selectedAnswer = 'd';
        checkAnswer(v);
    }

    private void onOption5Click(View v) {
        int color = optionCard5.getCardBackgroundColor().getDefaultColor();
        if (color == selectedColor || color == correctColor) return;

        answerCount = 0;
        getAnswerKeys();
        selectedAnswer = 'e';
        checkAnswer(v);
    }

    private void onOption1TextClick(View v) {
        int color = optionCard1.getCardBackgroundColor().getDefaultColor();
        if (color == selectedColor || color == correctColor) return;

        answerCount = 0;
        getAnswerKeys();
        selectedAnswer = 'a';
        // Grades the card, not the tapped text view v, because checkAnswer matches card IDs and
        // casts to CardView.
        checkAnswer(optionCard1);
    }

    private void onOption2TextClick(View v) {
        int color = optionCard2.getCardBackgroundColor().getDefaultColor();
        if (color == selectedColor || color == correctColor) return;

        answerCount = 0;
        getAnswerKeys();
        selectedAnswer = 'b';
        checkAnswer(optionCard2);
    }

    private void onOption3TextClick(View v) {
        int color = optionCard3.getCardBackgroundColor().getDefaultColor();
        if (color == selectedColor || color == correctColor) return;

        answerCount = 0;
        getAnswerKeys();
        selectedAnswer = 'c';
        checkAnswer(optionCard3);
    }

    private void onOption4TextClick(View v) {
        int color = optionCard4.getCardBackgroundColor().getDefaultColor();
        if (color == selectedColor || color == correctColor) return;

        answerCount = 0;
        getAnswerKeys();
        selectedAnswer = 'd';
        checkAnswer(optionCard4);
    }

    private void onOption5TextClick(View v) {
        int color = optionCard5.getCardBackgroundColor().getDefaultColor();
        if (color == selectedColor || color == correctColor) return;

        answerCount = 0;
        getAnswerKeys();
        selectedAnswer = 'e';
        checkAnswer(optionCard5);
    }

    /**
     * Opens the URL in a zoomable dialog. The tapped view is not used.
     */
    private void onQuestionImageClick(String imageUrl, View v) {
        showZoomDialog(imageUrl);
    }

    public void checkAnswer(View v) {
        if (reviewMode) return;
        // Each key is reduced to one lower-cased character by getAnswerChar. For example, "b:4"
        // becomes ['b', '4'].
        if (hasMultipleAnswers) {
            List<Character> answerKeys = new ArrayList<>();
            List<String> keys = getAnswerKeys();

            for (int i = 0; i < keys.size(); i++) {
                answerKeys.add(Character.toLowerCase(getAnswerChar(keys.get(i))));
            }
            evaluateMultipleChoice(v, answerKeys);
        } else {

            // Only the first key counts in single-answer mode. With no "A" field, the key list is
            // [""], which getAnswerChar turns into 'a'.
            char answerKey = Character.toLowerCase(getAnswerChar(getAnswerKeys().get(0)));


            // A card matches if the key is its letter or its digit. For example, key '3' or 'c'
            // matches card c3.
            if (v.getId() == R.id.c1) {
                if (answerKey == 'a' || answerKey == '1') {
                    markCorrectSelection(v);
                }
            } else if (v.getId() == R.id.c2) {
                if (answerKey == 'b' || answerKey == '2') {
                    markCorrectSelection(v);
                }
            } else if (v.getId() == R.id.c3) {
                if (answerKey == 'c' || answerKey == '3') {
                    markCorrectSelection(v);
                }
            } else if (v.getId() == R.id.c4) {
                if (answerKey == 'd' || answerKey == '4') {
                    markCorrectSelection(v);
                }
            } else if (v.getId() == R.id.c5) {
                if (answerKey == 'e' || answerKey == '5') {
                    markCorrectSelection(v);
                }
            }

            // No match raised answerCount, so the pick was wrong: the card turns red and the
            // correct one turns green.
            if (answerCount == 0) {
                showCorrectAnswer(v);
            }
        }
        selectedView = v;
        // The card's colour after grading gives the status. Red means wrong (2). Green, or orange
        // for a correct pick with answers still remaining, counts as right (1).
        answerStatus = ((CardView) v).getCardBackgroundColor().getDefaultColor() == wrongColor ? 2 : 1;
        // Bundle.getInt gives 0 when "index" is absent. For a wrong pick, the right answer sent is
        // the first letter in the whole "A" string, or its first digit if it has no letter. For
        // example, "b:d" gives "b".
        if (listener != null)
            listener.onAnswerPicked(getArguments().getInt("index"), String.valueOf(selectedAnswer),
                    // a right pick (one of several answers, or a digit key) is its own right answer
                    answerStatus == 1 ? String.valueOf(selectedAnswer) : String.valueOf(Character.toLowerCase(getAnswerChar(questionJson.optString("A")))));
    }

    /** Forgets the pick, so that the question counts as skipped. */
    public void clearSelection(View view) {
        // Only the status and the listener are reset. The card colours, selectedView and
        // remainingAnswers keep their values.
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
        // explanationView is null until onCreateView runs. A call made earlier sets the flag but
        // shows no text. Turning review off leaves any explanation already shown.
        if (review && explanationView != null)
            explanationView.setText("<p style=\\\"text-align:left; padding:20px; \\\">" + getExplanation() + "</p>");
    }

    // Single-answer mode: the picked card is the right one
    void markCorrectSelection(View view) {
        // Tells checkAnswer that the pick matched, so it skips showCorrectAnswer.
        answerCount++;
        CardView selectedCard = (CardView) view;
        selectedCard.setCardBackgroundColor(correctColor);
        // Each card's layout must have the option MathView as child 0 and the result icon as child
        // 1. The same structure is assumed in every marking method.
        RelativeLayout layout = (RelativeLayout) selectedCard.getChildAt(0);
        ((MathView) layout.getChildAt(0)).setTextColor("#ffffff");
        ((ImageView) layout.getChildAt(1)).setVisibility(View.VISIBLE);
        explanationView.setText("<p style=\\\"text-align:left; padding:20px; \\\">" + getExplanation() + "</p>");
    }

    private void evaluateMultipleChoice(View view, List<Character> answerKeys) {
        // selectedAnswer is always a letter 'a' to 'e', set by the click handler just before this
        // call. It and its digit '1' to '5' are compared with the lower-cased answer keys.
        if (!answerKeys.contains(selectedAnswer) && !answerKeys.contains((char) (selectedAnswer - 'a' + '1'))) {
            // The pick matches neither the letter nor the digit of any key. Every correct card is
            // revealed, and remainingAnswers is left unchanged.
            markWrongOption(view,answerKeys);
            return;
        }
        // Reached only when the pick matched a key. Each case checks the tapped card's own letter
        // or digit before counting it. For example, with keys ['b', '3'], tapping c3 matches '3'.
        switch (view.getId()) {
            case R.id.c1:
                if (answerKeys.contains('a') || answerKeys.contains('1')) {
                    markCorrectOptions(view, answerKeys);
                }
                break;
            case R.id.c2:
                if (answerKeys.contains('b') || answerKeys.contains('2')) {
                    markCorrectOptions(view, answerKeys);
                }
                break;
            case R.id.c3:
                if (answerKeys.contains('c') || answerKeys.contains('3')) {
                    markCorrectOptions(view, answerKeys);
                }
                break;
            case R.id.c4:
                if (answerKeys.contains('d') || answerKeys.contains('4')) {
                    markCorrectOptions(view, answerKeys);
                }
                break;
            case R.id.c5:
                if (answerKeys.contains('e') || answerKeys.contains('5')) {
                    markCorrectOptions(view, answerKeys);
                }
                break;
        }
    }

    private void markCorrectOptions(View view, List<Character> answerKeys) {
        // Example: with "a:c", the count starts at 2. Picking a leaves 1, and card a turns orange.
        // Picking c leaves 0, so both turn green. Once the count is 0, the next getAnswerKeys
        // reloads it to the key count.
        remainingAnswers--;
        CardView selectedCard = (CardView) view;

        // Answers remain, so only this card is marked, in orange. Its text stays black and no icon
        // is shown yet.
        if (remainingAnswers > 0) {
            selectedCard.setCardBackgroundColor(selectedColor);
        } else {
            // All answers are found, so every key's card turns green, including cards that were
            // orange.
            for (char key : answerKeys) {
                switch (key) {
                    case '1':
                    case 'a':
                        optionCard1.setCardBackgroundColor(correctColor);
                        RelativeLayout layout1 = (RelativeLayout) optionCard1.getChildAt(0);
                        ((MathView) layout1.getChildAt(0)).setTextColor("#ffffff");
                        ((ImageView) layout1.getChildAt(1)).setVisibility(View.VISIBLE);
                        break;
                    case '2':
                    case 'b':
                        optionCard2.setCardBackgroundColor(correctColor);
                        RelativeLayout layout2 = (RelativeLayout) optionCard2.getChildAt(0);
                        ((MathView) layout2.getChildAt(0)).setTextColor("#ffffff");
                        ((ImageView) layout2.getChildAt(1)).setVisibility(View.VISIBLE);
                        break;
                    case '3':
                    case 'c':
                        optionCard3.setCardBackgroundColor(correctColor);
                        RelativeLayout layout3 = (RelativeLayout) optionCard3.getChildAt(0);
                        ((MathView) layout3.getChildAt(0)).setTextColor("#ffffff");
                        ((ImageView) layout3.getChildAt(1)).setVisibility(View.VISIBLE);
                        break;
                    case '4':
                    case 'd':
                        optionCard4.setCardBackgroundColor(correctColor);
                        RelativeLayout layout4 = (RelativeLayout) optionCard4.getChildAt(0);
                        ((MathView) layout4.getChildAt(0)).setTextColor("#ffffff");
                        ((ImageView) layout4.getChildAt(1)).setVisibility(View.VISIBLE);
                        break;
                    // Any key that is not 1 to 4 or a to d, not only '5' or 'e', lands on the
                    // fifth card.
                    default:
                        optionCard5.setCardBackgroundColor(correctColor);
                        RelativeLayout layout5 = (RelativeLayout) optionCard5.getChildAt(0);
                        ((MathView) layout5.getChildAt(0)).setTextColor("#ffffff");
                        ((ImageView) layout5.getChildAt(1)).setVisibility(View.VISIBLE);
                        break;
                }
            }

            explanationView.setText("<p style=\\\"text-align:left; padding:20px; \\\">" + getExplanation() + "</p>");
        }
    }

    private void markWrongOption(View view, List<Character> answerKeys) {
        CardView selectedCard = (CardView) view;
        // Unlike showCorrectAnswer, this keeps the wrong card's text colour. It only changes the
        // background and sets the wrong icon.
        selectedCard.setCardBackgroundColor(wrongColor);
        RelativeLayout layout = (RelativeLayout) selectedCard.getChildAt(0);
        ImageView wrongIcon = (ImageView) layout.getChildAt(1);
        wrongIcon.setImageResource(R.drawable.wrong);
        wrongIcon.setVisibility(View.VISIBLE);

        // All correct cards turn green, including cards already picked orange, so the full answer
        // is shown after one wrong pick.
        for (char key : answerKeys) {
            switch (key) {
                case '1':
                case 'a':
                    optionCard1.setCardBackgroundColor(correctColor);
                    RelativeLayout layout1 = (RelativeLayout) optionCard1.getChildAt(0);
                    ((MathView) layout1.getChildAt(0)).setTextColor("#ffffff");
                    ((ImageView) layout1.getChildAt(1)).setVisibility(View.VISIBLE);
                    break;
                case '2':
                case 'b':
                    optionCard2.setCardBackgroundColor(correctColor);
                    RelativeLayout layout2 = (RelativeLayout) optionCard2.getChildAt(0);
                    ((MathView) layout2.getChildAt(0)).setTextColor("#ffffff");
                    ((ImageView) layout2.getChildAt(1)).setVisibility(View.VISIBLE);
                    break;
                case '3':
                case 'c':
                    optionCard3.setCardBackgroundColor(correctColor);
                    RelativeLayout layout3 = (RelativeLayout) optionCard3.getChildAt(0);
                    ((MathView) layout3.getChildAt(0)).setTextColor("#ffffff");
                    ((ImageView) layout3.getChildAt(1)).setVisibility(View.VISIBLE);
                    break;
                case '4':
                case 'd':
                    optionCard4.setCardBackgroundColor(correctColor);
                    RelativeLayout layout4 = (RelativeLayout) optionCard4.getChildAt(0);
                    ((MathView) layout4.getChildAt(0)).setTextColor("#ffffff");
                    ((ImageView) layout4.getChildAt(1)).setVisibility(View.VISIBLE);
                    break;
                default:
                    optionCard5.setCardBackgroundColor(correctColor);
                    RelativeLayout layout5 = (RelativeLayout) optionCard5.getChildAt(0);
                    ((MathView) layout5.getChildAt(0)).setTextColor("#ffffff");
                    ((ImageView) layout5.getChildAt(1)).setVisibility(View.VISIBLE);
                    break;
            }
        }

        explanationView.setText("<p style=\\\"text-align:left; padding:20px; \\\">" + getExplanation() + "</p>");
    }

    void setupQuestion() {
        // Parsed here, not in field initialisers. Until this runs, every colour is 0.
        correctColor = Color.parseColor("#4caf50");
        wrongColor = Color.parseColor("#d50000");
        // Highlight for a correct pick while more answers remain
        selectedColor = Color.parseColor("#ff944d");

        // Card order here is option order. Index i of the options array fills optionTexts[i] and
        // its card.
        optionCards = new CardView[]{optionCard1, optionCard2, optionCard3, optionCard4, optionCard5};
        MathView[] optionTexts = new MathView[]{optionText1, optionText2, optionText3, optionText4, optionText5};

        // Setup passage button
        if (!questionJson.has("P")) {
            // Without a "P" key there is no passage, so its card is removed from the layout. The
            // check reads "P" even in Hindi mode, where getPassage reads "PH".
            passageCard.setVisibility(View.GONE);
        } else {
            // Resolved once here. The click listener sends this text, not a fresh lookup.
            passageText = getPassage();
            passageCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The passage text goes to testPara in the "para" extra.
                    Intent intent = new Intent(getActivity(), testPara.class);
                    intent.putExtra("para", passageText);
                    startActivity(intent);
                }
            });
        }

        // Setup question text
        String formattedQuestion = "<p style=\\\"text-align:left; padding:20px; \\\"><b>Q. " + getQuestion() + "</b><br></p>";
        // getQuestion also resets remainingAnswers to 0, so the first tap reloads the count from
        // the answer keys.
        questionView.setText(formattedQuestion);
        questionView.setPixelScaleType(MathView.Scale.SCALE_SP);
        questionView.setTextSize(17);

        // Setup question image
        String questionImageUrl = getQuestionImage();
        // Strings of six characters or fewer, including the "" returned when "QI" is missing,
        // count as having no image.
        if (questionImageUrl.length() > 6) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER_HORIZONTAL;

            ImageView questionImage = new ImageView(getContext());
            questionImage.setLayoutParams(params);
            questionImageLayout.addView(questionImage);

            // Picasso loads the image asynchronously and sets it on the ImageView when it arrives.
            Picasso.get()
                    .load(questionImageUrl)
                    .into(questionImage);

            // Add click listener for zoom
            questionImage.setOnClickListener(v -> {
                onQuestionImageClick(questionImageUrl, v);
            });
        }

        // Setup options
        optionsArray = getOptions();
        // Read after the options so that getOptionImage has its array. A null value skips every
        // option image below.
        optionImagesArray = getOptionImagesArray();

        // The five-slot view arrays expect at most five options. A missing option array leaves
        // optionsArray null.
        for (int i = 0; i < optionsArray.length(); i++) {
            String optionText = getOption(i);
            String formattedOption = "";

            // Only the first "(A)" to "(E)" marker matching the position is bolded. Index 4 and
            // above all use "(E)". For example, "(B) 42" at index 1 becomes "<b>(B)</b> 42".
            switch (i) {
                case 0:
                    formattedOption = "<p style=\\\"text-align:left; padding:20px; \\\">" +
                            optionText.replaceFirst("\\(A\\)", "<b>(A)</b>") + "</p>";
                    break;
                case 1:
                    formattedOption = "<p style=\\\"text-align:left; padding:20px; \\\">" +
                            optionText.replaceFirst("\\(B\\)", "<b>(B)</b>") + "</p>";
                    break;
                case 2:
                    formattedOption = "<p style=\\\"text-align:left; padding:20px; \\\">" +
                            optionText.replaceFirst("\\(C\\)", "<b>(C)</b>") + "</p>";
                    break;
                case 3:
                    formattedOption = "<p style=\\\"text-align:left; padding:20px; \\\">" +
                            optionText.replaceFirst("\\(D\\)", "<b>(D)</b>") + "</p>";
                    break;
                default:
                    formattedOption = "<p style=\\\"text-align:left; padding:20px; \\\">" +
                            optionText.replaceFirst("\\(E\\)", "<b>(E)</b>") + "</p>";
                    break;
            }

            // Text colour is reset to black so that a card can later be switched to white text on
            // a coloured background.
            optionTexts[i].setText(formattedOption);
            optionTexts[i].setPixelScaleType(MathView.Scale.SCALE_SP);
            optionTexts[i].setTextSize(16);
            optionTexts[i].setTextColor("#000000");

            // Setup option image if available
            if (optionImagesArray != null) {
                // A missing entry at this index gives "", which the length test treats as no
                // image.
                String optionImageUrl = getOptionImage(i);
                // The same threshold as the question image. Each option index adds its image to
                // its own layout, ol1 to ol5.
                if (optionImageUrl.length() > 6) {
                    if (i == 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.gravity = Gravity.CENTER_HORIZONTAL;

                        ImageView optionImage = new ImageView(getContext());
                        optionImage.setLayoutParams(params);
                        optionImageLayout1.addView(optionImage);

                        Picasso.get()
                                .load(optionImageUrl)
                                .into(optionImage);
                    } else if (i == 1) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.gravity = Gravity.CENTER_HORIZONTAL;

                        ImageView optionImage = new ImageView(getContext());
                        optionImage.setLayoutParams(params);
                        optionImageLayout2.addView(optionImage);

                        Picasso.get()
                                .load(optionImageUrl)
                                .into(optionImage);
                    } else if (i == 2) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.gravity = Gravity.CENTER_HORIZONTAL;

                        ImageView optionImage = new ImageView(getContext());
                        optionImage.setLayoutParams(params);
                        optionImageLayout3.addView(optionImage);

                        Picasso.get()
                                .load(optionImageUrl)
                                .into(optionImage);
                    } else if (i == 3) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.gravity = Gravity.CENTER_HORIZONTAL;

                        ImageView optionImage = new ImageView(getContext());
                        optionImage.setLayoutParams(params);
                        optionImageLayout4.addView(optionImage);

                        Picasso.get()
                                .load(optionImageUrl)
                                .into(optionImage);
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.gravity = Gravity.CENTER_HORIZONTAL;

                        ImageView optionImage = new ImageView(getContext());
                        optionImage.setLayoutParams(params);
                        optionImageLayout5.addView(optionImage);

                        Picasso.get()
                                .load(optionImageUrl)
                                .into(optionImage);
                    }
                }
            }
        }

        // Hide unused option cards
        for (int i = optionsArray.length(); i < 5; i++) {
            // With fewer than five options the spare cards are hidden. For example, four options
            // hide only card 5.
            optionCards[i].setVisibility(View.GONE);
        }
    }

    void showCorrectAnswer(View view) {
        // If wrong answer is selected, highlight both wrong and correct
        CardView selectedCard = (CardView) view;
        // Used only for a wrong single-answer pick. The card turns red, its text white, and its
        // icon is switched to the wrong image.
        selectedCard.setCardBackgroundColor(wrongColor);

        RelativeLayout layout = (RelativeLayout) selectedCard.getChildAt(0);
        ((MathView) layout.getChildAt(0)).setTextColor("#ffffff");

        ImageView wrongIcon = (ImageView) layout.getChildAt(1);
        wrongIcon.setImageResource(R.drawable.wrong);
        wrongIcon.setVisibility(View.VISIBLE);

        // Highlight the correct answer
        char correctAnswer = Character.toLowerCase(getAnswerChar(getAnswerKeys().get(0)));
        CardView correctCard = null;

        // The first key maps to a card by letter or digit. Any other character falls back to the
        // first card.
        switch (correctAnswer) {
            case '1':
            case 'a':
                correctCard = optionCards[0];
                break;
            case '2':
            case 'b':
                correctCard = optionCards[1];
                break;
            case '3':
            case 'c':
                correctCard = optionCards[2];
                break;
            case '4':
            case 'd':
                correctCard = optionCards[3];
                break;
            case '5':
            case 'e':
                correctCard = optionCards[4];
                break;
            default:
                correctCard = optionCards[0];
                break;
        }

        // The correct card's icon is made visible but its image is not changed here.
        correctCard.setCardBackgroundColor(correctColor);
        RelativeLayout correctLayout = (RelativeLayout) correctCard.getChildAt(0);
        ((MathView) correctLayout.getChildAt(0)).setTextColor("#ffffff");
        ((ImageView) correctLayout.getChildAt(1)).setVisibility(View.VISIBLE);

        explanationView.setText("<p style=\\\"text-align:left; padding:20px; \\\">" + getExplanation() + "</p>");
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that checkAnswer and clearSelection stop calling back into an activity that
        // has left.
        listener = null;
    }

    // Helper methods
    private JSONArray getOptionImagesArray() {
        // Returns null rather than throwing when "OI" is missing or not an array. setupQuestion
        // relies on that null to skip option images.
        JSONArray images = null;
        try {
            images = questionJson.getJSONArray("OI");
        } catch (JSONException e) {
            images = null;
        }
        return images;
    }



    private void showZoomDialog(String imageUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // Use a WebView to display the image
        WebView webView = new WebView(getContext());
        // The image URL is loaded as a page in the WebView, which gives pinch zoom and panning.
        webView.loadUrl(imageUrl);

        // Configure WebView settings
        webView.getSettings().setSupportZoom(true);
        // Pinch zoom is on and the on-screen zoom buttons are hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // A cached copy is used when one exists, even if it is stale, and the network is used
        // otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Overview mode with a wide viewport fits the image to the dialog's width at first. Then
        // the initial scale of 120 percent is applied.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setInitialScale(120);

        // Keep link navigation inside the WebView
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL here keeps any followed link inside this dialog
            // instead of opening another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

// Show the WebView in an AlertDialog
        builder.setTitle("Zoom Image");
        builder.setView(webView);
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    String getQuestionImage() {
        // Returns "" when "QI" is missing, and the caller then skips the image.
        String questionImage = "";
        try {
            questionImage = questionJson.getString("QI");
        } catch (JSONException e) {
            questionImage = "";
            System.out.println("Ques : " + e);
        }
        return questionImage;
    }

    String getOptionImage(int optionNo) {
        String optionImage = "";
        try {
            // Returns "" for an index beyond the array, so images may be listed for only some
            // options.
            optionImage = optionImagesArray.getString(optionNo);
        } catch (JSONException e) {
            optionImage = "";
            e.printStackTrace();
        }
        return optionImage;
    }


    char getAnswerChar(String key) {
        // Returns the first letter anywhere in the key, else the first digit, else 'a'. For
        // example, "(c)" gives 'c', "3." gives '3' and "" gives 'a'. Case is kept, so callers
        // lower-case the result.
        char[] chars = key.toCharArray();
        char answerKey = 'a';

        // A letter wins over a digit
        for (char c : chars) {
            if (Character.isLetter(c)) {
                return c;
            }
        }

        chars = key.toCharArray();
        for (char c : chars) {
            if (Character.isDigit(c)) {
                return c;
            }
        }

        // A key with no letter or digit grades as option a.
        return answerKey;
    }

    String getQuestion() {
        String question = "";
        // Side effect: clears the multiple-answer count each time the question text is read.
        remainingAnswers = 0;
        try {
            // Falls back to "" when the chosen key is missing. There is no fallback to the other
            // language.
            question = useHindi ? questionJson.getString("QH") : questionJson.getString("Q");
        } catch (JSONException e) {
            question = "";
            System.out.println("Ques : " + e);
        }
        return question;
    }

    String getOption(int optionNo) {
        String option = "";
        try {
            option = optionsArray.getString(optionNo);
        } catch (JSONException e) {
            option = "";
            e.printStackTrace();
        }
        return option;
    }

    JSONArray getOptions() {
        JSONArray options = null;

        try {
            // "O" is read first, so a question without it returns null even when "OH" exists. In
            // Hindi mode, a missing "OH" throws on the next line after options already holds the
            // English array, so English is used.
            options = questionJson.getJSONArray("O");
            // Hindi picks "OH", and English reads "O" a second time.
            options = useHindi ? questionJson.getJSONArray("OH") : questionJson.getJSONArray("O");
        } catch (JSONException e) {
            System.out.println("Meow : " + e);
        }
        return options;
    }

    String getExplanation() {
        String explanation;
        try {
            explanation = useHindi ? questionJson.getString("EH") : questionJson.getString("E");
        } catch (JSONException e) {
            explanation = "";
            e.printStackTrace();
        }
        return explanation;
    }

    List<String> getAnswerKeys() {
        // Keeps one "" entry on failure, so callers can still call get(0).
        List<String> keys = new ArrayList<>();
        try {
            // Split the answer string by colon
            keys = Arrays.asList(questionJson.getString("A").split(":"));
            // Example: "b:d" splits into ["b", "d"], which marks a multiple-answer question.
            // String.split drops trailing empty parts, so "a:" gives just ["a"].
            hasMultipleAnswers = keys.size() > 1;
        } catch (JSONException e) {
            hasMultipleAnswers = false;
            // The ArrayList is still in keys here, because the Arrays.asList assignment never ran.
            keys.add("");
            // Handle JSON parsing error
            e.printStackTrace();
        }
        // Loaded only while the count is 0, so repeated calls between picks do not reset progress
        // on a multiple-answer question.
        if (remainingAnswers == 0) {
            remainingAnswers = keys.size();
        }
        return keys;
    }

    String getPassage() {
        String passage = "";
        try {
            // Two lookups: the question's "P" or "PH" value names the key whose text is then read
            // from the passage JSON. Either missing gives "".
            passage = useHindi ? passageJson.getString(questionJson.getString("PH")) : passageJson.getString(questionJson.getString("P"));
        } catch (JSONException e) {
            passage = "";
            e.printStackTrace();
        }
        return passage;
    }

    /**
     * The method has a no-op default, so a host may implement the interface without handling
     * picks.
     */
    public interface OnFragmentInteractionListener {
        /** A question's pick on page position (null once cleared) and its answer letter. */
        default void onAnswerPicked(int position, String answer, String correctAnswer) {
        }
    }
}
