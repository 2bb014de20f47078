/*
 * Displays course categories, each row showing the category name and the drawable whose resource
 * id the category carries. Row clicks are reported to the supplied OnItemClickListener with the
 * holder's current adapter position; the adapter does not validate that position. The list is held
 * by reference, so the caller adds items and calls notifyDataSetChanged.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege;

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

import com.telsatro.eduhelp.Model.Course;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;

import java.util.ArrayList;

public class CollegeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The initial empty list is replaced in the constructor by the caller's list, which the
     * adapter then reads directly.
     */
    ArrayList<Course> courses=new ArrayList<>();

     OnItemClickListener clickListener;

    public CollegeCategoryAdapter(Activity context, ArrayList<Course> listItems,OnItemClickListener clickListener){
        this.context=context;
        this.courses=listItems;
        this.clickListener=clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        // The listener is attached once per created view and reads the position through the holder
        // at click time, so it stays correct after the row is rebound to another item.
        final ViewHolder holder=new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1), so the receiving
                // listener has to check the index.
                clickListener.onItemClick(v,holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        Course courseItem=courses.get(position);

        holder.tvCategoryName.setText(courseItem.getCategoryData().getCategoryName());
        // getResourceID must name a drawable resource of this app.
        holder.ivCategory.setImageDrawable(ContextCompat.getDrawable(context, courseItem.getCategoryData().getResourceID()));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Its fields are filled from the item_category row by ButterKnife.bind in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.tvCategoryName)
        TextView tvCategoryName;
        @BindView(R.id.ivCategory)
        ImageView ivCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
