/*
 * Connects a review row's holder to its layout: the constructor finds the profile image, reviewer
 * name, rating bar, details, description and verification-status views by id in the row and stores
 * them in the holder's fields, failing if any id is absent or of the wrong type. unbind releases
 * the holder and nulls those six fields.
 */
package com.telsatro.eduhelp.DashBoard.Reviews;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.imageUtil.ProfileImageView;

public class ReviewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReviewsAdapter.ViewHolder target;

  public ReviewsAdapter$ViewHolder_ViewBinding(ReviewsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ProfileImageView.class);
    target.tvReviewerName = Utils.findRequiredViewAsType(source, R.id.tvReviewerName, "field 'tvReviewerName'", TextView.class);
    target.rbReview = Utils.findRequiredViewAsType(source, R.id.rbReview, "field 'rbReview'", RatingBar.class);
    target.tvReviewDetails = Utils.findRequiredViewAsType(source, R.id.tvReviewDetails, "field 'tvReviewDetails'", TextView.class);
    target.tvReviewDescription = Utils.findRequiredViewAsType(source, R.id.tvReviewDescription, "field 'tvReviewDescription'", TextView.class);
    target.tvVerificationStatus = Utils.findRequiredViewAsType(source, R.id.tvVerificationStatus, "field 'tvVerificationStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewsAdapter.ViewHolder target = this.target;
    // Throws on a second call because target was nulled by the first, so the holder is released
    // just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.tvReviewerName = null;
    target.rbReview = null;
    target.tvReviewDetails = null;
    target.tvReviewDescription = null;
    target.tvVerificationStatus = null;
  }
}
