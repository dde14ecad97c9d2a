/*
 * Binds a menu item's name, price and image into a row whose views are looked up once in the
 * constructor. The price text joins the formatted amount with the currency of the country held in
 * LocalDataStore, in the language stored in Preferences. Both are read again on every bind, so a
 * change to either shows up on the next bind.
 */
package app.restaurantmenu.mostselling;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.UiHelper;
import app.local.LocalDataStore;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.qatar.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * One most-selling item: image, name and price in the stored country's currency.
 */
public class MostSellingViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView nameView;
    private TextView priceView;
    /**
     * Passed in separately from the item view and used both for string resources and as the Glide
     * context, so image loads follow that context's lifecycle.
     */
    private Context context;

    public MostSellingViewHolder(View itemView, Context context) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imgItem);
        nameView = itemView.findViewById(R.id.tvItemName);
        priceView = itemView.findViewById(R.id.tvItemPrice);
        this.context = context;
    }

    public void bind(RestaurantDetailsMenuItem item) {
        nameView.setText(item.getName());
        // A missing price shows the price-on-selection label, as in the menu rows.
        if (item.getPrice() != null && item.getPrice() != 0) {
            // Because of the null check, the boxed price is unboxed only when it is present. A
            // price of 0 also takes the label branch, so null and 0.0 show the same text. For
            // example, 12.5 gives item_price filled with the formatted amount and the stored
            // country's currency name.
            priceView.setText(String.format(context.getString(R.string.item_price),
                    "" + UiHelper.formatDouble(item.getPrice()),
                    LocalDataStore.getCountry().getCur(Preferences.getInstance(context).getLanguage())));
        } else {
            priceView.setText(context.getString(R.string.price_on_selection));
        }
        // Glide replaces any earlier load for this ImageView, so a recycled row never keeps the
        // previous item's image. Loading, failed and missing images all show the same placeholder.
        Glide.with(context).load(item.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.item_placeholder)
                        .error(R.drawable.item_placeholder)).into(imageView);
    }
}
