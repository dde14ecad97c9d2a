/*
 * Shows the details of one past order: its id, restaurant, delivery address, time, status, a price
 * summary with per-item options, and a list of order updates. onCreate reads the ORDER_ID extra,
 * creates and attaches an OrderStatusPresenter and asks it for the order; the presenter answers
 * through showOrderStatus, showErrorAndClose or showEmpty. showOrderStatus stores the response in
 * orderStatusResponse before calling the helpers that fill the screen, because those helpers and
 * the customer-care actions read that field. The call menu item leads to a phone dial or, when
 * chat is enabled in the app settings, to live chat or a dialog offering both.
 */
package com.brilato.android.ui.activities.orderstatus;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Explode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.orderstatusmodels.DeliveryTo;
import com.brilato.android.data.models.orderstatusmodels.OrderStatusItem;
import com.brilato.android.data.models.orderstatusmodels.OrderStatusResponse;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.qatar.R;

import app.freshchat.FreshchatHelper;
import app.local.LocalDataStore;
import app.local.CarriageRepository;
import app.helpers.UiHelper;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusActivity extends BaseActivity implements OrderStatusView {

    @BindView(R.id.orderCommentsRecycler)
    RecyclerView orderCommentsRecycler;

    @BindView(R.id.my_orders_status_loading)
    ProgressBar my_orders_status_loading;

    @BindView(R.id.order_details_layout)
    NestedScrollView order_details_layout;

    LinearLayoutManager layoutManager;
    RecyclerView.Adapter<?> adapter;

    private String orderId;
    private OrderStatusPresenter presenter;
    /**
     * Latest order returned by the presenter; it is null until showOrderStatus runs, which
     * callCustomerCare checks before using it.
     */
    private OrderStatusResponse orderStatusResponse;

    @BindView(R.id.order_id)
    TextView orderIdTextView;

    @BindView(R.id.restaurant_name)
    TextView restaurantNameTextView;

    @BindView(R.id.order_delivery_to_address)
    TextView orderDeliveryToAddressOne;

    @BindView(R.id.order_status)
    TextView orderDeliveryStatus;

    @BindView(R.id.order_delivery_time)
    TextView orderDeliveryTime;


    @BindView(R.id.sub_total_price)
    TextView subTotalTextView;

    @BindView(R.id.delivery_price)
    TextView deliveryTextView;

    @BindView(R.id.total_price)
    TextView totalTextView;

    @BindView(R.id.delivery_to_label)
    TextView delivery_to_label;

    @BindView(R.id.delivery_to_sep)
    View delivery_to_sep;

    @BindView(R.id.delivery_to_layout)
    LinearLayout delivery_to_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sendScreenOpenedEventToTagManager("userPastOrderDetailsScreen", "user_account");
        setupEnterTransition();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The id comes only from the launching Intent's ORDER_ID extra; it is read once here and
        // handed to the presenter below.
        orderId = getIntent().getStringExtra("ORDER_ID");
        // The view is attached before the request so the presenter's answer has somewhere to go;
        // onDestroy detaches it again.
        presenter = new OrderStatusPresenter(this, CarriageRepository.getInstance());
        presenter.attachView(this);

        requestOrderStatus(orderId);
    }

    private void requestOrderStatus(String orderId) {
        presenter.getOrdersDetails(orderId);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_past_order_status;
    }

    /**
     * Builds a multi-line address from the delivery fields, adding the apartment and jadda lines
     * only when they are non-empty. Example: an empty block, street 7, building 12, area A and no
     * instructions give a leading newline and a trailing newline, which the final trim removes,
     * leaving just the street, building and area lines.
     */
    private void showDeliveryAddress(DeliveryTo deliveryTo) {

        StringBuilder addressBuilder = new StringBuilder();

        // The two branches differ only in the first line's label: country id 4 uses zone_label,
        // and every other country uses block_label.
        if (LocalDataStore.getCountry().getId() == 4) {
            addressBuilder.append(!TextUtils.isEmpty(deliveryTo.getBlock()) ? getString(R.string.zone_label) + deliveryTo.getBlock() : "").append("\n");
            addressBuilder.append(getString(R.string.street_label)).append(deliveryTo.getStreet()).append("\n");
            addressBuilder.append(getString(R.string.house_building_label)).append(deliveryTo.getHouse_building());

            if (!TextUtils.isEmpty(deliveryTo.getApartment_office())) {
                addressBuilder.append("\n").append(getString(R.string.Apartment_office_label)).append(" ").append(deliveryTo.getApartment_office());
            }

            if (!TextUtils.isEmpty(deliveryTo.getJadda())) {
                addressBuilder.append("\n").append(getString(R.string.jadda_label)).append(deliveryTo.getJadda());
            }

            // Area and instructions are read through orderStatusResponse rather than the
            // deliveryTo argument, so the field must already hold the response, which
            // showOrderStatus ensures.
            addressBuilder.append("\n").append(getString(R.string.area_label)).append(orderStatusResponse.getOrder().getDelivery_to().getArea());

            addressBuilder.append("\n").append(!TextUtils.isEmpty(orderStatusResponse.getOrder().getDelivery_to_instructions())
                    ? getString(R.string.deliver_extra_instructions_label) + orderStatusResponse.getOrder().getDelivery_to_instructions() : "");
        } else {
            addressBuilder.append(!TextUtils.isEmpty(deliveryTo.getBlock()) ? getString(R.string.block_label) + deliveryTo.getBlock() : "").append("\n");
            addressBuilder.append(getString(R.string.street_label)).append(deliveryTo.getStreet()).append("\n");
            addressBuilder.append(getString(R.string.house_building_label)).append(deliveryTo.getHouse_building());

            if (!TextUtils.isEmpty(deliveryTo.getApartment_office())) {
                addressBuilder.append("\n").append(getString(R.string.Apartment_office_label)).append(" ").append(deliveryTo.getApartment_office());
            }

            if (!TextUtils.isEmpty(deliveryTo.getJadda())) {
                addressBuilder.append("\n").append(getString(R.string.jadda_label)).append(deliveryTo.getJadda());
            }

            addressBuilder.append("\n").append(getString(R.string.area_label)).append(orderStatusResponse.getOrder().getDelivery_to().getArea());

            addressBuilder.append("\n").append(!TextUtils.isEmpty(orderStatusResponse.getOrder().getDelivery_to_instructions())
                    ? getString(R.string.deliver_extra_instructions_label) + orderStatusResponse.getOrder().getDelivery_to_instructions() : "");
        }

        // Trimming removes the empty first line left by a missing block and the trailing newline
        // left by missing instructions.
        orderDeliveryToAddressOne.setText(addressBuilder.toString().trim());

        hideDeliveryIfPickUp();
    }

    /**
     * This only hides the delivery section; nothing here shows it again for a delivery order.
     */
    private void hideDeliveryIfPickUp() {
        if (orderStatusResponse.getOrder().isPick_up()) {
            delivery_to_layout.setVisibility(View.GONE);
            delivery_to_sep.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorAndClose(String error) {
        // Choosing OK runs closeOnError, which leaves the screen through onBackPressed.
        UiHelper.showDialogWithListener(this,
                getString(R.string.error), error,
                false, getString(R.string.ok),
                (dialogInterface, i) -> closeOnError(dialogInterface, i));
    }

    @Override
    public void showOrderStatus(OrderStatusResponse response) {
        // Stored first because every helper called below reads the field rather than the
        // parameter.
        orderStatusResponse = response;
        orderIdTextView.setText(response.getOrder().getId());
        restaurantNameTextView.setText(response.getOrder().getRestaurant_name());
        showDeliveryAddress(response.getOrder().getDelivery_to());
        orderDeliveryTime.setText(response.getOrder().getDelivery_time_format());
        orderDeliveryStatus.setText(response.getOrder().getStatus_formatted());

        // Statuses of 5 and above get the bag icon on the end side; lower ones clear all compound
        // drawables so no earlier icon stays behind.
        if (response.getOrder().getStatus() >= 5) {
            orderDeliveryStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_shopping_bag_icon), null);
        } else {
            orderDeliveryStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }

        showPriceSummary();
        setupOrderUpdates();
    }

    /**
     * Click target for the dialog's outer layout; the view argument is there only to match the
     * listener lambda.
     */
    private static void dismissDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Each price uses the item_price format with the formatted amount and the country currency
     * chosen by the stored language. The row table is emptied first so that a repeated call does
     * not append the rows twice.
     */
    private void showPriceSummary() {
        subTotalTextView.setText(String.format(getString(R.string.item_price), "" + UiHelper.formatDouble(Double.valueOf(orderStatusResponse.getOrder().getSub_total())), LocalDataStore.getCountry().getCur(Preferences.getInstance(getApplicationContext()).getLanguage())));
        deliveryTextView.setText(String.format(getString(R.string.item_price), "" + UiHelper.formatDouble(Double.valueOf(orderStatusResponse.getOrder().getDelivery_fee())), LocalDataStore.getCountry().getCur(Preferences.getInstance(getApplicationContext()).getLanguage())));
        totalTextView.setText(String.format(getString(R.string.item_price), "" + UiHelper.formatDouble(Double.valueOf(orderStatusResponse.getOrder().getTotal_price())), LocalDataStore.getCountry().getCur(Preferences.getInstance(getApplicationContext()).getLanguage())));
        List<OrderStatusItem> items = orderStatusResponse.getOrder().getItems();
        LinearLayout summaryTable = findViewById(R.id.order_summary_table);
        summaryTable.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (OrderStatusItem item : items) {
            // Inflating without a parent means the row root's layout parameters are ignored, and
            // addView applies default ones.
            View itemRow = inflater.inflate(R.layout.item_price_row, null);
            TextView itemNameTextView = itemRow.findViewById(R.id.item_name);
            TextView options = itemRow.findViewById(R.id.tv_options);
            TextView itemQuantityTextView = itemRow.findViewById(R.id.item_quantity);
            TextView itemPriceTextView = itemRow.findViewById(R.id.item_price);
            itemNameTextView.setText(item.getName());
            itemQuantityTextView.setText(String.format(getString(R.string.item_quantity_label), "" + item.getQuantity()));
            itemPriceTextView.setText(String.format(getString(R.string.item_price), "" + UiHelper.formatDouble(Double.valueOf(item.getPrice())), LocalDataStore.getCountry().getCur(Preferences.getInstance(getApplicationContext()).getLanguage())));

            StringBuilder finalOptions = new StringBuilder();

            // Options are parsed only when both getOptions() and getOptions_ar() are non-null;
            // language 0 reads getOptionsString(), and any other language reads getOptions_ar().
            // Each top-level key becomes one line listing the keys of its object, or the keys of
            // every object in its array. Example:
            // {"Size":{"Large":1},"Extras":[{"Cheese":1},{"Olives":1}]} yields the lines Size:
            // Large and Extras: Cheese, Olives.
            if (item.getOptions() != null && item.getOptions_ar() != null) {
                try {
                    JSONObject anotherOptionsJsonObject;
                    if (Preferences.getInstance(this).getLanguage() == 0) {
                        anotherOptionsJsonObject = new JSONObject(item.getOptionsString());
                    } else {
                        anotherOptionsJsonObject = new JSONObject(item.getOptions_ar());
                    }
                    Iterator<String> anotherOptionsKeys = anotherOptionsJsonObject.keys();

                    while (anotherOptionsKeys.hasNext()) {
                        String option = anotherOptionsKeys.next();
                        finalOptions.append(option + ": ");

                        if (anotherOptionsJsonObject.get(option) instanceof JSONObject) {

                            JSONObject internalOptionsobject = anotherOptionsJsonObject.getJSONObject(option);

                            Iterator<String> internalOptionKeys = internalOptionsobject.keys();

                            while (internalOptionKeys.hasNext()) {
                                finalOptions.append(internalOptionKeys.next() + ", ");
                            }

                        } else if (anotherOptionsJsonObject.get(option) instanceof JSONArray) {
                            JSONArray jsonArray = anotherOptionsJsonObject.getJSONArray(option);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject internalOptionsobject = jsonArray.getJSONObject(i);

                                Iterator<String> internalOptionKeys = internalOptionsobject.keys();

                                while (internalOptionKeys.hasNext()) {
                                    finalOptions.append(internalOptionKeys.next() + ", ");
                                }
                            }
                        }

                        // Removes the last two characters: the trailing comma and space after the
                        // final key, or the colon and space after the option name when the value
                        // was neither an object nor an array, or had no keys.
                        finalOptions.delete(finalOptions.length() - 2, finalOptions.length());
                        finalOptions.append("\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The item comment follows the option lines; trimToSize only shrinks the builder's
            // capacity and leaves its text unchanged.
            if (!TextUtils.isEmpty(item.getComment())) {
                finalOptions.append(item.getComment());
            } else {
                finalOptions.trimToSize();
            }

            // Rows with neither options nor a comment hide the options text; each row is freshly
            // inflated, so no reset to visible is needed.
            if (finalOptions.toString().isEmpty()) {
                options.setVisibility(View.GONE);
            }
            options.setText(finalOptions.toString().trim());

            summaryTable.addView(itemRow);
        }
    }

    /**
     * Does nothing until an order has loaded. The branch phone is used when present; otherwise the
     * app-wide customer-care number is used, and with no settings the dial intent starts without a
     * number.
     */
    private void callCustomerCare() {

        if (orderStatusResponse != null) {

            if (!TextUtils.isEmpty(orderStatusResponse.getOrder().getBranch_phone())) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + orderStatusResponse.getOrder().getBranch_phone()));
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                if (CarriageApplication.Companion.getSettings() != null) {
                    intent.setData(Uri.parse("tel:" + CarriageApplication.Companion.getSettings().getCustomer_care_number()));
                }
                startActivity(intent);
            }
        }
    }

    private void closeOnError(DialogInterface dialogInterface, int i) {
        onBackPressed();
    }

    /**
     * Nothing happens while app settings are unavailable; with chat disabled the phone is dialled
     * directly.
     */
    public void onCustomerCareClicked() {
        if (CarriageApplication.Companion.getSettings() != null) {
            if (!CarriageApplication.Companion.getSettings().isChat_enable())
                callCustomerCare();
            else {
                showChatOptions();
            }
        }
    }

    /**
     * With no customer-care number there is nothing to offer besides chat, so live chat opens
     * without the choice dialog.
     */
    void showChatOptions() {

        if (CarriageApplication.Companion.getSettings() == null) {
            return;
        }

        if (TextUtils.isEmpty(CarriageApplication.Companion.getSettings().getCustomer_care_number())) {
            openLiveChat();
        } else {
            Dialog resetCartDialog = new Dialog(this);
            // The window feature is requested before setContentView, as Android requires features
            // to be set before content is added.
            resetCartDialog.getWindow().requestFeature(1);
            resetCartDialog.setContentView(R.layout.livechat_customer_care_popup_layout);
            resetCartDialog.getWindow().setLayout(-1, -2);
            resetCartDialog.getWindow().getAttributes().windowAnimations = R.style.AreaDialogAnimation;
            resetCartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            TextView live_chat = (TextView) resetCartDialog.findViewById(R.id.live_chat);
            TextView customer_care = (TextView) resetCartDialog.findViewById(R.id.customer_care);
            LinearLayout main_layout = (LinearLayout) resetCartDialog.findViewById(R.id.main_layout);

            // Tapping outside the two choices dismisses the dialog; each choice runs its action
            // first and then dismisses.
            main_layout.setOnClickListener(view -> dismissDialog(resetCartDialog, view));
            customer_care.setOnClickListener(view -> callCustomerCareFromDialog(resetCartDialog, view));
            live_chat.setOnClickListener(view -> openLiveChatFromDialog(resetCartDialog, view));

            resetCartDialog.show();
        }

    }

    private void callCustomerCareFromDialog(final Dialog resetCartDialog, View view) {
        callCustomerCare();
        resetCartDialog.dismiss();
    }

    private void openLiveChatFromDialog(final Dialog resetCartDialog, View view) {
        openLiveChat();
        resetCartDialog.dismiss();
    }

    void openLiveChat() {
        FreshchatHelper.showConversations(this);
    }

    /**
     * Pairs with attachView in onCreate; the null check covers a presenter that was never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    void setupEnterTransition() {
        // The explode enter transition exists only from Lollipop on, so older devices open without
        // one; it lasts 300 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Explode explode = new Explode();
            explode.setDuration(300);
            getWindow().setEnterTransition(explode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_order_status, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status-bar colouring is reapplied on every resume, not only at creation.
        changeStatusBarColor(this, getWindow(), getSupportActionBar());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Both handled items still fall through to the superclass, whose result is returned.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_call_cs:
                onCustomerCareClicked();
                break;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * A null or empty update list hides the list; otherwise each call installs a fresh vertical
     * layout manager and a new OrderUpdateAdapter.
     */
    void setupOrderUpdates() {
        if (orderStatusResponse.getOrder().getOrder_updates() == null
                || orderStatusResponse.getOrder().getOrder_updates().size() == 0) {
            orderCommentsRecycler.setVisibility(View.GONE);
            return;
        }
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderCommentsRecycler.setLayoutManager(layoutManager);
        adapter = new OrderUpdateAdapter(this, orderStatusResponse.getOrder().getOrder_updates());
        orderCommentsRecycler.setAdapter(adapter);
    }

    /**
     * Wired to btn_back by the generated binding's debouncing click listener.
     */
    @OnClick(R.id.btn_back)
    void back() {
        onBackPressed();
    }

    /**
     * Swaps the loading spinner for the details layout; it does not touch the order fields.
     */
    @Override
    public void showEmpty() {
        my_orders_status_loading.setVisibility(View.GONE);
        order_details_layout.setVisibility(View.VISIBLE);
    }
}
