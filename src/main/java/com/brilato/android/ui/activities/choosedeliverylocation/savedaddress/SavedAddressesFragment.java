/*
 * Lists the signed-in user's saved addresses for one area and lets the user add, edit, choose or
 * delete one. onViewCreated builds the SavedAddressesPresenter and attaches this fragment as its
 * view. loadAddresses runs there and again on every onResume; it asks the presenter to filter the
 * stored profile's addresses by areaId. The presenter answers through showProgress, hideProgress,
 * showEmptyState and showAddresses. showAddresses builds a fresh SavedAddressAdapter each time,
 * with this fragment as action listener and as the forwarder of deletes to the presenter.
 */
package com.brilato.android.ui.activities.choosedeliverylocation.savedaddress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.helpers.DebugLog;
import app.local.CarriageRepository;
import app.local.LocalDataStore;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.restaurantsmodels.RestaurantModelForHome;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.ui.activities.address.EditAddAddressActivity;
import com.brilato.android.ui.activities.editaddressmap.EditAddressMapActivity;
import com.brilato.android.ui.activities.home.HomeActivity;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

public class SavedAddressesFragment extends Fragment implements
        AddressActionListener, SavedAddressesView {

    SavedAddressesHost host;

    @BindView(R.id.addresses_recycler)
    RecyclerView addresses_recycler;
    @BindView(R.id.addresses_layout)
    LinearLayout addresses_layout;
    @BindView(R.id.addresses_loading)
    ProgressBar addresses_loading;
    @BindView(R.id.NoAddress)
    TextView NoAddress;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    private SavedAddressAdapter adapter;
    private Profile profile;

    String areaId;
    List<Address> addresses;
    RestaurantModelForHome restaurant;

    public static SavedAddressesFragment newInstance(List<Address> addresses, String areaId) {

        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        args.putParcelableArrayList("addresses", (ArrayList<? extends Parcelable>) addresses);
        args.putString("AREA_ID", areaId);
        SavedAddressesFragment fragment = new SavedAddressesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    SavedAddressesPresenter presenter;

    /**
     * This and requestDelete below forward identically to the presenter, passing the adapter so
     * the presenter can remove the confirmed row from it.
     */
    private void requestDeleteFromList(String removedAddress) {
        presenter.deleteAddress(removedAddress, adapter);
    }

    private void requestDelete(String removedAddress) {
        presenter.deleteAddress(removedAddress, adapter);
    }

    /**
     * setting the layout for RecyclerView
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addresses_recycler.setLayoutManager(layoutManager);
    }


    void loadAddresses() {
        // updateEmptyState runs before profile is re-read, so it reflects the previous load: on
        // the first call profile is still null and the empty layout shows until the presenter
        // reports.
        updateEmptyState();
        profile = Preferences.getInstance(getContext()).getProfile();
        if (profile != null) {
            // The GeoCodeModel argument is null; refreshAddresses only passes areaId on to the
            // presenter's loadAddresses.
            presenter.refreshAddresses(areaId, null);
        } else {
            // Empty State
            showEmptyState(1);
        }
    }

    public void updateEmptyState() {
        if (profile != null) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAddresses(List<Address> addresses, int responseCode) {
        // An empty list only shows the empty layout; the recycler and any earlier adapter are left
        // as they were.
        if (addresses.size() > 0) {
            addresses_recycler.setVisibility(View.VISIBLE);
            addresses_layout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Both branches build the same adapter and differ only in which of the two equivalent
            // delete forwarders they register.
            if (responseCode == 0) {
                adapter = new SavedAddressAdapter(addresses, this, this, areaId);
                addresses_recycler.setAdapter(adapter);
                adapter.setActionListener(this);
                adapter.setDeleteListener(this::requestDelete);
            } else {
                adapter = new SavedAddressAdapter(addresses, this, this, areaId);
                addresses_recycler.setAdapter(adapter);
                adapter.setActionListener(this);
                adapter.setDeleteListener(this::requestDeleteFromList);
            }
        } else {
            // show empty list
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyState(int reason) {
        addresses_loading.setVisibility(View.GONE);
        addresses_layout.setVisibility(View.GONE);
        // Both reason values give the same result: the loading indicator and the list hide and the
        // empty layout shows.
        if (reason == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_add_new_address)
    void goToMapToCreateNewAddress() {
        // Both branches open the map screen with request code 115; only a signed-in user also gets
        // TYPE 0.
        if (profile != null) {
            Intent in = new Intent(getActivity(), EditAddressMapActivity.class);
            in.putExtra("RESTAURANT", restaurant);
            in.putExtra("START_TYPE", 1);
            in.putExtra("TYPE", 0);
            startActivityForResult(in, 115);
        } else {
            Intent in = new Intent(getActivity(), EditAddressMapActivity.class);
            in.putExtra("RESTAURANT", restaurant);
            in.putExtra("START_TYPE", 1);
            startActivityForResult(in, 115);
        }
    }

    @Override
    public void onAddressAction(int position, int doAction) {
        // Actions are ignored until showAddresses has created an adapter; code 1 edits and code 2
        // chooses, as sent by SavedAddressAdapter.
        if (adapter != null) {
            if (doAction == 1) {
                Preferences.getInstance(getContext()).setCartFinishFlag(false);
                Preferences.getInstance(getContext()).setEditAddressFinish(false);
                Intent in = new Intent(getContext(), EditAddAddressActivity.class);
                in.putExtra("SELECTED_ADDRESS", adapter.getAddress(position));
                in.putExtra("TYPE", 1);
                startActivity(in);
            } else if (doAction == 2) {
                // save the area of the address that was selected by user, then the address over it
                LocalDataStore.saveCurrentArea(LocalDataStore.findAreaWrapper(adapter.getAddress(position).getArea_id()));
                LocalDataStore.saveCurrentAddress(adapter.getAddress(position));
                Intent in = new Intent(getContext(), HomeActivity.class);
                in.putExtra("RESTAURANT", restaurant);
                // is_delivery defaults to true when the arguments do not carry it, and newInstance
                // does not set it.
                in.putExtra("is_delivery", getArguments().getBoolean("is_delivery", true));
                startActivity(in);
            }
        }
    }

    @Override
    public void hideProgress() {
        addresses_layout.setVisibility(View.VISIBLE);
        addresses_loading.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 130 is handled; the result of the 115 request started above is not
        // acted on here. A RESULT_OK for 130 must carry SELECTED_ADDRESS, or reading its area id
        // throws.
        if (requestCode == 130 && resultCode == Activity.RESULT_OK) {
            // The Address That Was Selected
            Address mAddress = data.getParcelableExtra("SELECTED_ADDRESS");
            areaId = mAddress.getArea_id();
            // Get Addresses According To AreaId
            presenter.loadAddresses(mAddress.getArea_id());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the activity does not implement SavedAddressesHost, host stays null and only a
        // debug line is logged.
        if (context instanceof SavedAddressesHost) {
            host = (SavedAddressesHost) context;
        } else {
            DebugLog.debugTagged("deliveryapp", "Error");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_saved_addresses, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so addresses edited or added in other activities are
        // reloaded from the stored profile; on first show this repeats the load from
        // onViewCreated.
        loadAddresses();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        areaId = getArguments().getString("AREA_ID");
        // The presenter is given the application context from FacebookSdk, not this fragment's
        // context.
        presenter = new SavedAddressesPresenter(CarriageRepository.getInstance(), FacebookSdk.getApplicationContext());
        // newInstance does not set RESTAURANT; without it getParcelable returns null, and that
        // null is passed on in the intents started here.
        restaurant = getArguments().getParcelable("RESTAURANT");
        addresses = getArguments().getParcelable("addresses");
        presenter.attachView(this);
        setupRecyclerView();
        loadAddresses();
    }

    @Override
    public void showProgress() {
        addresses_layout.setVisibility(View.GONE);
        addresses_loading.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

}
