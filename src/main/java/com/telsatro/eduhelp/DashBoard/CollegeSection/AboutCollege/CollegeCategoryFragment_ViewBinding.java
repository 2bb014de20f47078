/*
 * Binds CollegeCategoryFragment's list, container and home icon by id, and routes clicks on the
 * home icon, with rapid repeats debounced, to the no-argument onViewClicked. unbind nulls the
 * three fields, detaches the listener through the kept view, and throws IllegalStateException if
 * called twice.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class CollegeCategoryFragment_ViewBinding implements Unbinder {
  private CollegeCategoryFragment target;

  /**
   * Kept so unbind can remove the listener after target.ivHome has been nulled.
   */
  private View viewIvHome;

  public CollegeCategoryFragment_ViewBinding(final CollegeCategoryFragment target, View source) {
    this.target = target;

    View view;
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rvCategories, "field 'rvCategories'", RecyclerView.class);
    target.navigationCollegeCategory = Utils.findRequiredViewAsType(source, R.id.navigationCollegeCategory, "field 'navigationCollegeCategory'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    viewIvHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler takes no view argument, since the fragment has only one click target.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CollegeCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategories = null;
    target.navigationCollegeCategory = null;
    target.ivHome = null;

    viewIvHome.setOnClickListener(null);
    viewIvHome = null;
  }
}
