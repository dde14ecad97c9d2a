/*
 * Callbacks the my-orders screen exposes for progress, errors, toasts and dialogs, showing loaded
 * or empty orders, and reporting reorder outcomes.
 */
package com.brilato.android.ui.activities.myorders;

import com.brilato.android.data.models.myordersmodels.MyOrdersResponse;
import com.brilato.android.data.models.reordermodels.ReOrderResponse;

public interface MyOrdersView  {


    void showProgress();

    void hideProgress();

    void showError(String message);

    void showOrders(MyOrdersResponse ordersResponse);

    void showEmptyOrders();

    void onReorderResult(ReOrderResponse response, String message);

    void showToast(String s);

    void showMessageDialog(String s);

    void showReorderSuccess(ReOrderResponse reorderResponse);
}
