/*
 * Feeds option groups and their choices to an expandable list and turns taps on a choice into
 * changes to the model's selected flags. Each accepted tap flips a flag, restyles the row through
 * updateChildState and reports the signed price difference to the OnPriceChangeListener, keeping
 * the listener's running price in step with the flags. Groups with a limit of 0 are either
 * single-choice, where every choice is cleared first, or free multi-choice. Groups with a limit
 * refuse new picks once the count reaches it. The adapter keeps the same list it passes to the
 * base class, so the base class and the click handlers work on one set of objects.
 */
package com.brilato.android.ui.activities.itemoptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.helpers.FontUtils;
import app.helpers.UiHelper;

import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.models.restaurantdetailsmodels.Option;
import com.brilato.android.data.models.restaurantdetailsmodels.SubOptions;
import com.brilato.qatar.R;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter<Option, SubOptions, OptionCategoryViewHolder,OptionItemViewHolder> {

    /**
     * Same list object given to the base class; taps change the flags of its entries in place.
     */
    private List<Option> options = new ArrayList<>();
    OnPriceChangeListener listener;
    private LayoutInflater inflater;
    private Context context;

    public OptionsAdapter(Context context, OnPriceChangeListener listener, List<Option> categoryItems) {
        super(categoryItems);
        this.context = context;
        options = categoryItems;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Applies the selected or unselected look to a row in place, taking the background color from
     * the application context.
     */
    private void updateChildState(OptionItemViewHolder view, boolean isSelected) {
        if (isSelected) {
            view.itemLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(CarriageApplication.context, android.R.color.white));
            view.checkBox.setChecked(true);
            view.checkBox.setTypeface(FontUtils.getRegularFont(context));
        } else {
            view.itemLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(CarriageApplication.context, android.R.color.transparent));
            view.checkBox.setChecked(false);
            view.checkBox.setTypeface(FontUtils.getLightFont(context));

        }
    }

    /**
     * Parent rows report type 1 and child rows type 3, so only 1 is treated as a parent type.
     */
    @Override
    public boolean isParentViewType(int correpondingGroupIndex) {
        return correpondingGroupIndex == 1;
    }

    @Override
    public int getParentViewType(int correpondingGroupIndex) {
        return 1;
    }

    @Override
    public int getChildViewType(int correpondingGroupIndex, int childIndex)
    {
        return 3;
    }

    @Override
    public void onBindParentViewHolder(OptionCategoryViewHolder holder, int groupIndex, Option groupItem)
    {
        holder.bind(groupItem);
    }

    @Override
    public void onBindChildViewHolder(OptionItemViewHolder holder, int groupIndex, int childIndex, SubOptions childItem)
    {
        holder.bind(childItem);

        // Single-choice groups use checkbox_selector as the box drawable; all other groups use
        // multicheckbox_selector.
        if (options.get(groupIndex).isSingle())
            holder.checkBox.setButtonDrawable(R.drawable.checkbox_selector);
        else
            holder.checkBox.setButtonDrawable(R.drawable.multicheckbox_selector);

        // The handler captures groupIndex and childIndex from bind time and reads the model
        // through them on each tap.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Option group = options.get(groupIndex);
                // A limit of 0 puts no cap on the number of picks.
                if (group.getOption_limit() == 0) {
                    if (group.isSingle()) {
                        // clearSelections unticks the tapped choice too, so the check below always
                        // finds it unselected and ticks it. Tapping a selected choice at 2.0
                        // therefore reports -2.0 and then +2.0, and the choice stays selected.
                        clearSelections(groupIndex);
                        if (options.get(groupIndex).getChildList().get(childIndex).isSelected()) {
                            options.get(groupIndex).getChildList().get(childIndex).setSelected(false);
                            updateChildState(holder, false);
                            listener.onPriceChanged(-options.get(groupIndex).getChildList().get(childIndex).getPrice());
                        } else {
                            options.get(groupIndex).getChildList().get(childIndex).setSelected(true);
                            updateChildState(holder, true);
                            listener.onPriceChanged(options.get(groupIndex).getChildList().get(childIndex).getPrice());
                        }
                    } else {
                        // Multi-choice without a cap: each tap simply toggles the choice and
                        // reports plus or minus its price.
                        if (options.get(groupIndex).getChildList().get(childIndex).isSelected()) {
                            options.get(groupIndex).getChildList().get(childIndex).setSelected(false);
                            updateChildState(holder, false);
                            listener.onPriceChanged(-options.get(groupIndex).getChildList().get(childIndex).getPrice());
                        } else {
                            options.get(groupIndex).getChildList().get(childIndex).setSelected(true);
                            updateChildState(holder, true);
                            listener.onPriceChanged(options.get(groupIndex).getChildList().get(childIndex).getPrice());
                        }
                    }
                } else {

                    // Below the limit a tap toggles freely; at the limit only unticking works.
                    // With limit 2 and two picks, a third pick shows the limit snackbar and
                    // changes nothing.
                    if (countSelected(groupIndex) < group.getOption_limit()) {
                        if (options.get(groupIndex).getChildList().get(childIndex).isSelected()) {
                            options.get(groupIndex).getChildList().get(childIndex).setSelected(false);
                            updateChildState(holder, false);
                            listener.onPriceChanged(-options.get(groupIndex).getChildList().get(childIndex).getPrice());
                        } else {
                            options.get(groupIndex).getChildList().get(childIndex).setSelected(true);
                            updateChildState(holder, true);
                            listener.onPriceChanged(options.get(groupIndex).getChildList().get(childIndex).getPrice());
                        }
                    }else {
                        if (options.get(groupIndex).getChildList().get(childIndex).isSelected()) {
                            options.get(groupIndex).getChildList().get(childIndex).setSelected(false);
                            updateChildState(holder, false);
                            listener.onPriceChanged(-options.get(groupIndex).getChildList().get(childIndex).getPrice());
                        } else {
                            UiHelper.showSnackbar(context, holder.itemView, context.getString(R.string.options_limit_error), 0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public OptionCategoryViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType)
    {
        View v = inflater.inflate(R.layout.options_cat_item_layout, parent, false);
        return new OptionCategoryViewHolder(v, context);
    }

    @Override
    public OptionItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType)
    {
        View v = inflater.inflate(R.layout.option_layout, parent, false);
        return new OptionItemViewHolder(v, context);
    }

    /**
     * Unticks every choice in the group, sending the negative price of each one that was selected,
     * then redraws all of that group's children.
     */
    void clearSelections(int position) {
        Option option = options.get(position);
        List<SubOptions> items = option.getChildList();
        for (int i = 0; i < items.size(); i++) {
            SubOptions entry = items.get(i);
            if (entry.isSelected()) {
                listener.onPriceChanged(-entry.getPrice());
            }
            entry.setSelected(false);
        }
        notifyChildRangeChanged(position, 0, option.getChildList().size());
    }

    /**
     * Counts ticked choices in the adapter's group at position; used to enforce the group's limit.
     */
    int countSelected(int position){
        int count = 0;
        Option option = options.get(position);
        List<SubOptions> items = option.getChildList();
        for (int i = 0; i < items.size(); i++) {
            SubOptions entry = items.get(i);
            if(entry.isSelected()){
                count++;
            }
        }
        return count;
    }
}
