/*
 * Binds activity_pre_test. The layout has a Toolbar and a nested section that gets its own
 * TestPreLoadingBinding. bind finds the nested root by id, lets TestPreLoadingBinding.bind resolve
 * its inner views, then finds the toolbar. A missing id throws a NullPointerException naming it.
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

import views.ViewFinder;

public final class PreTestBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TestPreLoadingBinding mcqIns;

  @NonNull
  public final Toolbar toolbar;

  private PreTestBinding(@NonNull CoordinatorLayout rootView, @NonNull TestPreLoadingBinding mcqIns,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mcqIns = mcqIns;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pre_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tMcqIns;
      // Looked up as a plain View, because its typed children are resolved by the nested binding
      // rather than here.
      View tMcqIns = ViewFinder.findRequiredView(rootView, id);
      if (tMcqIns == null) {
        break missingId;
      }
      // If TestPreLoadingBinding.bind throws, that exception propagates before the toolbar is
      // checked. The field mcqIns comes from the id tMcqIns.
      TestPreLoadingBinding binding_mcqIns = TestPreLoadingBinding.bind(tMcqIns);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findRequiredView(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws after both lookups succeed.
      return new PreTestBinding((CoordinatorLayout) rootView, binding_mcqIns, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
