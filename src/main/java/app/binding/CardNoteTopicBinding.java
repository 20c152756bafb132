/*
 * Binds the card_note_topic layout. inflate builds the view tree and passes its root to bind. bind
 * looks up the bookmark icon, the completed icon and the name text by id, then returns them as
 * final fields. The root itself serves as the card, so the layout's top view must be a CardView.
 * If a child is absent, bind throws a NullPointerException that names the missing id.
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

public final class CardNoteTopicBinding {
  /**
   * Returned by getRoot. It holds the same object as cardView, because bind passes the root for
   * both.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView topicBookmark;

  @NonNull
  public final ImageView topicCompleted;

  @NonNull
  public final TextView topicName;

  private CardNoteTopicBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView topicBookmark, @NonNull ImageView topicCompleted,
      @NonNull TextView topicName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.topicBookmark = topicBookmark;
    this.topicCompleted = topicCompleted;
    this.topicName = topicName;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNoteTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the parent can supply layout params without
    // receiving the child yet. The view is attached separately just below. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.card_note_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardNoteTopicBinding bind(@NonNull View rootView) {
    // id always holds the id most recently tried. A break out of the labeled block therefore
    // reports exactly that view. For example, a missing topicCompleted produces a message naming
    // R.id.topicCompleted.
    int id;
    missingId: {
      // No lookup is done here. The root is cast directly, so a root that is not a CardView throws
      // ClassCastException before any child is searched.
      CardView cardView = (CardView) rootView;

      id = R.id.topicBookmark;
      ImageView topicBookmark = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (topicBookmark == null) {
        break missingId;
      }

      id = R.id.topicCompleted;
      ImageView topicCompleted = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (topicCompleted == null) {
        break missingId;
      }

      id = R.id.topicName;
      TextView topicName = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      return new CardNoteTopicBinding((CardView) rootView, cardView, topicBookmark, topicCompleted,
          topicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
