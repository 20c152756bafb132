/*
 * Wraps fragment_syllabus_home, whose FrameLayout root holds the notes RecyclerView. inflate
 * creates the tree, and bind returns a binding only when that RecyclerView is found; otherwise it
 * throws with the view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.R;

import util.ViewFinder;

public final class SyllabusHomeBinding {
  private final FrameLayout rootView;

  public final RecyclerView notesRecyclerView;

  private SyllabusHomeBinding(FrameLayout rootView, RecyclerView notesRecyclerView) {
    this.rootView = rootView;
    this.notesRecyclerView = notesRecyclerView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static SyllabusHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout params and attaching happens below, so attachToParent
    // true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_syllabus_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SyllabusHomeBinding bind(View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.notes_recycler_view;
      RecyclerView notesRecyclerView = ViewFinder.find(rootView, id);
      if (notesRecyclerView == null) {
        break missingId;
      }

      // Requires rootView to be a FrameLayout, or the cast throws ClassCastException.
      return new SyllabusHomeBinding((FrameLayout) rootView, notesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
