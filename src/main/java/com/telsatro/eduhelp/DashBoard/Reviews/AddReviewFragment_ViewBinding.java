/*
 * Connects AddReviewFragment's annotated fields to the views in its inflated layout, and routes
 * clicks on the home, submit and select-photo views to onViewClicked. The constructor runs from
 * ButterKnife.bind and looks up each view by id. A missing view or a view of the wrong type fails
 * at that point, not at first use. The three clickable views are kept in fields so unbind can
 * detach their listeners after it clears the fragment's view fields.
 */
package com.telsatro.eduhelp.DashBoard.Reviews;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class AddReviewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AddReviewFragment target;

  private View ivHomeView;

  private View ivSubmitReviewView;

  private View btnSelectPhotoView;

  public AddReviewFragment_ViewBinding(final AddReviewFragment target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    ivHomeView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a double tap on submit calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSubmitReview, "field 'ivSubmitReview' and method 'onViewClicked'");
    target.ivSubmitReview = Utils.castView(view, R.id.ivSubmitReview, "field 'ivSubmitReview'", ImageView.class);
    ivSubmitReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views get no listener, so only their fields are set.
    target.llOverflow = Utils.findRequiredViewAsType(source, R.id.llOverflow, "field 'llOverflow'", LinearLayout.class);
    target.etReview = Utils.findRequiredViewAsType(source, R.id.etReview, "field 'etReview'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSelectPhoto, "field 'btnSelectPhoto' and method 'onViewClicked'");
    target.btnSelectPhoto = Utils.castView(view, R.id.btnSelectPhoto, "field 'btnSelectPhoto'", Button.class);
    btnSelectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSelectedPhotos = Utils.findRequiredViewAsType(source, R.id.tvSelectedPhotos, "field 'tvSelectedPhotos'", TextView.class);
    target.rbReview = Utils.findRequiredViewAsType(source, R.id.rbReview, "field 'rbReview'", RatingBar.class);
    target.navigationAddReview = Utils.findRequiredViewAsType(source, R.id.navigationAddReview, "field 'navigationAddReview'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AddReviewFragment target = this.target;
    // Unbinding twice throws an IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.ivSubmitReview = null;
    target.llOverflow = null;
    target.etReview = null;
    target.btnSelectPhoto = null;
    target.tvSelectedPhotos = null;
    target.rbReview = null;
    target.navigationAddReview = null;

    // The click listeners capture the fragment, so removing them stops the views from keeping it
    // reachable.
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    ivSubmitReviewView.setOnClickListener(null);
    ivSubmitReviewView = null;
    btnSelectPhotoView.setOnClickListener(null);
    btnSelectPhotoView = null;
  }
}
