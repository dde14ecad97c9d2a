/*
 * Shows occasion models as checkbox rows in a RecyclerView and lets the user pick one by tapping a
 * row. A tap runs selectOccasion, which rewrites the selected flag across the whole shared list,
 * then redraws every row. Binding reads that flag to choose the font, background and check state.
 * The callback hears of the choice in selectOccasion and again whenever a selected row is bound,
 * so it can receive the same occasion more than once.
 */
package com.brilato.android.ui.activities.itemoptions.flowers.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.helpers.FontUtils;

import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.models.flowers.OccasionModel;
import com.brilato.qatar.R;

import app.occasion.OccasionCallback;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class OccasionAdapter extends RecyclerView.Adapter<OccasionAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so selection flags are written into the caller's
     * models.
     */
    private List<OccasionModel> occasions;


    OccasionCallback listener;

    public OccasionAdapter(List<OccasionModel> occasions, OccasionCallback listener) {
        this.occasions = new ArrayList<>();
        this.occasions = occasions;
        this.listener = listener;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position1) {

        // Reads the holder's current adapter position rather than position1, and the click
        // listener below captures this occasion.
        OccasionModel occasion  = occasions.get(holder.getAdapterPosition());

        holder.cardDetailsOccasionName.setText(occasion.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectOccasion(occasion);
                // Redraws all rows so that previously selected rows switch back to the light font,
                // a transparent background and an unchecked box.
                notifyDataSetChanged();

            }
        });

        if (occasion.isSelected()) {
            holder.cardDetailsOccasionName.setTypeface(FontUtils.getRegularFont(holder.itemView.getContext()));
            holder.cardDetailsOccasionMainLayout.setBackgroundColor(ContextCompat.getColor(CarriageApplication.context, android.R.color.white));
            holder.cardDetailsOccasionName.setChecked(true);
            // Runs on every bind of a selected row, including the redraw that follows each tap.
            listener.onOccasionSelected(occasion);

        } else {
            holder.cardDetailsOccasionName.setTypeface(FontUtils.getLightFont(holder.itemView.getContext()));
            holder.cardDetailsOccasionMainLayout.setBackgroundColor(ContextCompat.getColor(CarriageApplication.context, android.R.color.transparent));
            holder.cardDetailsOccasionName.setChecked(false);

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocassion_item_layout, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Compares trimmed names without regard to case, so " Roses" and "roses" count as the same
     * occasion. Every matching option is selected and reported to the listener, and every other
     * option is cleared.
     */
    void selectOccasion(OccasionModel occasion) {

        for (OccasionModel option : occasions) {
            if (!occasion.getName().trim().equalsIgnoreCase(option.getName().trim())) {
                option.setSelected(false);
            } else {
                option.setSelected(true);
                listener.onOccasionSelected(option);
            }
        }

    }

    @Override
    public int getItemCount() {
        return occasions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_details_occasion_main_layout)
        LinearLayout cardDetailsOccasionMainLayout;
        @BindView(R.id.card_details_occasion_layout)
        LinearLayout cardDetailsOccasionLayout;
        @BindView(R.id.card_details_occasion_name)
        CheckBox cardDetailsOccasionName;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
