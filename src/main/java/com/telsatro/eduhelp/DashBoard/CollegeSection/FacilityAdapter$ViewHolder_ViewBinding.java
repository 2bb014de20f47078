/*
 * Attaches a FacilityAdapter.ViewHolder's name and icon fields to the views of an inflated item
 * layout, and detaches them again, under ButterKnife's Unbinder contract. The constructor looks up
 * each view by id and casts it to the field's type, and ButterKnife's findRequiredViewAsType
 * throws if a view is missing or has another type.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class FacilityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FacilityAdapter.ViewHolder target;

  public FacilityAdapter$ViewHolder_ViewBinding(FacilityAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvFacilityName = Utils.findRequiredViewAsType(source, R.id.tvFacilityName, "field 'tvFacilityName'", TextView.class);
    target.ivFacility = Utils.findRequiredViewAsType(source, R.id.ivFacility, "field 'ivFacility'", ImageView.class);
  }

  @Override
  public void unbind() {
    FacilityAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently passing, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFacilityName = null;
    target.ivFacility = null;
  }
}
