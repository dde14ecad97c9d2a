/*
 * Presenter for the payment success screen; adds nothing to BasePresenter.
 */
package com.brilato.android.ui.activities.paymentsuccess;

import com.brilato.android.BasePresenter;

public class PaymentSuccessPresenter extends BasePresenter<Object> {

}
