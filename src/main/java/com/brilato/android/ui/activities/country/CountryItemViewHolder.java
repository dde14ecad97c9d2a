/*
 * One row of the country list: ButterKnife fills the holder's view fields when it is built. Its
 * bind call shows a country's localized name and flag. It also routes a tap on the row to a
 * CountryClickListener with that country.
 */
package com.brilato.android.ui.activities.country;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.countrymodels.CountryModel;
import com.brilato.qatar.R;

import com.bumptech.glide.Glide;

public class CountryItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.country_cell)
    LinearLayout country_cell;
    @BindView(R.id.country_flag)
    ImageView country_flag;
    @BindView(R.id.country_name)
    TextView country_name;

    public CountryItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void bind(final CountryModel model, Context context, final CountryClickListener listener) {
        // The name is chosen by the language stored in Preferences at the time of binding.
        country_name.setText(model.getName(Preferences.getInstance(context).getLanguage()));
        Glide.with(context).load(model.getImg()).into(country_flag);
        // The listener is set again on every bind, so a recycled holder reports the country it now
        // shows, not the one it held before.
        itemView.setOnClickListener(view -> onItemClicked(listener, model, view));
    }

    private static void onItemClicked(CountryClickListener listener, CountryModel model, View view) {
        listener.onCountryClicked(model);
    }

}
