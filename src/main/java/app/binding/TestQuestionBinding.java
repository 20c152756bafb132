/*
 * Binds fragment_test_question, whose ScrollView root holds twenty-two required views. inflate
 * creates the tree detached from any parent, optionally adds it, and passes the root to bind. bind
 * checks the ids in sorted order and throws with the name of the first one that is missing. The
 * constructor is private and is called only from bind after every check, so any binding that
 * exists has every field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.zanvent.mathview.MathView;

import util.ViewFinder;

/**
 * Views of fragment_test_question. The question, the four options and the explanation are
 * MathView; each option also has an image, a card and a layout. Field names differ from the layout
 * ids, except the option layouts ll1 and ol2 to ol4. Renaming an id in the layout
 * means changing bind too.
 */
public final class TestQuestionBinding {
  private final ScrollView rootView;

  public final MathView optionA;

  /**
   * Bound from id ansBlock; it is a LinearLayout and separate from the four option layouts ll1 and
   * ol2 to ol4.
   */
  public final LinearLayout answerBlock;

  public final MathView optionB;

  public final MathView optionC;

  public final CardView optionCard1;

  public final CardView optionCard2;

  public final CardView optionCard3;

  public final CardView optionCard4;

  public final MathView optionD;

  /**
   * Bound from id exp, the same R.id constant that TestQuestionBasicBinding uses for its
   * explanation text.
   */
  public final MathView explanation2;

  /**
   * image1 to image4 come from ids i1 to i4, matched in number order.
   */
  public final ImageView image1;

  public final ImageView image2;

  public final ImageView image3;

  public final ImageView image4;

  /**
   * Typed as RelativeLayout, unlike answerBlock and questionLayout1, which are LinearLayout; the
   * option layouts are bound from ll1, ol2, ol3 and ol4.
   */
  public final RelativeLayout ll1;

  public final RelativeLayout ol2;

  public final RelativeLayout ol3;

  public final RelativeLayout ol4;

  public final Button paragraphButton;

  /**
   * Bound from id ql1; this field and answerBlock are the only LinearLayout fields.
   */
  public final LinearLayout questionLayout1;

  public final MathView questionText;

  /**
   * Bound from id questionCard, while TestQuestionBasicBinding looks its card up under
   * question_card, so the two question cards use different ids.
   */
  public final CardView questionCard;

  private TestQuestionBinding(ScrollView rootView, MathView optionA, LinearLayout answerBlock,
      MathView optionB, MathView optionC, CardView optionCard1, CardView optionCard2,
      CardView optionCard3, CardView optionCard4, MathView optionD, MathView explanation2,
      ImageView image1, ImageView image2, ImageView image3, ImageView image4,
      RelativeLayout ll1, RelativeLayout ol2, RelativeLayout ol3,
      RelativeLayout ol4, Button paragraphButton, LinearLayout questionLayout1,
      MathView questionText, CardView questionCard) {
    this.rootView = rootView;
    this.optionA = optionA;
    this.answerBlock = answerBlock;
    this.optionB = optionB;
    this.optionC = optionC;
    this.optionCard1 = optionCard1;
    this.optionCard2 = optionCard2;
    this.optionCard3 = optionCard3;
    this.optionCard4 = optionCard4;
    this.optionD = optionD;
    this.explanation2 = explanation2;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.ll1 = ll1;
    this.ol2 = ol2;
    this.ol3 = ol3;
    this.ol4 = ol4;
    this.paragraphButton = paragraphButton;
    this.questionLayout1 = questionLayout1;
    this.questionText = questionText;
    this.questionCard = questionCard;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static TestQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params; attachToParent true
    // adds the root below, and a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_test_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TestQuestionBinding bind(View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    // Ids are checked in sorted order: a, ansBlock, b, c, c1 to c4, d, exp, i1 to i4, ll1, ol2 to
    // ol4, paraButton, ql1, question, questionCard. id is reassigned before each lookup, so a
    // break leaves it on the missing one. If i1 to i3 are found but i4 is not, the message names
    // i4 and nothing after it is checked.
    missingId: {
      id = R.id.a;
      MathView optionA = ViewFinder.find(rootView, id);
      if (optionA == null) {
        break missingId;
      }

      id = R.id.ansBlock;
      LinearLayout answerBlock = ViewFinder.find(rootView, id);
      if (answerBlock == null) {
        break missingId;
      }

      id = R.id.b;
      MathView optionB = ViewFinder.find(rootView, id);
      if (optionB == null) {
        break missingId;
      }

      id = R.id.c;
      MathView optionC = ViewFinder.find(rootView, id);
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
      MathView optionD = ViewFinder.find(rootView, id);
      if (optionD == null) {
        break missingId;
      }

      id = R.id.exp;
      MathView explanation2 = ViewFinder.find(rootView, id);
      if (explanation2 == null) {
        break missingId;
      }

      id = R.id.i1;
      ImageView image1 = ViewFinder.find(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.i2;
      ImageView image2 = ViewFinder.find(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.i3;
      ImageView image3 = ViewFinder.find(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.i4;
      ImageView image4 = ViewFinder.find(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.ll1;
      RelativeLayout ll1 = ViewFinder.find(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ol2;
      RelativeLayout ol2 = ViewFinder.find(rootView, id);
      if (ol2 == null) {
        break missingId;
      }

      id = R.id.ol3;
      RelativeLayout ol3 = ViewFinder.find(rootView, id);
      if (ol3 == null) {
        break missingId;
      }

      id = R.id.ol4;
      RelativeLayout ol4 = ViewFinder.find(rootView, id);
      if (ol4 == null) {
        break missingId;
      }

      id = R.id.paraButton;
      Button paragraphButton = ViewFinder.find(rootView, id);
      if (paragraphButton == null) {
        break missingId;
      }

      id = R.id.ql1;
      LinearLayout questionLayout1 = ViewFinder.find(rootView, id);
      if (questionLayout1 == null) {
        break missingId;
      }

      id = R.id.question;
      MathView questionText = ViewFinder.find(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.questionCard;
      CardView questionCard = ViewFinder.find(rootView, id);
      if (questionCard == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the argument order must match the
      // constructor's parameter list, and rootView must be a ScrollView for the cast.
      return new TestQuestionBinding((ScrollView) rootView, optionA, answerBlock, optionB, optionC,
          optionCard1, optionCard2, optionCard3, optionCard4, optionD, explanation2, image1, image2,
          image3, image4, ll1, ol2, ol3, ol4, paragraphButton,
          questionLayout1, questionText, questionCard);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
