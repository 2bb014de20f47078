/*
 * Connects CollegeAboutCourseFragment's view fields and click handler to the inflated layout. The
 * constructor looks up each required view by id and casts it into the matching fragment field. For
 * ivHome, btnLetsTalk and btnBlockSeat it also keeps the view and installs a debouncing listener
 * that forwards the clicked view to onViewClicked. unbind reverses this: it nulls the fragment
 * fields, detaches the three listeners and rejects a second call.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege;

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

public class CollegeAboutCourseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CollegeAboutCourseFragment target;

  /**
   * Kept so unbind can remove the home icon's click listener after the fragment's own field has
   * been nulled.
   */
  private View viewIvHome;

  private View viewBtnLetsTalk;

  private View viewBtnBlockSeat;

  public CollegeAboutCourseFragment_ViewBinding(final CollegeAboutCourseFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    viewIvHome = view;
    // The debouncing listener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The view itself is passed on so onViewClicked can branch on its id.
        target.onViewClicked(clickedView);
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tvActionbarTitle, "field 'tvActionbarTitle'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvCourseDetails = Utils.findRequiredViewAsType(source, R.id.tvCourseDetails, "field 'tvCourseDetails'", TextView.class);
    target.tvCourseDuration = Utils.findRequiredViewAsType(source, R.id.tvCourseDuration, "field 'tvCourseDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLetsTalk, "field 'btnLetsTalk' and method 'onViewClicked'");
    target.btnLetsTalk = Utils.castView(view, R.id.btnLetsTalk, "field 'btnLetsTalk'", Button.class);
    viewBtnLetsTalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBlockSeat, "field 'btnBlockSeat' and method 'onViewClicked'");
    target.btnBlockSeat = Utils.castView(view, R.id.btnBlockSeat, "field 'btnBlockSeat'", Button.class);
    viewBtnBlockSeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.navigationCollegeAboutCourse = Utils.findRequiredViewAsType(source, R.id.navigationCollegeAboutCourse, "field 'navigationCollegeAboutCourse'", FrameLayout.class);
    target.tvFeesTitle = Utils.findRequiredViewAsType(source, R.id.tvFeesTitle, "field 'tvFeesTitle'", TextView.class);
    target.rvFees = Utils.findRequiredViewAsType(source, R.id.rvFees, "field 'rvFees'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CollegeAboutCourseFragment target = this.target;
    // A second call throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.tvActionbarTitle = null;
    target.tvCourseName = null;
    target.tvCourseDetails = null;
    target.tvCourseDuration = null;
    target.btnLetsTalk = null;
    target.btnBlockSeat = null;
    target.navigationCollegeAboutCourse = null;
    target.tvFeesTitle = null;
    target.rvFees = null;

    // Listeners are removed through the kept views because the fragment's fields are already null
    // at this point.
    viewIvHome.setOnClickListener(null);
    viewIvHome = null;
    viewBtnLetsTalk.setOnClickListener(null);
    viewBtnLetsTalk = null;
    viewBtnBlockSeat.setOnClickListener(null);
    viewBtnBlockSeat = null;
  }
}
