/*
 * Contract an order status screen implements: toggle progress, show a loaded response, show an
 * empty state, or report an error and close.
 */
package com.brilato.android.ui.activities.orderstatus;

import com.brilato.android.data.models.orderstatusmodels.OrderStatusResponse;

public interface OrderStatusView {

    void showProgress();

    void hideProgress();

    void showOrderStatus(OrderStatusResponse response);

    void showEmpty();

    void showErrorAndClose(String error_code);
}
