/*
 * Renders one selectable choice inside an option group: its name in the stored language, its price
 * formatted with the country's currency, and a selected or unselected look. The adapter binds it
 * and later restyles it on taps through the public checkBox and itemLayout fields, without
 * rebinding.
 */
package com.brilato.android.ui.activities.itemoptions;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helpers.FontUtils;
import app.helpers.UiHelper;
import app.local.LocalDataStore;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.restaurantdetailsmodels.SubOptions;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;

public class OptionItemViewHolder extends com.bignerdranch.expandablerecyclerview.ChildViewHolder {

    public TextView price;
    public CheckBox checkBox;
    public LinearLayout itemLayout;

    public Context context;
    public OptionItemViewHolder(View itemView, Context context) {
        super(itemView);
        checkBox = (CheckBox) itemView.findViewById(R.id.option_name);
        price = (TextView) itemView.findViewById(R.id.price);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.option_item_main);

        this.context = context;
    }

    public void bind(SubOptions subItem) {
        if(Preferences.getInstance(context).getLanguage() == 0)
            checkBox.setText(subItem.getName());
        else
            checkBox.setText(subItem.getName_ar());

        price.setText(subItem.getPrice() + "");
        // Replaces the raw price text set just above with the formatted amount and the currency in
        // the stored language.
        price.setText(String.format(context.getString(R.string.item_price), UiHelper.formatDouble(subItem.getPrice()) + "", LocalDataStore.getCountry().getCur(Preferences.getInstance(FacebookSdk.getApplicationContext()).getLanguage())));

        // The look follows the model's selected flag on every bind, so a recycled row never keeps
        // a previous choice's state. Selected rows get the regular font, a white background and a
        // ticked box; unselected rows get the light font, a transparent background and an unticked
        // box.
        if (subItem.isSelected()) {
            checkBox.setTypeface(FontUtils.getRegularFont(context));
            price.setTypeface(FontUtils.getRegularFont(context));
            itemLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.white));
            checkBox.setChecked(true);
        } else {
            checkBox.setTypeface(FontUtils.getLightFont(context));
            price.setTypeface(FontUtils.getLightFont(context));
            itemLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent));
            checkBox.setChecked(false);
        }
    }
}
