/*
 * Finds the city name text view in a city row, stores it in the row holder, and clears that
 * reference on unbind; findRequiredViewAsType throws if the row layout lacks the view or it is not
 * a TextView.
 */
package com.telsatro.eduhelp.DashBoard.CoursesSection;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class CourseCityListingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CourseCityListingAdapter.ViewHolder target;

    public CourseCityListingAdapter$ViewHolder_ViewBinding(CourseCityListingAdapter.ViewHolder target,
                                                           View source) {
        this.target = target;

        target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tvCityName, "field 'tvCityName'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseCityListingAdapter.ViewHolder target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCityName = null;
    }
}
