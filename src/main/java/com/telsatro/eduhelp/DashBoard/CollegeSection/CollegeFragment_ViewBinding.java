/*
 * Connects the four view fields of CollegeFragment to its layout, and sends ivFilter clicks to the
 * no-argument onViewClicked(), so the clicked view is not passed on. A missing view makes the
 * constructor throw, with a message naming the field. unbind() sets the fields to null, removes
 * the click listener, and throws if it is called a second time.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telsatro.eduhelp.R;

public class CollegeFragment_ViewBinding implements Unbinder {
  private CollegeFragment target;

  /**
   * The filter view is kept only so that unbind() can remove its click listener.
   */
  private View filterView;

  public CollegeFragment_ViewBinding(CollegeFragment target, View source) {
    this.target = target;

    View view;
    target.searchView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onViewClicked'");
    target.ivFilter = butterknife.internal.Utils.castView(view, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    filterView = view;
    // The debouncing listener ignores a second click that comes before the main thread has handled
    // the first, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.rvCollges = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvCollges, "field 'rvCollges'", RecyclerView.class);
    target.navigationCollege = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.navigation_college, "field 'navigationCollege'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CollegeFragment target = this.target;
    // Clearing target first means a repeated unbind() throws here instead of running the cleanup
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.ivFilter = null;
    target.rvCollges = null;
    target.navigationCollege = null;

    filterView.setOnClickListener(null);
    filterView = null;
  }
}
