package com.brilato.android.ui.activities.choosedeliverylocation;

import com.brilato.android.data.models.userresponsesmodels.Address;

/**
 * Views that are able to change the selected address
 */

public interface LocationSelectionListener {
    /**
     * Called with the chosen address. Its area id becomes the current area for both pages.
     */
    void onAddressSelected(Address address);
}
