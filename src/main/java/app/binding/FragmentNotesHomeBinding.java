/*
 * Binds the fragment_notes_home layout, a FrameLayout root wrapping one RecyclerView. inflate
 * produces the tree, and bind pulls out the list, throwing with the resource name when it is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.R;
import views.ViewFinder;

public final class FragmentNotesHomeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView notesRecycler;

  private FragmentNotesHomeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView notesRecycler) {
    this.rootView = rootView;
    this.notesRecycler = notesRecycler;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotesHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notes_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotesHomeBinding bind(@NonNull View rootView) {
    // The field notesRecycler maps to the id notes_recycler_view. With a single required view, the
    // check is written inline instead of using a labelled block.
    RecyclerView notesRecycler = (RecyclerView) ViewFinder.findView(rootView, R.id.notes_recycler_view);
    if (notesRecycler == null) {
      String missingId = rootView.getResources().getResourceName(R.id.notes_recycler_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout. The list lookup runs first, so a missing list is reported
    // before a wrong root type fails the cast.
    return new FragmentNotesHomeBinding((FrameLayout) rootView, notesRecycler);
  }
}
