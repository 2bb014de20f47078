/*
 * Wires a city row's name text and selection icon from the inflated row view into the holder's
 * fields, and clears them again on unbind. The lookup fails at construction if either id is
 * missing from the row, and a second unbind throws because the target is nulled on the first.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection.CitySelection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class CityListingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityListingAdapter.ViewHolder target;

  public CityListingAdapter$ViewHolder_ViewBinding(CityListingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tvCityName, "field 'tvCityName'", TextView.class);
    target.ivCitySelectionState = Utils.findRequiredViewAsType(source, R.id.ivCitySelectionState, "field 'ivCitySelectionState'", ImageView.class);
  }

  @Override
  public void unbind() {
    CityListingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityName = null;
    target.ivCitySelectionState = null;
  }
}
