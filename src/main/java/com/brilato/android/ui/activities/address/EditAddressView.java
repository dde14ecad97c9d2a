/*
 * Callbacks the address presenter drives: progress, save errors, returning the result, closing,
 * and reading the form's address.
 */
package com.brilato.android.ui.activities.address;

import com.brilato.android.data.models.userresponsesmodels.Address;

interface EditAddressView {
    void showSaveError(String message);

    void closeScreen();

    void showAddress(Address address);

    void showProgress();

    void hideProgress();

    Address getAddress();
}
