/*
 * Attaches CategoryFragment's category list and its navigation container to views found by id in
 * the inflated layout. The fragment calls unbind from onDestroyView, and unbind clears both
 * fields.
 */
package com.telsatro.eduhelp.DashBoard.CoursesSection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rvCategories, "field 'rvCategories'", RecyclerView.class);
    target.navigationCategory = Utils.findRequiredViewAsType(source, R.id.navigationCategory, "field 'navigationCategory'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategories = null;
    target.navigationCategory = null;
  }
}
