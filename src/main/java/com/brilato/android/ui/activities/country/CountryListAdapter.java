/*
 * RecyclerView adapter that inflates a country_spinner_item row for each country and binds it
 * through CountryItemViewHolder, handing every row the same Context and click listener.
 */
package com.brilato.android.ui.activities.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brilato.android.data.models.countrymodels.CountryModel;
import com.brilato.qatar.R;

import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryItemViewHolder> {
    /**
     * The caller's list is kept as given, not copied, and its size is the item count.
     */
    private List<CountryModel> countries;
    private Context context;
    private CountryClickListener listener;

    public CountryListAdapter(List<CountryModel> countries, Context context, CountryClickListener listener) {
        this.countries = countries;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CountryItemViewHolder holder, int position) {
        // Reads the model at the holder's adapter position from the list held here.
        holder.bind(this.countries.get(holder.getAdapterPosition()), this.context, this.listener);
    }

    @Override
    public CountryItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        return new CountryItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.country_spinner_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.countries.size();
    }
}
