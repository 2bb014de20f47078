/*
 * Shows each CourseData in the given list as an item_courselist row containing only the course
 * name. The list is held by reference, so the caller must notify the adapter after changing it.
 * Rows get no click listener from this class.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsatro.eduhelp.Model.CourseData;
import com.telsatro.eduhelp.R;

import java.util.ArrayList;

public class CollegeCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    String logTag="CollegeCourseAdapter";

    Context context;
    /**
     * The caller's list, read directly by getItemCount and onBindViewHolder.
     */
    ArrayList<CourseData> courses;

    public CollegeCourseAdapter(Activity context,ArrayList<CourseData> listItem){
        this.context=context;
        this.courses=listItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_courselist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        CourseData courseData=courses.get(position);

        // getDetails() must be non-null for every item in the list.
        holder.tvCourseName.setText(courseData.getDetails().getName());
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Its single field is filled from the row layout by ButterKnife.bind in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.tvCourseName)
        TextView tvCourseName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
