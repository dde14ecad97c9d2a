/*
 * Empty marker type the fragment checks its attaching activity against.
 */
package com.brilato.android.ui.activities.choosedeliverylocation.savedaddress;

public interface SavedAddressesHost {
}
