/*
 * Binds an already inflated test pager screen with a RelativeLayout root: a ViewPager2, its
 * TabLayout, and a LinearLayout with left, next and skip buttons. bind is the only entry point. It
 * checks the six ids in order and throws on the first missing one; otherwise it returns a binding
 * with every field set.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.google.android.material.tabs.TabLayout;
import views.ViewFinder;

public final class TestPagerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 testPager;

  private TestPagerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonsLayout,
      @NonNull Button leftButton, @NonNull Button nextButton, @NonNull Button skipButton,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 testPager) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.leftButton = leftButton;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
    this.tabLayout = tabLayout;
    this.testPager = testPager;
  }

  @NonNull
  public static TestPagerBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    missingId: {
      // The field names add suffixes the ids lack: buttonsLayout binds buttons, leftButton binds
      // left, nextButton binds next and skipButton binds skip.
      LinearLayout buttonsLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.buttons);
      if (buttonsLayout == null) {
        id = R.id.buttons;
        break missingId;
      }

      Button leftButton = (Button) ViewFinder.findView(rootView, R.id.left);
      if (leftButton == null) {
        id = R.id.left;
        break missingId;
      }

      Button nextButton = (Button) ViewFinder.findView(rootView, R.id.next);
      if (nextButton == null) {
        id = R.id.next;
        break missingId;
      }

      Button skipButton = (Button) ViewFinder.findView(rootView, R.id.skip);
      if (skipButton == null) {
        id = R.id.skip;
        break missingId;
      }

      // The tab strip and the pager are checked last, so a layout missing both a button and the
      // pager reports the button.
      TabLayout tabLayout = (TabLayout) ViewFinder.findView(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        id = R.id.tabLayout;
        break missingId;
      }

      ViewPager2 testPager = (ViewPager2) ViewFinder.findView(rootView, R.id.testPager);
      if (testPager == null) {
        id = R.id.testPager;
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all six lookups, so a wrong root type
      // fails with ClassCastException instead of the missing-view message.
      return new TestPagerBinding((RelativeLayout) rootView, buttonsLayout, leftButton, nextButton,
          skipButton, tabLayout, testPager);
    }
    // getResourceName resolves the stored id to its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
