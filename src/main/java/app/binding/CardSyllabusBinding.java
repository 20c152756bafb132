/*
 * Binds the card_syllabus layout, a CardView holding three ImageViews, a ProgressBar and a
 * TextView, into one object of final fields. inflate creates the tree and passes its root to bind.
 * bind looks up each required child in a fixed order and either returns a fully populated binding
 * or throws, naming the first id that was not found, so callers never get a partly filled
 * instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.cyvalin.koushik.ugcnetpractice.R;
import views.ViewFinder;

public final class CardSyllabusBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView complete;

  @NonNull
  public final ImageView fileDownload;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView syllabusBookmark;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView syllabusName;

  private CardSyllabusBinding(@NonNull CardView rootView, @NonNull ImageView complete,
      @NonNull ImageView fileDownload, @NonNull ProgressBar progressBar,
      @NonNull ImageView syllabusBookmark, @NonNull CardView card,
      @NonNull TextView syllabusName) {
    this.rootView = rootView;
    this.complete = complete;
    this.fileDownload = fileDownload;
    this.progressBar = progressBar;
    this.syllabusBookmark = syllabusBookmark;
    this.card = card;
    this.syllabusName = syllabusName;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSyllabusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the returned view as the layout root, which
    // bind needs because it casts that root to CardView.
    View root = inflater.inflate(R.layout.card_syllabus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSyllabusBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // Each failed lookup records its id and breaks out of this labelled block to the throw below.
    // The return at the block's end is reached only when every lookup succeeded. If both complete
    // and syllabusName are absent, the message names complete, because it is checked first.
    missingId: {
      ImageView complete = (ImageView) ViewFinder.findView(rootView, R.id.complete);
      if (complete == null) {
        id = R.id.complete;
        break missingId;
      }

      ImageView fileDownload = (ImageView) ViewFinder.findView(rootView, R.id.fileDownload);
      if (fileDownload == null) {
        id = R.id.fileDownload;
        break missingId;
      }

      ProgressBar progressBar = (ProgressBar) ViewFinder.findView(rootView, R.id.progressBar);
      if (progressBar == null) {
        id = R.id.progressBar;
        break missingId;
      }

      ImageView syllabusBookmark = (ImageView) ViewFinder.findView(rootView, R.id.syllabusBookmark);
      if (syllabusBookmark == null) {
        id = R.id.syllabusBookmark;
        break missingId;
      }

      // The card field is the root itself, so it needs no lookup or null check. A root that is not
      // a CardView fails here with ClassCastException.
      CardView card = (CardView) rootView;

      TextView syllabusName = (TextView) ViewFinder.findView(rootView, R.id.syllabusName);
      if (syllabusName == null) {
        id = R.id.syllabusName;
        break missingId;
      }

      return new CardSyllabusBinding((CardView) rootView, complete, fileDownload, progressBar,
          syllabusBookmark, card, syllabusName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
