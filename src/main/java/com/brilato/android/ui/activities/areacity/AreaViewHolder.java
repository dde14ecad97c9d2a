/*
 * Binds one area row in the expandable list, choosing icon and text by row kind. A saved address
 * shows its name and its area. Id "-1" gets the GPS icon and id "-2" the pointer icon. Any other
 * area shows its name with the icon hidden. Names are chosen in the language stored in
 * Preferences.
 */
package com.brilato.android.ui.activities.areacity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helpers.ResourceUtils;

import com.brilato.android.data.local.AreaWrapper;
import com.brilato.android.data.local.Preferences;
import com.brilato.qatar.R;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

public class AreaViewHolder extends ChildViewHolder {

    public TextView areaName;
    public ImageView icon;
    Context context;

    public AreaViewHolder(View itemView, Context context) {
        super(itemView);
        areaName = (TextView) itemView.findViewById(R.id.area_name);
        icon = (ImageView) itemView.findViewById(R.id.address_image);
        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.area_layout);
        this.context = context;
    }

    public void bind(AreaWrapper areaWrapper) {
        if (areaWrapper.is_address()) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_saved_addr_icon));
            // The address_name_pattern string is formatted with the address name first, then the
            // localized area name.
            areaName.setText(String.format(context.getString(R.string.address_name_pattern), areaWrapper.getAddress_name(), areaWrapper.getArea_name(Preferences.getInstance(context).getLanguage())));
        } else {
            // Ids are compared ignoring case, so non-address rows need a non-null area id.
            if (areaWrapper.getArea_id().equalsIgnoreCase("-1")) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.gps_pointer_icon));
                areaName.setText(areaWrapper.getArea_name(Preferences.getInstance(context).getLanguage()));
            } else if (areaWrapper.getArea_id().equalsIgnoreCase("-2")) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.location_pointer_icon2));
                areaName.setText(areaWrapper.getArea_name(Preferences.getInstance(context).getLanguage()));
            } else {
                // Each branch sets the icon visibility explicitly, so a recycled holder does not
                // keep an icon from a previous row.
                icon.setVisibility(View.GONE);
                areaName.setText(areaWrapper.getArea_name(Preferences.getInstance(context).getLanguage()));
            }
        }
    }
}
