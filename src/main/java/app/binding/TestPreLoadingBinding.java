/*
 * Binds an already inflated pre-test screen with a RelativeLayout root. It covers a loading
 * layout, a progress bar, a content layout, texts for set number, duration, question and mark
 * totals, minimum and best marks and two further texts, plus a start button. Callers inflate the
 * layout themselves and pass the root to bind. bind resolves thirteen children by id in a fixed
 * order and throws on the first absent one, so a returned binding is complete.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvalin.koushik.ugcnetpractice.R;
import views.ViewFinder;

public final class TestPreLoadingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView instructionsText;

  @NonNull
  public final TextView bestText;

  @NonNull
  public final TextView botText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView minMarksText;

  @NonNull
  public final RelativeLayout preLoadingLayout;

  @NonNull
  public final ProgressBar preProgress;

  @NonNull
  public final TextView setNumberText;

  @NonNull
  public final Button startTestButton;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView totalMarksText;

  @NonNull
  public final TextView totalQuestionsText;

  private TestPreLoadingBinding(@NonNull RelativeLayout rootView, @NonNull TextView instructionsText,
      @NonNull TextView bestText, @NonNull TextView botText,
      @NonNull RelativeLayout contentLayout, @NonNull TextView durationText,
      @NonNull TextView minMarksText, @NonNull RelativeLayout preLoadingLayout,
      @NonNull ProgressBar preProgress, @NonNull TextView setNumberText,
      @NonNull Button startTestButton, @NonNull TextView topText,
      @NonNull TextView totalMarksText, @NonNull TextView totalQuestionsText) {
    this.rootView = rootView;
    this.instructionsText = instructionsText;
    this.bestText = bestText;
    this.botText = botText;
    this.contentLayout = contentLayout;
    this.durationText = durationText;
    this.minMarksText = minMarksText;
    this.preLoadingLayout = preLoadingLayout;
    this.preProgress = preProgress;
    this.setNumberText = setNumberText;
    this.startTestButton = startTestButton;
    this.topText = topText;
    this.totalMarksText = totalMarksText;
    this.totalQuestionsText = totalQuestionsText;
  }

  @NonNull
  public static TestPreLoadingBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // A lookup that returns null stores its id and exits this block, so the throw after it is the
    // only path out. Full success returns from inside the block.
    missingId: {
      // Field names differ from ids here: instructionsText binds asfsd, bestText binds best,
      // durationText binds duration.
      TextView instructionsText = (TextView) ViewFinder.findView(rootView, R.id.asfsd);
      if (instructionsText == null) {
        id = R.id.asfsd;
        break missingId;
      }

      TextView bestText = (TextView) ViewFinder.findView(rootView, R.id.best);
      if (bestText == null) {
        id = R.id.best;
        break missingId;
      }

      TextView botText = (TextView) ViewFinder.findView(rootView, R.id.botText);
      if (botText == null) {
        id = R.id.botText;
        break missingId;
      }

      // contentLayout binds content, and preLoadingLayout binds an id matching its name. Both are
      // cast to RelativeLayout, so either id placed on another layout type throws
      // ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.content);
      if (contentLayout == null) {
        id = R.id.content;
        break missingId;
      }

      TextView durationText = (TextView) ViewFinder.findView(rootView, R.id.duration);
      if (durationText == null) {
        id = R.id.duration;
        break missingId;
      }

      // minMarksText, setNumberText, totalMarksText and totalQuestionsText use ids without the
      // Text suffix: minMarks, setNumber, totalMarks and totalQuestions.
      TextView minMarksText = (TextView) ViewFinder.findView(rootView, R.id.minMarks);
      if (minMarksText == null) {
        id = R.id.minMarks;
        break missingId;
      }

      RelativeLayout preLoadingLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.preLoadingLayout);
      if (preLoadingLayout == null) {
        id = R.id.preLoadingLayout;
        break missingId;
      }

      // preProgress is typed as a platform ProgressBar, so any ProgressBar subclass at this id
      // passes the cast.
      ProgressBar preProgress = (ProgressBar) ViewFinder.findView(rootView, R.id.preProgress);
      if (preProgress == null) {
        id = R.id.preProgress;
        break missingId;
      }

      TextView setNumberText = (TextView) ViewFinder.findView(rootView, R.id.setNumber);
      if (setNumberText == null) {
        id = R.id.setNumber;
        break missingId;
      }

      // The start button is reported missing only when every earlier id, from asfsd through
      // setNumber, was found.
      Button startTestButton = (Button) ViewFinder.findView(rootView, R.id.startTestButton);
      if (startTestButton == null) {
        id = R.id.startTestButton;
        break missingId;
      }

      TextView topText = (TextView) ViewFinder.findView(rootView, R.id.topText);
      if (topText == null) {
        id = R.id.topText;
        break missingId;
      }

      TextView totalMarksText = (TextView) ViewFinder.findView(rootView, R.id.totalMarks);
      if (totalMarksText == null) {
        id = R.id.totalMarks;
        break missingId;
      }

      TextView totalQuestionsText = (TextView) ViewFinder.findView(rootView, R.id.totalQuestions);
      if (totalQuestionsText == null) {
        id = R.id.totalQuestions;
        break missingId;
      }

      // Thirteen of the fourteen arguments are looked-up views; only the first is the root, cast
      // to RelativeLayout. With this many TextView parameters, argument order is the only guard
      // against swapped fields.
      return new TestPreLoadingBinding((RelativeLayout) rootView, instructionsText, bestText, botText,
          contentLayout, durationText, minMarksText, preLoadingLayout, preProgress, setNumberText,
          startTestButton, topText, totalMarksText, totalQuestionsText);
    }
    // For example, a missing totalQuestions view gives a message ending in id/totalQuestions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
