/*
 * Wraps the main_recycler_view layout, whose FrameLayout root holds one required RecyclerView.
 * inflate builds the view tree and passes its root to bind. bind looks the RecyclerView up and
 * stores it beside the root, so a binding exists only once that view has been found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.R;

import util.ViewFinder;

public final class MainRecyclerViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView mainRecyclerView;

  private MainRecyclerViewBinding(FrameLayout rootView, RecyclerView mainRecyclerView) {
    this.rootView = rootView;
    this.mainRecyclerView = mainRecyclerView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static MainRecyclerViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false even when a parent is given, so the parent only supplies layout params and
    // addView below does the attaching; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.main_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainRecyclerViewBinding bind(View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.main_recycler_view;
      RecyclerView mainRecyclerView = ViewFinder.find(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      return new MainRecyclerViewBinding((FrameLayout) rootView, mainRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
