/*
 * Runs the restaurant menu screen as the passive side of a presenter. onCreate wires the back,
 * order-bar and crown-inventory taps, builds RestaurantDetailsPresenter from the shared
 * CarriageRepository, the resolved restaurant id and the launching intent, attaches itself and
 * starts the load. The presenter then calls back through the view methods, which fill the header,
 * the most-selling row, the category list, the crown views and the marketing notes. Menu taps go
 * to the presenter and then refresh the order bar from LocalDataStore's cart totals, which are
 * also reread on every resume. The cart and sub-category screens receive the loaded restaurant
 * model plus any crown offer and address extra copied from this screen's intent.
 */
package com.brilato.android.ui.activities.restaurantdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.extensions.ViewVisibilityKt;
import app.helpers.UiHelper;
import app.local.CarriageRepository;
import app.local.LocalDataStore;
import app.locale.LanguageManager;
import app.restaurantmenu.BlackCategoryAdapter;
import app.restaurantmenu.MostSellingAdapter;
import app.restaurantmenu.listener.RestaurantMenuListener;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.joker.JokerOffer;
import com.brilato.android.data.models.joker.JokerTiers;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel;
import com.brilato.android.data.models.restaurantdetailsmodels.categories.ItemCategoryModel;
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory;
import com.brilato.android.data.models.restaurantsmodels.MarketingNote;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.cart.CartActivity;
import com.brilato.android.ui.activities.crowns.presentation.views.ButtonPrice;
import com.brilato.android.ui.activities.crowns.presentation.views.CrownRestaurantInActionView;
import com.brilato.android.ui.activities.crowns.presentation.views.CrownRestaurantView;
import com.brilato.android.ui.activities.itemoptions.ItemOptionsActivity;
import com.brilato.android.ui.activities.subcatsdetails.SubCatDetailsActivity;
import com.brilato.android.ui.views.offers.OfferDetailsView;
import com.brilato.qatar.R;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The restaurant menu screen. The restaurant id comes under "extra_restaurant_id", or from the
 * RestaurantsHomeModel under "RESTAURANT"; RestaurantDetailsPresenter loads the menu and drives the
 * screen through RestaurantDetailsView.
 */
public class RestaurantDetailsActivityMVP extends BaseActivity implements RestaurantDetailsView, RestaurantMenuListener {

    /**
     * Optional binding. When the layout has no such bar, ButterKnife leaves the field null and
     * showProgress falls back to BaseActivity's own progress.
     */
    @Nullable
    @BindView(R.id.restDetailsProgress)
    ContentLoadingProgressBar restDetailsProgress;
    @Nullable
    @BindView(R.id.backdrop)
    ImageView backDrop;
    /**
     * Required bindings (this one, the crown views, the order bar, the back button and the offer
     * view) are used without null checks. ButterKnife fails binding if the layout does not contain
     * them.
     */
    @BindView(R.id.actionGoToOrder)
    ButtonPrice buttonPrice;
    @Nullable
    @BindView(R.id.tv_tagline)
    TextView tv_tagline;
    @Nullable
    @BindView(R.id.restaurant_name)
    TextView restaurant_name;
    @Nullable
    @BindView(R.id.restaurant_menu)
    RecyclerView restaurantMenuRecyclerView;
    @Nullable
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @Nullable
    @BindView(R.id.delivery_fee)
    TextView delivery_fee;
    @Nullable
    @BindView(R.id.minimum_order)
    TextView minimum_order;
    @Nullable
    @BindView(R.id.two_tier_layout)
    FrameLayout two_tier_layout;
    @Nullable
    @BindView(R.id.fab)
    ImageButton fab;
    @Nullable
    @BindView(R.id.disclaimer_layout)
    LinearLayout disclaimer_layout;
    @Nullable
    @BindView(R.id.disclaimer_show)
    TextView disclaimer_show;
    @Nullable
    @BindView(R.id.tax_notes_tv)
    TextView tax_notes_tv;
    @Nullable
    @BindView(R.id.shop_name)
    TextView shop_name;
    @Nullable
    @BindView(R.id.mostSellingCount)
    TextView mostSellingCount;
    @Nullable
    @BindView(R.id.shopByCat)
    TextView shopByCat;
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Nullable
    @BindView(R.id.mostSellingRecycler)
    RecyclerView mostSellingRecycler;
    @Nullable
    @BindView(R.id.most_selling_layout)
    ConstraintLayout mostSellingLayout;
    @BindView(R.id.viewCrownRestaurant)
    CrownRestaurantView crownRestaurantView;
    @BindView(R.id.viewCrownRestaurantInAction)
    CrownRestaurantInActionView crownRestaurantInActionView;
    @BindView(R.id.order_linear)
    LinearLayout orderAction;
    @BindView(R.id.btnBack)
    LinearLayout btnBack;
    @BindView(R.id.viewOfferDetails)
    OfferDetailsView offerDetailsView;

    /**
     * Created in onCreate and detached in onDestroy. Listeners and openCart read the loaded
     * restaurant and the crown offer through it, so they rely on onCreate having run.
     */
    private RestaurantDetailsPresenter presenter;

    /**
     * Opens the menu with an accepted crown offer; the presenter then shows its tiers and
     * countdown.
     */
    public static void startWithJoker(Activity activity, String restaurantId, JokerOffer jokerOffer) {
        Intent intent = new Intent(activity, RestaurantDetailsActivityMVP.class);
        intent.putExtra("extra_restaurant_id", restaurantId);
        // The offer is keyed by its class's simple name, the same key openCart and
        // onSubCategoryClicked use when they pass it on.
        intent.putExtra(JokerOffer.class.getSimpleName(), jokerOffer);
        activity.startActivity(intent);
    }

    /**
     * Opens the menu for a reorder; the order id travels on under "60022" to the cart.
     */
    public static void startWithReorder(Activity activity, String restaurantId, String orderId) {
        Intent intent = new Intent(activity, RestaurantDetailsActivityMVP.class);
        intent.putExtra("extra_restaurant_id", restaurantId);
        intent.putExtra("60022", orderId);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_restaurant_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        withBack(true);
        btnBack.setOnClickListener(view -> onBackPressed());
        // The order bar button and the in-action crown view's inventory tap both open the cart.
        // The lambdas return Unit.INSTANCE because these setters take Kotlin function types.
        buttonPrice.setOnButtonPriceClick(() -> {
            openCart();
            return Unit.INSTANCE;
        });
        crownRestaurantInActionView.setOnInventoryClicked(() -> {
            openCart();
            return Unit.INSTANCE;
        });

        // The presenter gets the raw intent as well as the id, so any extra it reads comes from
        // there. attachView runs before loadRestaurantDetails, so this activity is registered as
        // the view before the load starts.
        presenter = new RestaurantDetailsPresenter(this, CarriageRepository.getInstance(), readRestaurantId(), getIntent());
        presenter.attachView(this);
        presenter.loadRestaurantDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the shared cart totals on each resume, so the order bar reflects changes made
        // while another screen was in front.
        refreshCart();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's cart subscription and its reference to this activity before the
        // activity itself is torn down.
        presenter.unsubscribeCart();
        presenter.detachView();
        super.onDestroy();
    }

    private String readRestaurantId() {
        // The explicit id extra wins. The RESTAURANT parcelable is consulted only when that extra
        // is absent and the parcelable is a RestaurantsHomeModel. If neither holds, null is
        // returned and handed to the presenter as it is.
        String restaurantId = getIntent().getStringExtra("extra_restaurant_id");
        Parcelable restaurant = getIntent().getParcelableExtra("RESTAURANT");
        if (restaurantId == null && restaurant instanceof RestaurantsHomeModel) {
            restaurantId = ((RestaurantsHomeModel) restaurant).getId();
        }
        return restaurantId;
    }

    /**
     * Joins the formatted number and the current country's currency text for the chosen language
     * with one space. For example, 15.0 becomes formatDouble(15.0), a space, then the currency
     * string.
     */
    private String formatPrice(double price) {
        return UiHelper.formatDouble(price) + " " + LocalDataStore.getCountry()
                .getCur(Preferences.getInstance(this).getLanguage());
    }

    /**
     * The order bar shows while the cart holds items, with their count and total.
     */
    private void refreshCart() {
        Pair<Integer, Double> cartTotals = LocalDataStore.getCartTotals();
        Integer count = cartTotals.first;
        // A null or zero count hides the bar. A missing total is shown as 0.0, so (2, null) shows
        // quantity "2" with a zero price, and (3, 45.0) shows "3" and formatPrice(45.0).
        if (count != null && count != 0) {
            buttonPrice.setQty(String.valueOf(count));
            buttonPrice.setPrice(formatPrice(cartTotals.second == null ? 0.0 : cartTotals.second));
            orderAction.setVisibility(View.VISIBLE);
        } else {
            orderAction.setVisibility(View.GONE);
        }
    }

    private void openCart() {
        // The cart opens only once the restaurant has loaded and items were added.
        if (presenter.getRestaurantHome() == null || LocalDataStore.getMenuItems().isEmpty()) return;
        // RESTAURANT carries the loaded model rather than the id. The crown offer, the address and
        // the "60022" extra are each forwarded only when present, so the cart receives the same
        // context this screen was opened with.
        Intent intent = new Intent(this, CartActivity.class);
        intent.putExtra("RESTAURANT", presenter.getRestaurantHome());
        if (presenter.hasJokerOffer()) {
            intent.putExtra(JokerOffer.class.getSimpleName(), presenter.getJokerOffer());
        }
        if (getIntent().getParcelableExtra("MY_LOCATION_ADDRESS_INTENT") != null) {
            intent.putExtra("MY_LOCATION_ADDRESS_INTENT", (Parcelable) getIntent().getParcelableExtra("MY_LOCATION_ADDRESS_INTENT"));
        }
        if (getIntent().getStringExtra("60022") != null) {
            intent.putExtra("60022", getIntent().getStringExtra("60022"));
        }
        startActivity(intent);
    }

    // RestaurantMenuListener

    @Override
    public void onItemClicked(RestaurantDetailsMenuItem item, int position, View view) {
        // Quick add. The presenter adds the item by id, then the order bar is recomputed at once
        // instead of waiting for the next resume.
        presenter.addMenuItem(item.getId());
        refreshCart();
    }

    @Override
    public void onSubCategoryClicked(List<MainCategory> subCategories, String categoryName, int position) {
        // The sub-categories travel through CategoriesCache under "cats", as SubCatDetailsActivity
        // reads them.
        CategoriesCache.INSTANCE.put("cats", new CategoriesState.CategoriesHolder(new ArrayList<>(subCategories)));
        Intent intent = new Intent(this, SubCatDetailsActivity.class);
        intent.putExtra("RESTAURANT", presenter.getRestaurantHome());
        intent.putExtra("SUB_CATS_INTENT_NAME", categoryName);
        // The position uses the key SubCatDetailsActivity itself publishes, so both sides agree on
        // it. The category name travels as a plain string extra.
        intent.putExtra(SubCatDetailsActivity.Companion.getSubcatPositionKey(), position);
        if (presenter.hasJokerOffer()) {
            intent.putExtra(JokerOffer.class.getSimpleName(), presenter.getJokerOffer());
        }
        // Only the crown offer and the address are forwarded here. The sub-category screen takes
        // its categories from CategoriesCache rather than from the intent.
        if (getIntent().getParcelableExtra("MY_LOCATION_ADDRESS_INTENT") != null) {
            intent.putExtra("MY_LOCATION_ADDRESS_INTENT", (Parcelable) getIntent().getParcelableExtra("MY_LOCATION_ADDRESS_INTENT"));
        }
        startActivity(intent);
    }

    // RestaurantDetailsView

    @Override
    public void showProgress() {
        // With the inline bar present, only it is shown. Without it, the base class progress is
        // used.
        if (restDetailsProgress != null) restDetailsProgress.show();
        else super.showProgress();
    }

    @Override
    public void hideProgress() {
        // Unlike showProgress, this always also calls the base hide, so whichever of the two
        // indicators was shown gets cleared.
        if (restDetailsProgress != null) restDetailsProgress.hide();
        super.hideProgress();
    }

    /**
     * Receives the VAT note built by the presenter.
     */
    @Override
    public void showRestaurantName(String name) {
        // Returns early when the layout has no tax note view. TextUtils.isEmpty treats null as
        // empty, so a null note also hides the line.
        if (tax_notes_tv == null) return;
        tax_notes_tv.setText(name);
        tax_notes_tv.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showRestaurantHome(RestaurantsHomeModel restaurant) {
        // Every header view is optional and is filled only if bound. The name is written to three
        // places: the toolbar title, the header and the shop label.
        if (toolbarTitle != null) toolbarTitle.setText(restaurant.getName());
        if (restaurant_name != null) restaurant_name.setText(restaurant.getName());
        if (shop_name != null) shop_name.setText(restaurant.getName());
        if (tv_tagline != null) tv_tagline.setText(restaurant.getTagline());
        // The fee and the minimum order go through formatPrice, so both carry the country's
        // currency.
        if (delivery_fee != null) delivery_fee.setText(formatPrice(restaurant.getDelivery_fee()));
        if (minimum_order != null) minimum_order.setText(formatPrice(restaurant.getMin_charge()));
        // The two-tier badge shows for every location_type except 1, as in the lists.
        if (two_tier_layout != null) two_tier_layout.setVisibility(restaurant.getLocation_type() != 1 ? View.VISIBLE : View.GONE);
        // Glide.with(this) ties the image request to this activity's lifecycle, so it is paused
        // and cleared along with the activity.
        if (backDrop != null) Glide.with(this).load(restaurant.getImage()).into(backDrop);
    }

    /**
     * Receives the restaurant's disclaimer; an empty one hides the disclaimer block.
     */
    @Override
    public void showErrorMessage(String message) {
        if (disclaimer_show != null) disclaimer_show.setText(message);
        // A null message also counts as empty here, so it hides the block rather than showing an
        // empty one.
        if (disclaimer_layout != null) disclaimer_layout.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * The crown offer's countdown.
     */
    @Override
    public void showTitle(String title) {
        // The same countdown text goes to both crown views, so whichever of them is visible stays
        // current.
        crownRestaurantView.setTime(title);
        crownRestaurantInActionView.setTime(title);
    }

    /**
     * The crown offer was removed: both crown views go and the cart bar comes back.
     */
    @Override
    public void showEmptyState() {
        ViewVisibilityKt.hide(crownRestaurantView);
        ViewVisibilityKt.hide(crownRestaurantInActionView);
        refreshCart();
    }

    @Override
    public void showNoOffers() {
        // Handled exactly like an empty menu: the category list and its heading are hidden.
        showEmptyMenu();
    }

    @Override
    public void showEmptyMenu() {
        // Only hides. showCategories is what makes the list visible again after a later load.
        if (restaurantMenuRecyclerView != null) ViewVisibilityKt.hide(restaurantMenuRecyclerView);
        if (shopByCat != null) ViewVisibilityKt.hide(shopByCat);
    }

    @Override
    public void showMenuPosition(int position) {
        // Jumps without animation, and does nothing when the list view is absent.
        if (restaurantMenuRecyclerView != null) restaurantMenuRecyclerView.scrollToPosition(position);
    }

    @Override
    public RestaurantDetailsActivityMVP getActivityMvp() {
        return this;
    }

    @Override
    public void showMenuItemDetails(RestaurantDetailsMenuItem item, String quantity) {
        // The item goes under its class's simple name. The quantity argument is sent under the
        // "CATEGORY_NAME_INTENT" key together with the loaded restaurant.
        Intent intent = new Intent(this, ItemOptionsActivity.class);
        intent.putExtra(RestaurantDetailsMenuItem.class.getSimpleName(), item);
        intent.putExtra("RESTAURANT", presenter.getRestaurantHome());
        intent.putExtra("CATEGORY_NAME_INTENT", quantity);
        startActivity(intent);
    }

    /**
     * Picks the English fields or the ...Ar fields by LanguageManager's language. isCoupon decides
     * whether the description shows as a code (first note) or as offer text (second note), and the
     * view is then made visible.
     */
    private void showMarketingNote(MarketingNote marketingNote, boolean isCoupon) {
        boolean english = LanguageManager.INSTANCE.isEnglish();
        offerDetailsView.setTitle(english ? marketingNote.getRestaurantNote() : marketingNote.getRestaurantNoteAr());
        String description = english ? marketingNote.getRestaurantNoteDescription() : marketingNote.getRestaurantNoteDescriptionAr();
        if (isCoupon) offerDetailsView.setCode(description);
        else offerDetailsView.setOffer(description);
        ViewVisibilityKt.show(offerDetailsView);
    }

    @Override
    public void showFirstMarketingNote(MarketingNote marketingNote) {
        showMarketingNote(marketingNote, true);
    }

    @Override
    public void showSecondMarketingNote(MarketingNote marketingNote) {
        showMarketingNote(marketingNote, false);
    }

    @Override
    public void showCategories(List<ItemCategoryModel> categories) {
        if (restaurantMenuRecyclerView == null) return;
        // A fresh layout manager and adapter are installed on every call, so a repeated load
        // replaces the list rather than updating it.
        restaurantMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        restaurantMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The presenter converts the categories to MainCategory first. Passing this as the
        // listener routes sub-category and item taps back to onSubCategoryClicked and
        // onItemClicked.
        restaurantMenuRecyclerView.setAdapter(new BlackCategoryAdapter(this, presenter.toMainCategories(categories), this));
        ViewVisibilityKt.show(restaurantMenuRecyclerView);
    }

    @Override
    public void showJokerTiers(JokerTiers.Tier rewardAfter, JokerTiers.Tier pointsExpiresAfter, JokerTiers.Tier pointsExpiresFirst) {
        // The tier view and the in-action view are shown one at a time: showing the tiers hides
        // the in-action view.
        crownRestaurantView.setTiers(rewardAfter, pointsExpiresAfter, pointsExpiresFirst);
        ViewVisibilityKt.show(crownRestaurantView);
        ViewVisibilityKt.hide(crownRestaurantInActionView);
    }

    @Override
    public void hideJokerTiers() {
        // Same effect on the crown views as showEmptyState, but without recomputing the order bar.
        ViewVisibilityKt.hide(crownRestaurantView);
        ViewVisibilityKt.hide(crownRestaurantInActionView);
    }

    /**
     * The top-level items, shown as the most-selling list.
     */
    @Override
    public void showMenuItems(List<RestaurantDetailsMenuItem> itemsModelList) {
        if (mostSellingRecycler == null) return;
        // Horizontal row. The adapter reports taps to this activity, so a tap on a most-selling
        // item is also a quick add.
        mostSellingRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mostSellingRecycler.setAdapter(new MostSellingAdapter(itemsModelList, this));
        // The count label is the list size: seven items show "7". An empty list hides the whole
        // section, although an empty adapter is still installed.
        if (mostSellingCount != null) mostSellingCount.setText(String.valueOf(itemsModelList.size()));
        if (mostSellingLayout != null) mostSellingLayout.setVisibility(itemsModelList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Called after the menu loads and after each quick add: the cart bar follows the cart.
     */
    @Override
    public void hideCategories() {
        refreshCart();
    }

    @Override
    public void hideMarketingNotes() {
        ViewVisibilityKt.hide(offerDetailsView);
    }

    @Override
    public void showOfferMessage(String fullOfferMessage) {
        // Uses the base activity's showError, so the offer message appears the same way errors do.
        showError(fullOfferMessage);
    }
}
