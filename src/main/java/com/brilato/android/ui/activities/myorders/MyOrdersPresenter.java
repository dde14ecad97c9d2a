/*
 * Loads the user's past orders page by page and, once a view is attached, reloads the first page
 * every 60 seconds. A reorder rebuilds the local cart from an earlier order. reorderInVertical
 * either reorders at once when the order's vertical is the current one, or first saves the target
 * vertical and zips a countries request with a verticals request. In that second case
 * checkVerticalAndCountry decides whether reorder runs. A successful reorder reaches
 * addReorderItemsToCart, which writes the available items to Realm and picks the dialog to show.
 * Every subscription goes into compositeDisposable, and page and unavailableItemNames are shared
 * state between calls.
 */
package com.brilato.android.ui.activities.myorders;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.local.CountryRealm;
import com.brilato.android.data.local.MenuItemEntityRealm;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.countrymodels.CountryModel;
import com.brilato.android.data.models.countrymodels.CountryResponse;
import com.brilato.android.data.models.myordersmodels.MyOrdersResponse;
import com.brilato.android.data.models.reordermodels.ReOrderItem;
import com.brilato.android.data.models.reordermodels.ReOrderItemsInfo;
import com.brilato.android.data.models.reordermodels.ReOrderResponse;
import com.brilato.android.data.models.vertical.VerticalModel;
import com.brilato.android.data.models.vertical.VerticalResponse;
import com.brilato.android.ui.activities.home.HomeEventHandler;
import com.brilato.android.ui.activities.paymentstypes.PaymentTypeStore;
import com.brilato.qatar.R;

import app.local.CarriageRepository;
import app.local.LocalDataStore;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class MyOrdersPresenter extends BasePresenter<MyOrdersView> {

    CarriageRepository api;
    Context context;
    /**
     * Sent as text with every orders request.
     */
    int pageSize = 20;
    /**
     * One-based page index. reloadFirstPage resets it to 1, loadNextPage increments it, and
     * loadOrders steps it back when there is no connection.
     */
    int page = 1;
    String orderId = "";
    /**
     * Names of reordered items not available in the current location; cleared at the start of each
     * addReorderItemsToCart call.
     */
    ArrayList<String> unavailableItemNames = new ArrayList<>();

    public MyOrdersPresenter(CarriageRepository api, Context context) {
        this.api = api;
        this.context = context;
    }

    /**
     * When checkInternetConnection fails, progress is hidden and no request is made. Progress is
     * hidden on both completion and error.
     */
    private void loadOrders() {
        // Offline, the increment made by loadNextPage is undone so the next attempt asks for the
        // same page (page 3 becomes 2). Page 1 is left as is, so page never drops below 1.
        if (!checkInternetConnection()) {
            mView.hideProgress();
            if (page > 1) page -= 1;
            return;
        }

        // Both paging values are sent as text; for example, pageSize 20 and page 3 become "20" and
        // "3".
        Disposable disposable = api.getOrders("" + pageSize, "" + page)
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<MyOrdersResponse>>() {
                    @Override
                    public void onNext(Envelope<MyOrdersResponse> envelope) {
                        mView.showOrders(envelope.getResultObject());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The finished observer removes itself from the composite so it does not
                        // keep growing across the refresh ticks.
                        compositeDisposable.delete(this);
                        mView.hideProgress();
                        handleError(e, true);
                    }

                    @Override
                    public void onComplete() {
                        compositeDisposable.delete(this);
                        mView.hideProgress();
                    }
                });
        compositeDisposable.add(disposable);
    }


    private void startRefreshTimer() {

        // The interval's first tick comes 60 seconds after attachView and then every 60 seconds.
        // observeOn moves each tick to the main thread because onRefreshTick touches the view.
        compositeDisposable.add(Observable.interval(60, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshTick));

    }

    /**
     * Each tick discards the paging position and reloads page 1 with a progress indicator.
     */
    private void onRefreshTick(Long ignored) throws Exception {
        mView.showProgress();
        reloadFirstPage();
    }

    /**
     * Returns true only when both envelopes succeeded and selectVertical finds the current
     * vertical in the returned list. In that case PaymentTypeStore.paymentTypes is replaced by the
     * payments of the country whose id matches the stored country. When no country is stored or
     * none matches, the payment types are left untouched.
     */
    private Boolean checkVerticalAndCountry(String beforeReorderVerticalId, Envelope countryResponseEnvelope, Envelope verticalsResponseEnvelope) throws Exception {
        boolean verticalIsAvaliable = false;
        CountryModel countryModelSelected;
        CountryRealm country = LocalDataStore.getCountry();
        if (countryResponseEnvelope.isSuccessful() && verticalsResponseEnvelope.isSuccessful()) {
            verticalIsAvaliable = selectVertical(((VerticalResponse) verticalsResponseEnvelope.getResultObject()).getVerticals(),
                    beforeReorderVerticalId);
            if (verticalIsAvaliable) {
                for (CountryModel model : ((CountryResponse) countryResponseEnvelope.getResultObject()).getCountries()) {
                    if (country != null) {
                        if (model.getId() == country.getId()) {
                            countryModelSelected = model;
                            PaymentTypeStore.paymentTypes.clear();
                            PaymentTypeStore.paymentTypes.addAll(countryModelSelected.getPayment());
                        }
                    }
                }
            }
            return verticalIsAvaliable;
        }
        return Boolean.FALSE;
    }

    /**
     * A successful envelope fills the cart and pushes the current time onto the home refresh
     * subject; an unsuccessful one shows its verbose error. Unlike loadOrders, this observer is
     * not removed from the composite when it ends.
     */
    private void reorder(String orderId) {
        this.orderId = orderId;

        Disposable disposable = api.reorder(orderId)
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<ReOrderResponse>>() {
                    @Override
                    public void onNext(Envelope<ReOrderResponse> envelope) {
                        if (envelope.isSuccessful()) {
                            //success
                            addReorderItemsToCart(envelope.getResultObject());
                            HomeEventHandler.Companion.getRefreshSubject().onNext(System.currentTimeMillis());
                        } else {
                            mView.showError(envelope.getErrorVerbose());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        handleError(e, false);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();

                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * The current id is read from LocalDataStore, which at this point holds the minimal vertical
     * saved by reorderInVertical. A match on the current id saves that model and stops with true.
     * A match on beforeReOrder is saved, but the scan goes on. For example, with list [A, B],
     * current B and before A, A is saved, then B is saved and true is returned. If the current id
     * is never found, the pre-reorder vertical stays saved and the result is false.
     */
    private boolean selectVertical(List<VerticalModel> verticals, String beforeReOrder) {
        String currentVerticalId = LocalDataStore.getVertical().getVertical_id();
        if (verticals == null || verticals.isEmpty()) {
            return false;
        }
        boolean isInList = false;
        for (VerticalModel verticalModel : verticals) {
            if (verticalModel.getVertical_id().equalsIgnoreCase(currentVerticalId)) {
                LocalDataStore.saveVertical(verticalModel);
                isInList = true;
                break;
            }
            if (verticalModel.getVertical_id().equalsIgnoreCase(beforeReOrder)) {
                LocalDataStore.saveVertical(verticalModel);
            }
        }
        return isInList;
    }

    /**
     * Empties the cart first, then checks two conditions in order: the current area must be among
     * the order's delivery areas, and the restaurant status must not be 3. Only then are items
     * copied.
     */
    void addReorderItemsToCart(ReOrderResponse reOrderResponse) {


        mView.hideProgress();
        LocalDataStore.clearMenuItems();
        unavailableItemNames.clear();
        if (reOrderResponse.getAvailableDeliveryAreas()
                .contains(LocalDataStore.getCurrentArea().getArea_id())) {

            if (reOrderResponse.getRestaurant().getStatus()
                    != 3/*Restaurant status id for closed.*/) {

                // items and order_item are read as parallel arrays by index, so order_item must
                // have at least as many entries as items.
                for (int i = 0; i < reOrderResponse.getItems().length; i++) {
                    ReOrderItem reOrderItem = reOrderResponse.getItems()[i];
                    ReOrderItemsInfo reOrderItemsInfo = reOrderResponse.getOrder_item()[i];
                    if (reOrderItem.isAvailable_in_location()) {
                        // Stored price is base price plus options price; for example, 10.0 and 2.5
                        // give 12.5, saved as the text "12.5".
                        Double totalPrice = reOrderItem.getPrice() +
                                reOrderItemsInfo.getOptions_price();
                        MenuItemEntityRealm menuItemRealm = new MenuItemEntityRealm(reOrderItem.getId(),
                                reOrderItem.getName(),
                                totalPrice + "",
                                reOrderItemsInfo.getQuantity(),
                                reOrderItemsInfo.getComments(),
                                reOrderItemsInfo.getOptions().toString(),
                                reOrderItemsInfo.getOptions_before_tax().toString(),
                                reOrderItemsInfo.getOptions_ar(),
                                reOrderItem.getPrep_time(),
                                "");
                        // Each item is written in its own transaction on the default Realm, and
                        // the instance is closed right after the commit.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        realm.copyToRealm(menuItemRealm);
                        realm.commitTransaction();
                        realm.close();
                    } else {
                        //Keep all items that are not available and show it to the user.
                        unavailableItemNames.add(reOrderItem.getName());
                    }
                }
                // The cart is read back after the loop. It is empty when every item was
                // unavailable, and also when the order had no items.
                if (LocalDataStore.getMenuItems().isEmpty()) {
                    mView.showMessageDialog(context.getString(R.string.all_items_not_available));
                } else {
                    if (!unavailableItemNames.isEmpty()) {
                        // The message is the title, a blank line, one unavailable name per line, a
                        // blank line, then the footer.
                        StringBuilder itemsBuilder = new StringBuilder();
                        itemsBuilder.append(context.getString(R.string.no_available_items_title))
                                .append("\n")
                                .append("\n");

                        for (String name : unavailableItemNames) {
                            itemsBuilder.append(name).append("\n");
                        }
                        itemsBuilder.append("\n")
                                .append(context.getString(R.string.no_available_items_title_footer));

                        mView.onReorderResult(reOrderResponse, itemsBuilder.toString());
                    } else {
                        //All items are added to cart without rejected items
                        mView.showReorderSuccess(reOrderResponse);
                    }
                }
            } else {
                //Restaurant closed
                mView.showMessageDialog(LocalDataStore.getVerticalOrDefault(context)
                        .getClosedLabel(Preferences.getInstance(context).getLanguage()));
            }
        } else {
            //Delivery not available in the current area.
            String message = LocalDataStore.getVerticalOrDefault(context)
                    .getAreaNotDeliverdMgs(Preferences.getInstance(context).getLanguage());
            mView.showMessageDialog(message);
        }
    }

    @Override
    public void attachView(MyOrdersView mvpView) {
        super.attachView(mvpView);
        // The refresh timer starts on every attach, and it runs in the same composite as the
        // requests.
        startRefreshTimer();
    }

    public int getPage() {
        return page;
    }

    /**
     * Used by the refresh ticks and available to the view for a full reload.
     */
    public void reloadFirstPage() {
        page = 1;
        loadOrders();
    }

    /**
     * Advances the page before requesting it; loadOrders rolls this back if the device is offline.
     */
    public void loadNextPage() {
        page += 1;
        loadOrders();
    }

    /**
     * When the device is offline this returns silently with no message. Otherwise it clears the
     * cart before either path, so a failed vertical check leaves an empty cart.
     */
    public void reorderInVertical(String orderId, String verticalIdToLoad) {
        this.orderId = orderId;

        // Captured before any vertical is saved, so it names the vertical in use before this
        // reorder.
        String beforeReOrder = LocalDataStore.getVerticalOrDefault(context).getVertical_id();

        if (!checkInternetConnection()) {
            return;
        }
        mView.showToast(context.getString(R.string.loading_order_item_label));
        LocalDataStore.clearMenuItems();
        if (verticalIdToLoad.equalsIgnoreCase(beforeReOrder)) {
            // The cart-finish flag is reset only on the same-vertical path.
            Preferences.getInstance(context).setCartFinishFlag(false);
            reorder(orderId);
        } else {

            // Only the id is set. This makes selectVertical compare the fetched list against the
            // target vertical and then replace this stub with the full model.
            VerticalModel verticalModel = new VerticalModel();
            verticalModel.setVertical_id(verticalIdToLoad);
            LocalDataStore.saveVertical(verticalModel);
            Observable.zip(
                    CarriageRepository.getInstance().getCountries(String.valueOf(LocalDataStore.getCountry().getId())),
                    CarriageRepository.getInstance().fetchVerticals(),
                    (countryResponse, verticalResponse) -> checkVerticalAndCountry(beforeReOrder, countryResponse, verticalResponse))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {

                            if (aBoolean) {
                                reorder(orderId);
                            } else {
                                // A false check, whether from an unsuccessful response or an
                                // unknown vertical, shows the empty-orders state instead of
                                // reordering.
                                mView.showEmptyOrders();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError(e, false);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // The zip subscription is added on subscribe so it is disposed
                            // together with the presenter's other work.
                            compositeDisposable.add(d);
                        }
                    });
        }
    }
}
