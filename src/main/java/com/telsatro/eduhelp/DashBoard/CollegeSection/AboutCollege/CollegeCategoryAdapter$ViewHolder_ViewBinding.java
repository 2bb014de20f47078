/*
 * Binds the category row's name TextView and icon ImageView into a
 * CollegeCategoryAdapter.ViewHolder by id, and nulls both fields on unbind. A second unbind throws
 * IllegalStateException because target has already been cleared.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class CollegeCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollegeCategoryAdapter.ViewHolder target;

  public CollegeCategoryAdapter$ViewHolder_ViewBinding(CollegeCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'tvCategoryName'", TextView.class);
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.ivCategory, "field 'ivCategory'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollegeCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryName = null;
    target.ivCategory = null;
  }
}
