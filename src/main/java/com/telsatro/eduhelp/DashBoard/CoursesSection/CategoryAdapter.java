/*
 * Shows one row per course category. Each FBCourseModel in the list supplies a category name,
 * which DatabaseHelper.getCategoryData turns into the displayed title and drawable. Row clicks go
 * to the listener given at construction, along with the holder's current adapter position. The
 * list is held by reference: CategoryFragment fills this same list and then calls
 * notifyDataSetChanged.
 */
package com.telsatro.eduhelp.DashBoard.CoursesSection;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.CategoryData;
import com.telsatro.eduhelp.Model.CourseSection.FBCourseModel;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCategoryName)
        TextView tvCategoryName;
        @BindView(R.id.ivCategory)
        ImageView ivCategory;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    ArrayList<FBCourseModel> courses;
    Context context;

    OnItemClickListener itemClickListener;

    public CategoryAdapter(Activity activity, ArrayList<FBCourseModel> courses, OnItemClickListener listener) {

        context = activity;
        this.courses = courses;
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //inflate layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because a holder is reused for different
                // rows. It can be -1 while the list is changing, which is why CategoryFragment
                // checks the index before use.
                itemClickListener.onItemClick(view, holder.getAdapterPosition());  //implements click event
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;

        //get current course category
        FBCourseModel course = courses.get(position);

        //get category data of current course category
        CategoryData categoryData = DatabaseHelper.getCategoryData(course.getCategoryName());

        //set image and category details
        viewHolder.tvCategoryName.setText(categoryData.getCategoryName());
        viewHolder.ivCategory.setImageDrawable(ContextCompat.getDrawable(context, categoryData.getResourceID()));
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so any change to the list must be followed
        // by a notify call.
        return courses.size();
    }
}
