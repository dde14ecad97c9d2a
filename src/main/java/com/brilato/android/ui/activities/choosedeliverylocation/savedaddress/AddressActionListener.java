/*
 * Callback passing a row position and an action code from the address list.
 */
package com.brilato.android.ui.activities.choosedeliverylocation.savedaddress;

public interface AddressActionListener {
    void onAddressAction(int position,int doAction);
}
