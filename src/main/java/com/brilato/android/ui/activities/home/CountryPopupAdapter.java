/*
 * Lists countries in a popup and lets the user switch country. Each row shows the country's name
 * in the preferred language and its flag loaded by Glide. The row whose id equals the stored
 * country's id is drawn as selected. A click clears the stored verticals and hands the clicked
 * country to the host activity's presenter.
 */
package com.brilato.android.ui.activities.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.FontUtils;
import app.local.LocalDataStore;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilato.android.data.local.CountryRealm;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.countrymodels.CountryModel;
import com.brilato.qatar.R;

import java.util.List;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

public class CountryPopupAdapter extends RecyclerView.Adapter<CountryPopupAdapter.ViewHolder> {

    HomeActivity activity;
    List<CountryModel> countries;

    /**
     * Read once, when the adapter is created, so the highlighted row reflects the country stored
     * at that time and not later changes.
     */
    CountryRealm countryRealm = LocalDataStore.getCountry();

    public CountryPopupAdapter(HomeActivity activity, List<CountryModel> countries) {
        this.countries = countries;
        this.activity = activity;
    }
    //-----------------------------------------------------------------------------------------

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.country_flag)
        ImageView country_flag;

        @BindView(R.id.country_name)
        TextView country_name;

        @BindView(R.id.country_cell)
        LinearLayout country_cell;

        @BindView(R.id.shadow_line)
        View shadow_line;

        @BindView(R.id.selected_tick)
        View selected_tick;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_popup_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.country_name.setText(countries.get(holder.getAdapterPosition()).getName(Preferences.getInstance(activity).getLanguage()));
        Glide.with(activity).load(countries.get(holder.getAdapterPosition()).getImg()).into(holder.country_flag);

        // Both branches set the font, both markers and the background, because a recycled holder
        // keeps whatever an earlier row set. INVISIBLE keeps the markers' space, so selected and
        // unselected rows stay aligned.
        if(countryRealm.getId()==countries.get(holder.getAdapterPosition()).getId()){

            holder.country_name.setTypeface(FontUtils.getHeaderRegularFont(activity));
            holder.shadow_line.setVisibility(View.VISIBLE);
            holder.selected_tick.setVisibility(View.VISIBLE);

            holder.country_cell.setBackgroundColor(ContextCompat.getColor(activity,
                    android.R.color.white));
        }
        else{

            holder.country_name.setTypeface(FontUtils.getHeaderLightFont(activity));
            holder.shadow_line.setVisibility(View.INVISIBLE);
            holder.selected_tick.setVisibility(View.INVISIBLE);

            holder.country_cell.setBackgroundColor(ContextCompat.getColor(activity,
                    R.color.screen_background_color));
        }

        holder.country_cell.setOnClickListener(view -> {
            // The position is read at click time rather than captured at bind, so it follows the
            // row if items move. NO_POSITION means the holder no longer maps to an item, and the
            // click is ignored.
            int clickedPosition = holder.getAdapterPosition();
            if (clickedPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // Verticals are cleared before the presenter is told, so they are already empty when
            // onCountrySelected runs.
            LocalDataStore.clearVerticals();
            activity.presenter.onCountrySelected(countries.get(clickedPosition));
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }
}
