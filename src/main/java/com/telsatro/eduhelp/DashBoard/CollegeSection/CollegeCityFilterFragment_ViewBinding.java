/*
 * Connects the five annotated view fields of CollegeCityFilterFragment to its layout, and sends
 * clicks on ivHome and llSelectAll to onViewClicked(View). A missing view makes the constructor
 * throw, with a message naming the field. unbind() undoes this once: it sets the fields to null,
 * removes both click listeners, and throws if it is called again.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.telsatro.eduhelp.R;

public class CollegeCityFilterFragment_ViewBinding implements Unbinder {
  private CollegeCityFilterFragment target;

  /**
   * Clickable views are kept so unbind() can detach their listeners.
   */
  private View homeView;

  private View selectAllView;

  public CollegeCityFilterFragment_ViewBinding(CollegeCityFilterFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup both fills the field and gives the click target; the description names both for
    // the error message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = butterknife.internal.Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    homeView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes before the main thread
    // has finished handling the previous one.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelectAllColleges = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivSelectAllColleges, "field 'ivSelectAllColleges'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.llSelectAll, "field 'llSelectAll' and method 'onViewClicked'");
    target.llSelectAll = butterknife.internal.Utils.castView(view, R.id.llSelectAll, "field 'llSelectAll'", LinearLayout.class);
    selectAllView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvCityList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvCityList, "field 'rvCityList'", RecyclerView.class);
    target.navigationCollegeFilter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.navigationCollegeFilter, "field 'navigationCollegeFilter'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CollegeCityFilterFragment target = this.target;
    // Clearing target first means a second unbind() throws here instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.ivSelectAllColleges = null;
    target.llSelectAll = null;
    target.rvCityList = null;
    target.navigationCollegeFilter = null;

    // The listeners are removed so the views no longer hold callbacks into the fragment after its
    // view is destroyed.
    homeView.setOnClickListener(null);
    homeView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
