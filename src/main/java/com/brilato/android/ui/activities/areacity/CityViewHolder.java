/*
 * Binds one city row and shows whether it is open through the arrow, the background, the shadow
 * and the separator. setExpanded sets the resting look: rotation 180 and a white background when
 * open, rotation 0 and transparent when closed. onExpansionToggled plays a short spin on top of
 * that rotation when the user taps. The adapter calls showAddressIcon on each bind.
 */
package com.brilato.android.ui.activities.areacity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brilato.android.data.models.servicesareasmodels.CityModel;
import com.brilato.qatar.R;

public class CityViewHolder extends com.bignerdranch.expandablerecyclerview.ParentViewHolder{
    /**
     * Public so the adapter can set the localized city name directly.
     */
    public TextView cityName;
    private ImageView arrowIcon;
    private ImageView addressIcon;
    private FrameLayout cityLayout;
    private View shadowView;
    private View separatorView;

    /**
     * Used as the context for resolving colors in setExpanded.
     */
    AreaCityActivity activity;

    public CityViewHolder(View itemView, AreaCityActivity activity) {
        super(itemView);
        cityName = (TextView) itemView.findViewById(R.id.city_name);
        arrowIcon = (ImageView) itemView.findViewById(R.id.city_arrow);
        addressIcon = (ImageView) itemView.findViewById(R.id.city_icon);
        cityLayout = (FrameLayout) itemView.findViewById(R.id.city_layout);
        shadowView = itemView.findViewById(R.id.shadow);
        separatorView = itemView.findViewById(R.id.sep);
        this.activity = activity;
    }

    /**
     * The arrow animates to a 0-degree offset over 200 ms, turning about its own centre. Expanding
     * starts at 180 and collapsing at -180. fillAfter keeps the last frame, and the resting angle
     * comes from the rotation that setExpanded sets.
     */
    @Override
    public void onExpansionToggled(boolean expanding){
        super.onExpansionToggled(expanding);
        // Build.VERSION_CODES.HONEYCOMB
        if (Build.VERSION.SDK_INT >= 11) {
            RotateAnimation rotate;
            if(expanding)
                rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            else
                rotate = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(200);
            rotate.setFillAfter(true);
            arrowIcon.startAnimation(rotate);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        // Build.VERSION_CODES.HONEYCOMB
        if (Build.VERSION.SDK_INT >= 11) {
            if (expanded) {
                arrowIcon.setRotation(180);
                cityLayout.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.white));
            }
            else {
                arrowIcon.setRotation(0);
                cityLayout.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
            }
        }

        // Exactly one of the two shows: an open group shows the shadow, a closed one the divider
        // line.
        if(expanded){
            shadowView.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.GONE);
        }else {
            shadowView.setVisibility(View.GONE);
            separatorView.setVisibility(View.VISIBLE);
        }
    }

    public void showAddressIcon(CityModel city) {
        if(city.isAddress()){
            addressIcon.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the icon's space, so city names stay aligned
            // whether or not the icon shows.
            addressIcon.setVisibility(View.INVISIBLE);
        }
    }
}
