/*
 * Binds activity_qulified_students. inflate creates the views, and bind resolves the back icon, a
 * content LinearLayout, the qualify icon and a RecyclerView by id, in that order. The first id not
 * found ends bind with a NullPointerException naming it. Otherwise the root is cast to
 * RelativeLayout and the binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.R;

import views.ViewFinder;

public final class QualifiedStudentsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView qualifyButton;

  @NonNull
  public final RecyclerView studentRecyclerView;

  private QualifiedStudentsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout contentLayout, @NonNull ImageView qualifyButton,
      @NonNull RecyclerView studentRecyclerView) {
    this.rootView = rootView;
    this.back = back;
    this.contentLayout = contentLayout;
    this.qualifyButton = qualifyButton;
    this.studentRecyclerView = studentRecyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QualifiedStudentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QualifiedStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens below and requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qulified_students, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QualifiedStudentsBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a break reports that exact view. For example, a
    // missing qualifyButton yields a message naming R.id.qualifyButton.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The field contentLayout is read from the id linearLayout3. QualityStudentFormBinding reads
      // the same id as formLayout.
      id = R.id.linearLayout3;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.qualifyButton;
      ImageView qualifyButton = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (qualifyButton == null) {
        break missingId;
      }

      id = R.id.studentRecyclerView;
      RecyclerView studentRecyclerView = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
      if (studentRecyclerView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after the four children are resolved. So a root of the wrong
      // type throws ClassCastException rather than the missing-view exception.
      return new QualifiedStudentsBinding((RelativeLayout) rootView, back, contentLayout,
          qualifyButton, studentRecyclerView);
    }
    // The numeric id is converted to its resource name to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
