/*
 * Binds FeesModel entries to item_fees rows. Each ViewHolder looks up its two text views once when
 * the row is inflated, and onBindViewHolder only sets their text for the row's position.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsatro.eduhelp.Model.FeesModel;
import com.telsatro.eduhelp.R;

import java.util.ArrayList;

/**
 * One row per fee: its title and details. Used by both about-course screens.
 */
public class FeesAdapter extends RecyclerView.Adapter<FeesAdapter.ViewHolder> {

    /**
     * This is kept by reference, and the row count follows its size, so changes made to the list
     * elsewhere appear once the adapter is notified.
     */
    ArrayList<FeesModel> fees;

    /**
     * The context argument is not kept; rows are inflated from the parent's context instead.
     */
    public FeesAdapter(Activity context, ArrayList<FeesModel> fees) {
        this.fees = fees;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fees, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvFeeTitle.setText(fees.get(position).getTitle());
        holder.tvFeeDetails.setText(fees.get(position).getDetails());
    }

    @Override
    public int getItemCount() {
        return fees.size();
    }

    /**
     * Holds the two looked-up text views so that rebinding a recycled row needs no further
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFeeTitle, tvFeeDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFeeTitle = itemView.findViewById(R.id.tvFeeTitle);
            tvFeeDetails = itemView.findViewById(R.id.tvFeeDetails);
        }
    }
}
