/*
 * Binds the fragment_home layout, whose root is a ScrollView, and exposes its cards, countdown,
 * ad, shimmer placeholder, list and text views as final fields. inflate builds the tree without
 * attaching it, optionally adds it to the parent, then defers to bind. bind resolves twelve
 * children by id in declaration order and throws on the first one absent, so a returned binding
 * has every field set. scrollContent and getRoot both refer to the root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import views.ViewFinder;

public final class FragmentHomeBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCardView addButton;

  @NonNull
  public final MaterialCardView addButtonSecond;

  @NonNull
  public final MaterialCardView cImage;

  @NonNull
  public final CountdownView countDownView;

  @NonNull
  public final TextView countdownTitle;

  @NonNull
  public final Button freeNotesButton;

  @NonNull
  public final AdView homeAdView;

  @NonNull
  public final ShimmerFrameLayout homeShimmer;

  @NonNull
  public final RecyclerView myPapers;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView subText;

  @NonNull
  public final MaterialCardView testButton;

  @NonNull
  public final FrameLayout timerLayout;

  private FragmentHomeBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCardView addButton, @NonNull MaterialCardView addButtonSecond,
      @NonNull MaterialCardView cImage, @NonNull CountdownView countDownView,
      @NonNull TextView countdownTitle, @NonNull Button freeNotesButton,
      @NonNull AdView homeAdView, @NonNull ShimmerFrameLayout homeShimmer,
      @NonNull RecyclerView myPapers, @NonNull ScrollView scrollContent,
      @NonNull TextView subText, @NonNull MaterialCardView testButton,
      @NonNull FrameLayout timerLayout) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addButtonSecond = addButtonSecond;
    this.cImage = cImage;
    this.countDownView = countDownView;
    this.countdownTitle = countdownTitle;
    this.freeNotesButton = freeNotesButton;
    this.homeAdView = homeAdView;
    this.homeShimmer = homeShimmer;
    this.myPapers = myPapers;
    this.scrollContent = scrollContent;
    this.subText = subText;
    this.testButton = testButton;
    this.timerLayout = timerLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than passed through, so the view
    // handed to bind is the inflated ScrollView. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // Lookups run in field order, and a null result stores that id and leaves this block for the
    // throw after it. Only falling through every check reaches the return.
    missingId: {
      MaterialCardView addButton = (MaterialCardView) ViewFinder.findView(rootView, R.id.addButton);
      if (addButton == null) {
        id = R.id.addButton;
        break missingId;
      }

      // The field name differs from the id here: addButtonSecond binds addButton_1. Search the
      // layout by the id, not the field name.
      MaterialCardView addButtonSecond = (MaterialCardView) ViewFinder.findView(rootView, R.id.addButton_1);
      if (addButtonSecond == null) {
        id = R.id.addButton_1;
        break missingId;
      }

      MaterialCardView cImage = (MaterialCardView) ViewFinder.findView(rootView, R.id.cImage);
      if (cImage == null) {
        id = R.id.cImage;
        break missingId;
      }

      // The id count_down_view and the field countDownView are spelled differently, and the lookup
      // uses the layout's spelling.
      CountdownView countDownView = (CountdownView) ViewFinder.findView(rootView, R.id.count_down_view);
      if (countDownView == null) {
        id = R.id.count_down_view;
        break missingId;
      }

      TextView countdownTitle = (TextView) ViewFinder.findView(rootView, R.id.countdownTitle);
      if (countdownTitle == null) {
        id = R.id.countdownTitle;
        break missingId;
      }

      // freeNotesButton binds the id freeNotes, and testButton below binds test_button, so the
      // ids, not the field names, are what the layout must contain.
      Button freeNotesButton = (Button) ViewFinder.findView(rootView, R.id.freeNotes);
      if (freeNotesButton == null) {
        id = R.id.freeNotes;
        break missingId;
      }

      AdView homeAdView = (AdView) ViewFinder.findView(rootView, R.id.homeAdView);
      if (homeAdView == null) {
        id = R.id.homeAdView;
        break missingId;
      }

      ShimmerFrameLayout homeShimmer = (ShimmerFrameLayout) ViewFinder.findView(rootView, R.id.homeShimmer);
      if (homeShimmer == null) {
        id = R.id.homeShimmer;
        break missingId;
      }

      RecyclerView myPapers = (RecyclerView) ViewFinder.findView(rootView, R.id.myPapers);
      if (myPapers == null) {
        id = R.id.myPapers;
        break missingId;
      }

      // scrollContent is the root cast again, so it needs no null check. A root that is not a
      // ScrollView throws ClassCastException here, before the constructor call repeats the cast.
      ScrollView scrollContent = (ScrollView) rootView;

      TextView subText = (TextView) ViewFinder.findView(rootView, R.id.subText);
      if (subText == null) {
        id = R.id.subText;
        break missingId;
      }

      MaterialCardView testButton = (MaterialCardView) ViewFinder.findView(rootView, R.id.test_button);
      if (testButton == null) {
        id = R.id.test_button;
        break missingId;
      }

      FrameLayout timerLayout = (FrameLayout) ViewFinder.findView(rootView, R.id.timerLayout);
      if (timerLayout == null) {
        id = R.id.timerLayout;
        break missingId;
      }

      return new FragmentHomeBinding((ScrollView) rootView, addButton, addButtonSecond, cImage,
          countDownView, countdownTitle, freeNotesButton, homeAdView, homeShimmer, myPapers,
          scrollContent, subText, testButton, timerLayout);
    }
    // getResourceName turns the recorded id into a full name of the form package:id/entry, so a
    // missing homeShimmer gives a message ending in id/homeShimmer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
