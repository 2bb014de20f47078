/*
 * Connects ReviewsListingFragment to its layout: it finds the home icon, recycler view and frame
 * container by id, and gives the icon a debounced click listener that calls onViewClicked. The
 * icon is kept in a field so unbind can remove that listener after nulling the fragment's view
 * fields; a second unbind throws.
 */
package com.telsatro.eduhelp.DashBoard.Reviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class ReviewsListingFragment_ViewBinding implements Unbinder {
  private ReviewsListingFragment target;

  private View view;

  public ReviewsListingFragment_ViewBinding(final ReviewsListingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rvReviews, "field 'rvReviews'", RecyclerView.class);
    target.navigationReviewListing = Utils.findRequiredViewAsType(source, R.id.navigationReviewListing, "field 'navigationReviewListing'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ReviewsListingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.rvReviews = null;
    target.navigationReviewListing = null;

    // Removing the listener drops the fragment reference held by the click callback.
    view.setOnClickListener(null);
    view = null;
  }
}
