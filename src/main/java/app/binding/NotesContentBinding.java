/*
 * Binds activity_notes_content. Either inflate overload creates the view tree, and bind resolves
 * sixteen child views by id into final fields, in a fixed order. The children include a
 * TouchyWebView for content, an AdView, two switches and several icon buttons. bind stops at the
 * first id it cannot find and throws a NullPointerException naming it. The root is cast to
 * RelativeLayout only after every child has been found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.util.TouchyWebView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;

import views.ViewFinder;

public final class NotesContentBinding {
  /**
   * Returned by getRoot. It is the inflated root, which is a different view from the rootContent
   * child below.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TouchyWebView contentWebView;

  @NonNull
  public final TextView finishRead;

  @NonNull
  public final ImageView finishedNo;

  @NonNull
  public final ImageView finishedYes;

  @NonNull
  public final ImageView fontDecrease;

  @NonNull
  public final ImageView fontIncrease;

  /**
   * A child looked up by the id rootContent, not the layout root.
   */
  @NonNull
  public final RelativeLayout rootContent;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView selectedTopic;

  @NonNull
  public final MaterialButton switchLanguage;

  @NonNull
  public final SwitchCompat switchMode;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final ImageView topicBookmark;

  @NonNull
  public final AdView topicContentAdView;

  private NotesContentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout bottomLayout, @NonNull TouchyWebView contentWebView,
      @NonNull TextView finishRead, @NonNull ImageView finishedNo, @NonNull ImageView finishedYes,
      @NonNull ImageView fontDecrease, @NonNull ImageView fontIncrease,
      @NonNull RelativeLayout rootContent, @NonNull ScrollView scrollContent,
      @NonNull TextView selectedTopic, @NonNull MaterialButton switchLanguage,
      @NonNull SwitchCompat switchMode, @NonNull RelativeLayout topLayout,
      @NonNull ImageView topicBookmark, @NonNull AdView topicContentAdView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomLayout = bottomLayout;
    this.contentWebView = contentWebView;
    this.finishRead = finishRead;
    this.finishedNo = finishedNo;
    this.finishedYes = finishedYes;
    this.fontDecrease = fontDecrease;
    this.fontIncrease = fontIncrease;
    this.rootContent = rootContent;
    this.scrollContent = scrollContent;
    this.selectedTopic = selectedTopic;
    this.switchLanguage = switchLanguage;
    this.switchMode = switchMode;
    this.topLayout = topLayout;
    this.topicBookmark = topicBookmark;
    this.topicContentAdView = topicContentAdView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller places getRoot() wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the parent shapes the layout params while attachToRoot stays false.
    // Attaching happens only in the branch below, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_notes_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesContentBinding bind(@NonNull View rootView) {
    // id always holds the last id tried. With several views missing, only the first one in this
    // lookup order appears in the message.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The field bottomLayout comes from the layout id bottom. A rename on either side must keep
      // this pairing.
      id = R.id.bottom;
      LinearLayout bottomLayout = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.contentWebView;
      // The cast requires the layout to declare the TouchyWebView class under this id. Any other
      // type here throws ClassCastException rather than the missing-view exception.
      TouchyWebView contentWebView = (TouchyWebView) ViewFinder.findRequiredView(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.finishRead;
      TextView finishRead = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (finishRead == null) {
        break missingId;
      }

      id = R.id.finishedNo;
      ImageView finishedNo = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (finishedNo == null) {
        break missingId;
      }

      id = R.id.finishedYes;
      ImageView finishedYes = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (finishedYes == null) {
        break missingId;
      }

      id = R.id.fontDecrease;
      ImageView fontDecrease = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (fontDecrease == null) {
        break missingId;
      }

      id = R.id.fontIncrease;
      ImageView fontIncrease = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (fontIncrease == null) {
        break missingId;
      }

      id = R.id.rootContent;
      RelativeLayout rootContent = (RelativeLayout) ViewFinder.findRequiredView(rootView, id);
      if (rootContent == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = (ScrollView) ViewFinder.findRequiredView(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.selectedTopic;
      TextView selectedTopic = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (selectedTopic == null) {
        break missingId;
      }

      id = R.id.switchLanguage;
      MaterialButton switchLanguage = (MaterialButton) ViewFinder.findRequiredView(rootView, id);
      if (switchLanguage == null) {
        break missingId;
      }

      id = R.id.switchMode;
      SwitchCompat switchMode = (SwitchCompat) ViewFinder.findRequiredView(rootView, id);
      if (switchMode == null) {
        break missingId;
      }

      // The field topLayout is read from the layout id top.
      id = R.id.top;
      RelativeLayout topLayout = (RelativeLayout) ViewFinder.findRequiredView(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.topicBookmark;
      ImageView topicBookmark = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (topicBookmark == null) {
        break missingId;
      }

      // This is the last of the sixteen lookups. The binding is built only after all of them
      // return non-null.
      id = R.id.topicContentAdView;
      AdView topicContentAdView = (AdView) ViewFinder.findRequiredView(rootView, id);
      if (topicContentAdView == null) {
        break missingId;
      }

      // The root cast happens here, after the children. A layout whose root is not a
      // RelativeLayout therefore fails only once every child has been found.
      return new NotesContentBinding((RelativeLayout) rootView, backButton, bottomLayout,
          contentWebView, finishRead, finishedNo, finishedYes, fontDecrease, fontIncrease,
          rootContent, scrollContent, selectedTopic, switchLanguage, switchMode, topLayout,
          topicBookmark, topicContentAdView);
    }
    // getResourceName converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
