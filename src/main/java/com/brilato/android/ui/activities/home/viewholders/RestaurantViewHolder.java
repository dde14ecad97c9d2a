/*
 * Binds one restaurant summary to a home-list row and opens the restaurant details screen when the
 * row is tapped. bind() first replaces the click listener and then fills in the name, tagline,
 * images and open, pre-order or closed state. It then binds the marketing note, so a recycled row
 * takes its content and click target from the current summary. A tap clears the stored cart,
 * records which list the tap came from, tells HomeActivity which restaurant was picked and starts
 * the details activity.
 */
package com.brilato.android.ui.activities.home.viewholders;

import app.extensions.ViewVisibilityKt;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.locale.LanguageManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.home.RestaurantSummary;
import com.brilato.android.data.models.restaurantsmodels.MarketingNote;
import com.brilato.android.ui.activities.home.HomeActivity;
import com.brilato.android.ui.activities.home.HomePresenter;
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsActivityMVP;
import com.brilato.android.ui.views.offers.OfferView;
import com.brilato.android.utils.CustomTypefaceSpan;
import com.brilato.qatar.R;

import app.local.LocalDataStore;

public class RestaurantViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.restaurant_image)
    ImageView restaurantImageView;
    @BindView(R.id.two_tier_icon)
    ImageView two_tier_icon;
    @BindView(R.id.restaurant_name)
    TextView restaurantNameTextView;
    @BindView(R.id.restaurant_desc)
    TextView restaurantDescTextView;
    @BindView(R.id.delivery_time_tv)
    TextView restaurantDeliveryTimeTextView;
    @BindView(R.id.pre_order_tv)
    TextView preOrderTextView;
    @BindView(R.id.closed)
    LinearLayout closedLinearLayout;
    @BindView(R.id.two_tier_layout)
    LinearLayout two_tier_layout;
    @BindView(R.id.iv_rest_badge)
    ImageView restBadge;
    @BindView(R.id.viewOffer)
    OfferView offerView;
    /**
     * The hosting activity supplies assets, strings, preferences, the Glide context and the
     * location address, and it starts the details screen.
     */
    private HomeActivity activity;

    public RestaurantViewHolder(final HomeActivity activity, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    /**
     * Runs before every details screen opens. It drops the locally stored menu items and resets
     * the reorder flag, with an empty value, and the cart-finish flag, so the next restaurant
     * starts with an empty cart.
     */
    private void clearCartState() {
        // Clear the order cart
        LocalDataStore.clearMenuItems();
        Preferences.getInstance(activity).setReorderFlag(false, "");
        Preferences.getInstance(activity).setCartFinishFlag(false);
    }

    /**
     * Summaries flagged as CPC are recorded with source "premium_cpc" and all others with "list".
     * The value is set on the presenter's companion before the details activity starts.
     */
    private void trackListClick(RestaurantSummary summary) {
        if (summary.isCPC()) {
            HomePresenter.Companion.setListSource("premium_cpc");
        } else {
            HomePresenter.Companion.setListSource("list");
        }
    }

    /**
     * Each of the three state methods sets the visibility of all three views, so exactly one of
     * closed, ETA and pre-order is shown after any of them runs.
     */
    private void showClosedState() {
        preOrderTextView.setVisibility(View.GONE);
        restaurantDeliveryTimeTextView.setVisibility(View.GONE);
        closedLinearLayout.setVisibility(View.VISIBLE);
    }

    private void showDeliveryEta(RestaurantSummary summary) {
        closedLinearLayout.setVisibility(View.GONE);
        preOrderTextView.setVisibility(View.GONE);
        restaurantDeliveryTimeTextView.setVisibility(View.VISIBLE);

        // The typeface is loaded from the asset path named by a string resource on every bind, and
        // only the ETA part gets it. For an ETA of "30 min", the row shows the average-delivery
        // label, a line break, then "30 min" in that typeface.
        Typeface type = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.oswald_regular));
        Spannable span = new SpannableString(summary.getEta());
        span.setSpan(new CustomTypefaceSpan("", type), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        restaurantDeliveryTimeTextView.setText(TextUtils.concat(activity.getString(R.string.delivery_time_avg_label), "\n", span));
    }

    private void showPreOrderTime(RestaurantSummary summary) {
        closedLinearLayout.setVisibility(View.GONE);
        restaurantDeliveryTimeTextView.setVisibility(View.GONE);
        preOrderTextView.setVisibility(View.VISIBLE);

        Typeface type = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.oswald_regular));
        Spannable span = new SpannableString(summary.getNearest_delivery_time());
        span.setSpan(new CustomTypefaceSpan("", type), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Unlike the ETA, the pre-order time follows its label on the same line, separated by a
        // space.
        preOrderTextView.setText(TextUtils.concat(activity.getString(R.string.pre_order_label), " ", span));
    }

    private void updateTwoTierBadge(RestaurantSummary summary) {
        // A location_type of 1 gets a transparent background and no icon; every other value gets
        // the two-tier background and icon.
        if (summary.getLocation_type() == 1) {
            two_tier_layout.setBackgroundResource(android.R.color.transparent);
            two_tier_icon.setVisibility(View.GONE);
        } else {
            two_tier_layout.setBackgroundResource(R.drawable.two_tier_eta_background);
            two_tier_icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cart state is cleared before the details screen opens. The view v is not used.
     */
    private void onItemClick(RestaurantSummary summary, View v) {
        clearCartState();
        openRestaurantDetails(summary);
    }

    /**
     * The two-tier badge is updated for every status. A status other than 1, 2 or 3 calls none of
     * the state methods, so those three views keep whatever an earlier bind left on this row.
     */
    private void updateStatus(RestaurantSummary summary) {
        updateTwoTierBadge(summary);

        // 1 = open, 2 = pre-ordering, 3 = closed
        if (summary.getStatus() == 1) {
            showDeliveryEta(summary);
        } else if (summary.getStatus() == 2) {
            showPreOrderTime(summary);
        } else if (summary.getStatus() == 3) {
            showClosedState();
        }
    }

    private void openRestaurantDetails(RestaurantSummary summary) {
        Intent intent = new Intent(activity, RestaurantDetailsActivityMVP.class);
        intent.putExtra("extra_restaurant_id", summary.getId());
        intent.putExtra("MY_LOCATION_ADDRESS_INTENT", activity.getMyLocationAddress());
        // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) if the row's position is
        // unknown at the moment of the click, and that value is passed on unchanged.
        intent.putExtra("extra_restaurant_pos", getAdapterPosition());
        // The list source and the selected restaurant are recorded before startActivity, so both
        // are set by the time the details screen starts.
        trackListClick(summary);
        activity.selectRestaurant(summary);
        activity.startActivity(intent);
    }

    private void setupClickListener(RestaurantSummary summary) {
        // The lambda captures this summary. Each bind() installs a new listener, so a tap always
        // uses the summary most recently bound to the row.
        itemView.setOnClickListener(view -> onItemClick(summary, view));
    }

    private void bindMarketingNote(MarketingNote marketingNote) {
        if (marketingNote != null) {
            // The title and description are still set when canShowMarketingNote() is false and the
            // view is hidden.
            if (marketingNote.canShowMarketingNote()) {
                ViewVisibilityKt.show(offerView);
            } else {
                ViewVisibilityKt.hide(offerView);
            }

            // English selects the index note fields; any other language selects the Ar variants.
            String title = LanguageManager.INSTANCE.isEnglish() ? marketingNote.getIndexNote() : marketingNote.getIndexNoteAr();
            String description = LanguageManager.INSTANCE.isEnglish() ? marketingNote.getIndexDescription() : marketingNote.getIndexDescriptionAr();

            offerView.setTitle(title);

            // A kind of "coupon", in any letter case, shows the description as a code; every other
            // kind shows it as an offer.
            if (marketingNote.getKind().equalsIgnoreCase("coupon")) {
                offerView.setCode(description);
            } else {
                offerView.setOffer(description);
            }
        } else {
            ViewVisibilityKt.hide(offerView);
        }
    }

    private void bindSummary(RestaurantSummary summary) {
        restaurantDescTextView.setText(summary.getTagline());
        restaurantNameTextView.setText(summary.getName());
        Glide.with(activity)
                .load(summary.getImage())
                .placeholder(R.drawable.restaurant_placeholder_img_3x)
                .into(restaurantImageView);
        // The summary is also stored as the row's tag, so code that holds only the view can read
        // which restaurant it shows.
        itemView.setTag(summary);
        itemView.setClickable(true);
        updateStatus(summary);

        // The badge loads with no placeholder, so the badge view shows no image until the load
        // finishes.
        Glide.with(activity)
                .load(summary.getBadge())
                .into(restBadge);
    }

    public void bind(RestaurantSummary summary) {
        setupClickListener(summary);
        bindSummary(summary);
        bindMarketingNote(summary.getMarketingNote());
    }
}
