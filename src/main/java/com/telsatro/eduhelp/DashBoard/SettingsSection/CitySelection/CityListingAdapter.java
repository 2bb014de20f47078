/*
 * Shows a list of cities as rows, each with its name and an icon that is visible only on the
 * currently selected city. Rows are inflated and bound per position from a list the caller owns.
 * The selected name is re-read on every bind, so a caller changes the selection by updating that
 * source and then asking for a refresh.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection.CitySelection;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsatro.eduhelp.Model.CityData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.AppState;
import com.telsatro.eduhelp.Utils.EduHelpApplication;

import java.util.ArrayList;

public class CityListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and not copied, so the caller can refill this same list and then notify,
     * and the row count follows it.
     */
    ArrayList<CityData> cities;
    Context context;
    String tag = "CityListingAdapter";
    int mode;
    String selectedCity;
    public CityListingAdapter(Activity context , ArrayList<CityData> cities, int mode){
        this.context = context;
        this.cities = cities;
        this.mode = mode;
        Log.d(tag,"CityListingAdapter: " + mode);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_listing, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvCityName)
        TextView tvCityName;
        @BindView(R.id.ivCitySelectionState)
        ImageView ivCitySelectionState;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public String getSelectedCity(){
        // mode 1 reads the selection kept on the application, any other mode reads the app state
        if(mode == 1) {
            selectedCity = EduHelpApplication.selectedCityName;
        }else{
            selectedCity = AppState.getSelectedCity();
        }
        return selectedCity;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder cityViewHolder = (ViewHolder)holder;
        final CityData currentCity = cities.get(position);
        cityViewHolder.tvCityName.setText(currentCity.getDetails().getName());
        // Exact, case-sensitive match: with the selection "Pune", only a row named "Pune" shows
        // the icon. Every other row is set GONE, so a recycled row never keeps a stale check.
        if(currentCity.getDetails().getName().equals(getSelectedCity())){
            cityViewHolder.ivCitySelectionState.setVisibility(View.VISIBLE);
        }else {
            cityViewHolder.ivCitySelectionState.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }


}
