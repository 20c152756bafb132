/*
 * Binds activity_quality_student_form. inflate creates the views and bind resolves nineteen
 * children by id into final fields. They comprise three Spinners (exam, month, type), five
 * EditTexts, six TextViews whose ids end in Text, a CircularImageView, a ProgressBar, an upload
 * Button, a back icon and a LinearLayout. bind checks the ids in a fixed order and throws a
 * NullPointerException naming the first one missing. It casts the root to ConstraintLayout only at
 * the end.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import views.ViewFinder;

public final class QualityStudentFormBinding {
  /**
   * Returned by getRoot. It is the inflated top view, not any of the children below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Spinner exam;

  @NonNull
  public final TextView examText;

  /**
   * Filled from the id linearLayout3, the same id QualifiedStudentsBinding reads as contentLayout.
   */
  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final Spinner month;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final EditText otherExamName;

  @NonNull
  public final EditText otherType;

  @NonNull
  public final CircularImageView profilePic;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText subject;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final Spinner type;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final Button upload;

  @NonNull
  public final EditText year;

  @NonNull
  public final TextView yearText;

  private QualityStudentFormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Spinner exam, @NonNull TextView examText, @NonNull LinearLayout formLayout,
      @NonNull Spinner month, @NonNull TextView monthText, @NonNull EditText name,
      @NonNull TextView nameText, @NonNull EditText otherExamName, @NonNull EditText otherType,
      @NonNull CircularImageView profilePic, @NonNull ProgressBar progressBar,
      @NonNull EditText subject, @NonNull TextView subjectText, @NonNull Spinner type,
      @NonNull TextView typeText, @NonNull Button upload, @NonNull EditText year,
      @NonNull TextView yearText) {
    this.rootView = rootView;
    this.back = back;
    this.exam = exam;
    this.examText = examText;
    this.formLayout = formLayout;
    this.month = month;
    this.monthText = monthText;
    this.name = name;
    this.nameText = nameText;
    this.otherExamName = otherExamName;
    this.otherType = otherType;
    this.profilePic = profilePic;
    this.progressBar = progressBar;
    this.subject = subject;
    this.subjectText = subjectText;
    this.type = type;
    this.typeText = typeText;
    this.upload = upload;
    this.year = year;
    this.yearText = yearText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QualityStudentFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QualityStudentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the view is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_quality_student_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QualityStudentFormBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress. With several views missing, only the first in this order is
    // reported.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.exam;
      Spinner exam = (Spinner) ViewFinder.findRequiredView(rootView, id);
      if (exam == null) {
        break missingId;
      }

      id = R.id.examText;
      TextView examText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (examText == null) {
        break missingId;
      }

      // The field name formLayout differs from the layout id linearLayout3. Keep both in step when
      // renaming.
      id = R.id.linearLayout3;
      LinearLayout formLayout = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.month;
      Spinner month = (Spinner) ViewFinder.findRequiredView(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.monthText;
      TextView monthText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = (EditText) ViewFinder.findRequiredView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.otherExamName;
      EditText otherExamName = (EditText) ViewFinder.findRequiredView(rootView, id);
      if (otherExamName == null) {
        break missingId;
      }

      id = R.id.otherType;
      EditText otherType = (EditText) ViewFinder.findRequiredView(rootView, id);
      if (otherType == null) {
        break missingId;
      }

      id = R.id.profilePic;
      // The layout must declare the CircularImageView type under this id, or the cast throws
      // ClassCastException instead of reporting a missing view.
      CircularImageView profilePic = (CircularImageView) ViewFinder.findRequiredView(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findRequiredView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subject;
      EditText subject = (EditText) ViewFinder.findRequiredView(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subjectText;
      TextView subjectText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (subjectText == null) {
        break missingId;
      }

      id = R.id.type;
      Spinner type = (Spinner) ViewFinder.findRequiredView(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The cast requires the view under this id to be a Button.
      id = R.id.upload;
      Button upload = (Button) ViewFinder.findRequiredView(rootView, id);
      if (upload == null) {
        break missingId;
      }

      id = R.id.year;
      EditText year = (EditText) ViewFinder.findRequiredView(rootView, id);
      if (year == null) {
        break missingId;
      }

      // This is the last of the nineteen lookups. Only when every one is non-null does control
      // reach the constructor call.
      id = R.id.yearText;
      TextView yearText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // The root cast comes after all the lookups. So a layout whose root is not a
      // ConstraintLayout fails here, with every child already found.
      return new QualityStudentFormBinding((ConstraintLayout) rootView, back, exam, examText,
          formLayout, month, monthText, name, nameText, otherExamName, otherType, profilePic,
          progressBar, subject, subjectText, type, typeText, upload, year, yearText);
    }
    // getResourceName turns the recorded id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
