/*
 * Shows a list of FacilityData as rows of a name and an icon in a RecyclerView. onCreateViewHolder
 * inflates item_facility and wraps it in ViewHolder, which binds its views through ButterKnife;
 * onBindViewHolder fills those views from the item at the given position. The adapter keeps a
 * reference to the caller's list rather than a copy, so the caller's later changes to that list
 * are what the adapter reads.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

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

import com.telsatro.eduhelp.Model.FacilityData;
import com.telsatro.eduhelp.R;

import java.util.ArrayList;

public class FacilityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The empty list is replaced in the constructor by the caller's list.
     */
    ArrayList<FacilityData> items = new ArrayList<>();

    public FacilityAdapter(Activity activity, ArrayList<FacilityData> list) {
        context = activity;
        this.items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_facility, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only returns this ViewHolder type.
        final FacilityAdapter.ViewHolder holder = (FacilityAdapter.ViewHolder) viewHolder;
        final FacilityData data = items.get(position);
        holder.tvFacilityName.setText(data.getFacilityName());
        // getResourceID must be a drawable resource id, which is resolved against the activity
        // context given to the constructor.
        holder.ivFacility.setImageDrawable(ContextCompat.getDrawable(context, data.getResourceID()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvFacilityName)
        TextView tvFacilityName;
        @BindView(R.id.ivFacility)
        ImageView ivFacility;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills both @BindView fields from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
