/*
 * Loads one restaurant's details through the CarriageRepository, keeps the response in static
 * fields and drives the MVP view with the restaurant header, VAT notes, disclaimer, menu
 * categories, a pending deep-link item and a marketing note. Categories are filtered by the user's
 * subscription status before being split into top-level items and the remaining categories. A
 * joker offer is read from the launching intent: without one the shared countdown is cancelled at
 * construction, and with one the tiers are shown after loading and the countdown LiveData is
 * observed. Quick-adding a menu item finds it by id, opens a dialog for required options, and
 * otherwise merges it into a plain cart row or inserts a new Realm row.
 */
package com.brilato.android.ui.activities.restaurantdetails;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.analytics.AnalyticsTracker;
import app.cache.meta.CacheMetadata;
import app.deeplink.DeepLinkParams;
import app.helpers.VatNotes;
import app.joker2.JokerTiersManager;
import app.joker3.CrownCountdown;
import app.joker3.JokerFormatKt;
import app.local.CarriageRepository;
import app.local.LocalDataStore;
import mapper.CategoryMapper;
import app.registry2.ComponentHolder;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.local.MenuItemEntityRealm;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.joker.JokerOffer;
import com.brilato.android.data.models.joker.JokerTiers;
import com.brilato.android.data.models.restaurantdetailsmodels.Option;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsResponse;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel;
import com.brilato.android.data.models.restaurantdetailsmodels.categories.ItemCategoryModel;
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory;
import com.brilato.android.data.models.restaurantsmodels.MarketingNote;
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.LocalProductsSearchStrategy;
import com.brilato.android.ui.activities.subscription.common.BlackCommon;
import com.brilato.qatar.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Presenter whose mView is the restaurant details screen; the repository used for loading is held
 * in the field named view, not mView.
 */
public class RestaurantDetailsPresenter extends BasePresenter<RestaurantDetailsView> {

    /**
     * Level value that marks a top-level category; isTopLevel and isNotTopLevel compare against it
     * ignoring case.
     */
    private static String rootLevel = "1";
    /**
     * Static and public, so it outlives this presenter and is shared with any other instance; it
     * is replaced on each successful load and read by findItemById and updateLocalProducts, which
     * therefore need a completed load.
     */
    public static RestaurantDetailsResponse restaurantDetails;
    private RestaurantsHomeModel restaurant;
    /**
     * Static id used for the request and for matching the response; setRestaurantId ignores null,
     * so a null id keeps the id left by an earlier instance.
     */
    private static String restaurantId;
    private RestaurantDetailsMenuItem selectedItem;
    private CarriageRepository view;
    private Context context;
    private JokerOffer jokerOffer;
    /**
     * Position passed through from the intent extra (0 when absent) and only forwarded to
     * analytics.
     */
    private Integer restaurantPos;

    /**
     * The offer must be read from the intent before resetCartIfNoOffer runs, because that call
     * checks jokerOffer to decide whether to cancel the countdown; the offer extra is keyed by the
     * simple class name.
     */
    RestaurantDetailsPresenter(
            Context context, CarriageRepository view, String restaurantId, Intent intent) {
        selectedItem = null;
        jokerOffer = null;
        restaurantPos = 0;
        this.context = context;
        this.view = view;
        jokerOffer = (JokerOffer) intent.getSerializableExtra(JokerOffer.class.getSimpleName());
        restaurantPos = intent.getIntExtra("extra_restaurant_pos", 0);
        setRestaurantId(restaurantId);
        resetCartIfNoOffer();
    }

    /**
     * Fills up to three tier slots from the front of the list, e.g. two tiers give (first, second,
     * null); an empty list leaves the view untouched.
     */
    private void showJokerTiers(List<JokerTiers.Tier> jokerTiers) {
        if (jokerTiers.isEmpty()) return;
        JokerTiers.Tier tier1 = jokerTiers.get(0);
        JokerTiers.Tier tier2 = jokerTiers.size() > 1 ? jokerTiers.get(1) : null;
        JokerTiers.Tier tier3 = jokerTiers.size() > 2 ? jokerTiers.get(2) : null;
        mView.showJokerTiers(tier1, tier2, tier3);
    }

    // Searches nested categories and item lists recursively; a match is kept in selectedItem.
    private RestaurantDetailsMenuItem findItemInCategories(Object categoriesObj, String id) {
        // A match inside a nested list is recorded only in selectedItem, because the results of
        // the recursive calls are dropped. The loop keeps scanning, so a later match replaces it.
        // When nothing matches, the value selectedItem already held is returned, which is why
        // showPendingItem and addMenuItem clear it first.
        if (categoriesObj == null) return selectedItem;
        // The argument is cast unchecked to a raw List, so callers pass category lists, child
        // lists or sub-category lists; item ids are compared ignoring case.
        for (Object o : (List)categoriesObj) {
            if (o instanceof RestaurantDetailsMenuItem) {
                RestaurantDetailsMenuItem item = ((RestaurantDetailsMenuItem) o);
                if (item.getId().equalsIgnoreCase(id)) {
                    this.selectedItem = item;
                    return item;
                }
            }
            if (o instanceof ItemCategoryModel) {
                ItemCategoryModel itemCategoryModel = (ItemCategoryModel) o;
                findItemInCategories(itemCategoryModel.getChildList(), id);
                findItemInCategories(itemCategoryModel.getSub_categories(), id);
            }
            // Plain nested lists are searched too, covering lists wrapped inside lists.
            if (o instanceof List) findItemInCategories(o, id);
        }
        return selectedItem;
    }

    private RestaurantDetailsMenuItem findItemById(String id) {
        return findItemInCategories(restaurantDetails.getCategories(), id);
    }

    /**
     * Runs only after a matching response when an offer is present; shows the tiers as sorted by
     * JokerTiersManager, hides marketing notes and starts observing the countdown.
     */
    private void onJokerOfferReady() {
        if (!isViewAttached()) return;
        showJokerTiers(JokerTiersManager.INSTANCE.getSortedTiers());
        mView.hideMarketingNotes();
        subscribeCart();
    }

    /**
     * Held in a field so subscribeCart and unsubscribeCart add and remove the same observer
     * instance; a fresh lambda each time could not be removed.
     */
    private Observer<CacheMetadata> stateObserver = state -> onCartStateChanged(state);

    /**
     * A pinned state clears the offer and shows the empty state but falls through; a stale state
     * clears the offer, hides the tiers and stops; otherwise the title shows the formatted
     * duration only while an offer is still held, so a pinned state never updates the title.
     */
    private void onCartStateChanged(CacheMetadata state) {
        if (!isViewAttached()) return;
        if (state.isPinned()) {
            jokerOffer = null;
            mView.showEmptyState();
        }
        if (state.isStale()) {
            jokerOffer = null;
            mView.hideJokerTiers();
            return;
        }
        if (jokerOffer != null) mView.showTitle(JokerFormatKt.formatDuration(state));
    }

    private void dismissProgress() {
        mView.hideProgress();
    }

    /**
     * The restaurant is taken from the result object and then given the response's delivery areas,
     * so later steps see both on one model.
     */
    private void storeRestaurantDetails(Envelope<RestaurantDetailsResponse> response) {
        restaurant = response.getResultObject().getRestaurant();
        restaurantDetails = response.getResultObject();
        restaurant.setAvailableDeliveryAreas((response.getResultObject().getAvailableDeliveryAreas()));
    }

    /**
     * Status 3 is treated as closed; the toast text is the current vertical's closed label in the
     * language stored in Preferences, and true tells the caller to stop.
     */
    private boolean showClosedToastIfClosed() {

        if (restaurant.getStatus() == 3) {

            Toast.makeText(context,
                    LocalDataStore.getVerticalOrDefault(context)
                            .getClosedLabel(Preferences.getInstance(context).getLanguage()),
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Declared to throw so it fits RxJava's Predicate; a category with no level is never top
     * level.
     */
    private static boolean isTopLevel(ItemCategoryModel category) throws Exception {
        if (category.getLevel() != null)
            return category.getLevel().equalsIgnoreCase(rootLevel);
        return false;
    }

    private void showTopLevelItems(ArrayList<RestaurantDetailsMenuItem> topLevelItems) throws Exception {

        mView.showMenuItems(topLevelItems);

    }

    /**
     * Mirror of isTopLevel, except that a null level counts as not top level, so such categories
     * end up in the category list.
     */
    private static boolean isNotTopLevel(ItemCategoryModel model) throws Exception{
        if (model.getLevel() != null)
            return !model.getLevel().equalsIgnoreCase(rootLevel);
        return true;
    }

    private void showNonTopLevelCategories(List<ItemCategoryModel> nonTopLevelCategories) throws Exception {

        mView.showCategories((List<ItemCategoryModel>) nonTopLevelCategories);
        showEmptyState(nonTopLevelCategories.isEmpty());
    }

    /**
     * Uses case-sensitive equals, unlike the level checks above; categories without a level are
     * kept.
     */
    private static boolean isNotBlackCategory(ItemCategoryModel model) throws Exception {
        if (model.getLevel() != null)
            return !model.getLevel().equals(BlackCommon.BLACK_LEVEL_NAME);
        return true;
    }

    /**
     * Only reports an add-to-cart analytics event with the source "menu" and an empty extra
     * string.
     */
    private void openItemDetails(RestaurantDetailsMenuItem item) {

        AnalyticsTracker.addItemToCart(context, item, null, restaurant, "", "menu");
    }

    /**
     * Reports the loaded restaurant with all response categories, not the filtered ones, plus the
     * intent position.
     */
    private void openMenuScreen(Envelope<RestaurantDetailsResponse> response) {
        AnalyticsTracker.INSTANCE.trackRestaurantLoaded(context, restaurant,
                response.getResultObject().getCategories(), ComponentHolder.getHandler(), restaurantPos);
    }

    private void showRestaurant() {
        mView.showRestaurantHome(restaurant);
    }

    /**
     * Storing must come first because every later step reads restaurant; the pending deep-link
     * item is looked up after categories are applied, and a missing marketing note simply ends the
     * sequence.
     */
    private void handleDetailsLoaded(Envelope<RestaurantDetailsResponse> response) {

        storeRestaurantDetails(response);

        showRestaurant();
        openMenuScreen(response);
        showPriceBreakdown();
        showDisclaimer(response);
        applyCategories(response);

        showPendingItem(response.getResultObject().getCategories());

        showLocationType();
        MarketingNote marketingNote = response.resultObject.getRestaurant().getMarketingNote();
        if (marketingNote == null) return;
        showMarketingNote(marketingNote);
    }

    private void showDisclaimer(Envelope<RestaurantDetailsResponse> response) {
        mView.showErrorMessage(response.getResultObject().getDisclaimer());
    }

    //<editor-fold desc="Categories and prices">
    private void processBlackCategories(List<ItemCategoryModel> list) {
        // With no scheduler, fromIterable runs synchronously inside subscribe, so dispose only
        // releases a finished stream; showTopLevelItems is called once per top-level category with
        // that category's items.
        Observable.fromIterable(list)
                .filter(RestaurantDetailsPresenter::isTopLevel)
                .map(ItemCategoryModel::getItems)
                .subscribe(this::showTopLevelItems, Throwable::printStackTrace)
                .dispose();

        // Non-top-level categories are collected into one list, possibly empty, which shows the
        // empty menu.
        Observable.fromIterable(list)
                .filter(RestaurantDetailsPresenter::isNotTopLevel)
                .toList()
                .subscribe(this::showNonTopLevelCategories, Throwable::printStackTrace)
                .dispose();

        // Local search products are rebuilt from the full stored categories, not from the filtered
        // list passed in.
        updateLocalProducts();
    }

    /**
     * Nothing is shown unless the note allows it; kind "coupon" (any case) goes to the first slot,
     * every other kind to the second.
     */
    private void showMarketingNote(MarketingNote marketingNote) {
        if (marketingNote.canShowMarketingNote()) {
            if (marketingNote.getKind().equalsIgnoreCase("coupon"))
                mView.showFirstMarketingNote(marketingNote);
            else
                mView.showSecondMarketingNote(marketingNote);
        }
    }

    private void applyCategories(Envelope<RestaurantDetailsResponse> response) {
        processCategoriesByBlackStatus(response.getResultObject());
    }

    /**
     * Valid subscribers get every category; others first lose the categories whose level equals
     * the black level name, then both paths share the same processing.
     */
    private void processCategoriesByBlackStatus(RestaurantDetailsResponse resultObject) {
        if (BlackCommon.isValidBlackSubscriber(context)) processBlackCategories(resultObject.getCategories());
        else Observable.fromIterable(resultObject.getCategories())
                .filter(RestaurantDetailsPresenter::isNotBlackCategory)
                .toList()
                .subscribe(this::processBlackCategories, Throwable::printStackTrace)
                .dispose();
    }
    //</editor-fold>

    //<editor-fold desc="Category items">
    private void showItemDialog(RestaurantDetailsMenuItem item) {

        // Opens the item dialog with an empty title; the null check lets it run after the view has
        // gone.
        if (mView != null) mView.showMenuItemDetails(item, "");
    }
    //</editor-fold>

    private void showPriceBreakdown() {
        if (mView == null)
            return;

        mView.showRestaurantName(
                VatNotes.buildVatNoteItems(mView.getActivityMvp(), restaurant.getLocationTaxes(), restaurant.getVat_tax(),
                        restaurant.getRestaurant_vat_tax(), restaurant.getVat_applied(),
                        restaurant.getLocation_type()));
    }

    /**
     * Stops the shared countdown when this screen was opened without an offer.
     */
    private void resetCartIfNoOffer() {
        if (!hasJokerOffer()) CrownCountdown.INSTANCE.cancel();
    }

    public JokerOffer getJokerOffer() {
        return jokerOffer;
    }

    /**
     * Assumes an offer is held; callers check hasJokerOffer first.
     */
    public String getOfferId() {
        return String.valueOf(jokerOffer.getOfferId());
    }

    RestaurantsHomeModel getRestaurant2() {
        return restaurant;
    }

    RestaurantsHomeModel getRestaurantHome() {
        return restaurant;
    }

    public boolean hasJokerOffer() {
        return jokerOffer != null;
    }

    //<editor-fold desc="Data">
    void loadRestaurantDetails() {

        // When offline, returns before the progress indicator is shown.
        if (!checkInternetConnection()) {
            return;
        }

        mView.showProgress();

        // The subscription is added to compositeDisposable so the base presenter can dispose it;
        // the current area id scopes the request.
        compositeDisposable.add(
                view.getRestaurantDetails(restaurantId, LocalDataStore.getCurrentArea().getArea_id())
                .subscribeWith(
                        new io.reactivex.observers.DisposableObserver<Envelope<RestaurantDetailsResponse>>() {
                            @Override
                            public void onNext(Envelope<RestaurantDetailsResponse> response) {
                                // Responses for any other restaurant id are ignored and the
                                // progress indicator stays visible.
                                if (response.getResultObject().getRestaurant().getId()
                                        .equalsIgnoreCase(restaurantId)) {
                                    dismissProgress();
                                    handleDetailsResponse(response);
                                    mView.hideCategories();
                                    if (jokerOffer == null) return;
                                    onJokerOfferReady();
                                }
                            }
                            @Override
                            public void onError(Throwable throwable) {
                                // Errors are logged, and if the view is still attached the
                                // progress is hidden and a generic error message shown.
                                throwable.printStackTrace();
                                if (mView != null) {
                                    mView.hideProgress();
                                    mView.showOfferMessage(context.getString(R.string.generic_error));
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
    }

    /**
     * Produces one MainCategory per input category, in order; an empty input gives an empty list.
     */
    List<MainCategory> toMainCategories(List<ItemCategoryModel> list) {
        List<MainCategory> mainCategories = new ArrayList<>();
        for (ItemCategoryModel category : list) {
            if (category.getSub_categories() == null
                    || category.getSub_categories().isEmpty()) {
                mainCategories.add(CategoryMapper.toMainCategory(category));
            } else {
                mainCategories.add(CategoryMapper.toMainCategory(category));
            }
        }
        return mainCategories;
    }

    void unsubscribeCart() {
        CrownCountdown.INSTANCE.getLiveData().removeObserver(stateObserver);
    }

    void subscribeCart() {
        // mView serves as the LifecycleOwner, so LiveData stops delivering when the view is
        // destroyed even without unsubscribeCart.
        CrownCountdown.INSTANCE.getLiveData().observe(mView, stateObserver);
    }

    void addMenuItem(String itemId) {
        selectedItem = null;
        RestaurantDetailsMenuItem item = findItemById(itemId);
        if (item == null) return;
        // Any required option sends the item to the dialog; the closed check comes after this, so
        // the dialog still opens for a closed restaurant.
        if (!hasNoRequiredOptions(item)) {
            showItemDialog(item);
            return;
        }
        if (showClosedToastIfClosed()) return;

        // A plain matching row is incremented; otherwise, including when only rows with options
        // match, a new row is inserted.
        if (!incrementExistingCartItem(LocalDataStore.getMenuItems(), item)) {
            addItemToCart(item);
        }
        // The cart is written even when the view is detached; only the view update and analytics
        // need it attached.
        if (!isViewAttached()) return;

        mView.hideCategories();

        openItemDetails(item);
    }

    void showPendingItem(List<ItemCategoryModel> categories) {
        selectedItem = null;
        // Uses the stored deep-link item id; once shown, the id is cleared so a later load does
        // not reopen it.
        RestaurantDetailsMenuItem item = findItemInCategories(categories, DeepLinkParams.getItemId());
        if (item != null) {
            mView.showMenuItemDetails(item, item.getName());
            DeepLinkParams.setItemId(null);
        }
    }

    private void updateLocalProducts() {
        LocalProductsSearchStrategy.Companion.updateLocalProducts(toMainCategories(restaurantDetails.getCategories()));
    }

    // Only items without options or special text are merged into an existing cart row.
    private boolean incrementSimpleCartItem(MenuItemEntityRealm cartItem) {
        // A row with null options is never merged; merging also needs an empty special text, then
        // the quantity is raised by one in its own Realm transaction and the instance is closed.
        if (cartItem.getOptionsJson() == null) return false;
        else if (cartItem.getOptionsJson().equals("{}") && (cartItem.getSpecialText() == null || cartItem.getSpecialText().isEmpty())) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            cartItem.setQuantity(cartItem.getQuantity() + 1);
            realm.copyToRealm(cartItem);
            realm.commitTransaction();
            realm.close();
            return true;
        }
        return false;
    }

    private boolean incrementExistingCartItem(List<MenuItemEntityRealm> cartItems, RestaurantDetailsMenuItem item) {
        boolean itemExistsInCart = false;
        // The loop stops at the first matching simple row, which is the only row incremented.
        for (int i = 0; i < cartItems.size(); i++) {
            // Ids are compared ignoring case; a matching row that is not plain is skipped and the
            // scan continues.
            if (cartItems.get(i).getItemId().equalsIgnoreCase(item.getId())
                    && incrementSimpleCartItem(cartItems.get(i))) {
                itemExistsInCart = true;
                break;
            }
        }
        return itemExistsInCart;
    }

    private void addItemToCart(RestaurantDetailsMenuItem item) {
        // Only vertical id "2" gets an occasion label, built from the general occasion string;
        // every other vertical stores an empty occasion.
        String occasion = "";
        if (LocalDataStore.getVertical().getVertical_id().equalsIgnoreCase("2"))
            occasion = context.getString(R.string.flowers_occasion_label, context.getString(R.string.general_occasion));

        // A new row starts at quantity 1 with the price turned into a string and empty JSON
        // objects for its three option fields.
        MenuItemEntityRealm realmObject = new MenuItemEntityRealm(
                item.getId(),
                item.getName(),
                "" + item.getPrice(),
                1,
                "",
                "{}",
                "{}",
                "{}",
                item.getPrepTime(),
                occasion
        );

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(realmObject);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * A null option list means nothing is required; each element is cast to Option to read its
     * required flag.
     */
    private boolean hasNoRequiredOptions(RestaurantDetailsMenuItem item) {
        if (item.getOptions() == null) return true;
        for (int i = 0; i < item.getOptions().size(); i++) {
            if (((Option) item.getOptions().get(i)).isRequired()) {
                return false;
            }
        }
        return true;
    }

    private void handleDetailsResponse(Envelope<RestaurantDetailsResponse> response) {
        // Both the success flag and a non-empty category list are needed; anything else shows the
        // no-offers state.
        boolean storesOk = response.isSuccessful();
        boolean categoriesOk = !response.getResultObject().getCategories().isEmpty();
        boolean dataOk = storesOk && categoriesOk;
        if (dataOk) handleDetailsLoaded(response);
        else mView.showNoOffers();
    }

    private void setRestaurantId(String id) {
        if (id != null) restaurantId = id;
    }
    //</editor-fold>

    private void showLocationType() {
        // The restaurant's location type is what the view receives as the menu position.
        mView.showMenuPosition(restaurant.getLocation_type());
    }

    /**
     * Only shows the empty menu; a non-empty list does not hide it.
     */
    private void showEmptyState(boolean getEmptyCategories) {
        if (getEmptyCategories) {
            mView.showEmptyMenu();
        }
    }
}
