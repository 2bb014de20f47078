/*
 * Shows each course item of a shared list as one row holding its name, and reports row taps to a
 * supplied listener along with the tapped position. The adapter keeps the caller's own list, so
 * the caller must call a notify method after changing it. onCreateViewHolder inflates rows and
 * wires clicks, and onBindViewHolder fills them by position.
 */
package com.telsatro.eduhelp.DashBoard.CoursesSection;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsatro.eduhelp.Model.CourseSection.FBCourseModel;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;

import java.util.ArrayList;

public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<FBCourseModel.CourseItem> courses;

    OnItemClickListener itemClickListener;

    public CourseAdapter(Activity context, ArrayList<FBCourseModel.CourseItem> courses, OnItemClickListener itemClickListener) {
        this.context = context;
        this.courses = courses;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_courselist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The listener is set once per holder, not on every bind, and reads the holder's current
        // adapter position at tap time. That position can be -1 while the row is being removed, so
        // callers check the index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, viewHolder.getAdapterPosition());
            }
        });

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FBCourseModel.CourseItem item = courses.get(position);


        // Assumes each course has non-null details, since getDetails() is dereferenced directly.
        viewHolder.tvCourseName.setText(item.getDetails().getName());

    }

    @Override
    public int getItemCount() {
        return courses.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCourseName)
        TextView tvCourseName;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

}
