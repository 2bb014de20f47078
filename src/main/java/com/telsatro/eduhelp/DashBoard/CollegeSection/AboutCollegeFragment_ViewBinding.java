/*
 * Links AboutCollegeFragment's fields to views in an inflated layout, sends clicks to its
 * onViewClicked, and undoes all of it on unbind. The constructor looks up each id in the source
 * view and casts it to the field's type. For eight clickable ids it also installs a debouncing
 * listener and keeps the view so that listener can be removed later. unbind nulls every bound
 * field on the fragment, clears those eight listeners, and throws if called a second time.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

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

public class AboutCollegeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a repeated unbind is detected.
   */
  private AboutCollegeFragment target;

  /**
   * These view references are kept separately because unbind nulls the fragment's fields before it
   * clears the listeners, and it still needs each view to do that.
   */
  private View viewIvHome;

  private View viewBtnRequestCall;

  private View viewBtnLookupCourses;

  private View viewBtnWriteReview;

  private View viewBtnMorePhotos;

  private View viewBtnWatchVideo;

  private View viewTvDirections;

  private View viewIvOverflow;

  /**
   * Each required lookup fails when the layout lacks the id or the view has the wrong type. The
   * description string names the field, and the method where one applies.
   */
  public AboutCollegeFragment_ViewBinding(final AboutCollegeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    viewIvHome = view;
    // Butter Knife's debouncing listener ignores further clicks on any view that uses it until the
    // main thread re-enables it. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding are only found and cast. No view reference is kept for them.
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tvActionbarTitle, "field 'tvActionbarTitle'", TextView.class);
    target.llOverflow = Utils.findRequiredViewAsType(source, R.id.llOverflow, "field 'llOverflow'", LinearLayout.class);
    target.ivCollgeBanner = Utils.findRequiredViewAsType(source, R.id.ivCollgeBanner, "field 'ivCollgeBanner'", ImageView.class);
    target.tvCollegeName = Utils.findRequiredViewAsType(source, R.id.tvCollegeName, "field 'tvCollegeName'", TextView.class);
    target.tvCollegeDetails = Utils.findRequiredViewAsType(source, R.id.tvCollegeDetails, "field 'tvCollegeDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRequestCall, "field 'btnRequestCall' and method 'onViewClicked'");
    target.btnRequestCall = Utils.castView(view, R.id.btnRequestCall, "field 'btnRequestCall'", Button.class);
    viewBtnRequestCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCollegeRatings = Utils.findRequiredViewAsType(source, R.id.tvCollegeRatings, "field 'tvCollegeRatings'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLookupCourses, "field 'btnLookupCourses' and method 'onViewClicked'");
    target.btnLookupCourses = Utils.castView(view, R.id.btnLookupCourses, "field 'btnLookupCourses'", Button.class);
    viewBtnLookupCourses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCollegeHistory = Utils.findRequiredViewAsType(source, R.id.tvCollegeHistory, "field 'tvCollegeHistory'", TextView.class);
    target.rvFacilities = Utils.findRequiredViewAsType(source, R.id.rvFacilities, "field 'rvFacilities'", RecyclerView.class);
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rvReviews, "field 'rvReviews'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnWriteReview, "field 'btnWriteReview' and method 'onViewClicked'");
    target.btnWriteReview = Utils.castView(view, R.id.btnWriteReview, "field 'btnWriteReview'", Button.class);
    viewBtnWriteReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMorePhotos, "field 'btnMorePhotos' and method 'onViewClicked'");
    target.btnMorePhotos = Utils.castView(view, R.id.btnMorePhotos, "field 'btnMorePhotos'", Button.class);
    viewBtnMorePhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCollegeAddress = Utils.findRequiredViewAsType(source, R.id.tvCollegeAddress, "field 'tvCollegeAddress'", TextView.class);
    target.tvVideosHeader = Utils.findRequiredViewAsType(source, R.id.tvVideosHeader, "field 'tvVideosHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnWatchVideo, "field 'btnWatchVideo' and method 'onViewClicked'");
    target.btnWatchVideo = Utils.castView(view, R.id.btnWatchVideo, "field 'btnWatchVideo'", Button.class);
    viewBtnWatchVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFacilitiesHeader = Utils.findRequiredViewAsType(source, R.id.tvFacilitiesHeader, "field 'tvFacilitiesHeader'", TextView.class);
    target.tvReviewHeader = Utils.findRequiredViewAsType(source, R.id.tvReviewHeader, "field 'tvReviewHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDirections, "field 'tvDirections' and method 'onViewClicked'");
    target.tvDirections = Utils.castView(view, R.id.tvDirections, "field 'tvDirections'", TextView.class);
    viewTvDirections = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOverflow, "field 'ivOverflow' and method 'onViewClicked'");
    target.ivOverflow = Utils.castView(view, R.id.ivOverflow, "field 'ivOverflow'", ImageView.class);
    viewIvOverflow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field type is View, so no cast is needed.
    target.viewReviewsDivider = Utils.findRequiredView(source, R.id.viewReviewsDivider, "field 'viewReviewsDivider'");
    target.tvCoursesHeader = Utils.findRequiredViewAsType(source, R.id.tvCoursesHeader, "field 'tvCoursesHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutCollegeFragment target = this.target;
    // A second call throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, late repository callbacks in the fragment see null views, which is
    // what its null checks test for.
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

    // Each listener is removed from its kept view before the reference is dropped, so these views
    // stop referring to the fragment through the anonymous listeners.
    viewIvHome.setOnClickListener(null);
    viewIvHome = null;
    viewBtnRequestCall.setOnClickListener(null);
    viewBtnRequestCall = null;
    viewBtnLookupCourses.setOnClickListener(null);
    viewBtnLookupCourses = null;
    viewBtnWriteReview.setOnClickListener(null);
    viewBtnWriteReview = null;
    viewBtnMorePhotos.setOnClickListener(null);
    viewBtnMorePhotos = null;
    viewBtnWatchVideo.setOnClickListener(null);
    viewBtnWatchVideo = null;
    viewTvDirections.setOnClickListener(null);
    viewTvDirections = null;
    viewIvOverflow.setOnClickListener(null);
    viewIvOverflow = null;
  }
}
