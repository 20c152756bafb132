/*
 * Holds the six views of one item_qualified_student row, a profile picture and five text views,
 * under a ConstraintLayout root. inflate creates the row detached from its parent and hands the
 * root to bind. bind checks the views one by one in a fixed order and either returns a filled
 * binding or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import util.ViewFinder;

public final class QualifiedStudentBinding {
  private final ConstraintLayout rootView;

  public final TextView examText;

  public final CircularImageView profilePic;

  public final TextView subjectText;

  public final TextView typeText;

  public final TextView usernameText;

  public final TextView yearText;

  private QualifiedStudentBinding(ConstraintLayout rootView, TextView examText,
      CircularImageView profilePic, TextView subjectText, TextView typeText, TextView usernameText,
      TextView yearText) {
    this.rootView = rootView;
    this.examText = examText;
    this.profilePic = profilePic;
    this.subjectText = subjectText;
    this.typeText = typeText;
    this.usernameText = usernameText;
    this.yearText = yearText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QualifiedStudentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false gives the row layout params from the parent without
    // adding it; attachToParent true then adds it through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_qualified_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QualifiedStudentBinding bind(View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, and id always
    // holds the last id tried: if exam is found but profilePic is not, the message names
    // profilePic.
    missingId: {
      id = R.id.exam;
      TextView examText = ViewFinder.find(rootView, id);
      if (examText == null) {
        break missingId;
      }

      id = R.id.profilePic;
      CircularImageView profilePic = ViewFinder.find(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subjectText = ViewFinder.find(rootView, id);
      if (subjectText == null) {
        break missingId;
      }

      id = R.id.type;
      TextView typeText = ViewFinder.find(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.username;
      TextView usernameText = ViewFinder.find(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.year;
      TextView yearText = ViewFinder.find(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; any other root throws ClassCastException
      // even when all six views were found.
      return new QualifiedStudentBinding((ConstraintLayout) rootView, examText, profilePic,
          subjectText, typeText, usernameText, yearText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
