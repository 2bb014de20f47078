/*
 * Connects an AboutCourseFragment to its inflated layout. The constructor finds each view by id in
 * source, checks its type and stores it in the fragment's matching field. It also sends clicks on
 * the home icon and both enquiry buttons to the fragment's onViewClicked, which switches on the
 * clicked view's id. The three clickable views are kept here so unbind can detach their listeners.
 * The fragment calls unbind from onDestroyView, after which none of its view fields point into the
 * old layout.
 */
package com.telsatro.eduhelp.DashBoard.CoursesSection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class AboutCourseFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs, and null afterwards.
   */
  private AboutCourseFragment target;

  /**
   * Kept only so unbind can remove the click listener that captured target.
   */
  private View viewIvHome;

  private View viewBtnLetsTalk;

  private View viewBtnBlockSeat;

  public AboutCourseFragment_ViewBinding(final AboutCourseFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    viewIvHome = view;
    // The debouncing listener drops clicks that come in quick succession. For the enquiry buttons,
    // one tap therefore sends one round of SMS messages and one posted request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain fields are bound by id and type, with no listener.
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tvActionbarTitle, "field 'tvActionbarTitle'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvCourseDetails = Utils.findRequiredViewAsType(source, R.id.tvCourseDetails, "field 'tvCourseDetails'", TextView.class);
    target.tvCourseDuration = Utils.findRequiredViewAsType(source, R.id.tvCourseDuration, "field 'tvCourseDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLetsTalk, "field 'btnLetsTalk' and method 'onViewClicked'");
    target.btnLetsTalk = Utils.castView(view, R.id.btnLetsTalk, "field 'btnLetsTalk'", Button.class);
    viewBtnLetsTalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBlockSeat, "field 'btnBlockSeat' and method 'onViewClicked'");
    target.btnBlockSeat = Utils.castView(view, R.id.btnBlockSeat, "field 'btnBlockSeat'", Button.class);
    viewBtnBlockSeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.navigationAboutCourse = Utils.findRequiredViewAsType(source, R.id.navigationAboutCourse, "field 'navigationAboutCourse'", FrameLayout.class);
    target.tvFeesTitle = Utils.findRequiredViewAsType(source, R.id.tvFeesTitle, "field 'tvFeesTitle'", TextView.class);
    target.rvFees = Utils.findRequiredViewAsType(source, R.id.rvFees, "field 'rvFees'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AboutCourseFragment target = this.target;
    // A second unbind call fails here instead of clearing already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.tvActionbarTitle = null;
    target.tvCourseName = null;
    target.tvCourseDetails = null;
    target.tvCourseDuration = null;
    target.btnLetsTalk = null;
    target.btnBlockSeat = null;
    target.navigationAboutCourse = null;
    target.tvFeesTitle = null;
    target.rvFees = null;

    // Removing the listener also releases the anonymous class holding the fragment.
    viewIvHome.setOnClickListener(null);
    viewIvHome = null;
    viewBtnLetsTalk.setOnClickListener(null);
    viewBtnLetsTalk = null;
    viewBtnBlockSeat.setOnClickListener(null);
    viewBtnBlockSeat = null;
  }
}
