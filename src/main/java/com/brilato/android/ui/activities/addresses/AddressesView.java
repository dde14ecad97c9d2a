package com.brilato.android.ui.activities.addresses;

import com.brilato.android.data.models.userresponsesmodels.Address;

import java.util.List;

/**
 * The saved-addresses screen AddressesPresenter drives. showEmpty(1) means no stored profile,
 * showEmpty(0) a profile with no address in the served areas.
 */
public interface AddressesView {

    void showProgress();

    void hideProgress();

    void showEmpty(int type);

    void updateGuestUi();

    void showAddresses(List<Address> addresses, int startType);
}
