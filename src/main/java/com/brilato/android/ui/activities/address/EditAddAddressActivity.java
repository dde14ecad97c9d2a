/*
 * Lets the user edit or complete a delivery address passed in as the SELECTED_ADDRESS extra, with
 * a RESTAURANT extra carried along. onCreate fills the form from that address and shows or hides
 * the block and jadda fields by country id. The map button sends the address through
 * EditAddressMapActivity and refills the form from the result. On save the inputs are checked in a
 * fixed order and copied into selectedAddress. With a stored profile the address is then sent
 * through EditAddAddressPresenter as a JSON array; without one it goes straight to
 * CheckoutActivity. showAddress, showSaveError and closeScreen implement the view interface the
 * presenter is attached to.
 */
package com.brilato.android.ui.activities.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import app.helpers.AppConstants;
import app.helpers.InputValidator;
import app.helpers.UiHelper;
import app.local.CarriageRepository;
import app.local.LocalDataStore;

import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.checkout.CheckoutActivity;
import com.brilato.android.ui.activities.editaddressmap.EditAddressMapActivity;
import com.brilato.qatar.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditAddAddressActivity extends BaseActivity implements EditAddressView {

    @BindView(R.id.nested_scroll)
    NestedScrollView nested_scroll;
    @BindView(R.id.area_edit_text)
    TextView areaEditText;
    @BindView(R.id.block_number)
    EditText blockNumberEditText;
    @BindView(R.id.block_number_layout)
    TextInputLayout block_number_layout;
    @BindView(R.id.street_number)
    EditText streetNumberEditText;
    @BindView(R.id.street_number_layout)
    TextInputLayout street_number_layout;
    @BindView(R.id.house_building_edit_text)
    EditText houseEditText;
    @BindView(R.id.house_building_layout)
    TextInputLayout house_building_layout;
    @BindView(R.id.apt_office_edit_text)
    EditText aptOfficeNameEditText;
    @BindView(R.id.jadda_edit_text)
    EditText jaddaEditText;
    @BindView(R.id.jadda_layout)
    TextInputLayout jadda_layout;
    @BindView(R.id.delivery_ins_edit_text)
    EditText deliveryInstructionsEditText;
    @BindView(R.id.floor_edit_text)
    EditText floorEditText;
    @BindView(R.id.edit_address_title)
    EditText editAddressTitle;
    @BindView(R.id.save_delivery_info)
    Button save_delivery_info;
    @BindView(R.id.address_title)
    TextInputLayout address_title;
    /**
     * Read from the launch intent and passed on to CheckoutActivity as it is.
     */
    RestaurantsHomeModel restaurant;
    @BindView(R.id.phone_layout)
    TextInputLayout phone_layout;
    @BindView(R.id.phone_edit_text)
    EditText phone_edit_text;

    /**
     * Null when Preferences has no profile. That decides whether saving goes through the presenter
     * or straight to checkout, and which extras the map screen gets.
     */
    private Profile userProfile;
    private EditAddAddressPresenter presenter;
    /**
     * Set in populateFields, either from the address text or from an area id lookup, and written
     * back into the address by saveInputsToAddress.
     */
    private String areaName;
    /**
     * The working copy of the address. The map result replaces it, and saveInputsToAddress
     * overwrites its fields from the form.
     */
    Address selectedAddress;


    @Override
    public int setLayoutID() {
        return R.layout.activity_edit_add_address;
    }

    /**
     * Copies the form into selectedAddress, serializes it with Gson and edits the JSON. For
     * example, an address_id of 42 adds "id": 42 and keeps address_id; a null or missing
     * address_id adds area_id and drops address_id. A JSONException is printed and the array is
     * returned as built so far, which can be "[]".
     */
    private String buildAddressJson() {
        saveInputsToAddress();
        JSONArray addressJsonArray = new JSONArray();
        try {
            String obj = new Gson().toJson(selectedAddress, Address.class);
            JSONObject addressJsonObject = new JSONObject(obj);
            // In org.json, isNull is true both for a missing key and for an explicit JSON null.
            boolean addressId = addressJsonObject.isNull("address_id");

            if (!addressId) {
                addressJsonObject.put("id", addressJsonObject.get("address_id"));
            } else {
                addressJsonObject.put("area_id", selectedAddress.getArea_id());
                addressJsonObject.remove("address_id");
            }
            addressJsonObject.remove("area");
            // The phone comes straight from the trimmed field, and verified is sent as the string
            // "false", not a boolean.
            addressJsonObject.put("phone", phone_edit_text.getText().toString().trim());
            addressJsonObject.put("country_id", LocalDataStore.getCountry().getId());
            addressJsonObject.put("verified", "false");
            addressJsonArray.put(addressJsonObject);

        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        return addressJsonArray.toString();
    }

    /**
     * Passes the name and phone from the profile, the email from Preferences and the JSON built
     * from the form. The last argument is true when selectedAddress has a non-empty id.
     */
    private void submitAddress() {
        presenter.saveAddress(userProfile.getId(), userProfile.getFirstName(),
                userProfile.getLastName(), userProfile.getPhone(),
                Preferences.getInstance(this).getEmail()
                , buildAddressJson(),
                selectedAddress.isMyLocation(), selectedAddress.getName(), !(selectedAddress.getId().isEmpty()));
        // Resets the edit-address-finish flag right after the save request is handed to the
        // presenter.
        Preferences.getInstance(CarriageApplication.context).setEditAddressFinish(false);
    }

    @OnClick(R.id.back) void back(){
        onBackPressed();
    }

    @Override
    public Address getAddress() {
        // Returns the working address, which has the form's values only once saveInputsToAddress
        // has run.
        return (Address) selectedAddress;
    }

    @Override
    public void showSaveError(String message) {
        UiHelper.showDialog(this, getString(R.string.error), message, false, getString(R.string.ok));
    }

    @Override
    public void closeScreen() {
        onBackPressed();
    }

    /**
     * Both branches open the map screen with the same address and START_TYPE under request code
     * 130. With a profile, the TYPE extra from this screen's intent is also passed on, defaulting
     * to 0.
     */
    @OnClick(R.id.edit_delivery_location)
    public void doEditMapLocation(View view) {
        if (userProfile == null) {
            Intent intent = new Intent(this, EditAddressMapActivity.class);
            intent.putExtra("SELECTED_ADDRESS", selectedAddress);
            intent.putExtra("START_TYPE", 2);
            startActivityForResult(intent, 130, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
        } else {
            Intent intent = new Intent(this, EditAddressMapActivity.class);
            intent.putExtra("SELECTED_ADDRESS", selectedAddress);
            intent.putExtra("START_TYPE", 2);
            intent.putExtra("TYPE", getIntent().getExtras().getInt("TYPE", 0));
            startActivityForResult(intent, 130, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
        }
    }

    @Override
    public void showAddress(Address address) {
        // Stores the selectedAddress id in AppConstants.NOT_SET and the given address as the
        // current one before starting checkout with request code 1001.
        AppConstants.NOT_SET = selectedAddress.getId();
        LocalDataStore.saveCurrentAddress(address);
        Intent intent = new Intent(this, CheckoutActivity.class);
        intent.putExtra("SELECTED_ADDRESS", address);
        intent.putExtra("RESTAURANT", restaurant);
        startActivityForResult(intent, 1001);
    }

    /**
     * A pre-filled block is locked and an empty one stays editable. The street field is enabled
     * when empty but never disabled here. A jadda of exactly "0" is shown as blank.
     */
    void updateEditableFields() {
        if (blockNumberEditText.getText().toString().trim().isEmpty()) {
            blockNumberEditText.setEnabled(true);
        } else {
            blockNumberEditText.setEnabled(false);
        }
        if (streetNumberEditText.getText().toString().trim().isEmpty()) {
            streetNumberEditText.setEnabled(true);
        }
        if (jaddaEditText.getText().toString().equals("0")) {
            jaddaEditText.setText("");
        }
    }

    /**
     * Country ids 1 and 5 show both block and jadda, 2 shows only block, 4 shows block labelled as
     * a zone, and 3 and 6 hide both. Id 5 also swaps both hints. Any other id keeps the visibility
     * set in the layout.
     */
    void configureFieldsForCountry() {
        int countryId = LocalDataStore.getCountry().getId();
        if (countryId == 1) {
            block_number_layout.setVisibility(View.VISIBLE);
            jadda_layout.setVisibility(View.VISIBLE);
        } else if (countryId == 6) {
            block_number_layout.setVisibility(View.GONE);
            jadda_layout.setVisibility(View.GONE);
        } else if (countryId == 2) {
            block_number_layout.setVisibility(View.VISIBLE);
            jadda_layout.setVisibility(View.GONE);

        } else if (countryId == 3 || countryId == 4) {
            jadda_layout.setVisibility(View.GONE);
            if (countryId == 3) {
                block_number_layout.setVisibility(View.GONE);
            } else {
                block_number_layout.setVisibility(View.VISIBLE);
                block_number_layout.setHint(getString(R.string.enter_zone_number));
            }

        } else if (countryId == 5) {
            //KSA
            block_number_layout.setVisibility(View.VISIBLE);
            jadda_layout.setVisibility(View.VISIBLE);
            jadda_layout.setHint(getString(R.string.jadda_required_ksa));
            block_number_layout.setHint(getString(R.string.block_ksa_label));
        }
    }

    void populateFields(Address address) {
        if (!TextUtils.isEmpty(address.getArea())) {
            areaName = address.getArea();
        } else {
            // With no area text, the area name is looked up from the area id in the language
            // stored in Preferences.
            areaName = LocalDataStore.findAreaWrapper(address.getArea_id())
                    .getArea_name(Preferences.getInstance(getApplicationContext()).getLanguage());
        }

        areaEditText.setText(areaName);
        blockNumberEditText.setText(address.getBlock());
        streetNumberEditText.setText(address.getStreet());
        houseEditText.setText(address.getHouse_building());
        aptOfficeNameEditText.setText(address.getApartment_office());
        jaddaEditText.setText(address.getJadda());
        deliveryInstructionsEditText.setText(address.getExtra_directions());
        floorEditText.setText(address.getFloor());
        editAddressTitle.setText(address.getName());
        // The address's own phone wins over the profile phone. Focus moves to the title field only
        // when a phone was filled in.
        if (!address.getPhone().isEmpty()) {
            phone_edit_text.setText(address.getPhone());
            editAddressTitle.requestFocus();
        } else if (userProfile != null) {
            phone_edit_text.setText(userProfile.getPhone());
            editAddressTitle.requestFocus();
        }
        // Runs after all fields are set, because which fields are locked depends on the values
        // just loaded.
        updateEditableFields();
    }

    /**
     * Jadda is cleaned up first. For example, "0" and "00" parse to zero and "12a" fails to parse,
     * so all three are cleared, while "12" is kept. Every field is then copied trimmed through
     * getText and the address is stored again.
     */
    void saveInputsToAddress() {
        if (!getText(jaddaEditText).isEmpty()) {
            try {
                if (Integer.parseInt(jaddaEditText.getText().toString().trim()) == 0) {
                    jaddaEditText.setText("");
                }
            } catch (NumberFormatException e) {
                jaddaEditText.setText("");
            }

        }
        LocalDataStore.saveCurrentAddress(selectedAddress);
        selectedAddress.setHouse_building(getText(houseEditText));
        selectedAddress.setApartment_office(getText(aptOfficeNameEditText));
        selectedAddress.setJadda(getText(jaddaEditText));
        selectedAddress.setExtra_directions(getText(deliveryInstructionsEditText));
        selectedAddress.setName(getText(editAddressTitle));
        selectedAddress.setArea(areaName);
        selectedAddress.setFloor(getText(floorEditText));
        selectedAddress.setBlock(getText(blockNumberEditText));
        selectedAddress.setStreet(getText(streetNumberEditText));
        selectedAddress.setPhone(getText(phone_edit_text));
        LocalDataStore.saveCurrentAddress(selectedAddress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful map result replaces the address. A cancelled result leaves the form as
        // it was.
        if (requestCode == 130 && resultCode == RESULT_OK) {
            selectedAddress = data.getParcelableExtra("SELECTED_ADDRESS");
            populateFields(selectedAddress);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the support action bar again from the toolbar found by id in the inflated layout.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sendScreenOpenedEventToTagManager("checkoutEditAddressScreen", "checkout");
        getIntent().getExtras().getInt("TYPE", 0);
        userProfile = Preferences.getInstance(getApplicationContext()).getProfile();
        selectedAddress = getIntent().getParcelableExtra("SELECTED_ADDRESS");
        restaurant = getIntent().getParcelableExtra("RESTAURANT");
        // Fields are filled before the country rules change visibility and hints, and the
        // presenter is created only after that.
        populateFields(selectedAddress);
        configureFieldsForCountry();
        presenter = new EditAddAddressPresenter(this, CarriageRepository.getInstance());
        presenter.attachView(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bar colors are applied again on every resume, so a change in BlackCommon status shows
        // when the user comes back to this screen.
        BaseActivity.changeStatusBarColor(this, getWindow(), getSupportActionBar());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the edit-address-finish flag again when the screen is destroyed, however it was
        // left.
        Preferences.getInstance(this).setEditAddressFinish(false);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Checks run in the order phone, title, street, house, area, block, and the first failure
     * stops the save. For example, a valid phone and title with an empty street stop at street,
     * and house is never checked.
     */
    @OnClick(R.id.save_delivery_info)
    void saveAddress() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (!InputValidator.validatePhone(phone_edit_text, phone_layout, nested_scroll)) {
            return;
        } else if (!InputValidator.validateRequiredField(editAddressTitle, address_title, getString(R.string.address_title_label), 0, nested_scroll)) {
            return;
        } else if (!InputValidator.validateRequiredField(streetNumberEditText, street_number_layout, getString(R.string.street_number), 0, nested_scroll)) {
            return;
        } else if (!InputValidator.validateRequiredField(houseEditText, house_building_layout, getString(R.string.house_building), 0, nested_scroll)) {
            return;
        } else if (areaEditText.getText().toString().trim().isEmpty()) {
            areaEditText.requestFocus();
            areaEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_form_error_icon), null);
            UiHelper.scrollToView(nested_scroll, areaEditText);
            return;
        } else if (((LocalDataStore.getCountry().getId() == 1 || LocalDataStore.getCountry().getId() == 2 || LocalDataStore.getCountry().getId() == 5) && getText(blockNumberEditText).isEmpty())) {
            blockNumberEditText.requestFocus();
            String errorText = getString(LocalDataStore.getCountry().getId() == 5 ? R.string.enter_block_ksa_label : R.string.enter_block_number);
            blockNumberEditText.requestFocus();
            block_number_layout.setError(errorText);
            blockNumberEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_form_error_icon), null);
            UiHelper.scrollToView(nested_scroll, blockNumberEditText);
            return;
        } else {
            // Without a profile the form is copied into the address and checkout starts directly,
            // without waiting for a result.
            if (userProfile != null) {
                //User is logged in
                submitAddress();
            } else {
                saveInputsToAddress();
                Intent intent = new Intent(this, CheckoutActivity.class);
                intent.putExtra("SELECTED_ADDRESS", selectedAddress);
                intent.putExtra("RESTAURANT", restaurant);
                startActivity(intent);
            }
        }
    }
}
