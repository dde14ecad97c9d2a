/*
 * Shows the saved addresses and leaves loading and deleting to AddressesPresenter, which answers
 * through the AddressesView methods here. START_TYPE from the intent, 0 when absent, is handed to
 * the presenter and comes back in showAddresses, which then picks CheckOutAddressAdapter for 1 and
 * AddressAdapter otherwise. The list is reloaded on every onResume, so edits made in
 * EditAddAddressActivity show on return.
 */
package com.brilato.android.ui.activities.addresses;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.local.CarriageRepository;

import com.brilato.android.data.models.joker.JokerOffer;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.address.EditAddAddressActivity;
import com.brilato.android.ui.activities.checkout.CheckoutActivity;
import com.brilato.qatar.R;

import java.util.List;

/**
 * The saved addresses. Started with START_TYPE 1 (from the cart or login, with RESTAURANT) it picks
 * the delivery address of a checkout; otherwise it manages the addresses: choose the current one,
 * edit or delete.
 */
public class AddressesActivity extends BaseActivity implements AddressesView, AddressListener {

    private AddressesPresenter presenter;
    private RecyclerView addressesRecycler;
    private TextView emptyText;
    /**
     * Set only when the list is shown in managing mode; onSelectionChanged and the delete listener
     * read it.
     */
    private AddressAdapter addressAdapter;

    @Override
    public int setLayoutID() {
        return R.layout.activity_addresses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressesRecycler = findViewById(R.id.addresses_recycler);
        emptyText = findViewById(R.id.empty_text);
        addressesRecycler.setLayoutManager(new LinearLayoutManager(this));

        presenter = new AddressesPresenter();
        presenter.attachView(this);
        // The presenter is attached before initialize, so its callbacks can reach this view from
        // the first call.
        presenter.initialize(CarriageRepository.getInstance(), this, getIntent().getIntExtra("START_TYPE", 0), getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start too, right after onCreate, so the list is fetched once there and
        // again after every return to this screen.
        presenter.loadAddresses();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showEmpty(int type) {
        addressesRecycler.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(type == 1 ? R.string.login_to_see_addresses : R.string.no_saved_addresses);
    }

    @Override
    public void updateGuestUi() {
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void showAddresses(List<Address> addresses, int startType) {
        emptyText.setVisibility(View.GONE);
        addressesRecycler.setVisibility(View.VISIBLE);
        if (startType == 1) {
            addressesRecycler.setAdapter(new CheckOutAddressAdapter(this, addresses));
        } else {
            addressAdapter = new AddressAdapter(this, addresses);
            addressAdapter.setActionListener(this);
            // The delete callback passes the current adapter to the presenter along with the
            // address id.
            addressAdapter.setDeleteListener(addressId -> presenter.deleteAddress(addressId, addressAdapter));
            addressesRecycler.setAdapter(addressAdapter);
        }
    }

    /**
     * From AddressAdapter: 1 edits the address at newPosition, 2 made it the current address.
     */
    @Override
    public void onSelectionChanged(int newPosition, int oldPosition) {
        // A negative position means no row is involved, and nothing happens.
        if (newPosition < 0)
            return;
        if (oldPosition == 1) {
            Intent intent = new Intent(this, EditAddAddressActivity.class);
            intent.putExtra("SELECTED_ADDRESS", addressAdapter.getAddress(newPosition));
            intent.putExtra("TYPE", getIntent().getIntExtra("TYPE", 0));
            startActivity(intent);
        } else {
            // Any other code redraws every row so the new current-address mark shows.
            addressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checkout with the chosen address; result 101 tells the cart to close as well.
     */
    void openCheckout(Address address) {
        Intent intent = new Intent(this, CheckoutActivity.class);
        intent.putExtra("SELECTED_ADDRESS", address);
        // The cast selects the Parcelable overload of putExtra; the restaurant passes through
        // unchanged from this screen's own intent.
        intent.putExtra("RESTAURANT", (Parcelable) getIntent().getParcelableExtra("RESTAURANT"));
        // The Joker offer is forwarded, keyed by the class's simple name, only when the presenter
        // holds one.
        if (presenter.hasJokerOffer())
            intent.putExtra(JokerOffer.class.getSimpleName(), presenter.getJokerOffer());
        startActivity(intent);
        // The result is set before finish so the caller receives 101 when this screen closes.
        setResult(101);
        finish();
    }

    void deleteCheckoutAddress(String addressId, CheckOutAddressAdapter adapter) {
        // Lets the adapter reach the presenter without holding a reference to it.
        presenter.deleteCheckoutAddress(addressId, adapter);
    }
}
