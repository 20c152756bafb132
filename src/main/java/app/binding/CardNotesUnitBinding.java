/*
 * Wraps the card_notes_unit layout. inflate builds the view tree and hands its root to bind, which
 * fetches the one required TextView and throws at once if it is absent. The root is a CardView,
 * and getRoot and the card field return the same object.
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

public final class CardNotesUnitBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView notesUnit;

  private CardNotesUnitBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView notesUnit) {
    this.rootView = rootView;
    this.card = card;
    this.notesUnit = notesUnit;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNotesUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards means bind always gets
    // the layout's own root, not the parent. When attachToParent is true, parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.card_notes_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardNotesUnitBinding bind(@NonNull View rootView) {
    CardView card = (CardView) rootView;

    TextView notesUnit = (TextView) ViewFinder.findView(rootView, R.id.notesUnit);
    if (notesUnit == null) {
      String missingId = rootView.getResources().getResourceName(R.id.notesUnit);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CardNotesUnitBinding((CardView) rootView, card, notesUnit);
  }
}
