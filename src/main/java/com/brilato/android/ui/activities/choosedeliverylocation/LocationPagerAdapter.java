/*
 * Supplies the two pages of the delivery-location screen. The suggested-address page is built from
 * one address, and the saved-addresses page from the address list and the area id. The page count
 * starts at zero and is set by the caller. getItemPosition keeps the suggested page in place
 * across a data-set change, while any other fragment is dropped and recreated.
 */
package com.brilato.android.ui.activities.choosedeliverylocation;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.ui.activities.choosedeliverylocation.savedaddress.SavedAddressesFragment;
import com.brilato.android.ui.activities.choosedeliverylocation.suggestedaddress.SuggestedAddressFragment;
import com.brilato.qatar.R;

import java.util.List;

public class LocationPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    /**
     * Zero until setPageCount is called, so a new adapter shows no pages.
     */
    private int pageCount = 0;

    private Address address;
    private List<Address> savedAddresses;
    private String areaId;

    /**
     * The context parameter is typed as the activity but is used only for string lookups in
     * getPageTitle.
     */
    public LocationPagerAdapter(FragmentManager fm, ChooseDeliveryLocationActivity context,
                                Address address, List<Address> savedAddresses,
                                String areaId) {
        super(fm);
        this.address = address;
        this.context = context;
        this.savedAddresses = savedAddresses;
        this.areaId = areaId;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = SuggestedAddressFragment.newInstance(address);
                break;
            case 1:
                fragment = SavedAddressesFragment.newInstance(savedAddresses, areaId);
                break;
            // Reached only when the count is set above 2. It then uses the saved page if there are
            // saved addresses and the suggested page otherwise. Example: position 2 with an empty
            // list gives a suggested page.
            default:
                if (savedAddresses.size() > 0) {
                    fragment = SavedAddressesFragment.newInstance(savedAddresses, areaId);
                } else {
                    fragment = SuggestedAddressFragment.newInstance(address);
                }
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: a SavedAddressesFragment returns POSITION_NONE and is replaced on a data-set
        // change, while a SuggestedAddressFragment keeps its place.
        int position = POSITION_NONE;
        if (object instanceof SuggestedAddressFragment) {
            position = POSITION_UNCHANGED;
        }
        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 have titles; any other position returns null.
        switch (position) {
            case 0:
                return context.getString(R.string.suggested_addresses);
            case 1:
                return context.getString(R.string.saved_addresses);
            default:
                return null;
        }
    }
}
