/*
 * Binds the four views of a college list row into the fields of CollegeAdapter.ViewHolder, and
 * clears them again on unbind. The constructor looks up each view by id in the row and casts it to
 * the field's type. If a view is missing, the lookup throws, and the error message names the
 * field.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telsatro.eduhelp.R;

public class CollegeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollegeAdapter.ViewHolder target;

  public CollegeAdapter$ViewHolder_ViewBinding(CollegeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCollegeName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvCollegeName, "field 'tvCollegeName'", TextView.class);
    target.tvCollegeDetails = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvCollegeDetails, "field 'tvCollegeDetails'", TextView.class);
    target.tvCollegeRatings = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvCollegeRatings, "field 'tvCollegeRatings'", TextView.class);
    target.ivCollgeBanner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivCollgeBanner, "field 'ivCollgeBanner'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollegeAdapter.ViewHolder target = this.target;
    // The first unbind() call sets target to null, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCollegeName = null;
    target.tvCollegeDetails = null;
    target.tvCollegeRatings = null;
    target.ivCollgeBanner = null;
  }
}
