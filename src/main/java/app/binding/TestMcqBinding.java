/*
 * Gives typed access to the five views of fragment_test_mcq: a book image, an inner
 * RelativeLayout, a paper spinner, a prompt text and a proceed button. inflate builds the tree
 * from its RelativeLayout root and calls bind. bind looks each view up in a set order and fails on
 * the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.skydoves.powerspinner.PowerSpinnerView;

import info.hoang8f.widget.FButton;

import util.ViewFinder;

public final class TestMcqBinding {
  private final RelativeLayout rootView;

  public final ImageView bookImage;

  /**
   * Bound from the id main, so the field name and the layout id differ.
   */
  public final RelativeLayout mainLayout;

  public final PowerSpinnerView paperSpinner;

  public final TextView pickText;

  public final FButton proceedButton;

  private TestMcqBinding(RelativeLayout rootView, ImageView bookImage,
      RelativeLayout mainLayout, PowerSpinnerView paperSpinner, TextView pickText,
      FButton proceedButton) {
    this.rootView = rootView;
    this.bookImage = bookImage;
    this.mainLayout = mainLayout;
    this.paperSpinner = paperSpinner;
    this.pickText = pickText;
    this.proceedButton = proceedButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TestMcqBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_test_mcq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TestMcqBinding bind(View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    // id is updated before each lookup, so after a break it names the view that was missing; with
    // bookImage present and main absent, the exception reports the resource name of main.
    missingId: {
      id = R.id.bookImage;
      ImageView bookImage = ViewFinder.find(rootView, id);
      if (bookImage == null) {
        break missingId;
      }

      id = R.id.main;
      RelativeLayout mainLayout = ViewFinder.find(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.paperSpinner;
      PowerSpinnerView paperSpinner = ViewFinder.find(rootView, id);
      if (paperSpinner == null) {
        break missingId;
      }

      id = R.id.pickText;
      TextView pickText = ViewFinder.find(rootView, id);
      if (pickText == null) {
        break missingId;
      }

      id = R.id.proceed;
      FButton proceedButton = ViewFinder.find(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; rootView must be a RelativeLayout for the
      // cast.
      return new TestMcqBinding((RelativeLayout) rootView, bookImage, mainLayout, paperSpinner,
          pickText, proceedButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
