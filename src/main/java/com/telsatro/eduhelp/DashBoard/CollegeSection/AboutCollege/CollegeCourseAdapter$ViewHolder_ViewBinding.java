/*
 * Binds the course row's name TextView into a CollegeCourseAdapter.ViewHolder by id and nulls it
 * on unbind; unbinding twice throws IllegalStateException.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class CollegeCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollegeCourseAdapter.ViewHolder target;

  public CollegeCourseAdapter$ViewHolder_ViewBinding(CollegeCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
  }

  @Override
  public void unbind() {
    CollegeCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
  }
}
