/*
 * Binds activity_notes_topic_rv, a LinearLayout root holding an AdView and a RecyclerView. inflate
 * creates the views and bind looks up both children by id. A missing child raises a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.google.android.gms.ads.AdView;

import views.ViewFinder;

public final class NotesTopicRvBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView homeAdView;

  @NonNull
  public final RecyclerView mainRecyclerView;

  private NotesTopicRvBinding(@NonNull LinearLayout rootView, @NonNull AdView homeAdView,
      @NonNull RecyclerView mainRecyclerView) {
    this.rootView = rootView;
    this.homeAdView = homeAdView;
    this.mainRecyclerView = mainRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesTopicRvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment. The caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesTopicRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done explicitly below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notes_topic_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesTopicRvBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so the thrown message names the view that was not found.
    int id;
    missingId: {
      id = R.id.homeAdView;
      AdView homeAdView = (AdView) ViewFinder.findRequiredView(rootView, id);
      if (homeAdView == null) {
        break missingId;
      }

      // The field mainRecyclerView is read from the underscored id main_recycler_view.
      id = R.id.main_recycler_view;
      RecyclerView mainRecyclerView = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new NotesTopicRvBinding((LinearLayout) rootView, homeAdView, mainRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
