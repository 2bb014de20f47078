/*
 * ButterKnife binding for FavouriteCollegesFragment. It assigns the home icon, the college list
 * and the navigation container to the fragment's fields. A debounced click on the home icon calls
 * the no-argument onViewClicked. unbind clears the fields and the listener, and throws if it is
 * called a second time.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class FavouriteCollegesFragment_ViewBinding implements Unbinder {
    private FavouriteCollegesFragment target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View ivHomeView;

    public FavouriteCollegesFragment_ViewBinding(final FavouriteCollegesFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
        target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
        ivHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rvCollges = Utils.findRequiredViewAsType(source, R.id.rvCollges, "field 'rvCollges'", RecyclerView.class);
        target.navigationFavouritCollege = Utils.findRequiredViewAsType(source, R.id.navigationFavouritCollege, "field 'navigationFavouritCollege'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        FavouriteCollegesFragment target = this.target;
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHome = null;
        target.rvCollges = null;
        target.navigationFavouritCollege = null;

        ivHomeView.setOnClickListener(null);
        ivHomeView = null;
    }
}
