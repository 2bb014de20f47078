/*
 * Connects the city fragment to its layout: it looks up the home icon, city list and navigation
 * frame, and routes home icon taps to onViewClicked. The constructor sets everything up and unbind
 * undoes it, including the click listener, so the detached layout no longer calls back into the
 * fragment.
 */
package com.telsatro.eduhelp.DashBoard.CoursesSection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class CourseCityListingFragment_ViewBinding implements Unbinder {
    private CourseCityListingFragment target;

    private View homeView;

    public CourseCityListingFragment_ViewBinding(final CourseCityListingFragment target, View source) {
        this.target = target;

        View view;
        // The home icon is looked up once as a plain View, kept in homeView so unbind can remove
        // its listener, and then cast for the field.
        view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
        target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
        homeView = view;
        // A debouncing listener drops rapid repeat taps, so one quick double tap does not go back
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvCityList = Utils.findRequiredViewAsType(source, R.id.rvCityList, "field 'rvCityList'", RecyclerView.class);
        target.navigationCourseCitySelection = Utils.findRequiredViewAsType(source, R.id.navigationCourseCitySelection, "field 'navigationCourseCitySelection'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CourseCityListingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHome = null;
        target.rvCityList = null;
        target.navigationCourseCitySelection = null;

        homeView.setOnClickListener(null);
        homeView = null;
    }
}
