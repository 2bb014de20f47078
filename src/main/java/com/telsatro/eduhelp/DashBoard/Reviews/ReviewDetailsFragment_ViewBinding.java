/*
 * Binds ReviewDetailsFragment's nine view fields to its layout. Clicks on both ivHome and
 * ivProfile go to the single onViewClicked(View) method, which tells them apart by view id. The
 * constructor throws if any required id is missing or holds the wrong view type. unbind sets every
 * field to null, removes both click listeners, and throws if it has already run.
 */
package com.telsatro.eduhelp.DashBoard.Reviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.imageUtil.ProfileImageView;

public class ReviewDetailsFragment_ViewBinding implements Unbinder {
  private ReviewDetailsFragment target;

  /**
   * Both clickable views are kept so that unbind can detach their listeners.
   */
  private View ivHomeView;

  private View ivProfileView;

  public ReviewDetailsFragment_ViewBinding(final ReviewDetailsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the target's switch on its id can choose the branch.
        target.onViewClicked(v);
      }
    });
    // The local view variable is reused for the second clickable view once ivHome's listener is
    // set.
    view = Utils.findRequiredView(source, R.id.ivProfile, "field 'ivProfile' and method 'onViewClicked'");
    // castView checks that the found view is a ProfileImageView and fails when binding if the
    // layout holds a different type.
    target.ivProfile = Utils.castView(view, R.id.ivProfile, "field 'ivProfile'", ProfileImageView.class);
    ivProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReviewerName = Utils.findRequiredViewAsType(source, R.id.tvReviewerName, "field 'tvReviewerName'", TextView.class);
    target.rbReview = Utils.findRequiredViewAsType(source, R.id.rbReview, "field 'rbReview'", RatingBar.class);
    target.tvReviewDetails = Utils.findRequiredViewAsType(source, R.id.tvReviewDetails, "field 'tvReviewDetails'", TextView.class);
    target.tvReviewDescription = Utils.findRequiredViewAsType(source, R.id.tvReviewDescription, "field 'tvReviewDescription'", TextView.class);
    target.tvVerificationStatus = Utils.findRequiredViewAsType(source, R.id.tvVerificationStatus, "field 'tvVerificationStatus'", TextView.class);
    target.navigationReviewDetails = Utils.findRequiredViewAsType(source, R.id.navigationReviewDetails, "field 'navigationReviewDetails'", FrameLayout.class);
    target.rvReviewAttachment = Utils.findRequiredViewAsType(source, R.id.rvReviewAttachment, "field 'rvReviewAttachment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReviewDetailsFragment target = this.target;
    // Clearing the target first makes a second unbind fail straight away instead of setting the
    // fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.ivProfile = null;
    target.tvReviewerName = null;
    target.rbReview = null;
    target.tvReviewDetails = null;
    target.tvReviewDescription = null;
    target.tvVerificationStatus = null;
    target.navigationReviewDetails = null;
    target.rvReviewAttachment = null;

    // Removing both listeners stops the views from holding this fragment through their click
    // callbacks.
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    ivProfileView.setOnClickListener(null);
    ivProfileView = null;
  }
}
