/*
 * Fills one favourites row from a FavouriteModel and turns its taps into FavouritesActionListener
 * calls. The heart tap picks add or remove from the model's current flag and then flips that flag
 * in place. As a result, a later notifyItemChanged redraws the row from the new state. ButterKnife
 * binds the views once in the constructor, and bind is called again each time the holder is
 * reused.
 */
package com.brilato.android.ui.activities.favorites.favoritestabs.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.brilato.android.data.models.favouritesmodels.FavouriteModel;
import com.brilato.android.ui.activities.favorites.favoritestabs.fragment.FavouritesActionListener;
import com.brilato.qatar.R;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

public class FavouriteViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_image)
    ShapedImageView vendorImage;

    @BindView(R.id.two_tier_icon)
    ShapedImageView twoTierIcon;

    @BindView(R.id.item_name)
    TextView textName;

    @BindView(R.id.item_desc)
    TextView textDescription;

    @BindView(R.id.item_avg)
    TextView textAvg;

    @BindView(R.id.fav_icon)
    ShapedImageView favIcon;

    public FavouriteViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    /**
     * Listeners are replaced on every bind so that the lambdas capture this row's current item and
     * position and not those of a recycled row.
     */
    private void bindClickListeners(final FavouritesActionListener listener, final Integer position, final FavouriteModel item) {
        favIcon.setOnClickListener(v -> onFavouriteClick(item, listener, position, v));
        itemView.setOnClickListener(v -> onItemClick(listener, item, v));
    }

    private void bindDetails(FavouriteModel item) {
        // A favourite shows the filled heart; otherwise the outline icon is shown.
        favIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), item.getIs_favorite() ? R.drawable.ic_favorite_icon_filled :  R.drawable.ic_favorite_icon));
        textName.setText(item.getName());
        textDescription.setText(item.getTagline());
    }

    private void updateTwoTierIcon(FavouriteModel item) {
        // The icon shows only when getDeliveryType() is false.
        if(item.getDeliveryType()){
            twoTierIcon.setVisibility(View.GONE);
        }else{
            twoTierIcon.setVisibility(View.VISIBLE);
        }
    }

    private static void onFavouriteClick(FavouriteModel item, FavouritesActionListener listener, Integer position, View v) {
        if (!item.getIs_favorite()) {
            listener.onAddFavourite(item, position);
        } else {
            listener.onRemoveFavourite(item, position);
        }

        // The flip runs after the listener call, so the listener still sees the old value. For
        // example, with is_favorite false, onAddFavourite is called first and the flag then
        // becomes true.
        item.setIs_favorite(!item.getIs_favorite());
    }

    private static void onItemClick(FavouritesActionListener listener, FavouriteModel item, View v) {
        listener.onFavouriteSelected(item);
    }

    private void loadImage(FavouriteModel item) {
        // The placeholder is shown while the image loads and stays in place if the load fails.
        Glide
                .with(itemView.getContext())
                .load(item.getImage())
                .placeholder(R.drawable.item_placeholder)
                .error(R.drawable.item_placeholder)
                .fitCenter()
                .centerCrop()
                .into(vendorImage);
    }

    /**
     * Runs text and icon first, then the image request, then the click wiring.
     */
    public void bind(FavouritesActionListener listener, int position, FavouriteModel item) {
        bindDetails(item);
        loadImage(item);
        updateTwoTierIcon(item);
        bindClickListeners(listener, position, item);
    }
}
