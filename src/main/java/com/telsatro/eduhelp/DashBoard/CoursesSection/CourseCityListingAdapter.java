/*
 * Lists city names as rows, one TextView per string, and forwards row taps with the holder's
 * position to a supplied listener. It renders the caller's own list by reference, so the fragment
 * that owns the list fills it and then calls notifyDataSetChanged. getItemCount follows that
 * list's size.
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

import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;

import java.util.ArrayList;

public class CourseCityListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<String> cities;
    String TAG = CourseCityListingAdapter.class.getSimpleName();

    OnItemClickListener itemClickListener;

    public CourseCityListingAdapter(Activity context, ArrayList<String> cities, OnItemClickListener itemClickListener) {
        this.context = context;
        this.cities = cities;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_city, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time rather than captured at creation, because
                // the holder is recycled for other positions; it may be -1 if the row is being
                // removed.
                itemClickListener.onItemClick(view, viewHolder.getAdapterPosition());
            }
        });

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // position runs from 0 to getItemCount() - 1, so with cities ["A", "B"] position 1 shows
        // "B".
        String cityName = cities.get(position);

        viewHolder.tvCityName.setText(cityName);

    }

    @Override
    public int getItemCount() {
        return cities.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCityName)
        TextView tvCityName;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
