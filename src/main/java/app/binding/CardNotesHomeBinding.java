/*
 * Binds the card_notes_home layout. inflate creates the views and hands the root to bind. bind
 * finds the bookmark icon, the image and the subject text by id and keeps them as final fields
 * beside the root card. Any missing child ends in a NullPointerException that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.cyvalin.koushik.ugcnetpractice.R;

import views.ViewFinder;

public final class CardNotesHomeBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView notesBookmark;

  @NonNull
  public final CardView notesCard;

  @NonNull
  public final ImageView notesImage;

  @NonNull
  public final TextView notesSubject;

  private CardNotesHomeBinding(@NonNull CardView rootView, @NonNull ImageView notesBookmark,
      @NonNull CardView notesCard, @NonNull ImageView notesImage, @NonNull TextView notesSubject) {
    this.rootView = rootView;
    this.notesBookmark = notesBookmark;
    this.notesCard = notesCard;
    this.notesImage = notesImage;
    this.notesSubject = notesSubject;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNotesHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params, then attaches by hand when asked. Passing
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.card_notes_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardNotesHomeBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception after the block names the first child
    // that was not found.
    int id;
    missingId: {
      id = R.id.notesBookmark;
      ImageView notesBookmark = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (notesBookmark == null) {
        break missingId;
      }

      // The root is cast only after the bookmark lookup. So a non-CardView root with a missing
      // bookmark reports the missing id rather than a ClassCastException.
      CardView notesCard = (CardView) rootView;

      id = R.id.notesImage;
      ImageView notesImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (notesImage == null) {
        break missingId;
      }

      id = R.id.notesSubject;
      TextView notesSubject = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (notesSubject == null) {
        break missingId;
      }

      return new CardNotesHomeBinding((CardView) rootView, notesBookmark, notesCard, notesImage,
          notesSubject);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
