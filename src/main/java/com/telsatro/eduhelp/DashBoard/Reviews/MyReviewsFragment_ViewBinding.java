/*
 * Connects MyReviewsFragment's ivHome, rvReviews and navigationMyReviewsListing fields to views in
 * its layout. Clicks on ivHome go to onViewClicked through a listener that filters rapid repeated
 * clicks. unbind clears those fields and the listener, and calling it twice throws.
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

public class MyReviewsFragment_ViewBinding implements Unbinder {
  private MyReviewsFragment target;

  private View ivHomeView;

  public MyReviewsFragment_ViewBinding(final MyReviewsFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view reports what
    // depended on it.
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rvReviews, "field 'rvReviews'", RecyclerView.class);
    target.navigationMyReviewsListing = Utils.findRequiredViewAsType(source, R.id.navigationMyReviewsListing, "field 'navigationMyReviewsListing'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyReviewsFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.rvReviews = null;
    target.navigationMyReviewsListing = null;

    // Detaches the listener so the view no longer holds the fragment through it.
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
  }
}
