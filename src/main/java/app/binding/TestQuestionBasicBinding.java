/*
 * Maps fragment_test_question_basic, a ScrollView holding a question card and question text, four
 * option texts each with its own card, an explanation text and a paragraph button. inflate builds
 * the view tree detached and passes its root to bind. bind checks twelve ids in a fixed order and
 * builds the binding only when none is missing. Field names differ from the layout ids, so bind is
 * where the two are matched.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyvalin.koushik.ugcnetpractice.R;

import util.ViewFinder;

public final class TestQuestionBasicBinding {
  private final ScrollView rootView;

  public final TextView optionA;

  public final TextView optionB;

  public final TextView optionC;

  /**
   * Bound from id c1; the four cards come from ids c1 to c4 while the option texts come from a to
   * d, so the option c text and card c1 are different views.
   */
  public final CardView optionCard1;

  public final CardView optionCard2;

  public final CardView optionCard3;

  public final CardView optionCard4;

  /**
   * Both the fields and the checks in bind follow the sorted id order, with c4 before d, so
   * optionD comes after the cards.
   */
  public final TextView optionD;

  public final TextView explanation;

  public final Button paragraphButton;

  public final TextView questionText;

  public final CardView questionCard;

  private TestQuestionBasicBinding(ScrollView rootView, TextView optionA, TextView optionB,
      TextView optionC, CardView optionCard1, CardView optionCard2, CardView optionCard3,
      CardView optionCard4, TextView optionD, TextView explanation, Button paragraphButton,
      TextView questionText, CardView questionCard) {
    this.rootView = rootView;
    this.optionA = optionA;
    this.optionB = optionB;
    this.optionC = optionC;
    this.optionCard1 = optionCard1;
    this.optionCard2 = optionCard2;
    this.optionCard3 = optionCard3;
    this.optionCard4 = optionCard4;
    this.optionD = optionD;
    this.explanation = explanation;
    this.paragraphButton = paragraphButton;
    this.questionText = questionText;
    this.questionCard = questionCard;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static TestQuestionBasicBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true then adds the root with
    // addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.fragment_test_question_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TestQuestionBasicBinding bind(View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    // Lookups run in id order and id is set before each one, so the exception names the first
    // missing view: if a and b exist but c does not, the message carries the resource name of c,
    // not c1.
    missingId: {
      id = R.id.a;
      TextView optionA = ViewFinder.find(rootView, id);
      if (optionA == null) {
        break missingId;
      }

      id = R.id.b;
      TextView optionB = ViewFinder.find(rootView, id);
      if (optionB == null) {
        break missingId;
      }

      id = R.id.c;
      TextView optionC = ViewFinder.find(rootView, id);
      if (optionC == null) {
        break missingId;
      }

      id = R.id.c1;
      CardView optionCard1 = ViewFinder.find(rootView, id);
      if (optionCard1 == null) {
        break missingId;
      }

      id = R.id.c2;
      CardView optionCard2 = ViewFinder.find(rootView, id);
      if (optionCard2 == null) {
        break missingId;
      }

      id = R.id.c3;
      CardView optionCard3 = ViewFinder.find(rootView, id);
      if (optionCard3 == null) {
        break missingId;
      }

      id = R.id.c4;
      CardView optionCard4 = ViewFinder.find(rootView, id);
      if (optionCard4 == null) {
        break missingId;
      }

      id = R.id.d;
      TextView optionD = ViewFinder.find(rootView, id);
      if (optionD == null) {
        break missingId;
      }

      id = R.id.exp;
      TextView explanation = ViewFinder.find(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.paraButton;
      Button paragraphButton = ViewFinder.find(rootView, id);
      if (paragraphButton == null) {
        break missingId;
      }

      id = R.id.question;
      TextView questionText = ViewFinder.find(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.question_card;
      CardView questionCard = ViewFinder.find(rootView, id);
      if (questionCard == null) {
        break missingId;
      }

      // rootView must be a ScrollView for this cast, or ClassCastException is thrown after every
      // lookup has passed.
      return new TestQuestionBasicBinding((ScrollView) rootView, optionA, optionB, optionC,
          optionCard1, optionCard2, optionCard3, optionCard4, optionD, explanation,
          paragraphButton, questionText, questionCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
