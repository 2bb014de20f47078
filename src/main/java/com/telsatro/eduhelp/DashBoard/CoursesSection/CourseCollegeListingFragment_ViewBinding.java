/*
 * Binds the college listing fragment's home icon, title text, college list and navigation frame
 * from its layout, and sends home icon taps to the no-argument onViewClicked. unbind nulls every
 * bound field, detaches the click listener and throws if called a second time, so it must run
 * exactly once after construction.
 */
package com.telsatro.eduhelp.DashBoard.CoursesSection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class CourseCollegeListingFragment_ViewBinding implements Unbinder {
    private CourseCollegeListingFragment target;

    private View homeView;

    public CourseCollegeListingFragment_ViewBinding(final CourseCollegeListingFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
        target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
        // Keeping the raw icon view lets unbind remove the listener even after the fragment's
        // ivHome field is nulled.
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is not passed on, matching onViewClicked's empty parameter list.
                target.onViewClicked();
            }
        });
        target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tvActionbarTitle, "field 'tvActionbarTitle'", TextView.class);
        target.rvCollges = Utils.findRequiredViewAsType(source, R.id.rvCollges, "field 'rvCollges'", RecyclerView.class);
        target.navigationCourseCollege = Utils.findRequiredViewAsType(source, R.id.navigationCourseCollege, "field 'navigationCourseCollege'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CourseCollegeListingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHome = null;
        target.tvActionbarTitle = null;
        target.rvCollges = null;
        target.navigationCourseCollege = null;

        // Removing the listener stops a lingering layout from calling into a fragment whose fields
        // are already null.
        homeView.setOnClickListener(null);
        homeView = null;
    }
}
