/*
 * Binds activity_test, a CoordinatorLayout root holding a Toolbar and a nested section bound
 * through TestPagerBinding. bind locates the nested root by id, lets TestPagerBinding.bind resolve
 * its inner views, then looks up the toolbar. Any missing id throws a NullPointerException naming
 * it.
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

public final class TestBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TestPagerBinding ctest;

  @NonNull
  public final Toolbar toolbar;

  private TestBinding(@NonNull CoordinatorLayout rootView, @NonNull TestPagerBinding ctest,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ctest = ctest;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller chooses where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ctest;
      // Found as an untyped View, since its typed children are resolved by TestPagerBinding.
      View ctest = ViewFinder.findRequiredView(rootView, id);
      if (ctest == null) {
        break missingId;
      }
      // An exception thrown by TestPagerBinding.bind propagates before the toolbar lookup runs.
      TestPagerBinding binding_ctest = TestPagerBinding.bind(ctest);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findRequiredView(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws after both children were found.
      return new TestBinding((CoordinatorLayout) rootView, binding_ctest, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
