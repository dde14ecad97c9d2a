/*
 * Shows an editable delivery-address form filled from the Address passed to newInstance, and saves
 * it through SuggestedAddressPresenter. onAttach stores the host LocationSelectionListener.
 * onViewCreated loads the stored profile, fills the fields from the argument address and adjusts
 * the block and jadda fields by the current country id, then creates and attaches the presenter.
 * The edit-location button opens EditAddressMapActivity with request code 130; its result replaces
 * the address, refills the form and is passed to the host. The save button runs the field checks
 * in order and stops at the first failure, then copies the fields into the shared address, turns
 * it into a one-element JSON array and hands it to the presenter, which reports back through the
 * SuggestedAddressView methods.
 */
package com.brilato.android.ui.activities.choosedeliverylocation.suggestedaddress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.helpers.DebugLog;
import app.helpers.InputValidator;
import app.helpers.UiHelper;

import app.local.CarriageRepository;
import app.local.LocalDataStore;

import com.brilato.android.data.local.AreaWrapper;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.ui.activities.choosedeliverylocation.LocationSelectionListener;
import com.brilato.android.ui.activities.editaddressmap.EditAddressMapActivity;
import com.brilato.android.ui.activities.home.HomeActivity;
import com.brilato.qatar.R;
import com.facebook.FacebookSdk;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.BaseFragment;

public class SuggestedAddressFragment extends BaseFragment implements SuggestedAddressView {

    /**
     * Bundle key under which newInstance stores the address and onViewCreated reads it back.
     */
    private static String SELECTED_ADDRESS_KEY="selectedAddress";
    @BindView(R.id.area_edit_text)
    TextView area_edit_text;
    @BindView(R.id.phone_edit_text)
    EditText phone_edit_text;
    @BindView(R.id.phone_layout)
    TextInputLayout phone_layout;
    @BindView(R.id.edit_address_title)
    EditText edit_address_title;
    @BindView(R.id.address_title)
    TextInputLayout address_title;
    @BindView(R.id.street_number)
    EditText street_number;
    @BindView(R.id.street_number_layout)
    TextInputLayout street_number_layout;
    @BindView(R.id.block_number)
    EditText block_number;
    @BindView(R.id.block_number_layout)
    TextInputLayout block_number_layout;
    @BindView(R.id.house_building_edit_text)
    EditText house_building_edit_text;
    @BindView(R.id.house_building_layout)
    TextInputLayout house_building_layout;
    @BindView(R.id.apt_office_edit_text)
    EditText apt_office_edit_text;
    @BindView(R.id.apt_office_layout)
    TextInputLayout apt_office_layout;
    @BindView(R.id.floor_edit_text)
    EditText floor_edit_text;
    @BindView(R.id.floor_layout)
    TextInputLayout floor_layout;
    @BindView(R.id.jadda_edit_text)
    EditText jadda_edit_text;
    @BindView(R.id.jadda_layout)
    TextInputLayout jadda_layout;
    @BindView(R.id.delivery_ins_edit_text)
    EditText delivery_ins_edit_text;
    @BindView(R.id.nested_scroll)
    NestedScrollView nested_scroll;
    @BindView(R.id.btn_edit_location)
    Button btn_edit_location;
    @BindView(R.id.save_delivery_info)
    Button save_delivery_info;

    /**
     * Created and attached in onViewCreated; submitAddress calls it, so saving relies on that
     * having run.
     */
    SuggestedAddressPresenter presenter;
    /**
     * Address being edited; replaced by the map screen's result and changed in place by
     * collectFieldsIntoAddress before each save.
     */
    Address address;
    /**
     * Stored profile read in onViewCreated; when it is null, submitAddress sends null profile
     * fields and populateFields has no fallback phone.
     */
    private Profile profile;
    /**
     * Area name resolved in populateFields and copied back into address on save.
     */
    private String area;
    /**
     * Set in onAttach only when the hosting context implements LocationSelectionListener;
     * otherwise it stays null.
     */
    LocationSelectionListener host;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_suggested_address,container,false);
        // Binds the @BindView fields and the @OnClick handler to the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 130, launched by the edit-location button, is
        // handled; a cancelled or other result leaves the form as it is.
        if(requestCode==130 && resultCode==Activity.RESULT_OK)
        {
            // The map screen returns the edited address under the same SELECTED_ADDRESS extra it
            // was given.
            address= data.getParcelableExtra("SELECTED_ADDRESS");
            populateFields(address);
            host.onAddressSelected(address);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        profile= Preferences.getInstance(FacebookSdk.getApplicationContext()).getProfile();
        // Expects the arguments set by newInstance; populateFields reads from this address right
        // away.
        address=getArguments().getParcelable(SELECTED_ADDRESS_KEY);
        populateFields(address);
        // Runs after the fields are filled and only changes which layouts show and their hints.
        setupFieldVisibility();
        // The presenter gets the application-wide context from the Facebook SDK, not the activity.
        presenter = new SuggestedAddressPresenter(FacebookSdk.getApplicationContext(), CarriageRepository.getInstance());
        // Attaches this fragment as the view that the presenter's callbacks report to.
        presenter.attachView(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof LocationSelectionListener) {
            host = (LocationSelectionListener) context;
        } else {
            DebugLog.debugTagged("carriage","Error");
        }
    }

    /**
     * Copies the form into address, serializes it with Gson and reshapes it into the payload,
     * returned as a one-element JSON array string. An existing address (address_id present and not
     * null) is also sent under id. A new one drops address_id and carries area_id instead. On a
     * JSONException the stack trace is printed and "[]" is returned, because the object is added
     * to the array only at the end of the try.
     */
    private String buildAddressJson() {
        collectFieldsIntoAddress();
        //array of addresses
        JSONArray addresses = new JSONArray();

        try {
            Gson gson = new Gson();
            String jsonMerchantObject = gson.toJson(address, Address.class);

            JSONObject jSonAddress = new JSONObject(jsonMerchantObject);

            // Example: {"address_id":17,...} becomes {"address_id":17,"id":17,...}; when
            // address_id is null or absent, area_id is put from the getter.
            if (!jSonAddress.isNull("address_id")) {
                jSonAddress.put("id", jSonAddress.get("address_id"));
            } else {
                jSonAddress.put("area_id", address.getArea_id());
                jSonAddress.remove("address_id");
            }

            // The area name is left out of the payload. phone, country_id and a verified value of
            // the string "false" are then set, replacing any field of the same name from Gson.
            jSonAddress.remove("area");
            jSonAddress.put("phone", phone_edit_text.getText().toString().trim());
            jSonAddress.put("country_id", LocalDataStore.getCountry().getId());
            jSonAddress.put("verified", "false");
            addresses.put(jSonAddress);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return addresses.toString();
    }

    /**
     * Stores the address in the arguments Bundle, which Android keeps across fragment re-creation;
     * onViewCreated reads it back.
     */
    public static SuggestedAddressFragment newInstance(Address selectedAddress)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SELECTED_ADDRESS_KEY,selectedAddress);
        SuggestedAddressFragment fragment=new SuggestedAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * One handler for both buttons, chosen by the clicked view's id; the generated binding calls
     * it through a debouncing listener.
     */
    @OnClick({R.id.btn_edit_location,R.id.save_delivery_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit_location:
            if(profile==null)
            {
                Intent intent = new Intent(FacebookSdk.getApplicationContext(), EditAddressMapActivity.class);
                intent.putExtra("SELECTED_ADDRESS", address);
                intent.putExtra("START_TYPE",2);
                // Request code 130 must match the check in onActivityResult; the scene-transition
                // bundle animates the move into the map screen.
                startActivityForResult(intent,130,androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity()).toBundle());
            } else {
                Intent intent = new Intent(FacebookSdk.getApplicationContext(), EditAddressMapActivity.class);
                intent.putExtra("SELECTED_ADDRESS", address);
                intent.putExtra("START_TYPE",2);
                startActivityForResult(intent,130,androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity()).toBundle());
            }
            break;

            case R.id.save_delivery_info:
                // The checks run from top to bottom, each given the scroll view, and the first one
                // that fails returns, so nothing is submitted.
                if (!InputValidator.validatePhone(phone_edit_text,phone_layout,nested_scroll))
                    return;
                if (!InputValidator.validateField(edit_address_title, address_title, getString(R.string.address_title_label),0,nested_scroll))
                    return;
                if (!InputValidator.validateField(street_number, street_number_layout, getString(R.string.street_number),0,nested_scroll))
                    return;
                if (!InputValidator.validateField(house_building_edit_text, house_building_layout, getString(R.string.house_building),0,nested_scroll))
                    return;
                // Area is a TextView rather than a validated input, so it is checked by hand:
                // empty text puts the error icon at its end, focuses it and scrolls to it.
                if (area_edit_text.getText().toString().trim().isEmpty()) {
                    area_edit_text.requestFocus();
                    area_edit_text.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            androidx.core.content.ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_form_error_icon), null);
                    UiHelper.scrollToView(nested_scroll,area_edit_text);
                    return;
                }

                // Block is required only for country ids 1, 2 and 5, although setupFieldVisibility
                // also shows it for 4.
                if ((LocalDataStore.getCountry().getId() == 1 ||
                        LocalDataStore.getCountry().getId() == 2 ||
                        LocalDataStore.getCountry().getId() == 5)&&
                        getTrimmedText(block_number).isEmpty()) {
                    block_number.requestFocus();
                    // Country 5 gets its own block error text; ids 1 and 2 share the generic one.
                    String blockErrorMessage = LocalDataStore.getCountry().getId() == 5 ?
                            getString(R.string.enter_block_ksa_label) : getString(R.string.enter_block_number);
                    block_number_layout.setError(blockErrorMessage);
                    block_number.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            androidx.core.content.ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_form_error_icon), null);

                    UiHelper.scrollToView(nested_scroll,block_number);
                    return;
                }

                // Jadda is required only for country 5; elsewhere an empty jadda passes.
                if(LocalDataStore.getCountry().getId() == 5){
                    if (!InputValidator.validateField(jadda_edit_text, jadda_layout, getString(R.string.jadda_required),0,nested_scroll))
                        return;
                }

                // Reached only after every check above has passed.
                submitAddress();
                break;
        }
    }
    
    /**
     * Sends the profile identity, the stored email, the address JSON and the alias to the
     * presenter.
     */
    private void submitAddress() {
        // Java evaluates arguments left to right, so buildAddressJson has already copied the
        // trimmed title into address before getName supplies the alias. Without a stored profile
        // the profile fields are left out and the account answers for them.
        presenter.saveAddress(profile == null ? null : profile.getId(), profile == null ? null : profile.getFirstName(),
                profile == null ? null : profile.getLastName(), profile == null ? null : profile.getPhone(),
                Preferences.getInstance(getContext()).getEmail(),
                this.buildAddressJson(),address.getName());
    }

    /**
     * A block value already present locks the block field and an empty one unlocks it. Street is
     * only unlocked here. A jadda of exactly "0" is shown as empty.
     */
    void refreshFieldStates() {
        if (block_number.getText().toString().trim().isEmpty()) {
            block_number.setEnabled(true);
        } else {
            block_number.setEnabled(false);
        }

        if (street_number.getText().toString().trim().isEmpty()) {
            street_number.setEnabled(true);
        }
        // Exact match only: "00" or " 0" stays here and is cleared by collectFieldsIntoAddress on
        // save.
        if (jadda_edit_text.getText().toString().equals("0")) {
            jadda_edit_text.setText("");
        }
    }

    public String getTrimmedText (EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Shows or hides the block and jadda layouts and sets their hints by country id; ids outside 1
     * to 5 keep the layout defaults. Example: id 4 hides jadda and shows block with the
     * zone-number hint, while id 3 hides both.
     */
    void setupFieldVisibility(){
        if(LocalDataStore.getCountry().getId()==1){
            block_number_layout.setVisibility(View.VISIBLE);
            jadda_layout.setVisibility(View.VISIBLE);
        }else if (LocalDataStore.getCountry().getId()==2){
            block_number_layout.setVisibility(View.VISIBLE);
            jadda_layout.setVisibility(View.GONE);
        }else if(LocalDataStore.getCountry().getId()==3 || LocalDataStore.getCountry().getId()==4){
            jadda_layout.setVisibility(View.GONE);
            if (LocalDataStore.getCountry().getId() == 3) {
                block_number_layout.setVisibility(View.GONE);
            } else {
                block_number_layout.setVisibility(View.VISIBLE);
                block_number_layout.setHint(getString(R.string.enter_zone_number));
            }
        }else if(LocalDataStore.getCountry().getId()==5){
            //show the jadda and Block fields and change label
            block_number_layout.setVisibility(View.VISIBLE);
            jadda_layout.setVisibility(View.VISIBLE);
            jadda_layout.setHint(getString(R.string.jadda_required_ksa));
            block_number_layout.setHint(getString(R.string.block_ksa_label));
        }
    }

    /**
     * Fills the form only when the address's area is non-null. A null area leaves the fields as
     * they were and shows a short "null area" snackbar, but the field states and focus are still
     * refreshed.
     */
    void populateFields(Address address) {
        if(address.getArea() !=null){
            if (!TextUtils.isEmpty(address.getArea())) {
                //the address has a saved area name
                area = address.getArea();
            } else {
                //no area name saved, so fetch it using the area id
                AreaWrapper areaWrappper = LocalDataStore.findAreaWrapper(address.getArea_id());
                // The area name is taken in the user's saved language.
                int lang = Preferences.getInstance(FacebookSdk.getApplicationContext()).getLanguage();
                area = areaWrappper.getArea_name(lang);
            }
            area_edit_text.setText(area);
            block_number.setText(address.getBlock());
            street_number.setText(address.getStreet());
            house_building_edit_text.setText(address.getHouse_building());
            apt_office_edit_text.setText(address.getApartment_office());
            jadda_edit_text.setText(address.getJadda());
            delivery_ins_edit_text.setText(address.getExtra_directions());
            floor_edit_text.setText(address.getFloor());
            edit_address_title.setText(address.getName());
            // The address's own phone is used first. An empty one falls back to the profile phone,
            // and with no profile the phone field keeps what it held. getPhone must not return
            // null here.
            if(!address.getPhone().isEmpty()) {
                phone_edit_text.setText(address.getPhone());
            }else if(profile !=null)
                phone_edit_text.setText(profile.getPhone());
        }else {
            UiHelper.showSnackbar(getContext(), getView(), "null area", 1000);
        }

        // Runs after the fields are set, so block locking reflects the loaded value.
        refreshFieldStates();
        // focus on the address title field
        edit_address_title.requestFocus();
    }

    /**
     * Writes each trimmed field back into the shared address in place, after normalising jadda.
     * Example: jadda "007" parses to 7 and is kept as "007", while "0" or "abc" is cleared first,
     * so setJadda stores an empty string.
     */
    void collectFieldsIntoAddress() {
        // a zero or non-numeric jadda is cleared
        if(!getTrimmedText(jadda_edit_text).isEmpty()){
            try {
                if (Integer.parseInt(jadda_edit_text.getText().toString().trim())==0){
                    jadda_edit_text.setText("");
                }
            } catch (NumberFormatException ignored) {
                jadda_edit_text.setText("");
            }
        }
        address.setHouse_building(getTrimmedText(house_building_edit_text));
        address.setApartment_office(getTrimmedText(apt_office_edit_text));
        address.setJadda(getTrimmedText(jadda_edit_text));
        address.setName(getTrimmedText(edit_address_title));
        address.setExtra_directions(getTrimmedText(delivery_ins_edit_text));
        // Uses the area resolved in populateFields, not the text of area_edit_text.
        address.setArea(area);
        address.setFloor(getTrimmedText(floor_edit_text));
        address.setBlock(getTrimmedText(block_number));
        address.setStreet(getTrimmedText(street_number));
        address.setPhone(getTrimmedText(phone_edit_text));
    }

    @Override
    public void openHome() {
        // Called by the presenter after a successful save; closeScreen follows when the request
        // completes.
        Intent intent = new Intent(FacebookSdk.getApplicationContext(), HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void showError(String errorMessage) {
        // Shows the message in a dialog titled with the error string and one OK button.
        UiHelper.showDialog(getContext(), getString(R.string.error), errorMessage, false, getString(R.string.ok));
    }

    @Override
    public void closeScreen() {
        // Finishes the host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void hideProgress() {
        // Delegates to BaseFragment, which owns the progress dialog.
        super.hideProgress();
    }

    @Override
    public void showProgress() {
        // The presenter calls this before sending the save request.
        super.showProgressDialog(getString(R.string.please_wait));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
