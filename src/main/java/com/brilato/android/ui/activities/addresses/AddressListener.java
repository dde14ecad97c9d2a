/*
 * Callback that reports a list selection moving from one position to another.
 */
package com.brilato.android.ui.activities.addresses;

public interface AddressListener {
    void onSelectionChanged(int newPosition, int oldPosition);
}
