/*
 * Binds an already inflated paper-set screen whose root is a ScrollView. bind finds twenty-five
 * children by id and also stores the root itself as scrollContent; the children include badges, a
 * lock icon, a shimmer placeholder, progress bars, a RecyclerView, the first set's card and texts,
 * tab and unlock cards, and dividers. Only bind is offered, so callers inflate the layout
 * themselves and pass its root in. bind checks each id in a fixed order and throws on the first
 * one not found, so a returned instance has every field non-null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.cyvalin.koushik.ugcnetpractice.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import views.ViewFinder;

public final class PaperSetBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View divider;

  /**
   * leftBadge, leftBadgeMarks and leftBadgeTitle are bound from the ids lb, lbm and lbt, and
   * rightBadge from rb.
   */
  @NonNull
  public final ImageView leftBadge;

  @NonNull
  public final TextView leftBadgeMarks;

  @NonNull
  public final TextView leftBadgeTitle;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView paperText;

  @NonNull
  public final TextView pphText;

  @NonNull
  public final TextRoundCornerProgressBar practiceProgress;

  @NonNull
  public final ProgressBar progressLoadPaper;

  @NonNull
  public final ImageView rightBadge;

  @NonNull
  public final RecyclerView paperList;

  /**
   * This is the same object as rootView, taken from the root in bind rather than from a lookup.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final MaterialCardView set1Card;

  @NonNull
  public final TextView set1Attempt;

  @NonNull
  public final ImageView set1Image;

  @NonNull
  public final TextView set1LangTest;

  @NonNull
  public final TextView set1Text;

  @NonNull
  public final TextView tMcqSet1;

  @NonNull
  public final MaterialCardView tabCard;

  @NonNull
  public final TextView takeRetake1;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topOneLayout;

  @NonNull
  public final MaterialCardView unlockAllCard;

  /**
   * firstDivider and secondDivider hold the views with ids v1 and v2.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind passes the
   * root twice, as rootView and as scrollContent.
   */
  private PaperSetBinding(@NonNull ScrollView rootView, @NonNull View divider,
      @NonNull ImageView leftBadge, @NonNull TextView leftBadgeMarks,
      @NonNull TextView leftBadgeTitle, @NonNull ImageView lockIcon,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView paperText,
      @NonNull TextView pphText, @NonNull TextRoundCornerProgressBar practiceProgress,
      @NonNull ProgressBar progressLoadPaper, @NonNull ImageView rightBadge,
      @NonNull RecyclerView paperList, @NonNull ScrollView scrollContent,
      @NonNull MaterialCardView set1Card, @NonNull TextView set1Attempt,
      @NonNull ImageView set1Image, @NonNull TextView set1LangTest, @NonNull TextView set1Text,
      @NonNull TextView tMcqSet1, @NonNull MaterialCardView tabCard,
      @NonNull TextView takeRetake1, @NonNull TextView titleText,
      @NonNull RelativeLayout topOneLayout, @NonNull MaterialCardView unlockAllCard,
      @NonNull View firstDivider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.divider = divider;
    this.leftBadge = leftBadge;
    this.leftBadgeMarks = leftBadgeMarks;
    this.leftBadgeTitle = leftBadgeTitle;
    this.lockIcon = lockIcon;
    this.shimmerLayout = shimmerLayout;
    this.paperText = paperText;
    this.pphText = pphText;
    this.practiceProgress = practiceProgress;
    this.progressLoadPaper = progressLoadPaper;
    this.rightBadge = rightBadge;
    this.paperList = paperList;
    this.scrollContent = scrollContent;
    this.set1Card = set1Card;
    this.set1Attempt = set1Attempt;
    this.set1Image = set1Image;
    this.set1LangTest = set1LangTest;
    this.set1Text = set1Text;
    this.tMcqSet1 = tMcqSet1;
    this.tabCard = tabCard;
    this.takeRetake1 = takeRetake1;
    this.titleText = titleText;
    this.topOneLayout = topOneLayout;
    this.unlockAllCard = unlockAllCard;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @NonNull
  public static PaperSetBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // A null lookup stores its id and breaks to the throw after this block. The return inside the
    // block runs only when all twenty-five lookups produced a view.
    missingId: {
      // The View-typed lookups (divider, v1, v2) carry no cast, so any view class at those ids is
      // accepted and the null check alone decides success.
      View divider = ViewFinder.findView(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      ImageView leftBadge = (ImageView) ViewFinder.findView(rootView, R.id.lb);
      if (leftBadge == null) {
        id = R.id.lb;
        break missingId;
      }

      TextView leftBadgeMarks = (TextView) ViewFinder.findView(rootView, R.id.lbm);
      if (leftBadgeMarks == null) {
        id = R.id.lbm;
        break missingId;
      }

      TextView leftBadgeTitle = (TextView) ViewFinder.findView(rootView, R.id.lbt);
      if (leftBadgeTitle == null) {
        id = R.id.lbt;
        break missingId;
      }

      ImageView lockIcon = (ImageView) ViewFinder.findView(rootView, R.id.lock);
      if (lockIcon == null) {
        id = R.id.lock;
        break missingId;
      }

      // shimmerLayout binds mainShimmer, not an id matching its field name.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewFinder.findView(rootView, R.id.mainShimmer);
      if (shimmerLayout == null) {
        id = R.id.mainShimmer;
        break missingId;
      }

      // The id is spelled paperTexr.
      TextView paperText = (TextView) ViewFinder.findView(rootView, R.id.paperTexr);
      if (paperText == null) {
        id = R.id.paperTexr;
        break missingId;
      }

      TextView pphText = (TextView) ViewFinder.findView(rootView, R.id.pph);
      if (pphText == null) {
        id = R.id.pph;
        break missingId;
      }

      // The practice bar must be a TextRoundCornerProgressBar, or the cast fails.
      // progressLoadPaper below is a separate platform ProgressBar with its own id.
      TextRoundCornerProgressBar practiceProgress = (TextRoundCornerProgressBar) ViewFinder.findView(rootView, R.id.practiceProgress);
      if (practiceProgress == null) {
        id = R.id.practiceProgress;
        break missingId;
      }

      ProgressBar progressLoadPaper = (ProgressBar) ViewFinder.findView(rootView, R.id.progressLoadPaper);
      if (progressLoadPaper == null) {
        id = R.id.progressLoadPaper;
        break missingId;
      }

      ImageView rightBadge = (ImageView) ViewFinder.findView(rootView, R.id.rb);
      if (rightBadge == null) {
        id = R.id.rb;
        break missingId;
      }

      // paperList binds the id recyclerViewPaper.
      RecyclerView paperList = (RecyclerView) ViewFinder.findView(rootView, R.id.recyclerViewPaper);
      if (paperList == null) {
        id = R.id.recyclerViewPaper;
        break missingId;
      }

      // The root is reused here with no null check. If the root is not a ScrollView,
      // ClassCastException is thrown at this point, even though every earlier lookup passed.
      ScrollView scrollContent = (ScrollView) rootView;

      // set1Card binds set1, while the other set1 fields use ids identical to their names.
      MaterialCardView set1Card = (MaterialCardView) ViewFinder.findView(rootView, R.id.set1);
      if (set1Card == null) {
        id = R.id.set1;
        break missingId;
      }

      TextView set1Attempt = (TextView) ViewFinder.findView(rootView, R.id.set1Attempt);
      if (set1Attempt == null) {
        id = R.id.set1Attempt;
        break missingId;
      }

      ImageView set1Image = (ImageView) ViewFinder.findView(rootView, R.id.set1Image);
      if (set1Image == null) {
        id = R.id.set1Image;
        break missingId;
      }

      TextView set1LangTest = (TextView) ViewFinder.findView(rootView, R.id.set1LangTest);
      if (set1LangTest == null) {
        id = R.id.set1LangTest;
        break missingId;
      }

      TextView set1Text = (TextView) ViewFinder.findView(rootView, R.id.set1Text);
      if (set1Text == null) {
        id = R.id.set1Text;
        break missingId;
      }

      TextView tMcqSet1 = (TextView) ViewFinder.findView(rootView, R.id.tMcqSet1);
      if (tMcqSet1 == null) {
        id = R.id.tMcqSet1;
        break missingId;
      }

      // tabCard binds tab, titleText binds title, topOneLayout binds topOne and unlockAllCard
      // binds unlockAll.
      MaterialCardView tabCard = (MaterialCardView) ViewFinder.findView(rootView, R.id.tab);
      if (tabCard == null) {
        id = R.id.tab;
        break missingId;
      }

      TextView takeRetake1 = (TextView) ViewFinder.findView(rootView, R.id.takeRetake1);
      if (takeRetake1 == null) {
        id = R.id.takeRetake1;
        break missingId;
      }

      TextView titleText = (TextView) ViewFinder.findView(rootView, R.id.title);
      if (titleText == null) {
        id = R.id.title;
        break missingId;
      }

      RelativeLayout topOneLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.topOne);
      if (topOneLayout == null) {
        id = R.id.topOne;
        break missingId;
      }

      MaterialCardView unlockAllCard = (MaterialCardView) ViewFinder.findView(rootView, R.id.unlockAll);
      if (unlockAllCard == null) {
        id = R.id.unlockAll;
        break missingId;
      }

      // These two checks come last, so a missing v1 or v2 is reported only when every earlier id
      // was found.
      View firstDivider = ViewFinder.findView(rootView, R.id.v1);
      if (firstDivider == null) {
        id = R.id.v1;
        break missingId;
      }

      View secondDivider = ViewFinder.findView(rootView, R.id.v2);
      if (secondDivider == null) {
        id = R.id.v2;
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many parameters share
      // a type, such as the TextViews, so a swap would still compile but wire the wrong views to
      // fields.
      return new PaperSetBinding((ScrollView) rootView, divider, leftBadge, leftBadgeMarks,
          leftBadgeTitle, lockIcon, shimmerLayout, paperText, pphText, practiceProgress,
          progressLoadPaper, rightBadge, paperList, scrollContent, set1Card, set1Attempt, set1Image,
          set1LangTest, set1Text, tMcqSet1, tabCard, takeRetake1, titleText, topOneLayout,
          unlockAllCard, firstDivider, secondDivider);
    }
    // This line is reached only through a break. A missing paperTexr view, for example, gives a
    // message ending in id/paperTexr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
