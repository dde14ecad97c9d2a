/*
 * Fills one child row of an expandable list from a RestaurantDetailsMenuItem. The constructor
 * looks up the row's views once, and bind() then runs a fixed sequence of helpers on every rebind.
 * Each helper sets both branches of its text, colour or visibility, so a recycled row keeps
 * nothing from the item it showed before. Prices combine the formatted amount with the currency
 * for the stored language. Clicks pass the item, its current adapter position and the clicked view
 * to the shared listener.
 */
package app.menu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import app.helpers.ResourceUtils;
import app.helpers.UiHelper;
import app.local.LocalDataStore;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;

import app.restaurantmenu.listener.RestaurantMenuListener;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

public class MenuItemViewHolder extends ChildViewHolder {

    private ImageView imageView;
    private TextView nameView;
    private TextView descView;
    private TextView priceView;
    private TextView prepTimeView;
    private RestaurantMenuListener listener;

    public MenuItemViewHolder(View itemView, RestaurantMenuListener listener) {
        super(itemView);

        imageView = itemView.findViewById(R.id.imgItem);
        nameView = itemView.findViewById(R.id.tvItemName);
        descView = itemView.findViewById(R.id.tvItemDesc);
        priceView = itemView.findViewById(R.id.tvItemPrice);
        prepTimeView = itemView.findViewById(R.id.tvPrepTime);

        this.listener = listener;
    }

    /**
     * bindText must run before bindDescription, because bindText fills the description text and
     * bindDescription then decides whether that text stays visible. bindTag sets the same tag that
     * bindText already set.
     */
    public void bind(RestaurantDetailsMenuItem menuItem) {
        bindText(menuItem);
        bindPrice(menuItem);
        bindDescription(menuItem);
        bindImage(menuItem);
        bindTag(menuItem);
        bindPrepTime(menuItem);
        bindClick(menuItem);
    }

    private void bindText(RestaurantDetailsMenuItem menuItem) {

        descView.setText(menuItem.getDescription());
        nameView.setText(menuItem.getName());
        itemView.setTag(menuItem.getId());
    }

    private void bindDescription(RestaurantDetailsMenuItem menuItem) {
        // A description made only of whitespace, such as "  ", trims to "" and hides the view with
        // INVISIBLE, which keeps its layout space. A null description fails the first test and
        // stays visible.
        if (menuItem.getDescription()!=null && TextUtils.isEmpty(menuItem.getDescription().trim())) {
            descView.setVisibility(View.INVISIBLE);
        } else {
            descView.setVisibility(View.VISIBLE);
        }
    }

    private void bindPrepTime(RestaurantDetailsMenuItem menuItem) {
        // Only items flagged for extra time show the label, with the prep time inserted into the
        // cooking string. All other items hide it with INVISIBLE, so row height does not change.
        if (menuItem.getExtraTime()) {
            prepTimeView.setVisibility(View.VISIBLE);
            prepTimeView.setText(itemView.getContext().getString(R.string.long_time_cooking_label, menuItem.getPrepTime()));
        } else {
            prepTimeView.setVisibility(View.INVISIBLE);
        }


    }

    private void bindPrice(RestaurantDetailsMenuItem menuItem) {
        // The price is compared exactly with 0, so only a stored zero shows the price-on-selection
        // text in the primary colour. A price of 12.5 is passed through UiHelper.formatDouble and
        // put into the item_price format together with the currency string.
        if (menuItem.getPrice()!=0)
        {
            priceView.setText(String.format(ResourceUtils.getString(R.string.item_price),
                    "" + UiHelper.formatDouble(menuItem.getPrice()),
                    LocalDataStore.getCountry().getCur(Preferences.getInstance(FacebookSdk.getApplicationContext()).getLanguage())));
            priceView.setTextColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.brand_gray));
        }else {
            priceView.setText(itemView.getContext().getString(R.string.price_on_selection));
            priceView.setTextColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.colorPrimary));
        }

    }

    private void bindClick(RestaurantDetailsMenuItem menuItem) {

        // The lambda captures the item from this bind. The next bind replaces the listener, so a
        // recycled row never reports an item it has stopped showing.
        itemView.setOnClickListener(v -> {
            onItemClick(menuItem, v);
        });
    }

    private void onItemClick(RestaurantDetailsMenuItem menuItem, View v) {
        // The position is read when the click happens, not at bind time, so it reflects where the
        // row is now in the adapter.
        listener.onItemClicked(menuItem, getAdapterPosition(), v);
    }

    private void bindImage(RestaurantDetailsMenuItem menuItem) {
        // Glide loads with the application context, not the row's context. The same placeholder
        // drawable is shown while loading and when the load fails.
        Glide.with(FacebookSdk.getApplicationContext()).load(menuItem.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.item_placeholder)
                        .error(R.drawable.item_placeholder)).into(imageView);
    }

    private void bindTag(RestaurantDetailsMenuItem menuItem) {

        itemView.setTag(menuItem.getId());
    }
}
