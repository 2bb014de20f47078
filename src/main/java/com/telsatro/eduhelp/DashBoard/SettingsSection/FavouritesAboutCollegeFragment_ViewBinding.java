/*
 * Binds a FavouritesAboutCollegeFragment's view fields to the views of an inflated layout, and
 * undoes that binding later. The constructor looks up each view by id in source and stores it in
 * the matching field of target. For the eight clickable views it also keeps the view in a field of
 * its own and installs a listener that forwards the click to target.onViewClicked. unbind runs
 * once, after construction. It nulls every bound field on target, clears the eight listeners and
 * drops the stored views. If any required id is missing from source, or its view has the wrong
 * type, the constructor throws before binding finishes.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class FavouritesAboutCollegeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind. A null value marks the bindings as already
   * cleared, so a second unbind throws.
   */
  private FavouritesAboutCollegeFragment target;

  /**
   * The eight View fields here hold the clickable views themselves. unbind needs them to clear the
   * listeners after target's own fields have already been set to null.
   */
  private View ivHomeView;

  private View btnRequestCallView;

  private View btnLookupCoursesView;

  private View btnWriteReviewView;

  private View btnMorePhotosView;

  private View btnWatchVideoView;

  private View tvDirectionsView;

  private View ivOverflowView;

  /**
   * source must be the root the layout was inflated into; each id below is searched for under it.
   * The order of lookups has no effect on the result, but the first missing or wrongly typed view
   * stops the constructor with an exception.
   */
  public FavouritesAboutCollegeFragment_ViewBinding(final FavouritesAboutCollegeFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message. It names both the field and the
    // click method that need this id.
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    ivHomeView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled. Every clickable view forwards to the same target.onViewClicked, so the
    // fragment has to tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call, and no reference to them
    // is kept here.
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tvActionbarTitle, "field 'tvActionbarTitle'", TextView.class);
    target.llOverflow = Utils.findRequiredViewAsType(source, R.id.llOverflow, "field 'llOverflow'", LinearLayout.class);
    target.ivCollgeBanner = Utils.findRequiredViewAsType(source, R.id.ivCollgeBanner, "field 'ivCollgeBanner'", ImageView.class);
    target.tvCollegeName = Utils.findRequiredViewAsType(source, R.id.tvCollegeName, "field 'tvCollegeName'", TextView.class);
    target.tvCollegeDetails = Utils.findRequiredViewAsType(source, R.id.tvCollegeDetails, "field 'tvCollegeDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRequestCall, "field 'btnRequestCall' and method 'onViewClicked'");
    target.btnRequestCall = Utils.castView(view, R.id.btnRequestCall, "field 'btnRequestCall'", Button.class);
    btnRequestCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollegeRatings = Utils.findRequiredViewAsType(source, R.id.tvCollegeRatings, "field 'tvCollegeRatings'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLookupCourses, "field 'btnLookupCourses' and method 'onViewClicked'");
    target.btnLookupCourses = Utils.castView(view, R.id.btnLookupCourses, "field 'btnLookupCourses'", Button.class);
    btnLookupCoursesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollegeHistory = Utils.findRequiredViewAsType(source, R.id.tvCollegeHistory, "field 'tvCollegeHistory'", TextView.class);
    target.rvFacilities = Utils.findRequiredViewAsType(source, R.id.rvFacilities, "field 'rvFacilities'", RecyclerView.class);
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rvReviews, "field 'rvReviews'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnWriteReview, "field 'btnWriteReview' and method 'onViewClicked'");
    target.btnWriteReview = Utils.castView(view, R.id.btnWriteReview, "field 'btnWriteReview'", Button.class);
    btnWriteReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMorePhotos, "field 'btnMorePhotos' and method 'onViewClicked'");
    target.btnMorePhotos = Utils.castView(view, R.id.btnMorePhotos, "field 'btnMorePhotos'", Button.class);
    btnMorePhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollegeAddress = Utils.findRequiredViewAsType(source, R.id.tvCollegeAddress, "field 'tvCollegeAddress'", TextView.class);
    target.tvVideosHeader = Utils.findRequiredViewAsType(source, R.id.tvVideosHeader, "field 'tvVideosHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnWatchVideo, "field 'btnWatchVideo' and method 'onViewClicked'");
    target.btnWatchVideo = Utils.castView(view, R.id.btnWatchVideo, "field 'btnWatchVideo'", Button.class);
    btnWatchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFacilitiesHeader = Utils.findRequiredViewAsType(source, R.id.tvFacilitiesHeader, "field 'tvFacilitiesHeader'", TextView.class);
    target.tvReviewHeader = Utils.findRequiredViewAsType(source, R.id.tvReviewHeader, "field 'tvReviewHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDirections, "field 'tvDirections' and method 'onViewClicked'");
    target.tvDirections = Utils.castView(view, R.id.tvDirections, "field 'tvDirections'", TextView.class);
    tvDirectionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOverflow, "field 'ivOverflow' and method 'onViewClicked'");
    target.ivOverflow = Utils.castView(view, R.id.ivOverflow, "field 'ivOverflow'", ImageView.class);
    ivOverflowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewReviewsDivider is bound as a plain View, so no cast or type check is made.
    target.viewReviewsDivider = Utils.findRequiredView(source, R.id.viewReviewsDivider, "field 'viewReviewsDivider'");
    target.tvCoursesHeader = Utils.findRequiredViewAsType(source, R.id.tvCoursesHeader, "field 'tvCoursesHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    FavouritesAboutCollegeFragment target = this.target;
    // Guards against a double unbind, which would otherwise call setOnClickListener on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding on to a destroyed view hierarchy.
    target.ivHome = null;
    target.tvActionbarTitle = null;
    target.llOverflow = null;
    target.ivCollgeBanner = null;
    target.tvCollegeName = null;
    target.tvCollegeDetails = null;
    target.btnRequestCall = null;
    target.tvCollegeRatings = null;
    target.btnLookupCourses = null;
    target.tvCollegeHistory = null;
    target.rvFacilities = null;
    target.rvReviews = null;
    target.btnWriteReview = null;
    target.btnMorePhotos = null;
    target.tvCollegeAddress = null;
    target.tvVideosHeader = null;
    target.btnWatchVideo = null;
    target.tvFacilitiesHeader = null;
    target.tvReviewHeader = null;
    target.tvDirections = null;
    target.ivOverflow = null;
    target.viewReviewsDivider = null;
    target.tvCoursesHeader = null;

    // Clearing each listener removes the anonymous class that captures target, so the views no
    // longer reference the fragment. The fields are nulled afterwards so this object drops the
    // views too.
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    btnRequestCallView.setOnClickListener(null);
    btnRequestCallView = null;
    btnLookupCoursesView.setOnClickListener(null);
    btnLookupCoursesView = null;
    btnWriteReviewView.setOnClickListener(null);
    btnWriteReviewView = null;
    btnMorePhotosView.setOnClickListener(null);
    btnMorePhotosView = null;
    btnWatchVideoView.setOnClickListener(null);
    btnWatchVideoView = null;
    tvDirectionsView.setOnClickListener(null);
    tvDirectionsView = null;
    ivOverflowView.setOnClickListener(null);
    ivOverflowView = null;
  }
}
