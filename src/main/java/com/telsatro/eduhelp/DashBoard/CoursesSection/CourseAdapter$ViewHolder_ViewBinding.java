/*
 * Binds a course row holder's name text view from its inflated row and clears it again on unbind;
 * the constructor must run first, and unbind may run only once.
 */
package com.telsatro.eduhelp.DashBoard.CoursesSection;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class CourseAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CourseAdapter.ViewHolder target;

    public CourseAdapter$ViewHolder_ViewBinding(CourseAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCourseName = null;
    }
}
