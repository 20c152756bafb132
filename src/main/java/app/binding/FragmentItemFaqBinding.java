/*
 * Binds the fragment_item_faq layout, a CardView containing a question TextView and an answer
 * TextView. inflate creates and optionally attaches the tree. bind then fetches both TextViews and
 * either returns the binding or throws, naming the absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.cyvalin.koushik.ugcnetpractice.R;
import views.ViewFinder;

public final class FragmentItemFaqBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView questionText;

  private FragmentItemFaqBinding(@NonNull CardView rootView, @NonNull TextView answerText,
      @NonNull TextView questionText) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.questionText = questionText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_item_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemFaqBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    missingId: {
      // The answer id is checked before question, so when both are missing the exception names
      // answer. The field names add a Text suffix that the ids lack.
      TextView answerText = (TextView) ViewFinder.findView(rootView, R.id.answer);
      if (answerText == null) {
        id = R.id.answer;
        break missingId;
      }

      TextView questionText = (TextView) ViewFinder.findView(rootView, R.id.question);
      if (questionText == null) {
        id = R.id.question;
        break missingId;
      }

      // The cast to CardView happens only after both lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new FragmentItemFaqBinding((CardView) rootView, answerText, questionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
