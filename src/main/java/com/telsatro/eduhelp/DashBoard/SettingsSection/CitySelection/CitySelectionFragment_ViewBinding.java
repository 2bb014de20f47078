/*
 * Connects the city selection screen's views to its fields and routes clicks on the home and
 * overflow icons to its single click handler, which tells them apart by view id. Each lookup fails
 * at once if the layout lacks the id, with the quoted text naming the field in the error.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection.CitySelection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class CitySelectionFragment_ViewBinding implements Unbinder {
  private CitySelectionFragment target;

  /**
   * Kept so unbind can remove the click listener it set, since the field on the target is nulled
   * first.
   */
  private View homeClickView;

  private View overflowClickView;

  public CitySelectionFragment_ViewBinding(final CitySelectionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    homeClickView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOverflow, "field 'ivOverflow' and method 'onViewClicked'");
    target.ivOverflow = Utils.castView(view, R.id.ivOverflow, "field 'ivOverflow'", ImageView.class);
    overflowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvCityList = Utils.findRequiredViewAsType(source, R.id.rvCityList, "field 'rvCityList'", RecyclerView.class);
    target.navigationCitySelection = Utils.findRequiredViewAsType(source, R.id.navigationCitySelection, "field 'navigationCitySelection'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CitySelectionFragment target = this.target;
    // Throws on a second unbind; the target is nulled before its fields, so every later call trips
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.ivOverflow = null;
    target.rvCityList = null;
    target.navigationCitySelection = null;

    homeClickView.setOnClickListener(null);
    homeClickView = null;
    overflowClickView.setOnClickListener(null);
    overflowClickView = null;
  }
}
