/*
 * Renders one option group's header in the expandable options list and animates its arrow when the
 * group opens or closes. bind fills the title in the stored language and a hint that either states
 * the minimum number of picks or marks the group optional. setExpanded sets the arrow angle,
 * shadow and separator at once with no animation. onExpansionToggled plays a short rotation for
 * the same change.
 */
package com.brilato.android.ui.activities.itemoptions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.restaurantdetailsmodels.Option;
import com.brilato.qatar.R;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

public class OptionCategoryViewHolder extends ParentViewHolder {

    private final TextView title;
    private final TextView hint;
    private final View shadow;
    private final View sepLine;
    private final ImageView arrow;
    private final FrameLayout mainLayout;


    Context context;

    public OptionCategoryViewHolder(View itemView, Context context) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.option_cat_title);
        hint = (TextView) itemView.findViewById(R.id.options_cat_hint);
        shadow = itemView.findViewById(R.id.shadow);
        sepLine = itemView.findViewById(R.id.sep_line);
        arrow = (ImageView) itemView.findViewById(R.id.options_cat_arrow);
        mainLayout = (FrameLayout) itemView.findViewById(R.id.option_cat_main_layout);

        this.context = context;

    }

    /**
     * Animates from half a turn away back to 0 over 200 ms and keeps the final frame; the sign of
     * the start angle sets the spin direction for opening versus closing.
     */
    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        RotateAnimation rotateAnimation = null;
        if (expanded) {
            rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        arrow.startAnimation(rotateAnimation);
    }

    @SuppressLint("NewApi")
    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);

        if (expanded) {
            arrow.setRotation(180);
        } else {
            arrow.setRotation(0);
        }
        if (expanded) {
            shadow.setVisibility(View.VISIBLE);
            shadow.setVisibility(View.VISIBLE);
            sepLine.setVisibility(View.INVISIBLE);
        } else {
            shadow.setVisibility(View.GONE);
            shadow.setVisibility(View.INVISIBLE);
            sepLine.setVisibility(View.VISIBLE);
        }
    }

    public void bind(Option category) {

        hint.setVisibility(View.VISIBLE);
        // The English type is stored as the layout's tag whatever the display language.
        mainLayout.setTag(category.getType());
        // Language 0 shows the English type; any other value shows the Arabic one.
        if(Preferences.getInstance(context).getLanguage() == 0)
            title.setText(category.getType());
        else
            title.setText(category.getType_ar());

        if (category.isRequired()) {
            // A required group with a minimum of 0 still asks for at least 1 pick: min 0 shows 1,
            // min 2 shows 2.
            int min = category.getOption_min() == 0 ? 1 : category.getOption_min();
            hint.setText(context.getString(R.string.select_single_limit_more, min));
            hint.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            hint.setText(R.string.optional);
            hint.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.light_gray));
        }
    }
}
