/*
 * Binds activity_test_mcq_papers. The root is a CoordinatorLayout holding a FloatingActionButton,
 * a Toolbar and a nested section bound through PaperSetBinding. inflate creates the views. bind
 * looks up the button, then the nested section (which PaperSetBinding.bind resolves), then the
 * toolbar. The first missing id raises a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import views.ViewFinder;

public final class TestMcqPapersBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final PaperSetBinding subjectSetsMcq;

  @NonNull
  public final Toolbar toolbar;

  private TestMcqPapersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton floatingActionButton,
      @NonNull PaperSetBinding subjectSetsMcq, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.floatingActionButton = floatingActionButton;
    this.subjectSetsMcq = subjectSetsMcq;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestMcqPapersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestMcqPapersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the view is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_mcq_papers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestMcqPapersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field floatingActionButton is read from the underscored id floating_action_button.
      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton =
          (FloatingActionButton) ViewFinder.findRequiredView(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.subjectSetsMcq;
      // Looked up as a plain View because PaperSetBinding resolves the typed children inside it.
      View subjectSetsMcq = ViewFinder.findRequiredView(rootView, id);
      if (subjectSetsMcq == null) {
        break missingId;
      }
      // Any exception thrown by PaperSetBinding.bind propagates from here, before the toolbar
      // lookup.
      PaperSetBinding binding_subjectSetsMcq = PaperSetBinding.bind(subjectSetsMcq);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findRequiredView(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all three lookups succeed.
      return new TestMcqPapersBinding((CoordinatorLayout) rootView, floatingActionButton,
          binding_subjectSetsMcq, toolbar);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
