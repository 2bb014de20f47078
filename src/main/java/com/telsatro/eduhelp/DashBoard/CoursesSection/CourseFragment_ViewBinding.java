/*
 * Wires the course fragment to its layout: it fetches the home icon, title and category texts,
 * course list and navigation frame, and forwards home icon taps to onViewClicked. Each lookup is
 * required, so a layout missing one of these ids fails at bind time rather than later. unbind
 * reverses every assignment, removes the click listener and rejects a second call.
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

public class CourseFragment_ViewBinding implements Unbinder {
    private CourseFragment target;

    private View homeView;

    public CourseFragment_ViewBinding(final CourseFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
        target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
        // homeView keeps the icon so that its listener can be cleared in unbind.
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Taps pass through a debouncing listener, so a rapid double tap triggers Back
                // only once.
                target.onViewClicked();
            }
        });
        target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tvActionbarTitle, "field 'tvActionbarTitle'", TextView.class);
        target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'tvCategoryName'", TextView.class);
        target.rvCourses = Utils.findRequiredViewAsType(source, R.id.rvCourses, "field 'rvCourses'", RecyclerView.class);
        target.navigationCourse = Utils.findRequiredViewAsType(source, R.id.navigationCourse, "field 'navigationCourse'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CourseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHome = null;
        target.tvActionbarTitle = null;
        target.tvCategoryName = null;
        target.rvCourses = null;
        target.navigationCourse = null;

        homeView.setOnClickListener(null);
        homeView = null;
    }
}
