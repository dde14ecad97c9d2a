/*
 * Screen operations the presenter drives: show an address list, toggle the loading indicator and
 * show the empty state.
 */
package com.brilato.android.ui.activities.choosedeliverylocation.savedaddress;

import com.brilato.android.data.models.userresponsesmodels.Address;

import java.util.List;

public interface SavedAddressesView {

    public void showAddresses(List<Address> addresses,int responseCode);
    public void showProgress();
    public void hideProgress();
    public void showEmptyState(int reason);
}
