/*
 * Stand-in for the Places SDK's AutocompleteSupportFragment (not served here). It is a search box:
 * when the user submits the typed text (keyboard action), the text is looked up with the platform
 * Geocoder, limited to the country set with setCountry, and the first match is reported to the
 * PlaceSelectionListener as a Place holding the fields set with setPlaceFields. No match or a
 * geocoder failure is reported through onError.
 */
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutocompleteSupportFragment extends Fragment {

    private static final int MAX_RESULTS = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EditText searchInput;
    private CharSequence hint;
    private String country;
    private List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;

    public AutocompleteSupportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchInput = new EditText(inflater.getContext());
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setHint(hint);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString());
                return true;
            }
        });
        return searchInput;
    }

    @Override
    public void onDestroyView() {
        searchInput = null;
        super.onDestroyView();
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (searchInput != null) {
            searchInput.setHint(hint);
        }
    }

    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = new ArrayList<>(placeFields);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK fragment, which shows predictions for the user to pick from, this runs one
     * Geocoder lookup on the submitted text and reports the first usable address without offering
     * a choice.
     */
    private void search(final String query) {
        if (!Places.isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        if (query.trim().isEmpty() || getContext() == null) {
            return;
        }
        if (!Geocoder.isPresent()) {
            deliverError("No geocoder on this device");
            return;
        }
        final Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliverResults(addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    deliverError(errorMessage);
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        deliverResults(geocoder.getFromLocationName(query, MAX_RESULTS));
                    } catch (IOException e) {
                        deliverError(e.getMessage());
                    }
                }
            }).start();
        }
    }

    private void deliverResults(List<Address> addresses) {
        Address match = null;
        if (addresses != null) {
            for (Address address : addresses) {
                // The country filter is loose: an address with a null country code still passes,
                // and only the first address with coordinates that passes is used.
                if (address.hasLatitude() && address.hasLongitude() && (country == null
                        || address.getCountryCode() == null || country.equalsIgnoreCase(address.getCountryCode()))) {
                    match = address;
                    break;
                }
            }
        }
        if (match == null) {
            deliverError("No place found");
            return;
        }
        final Place place = toPlace(match);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (searchInput != null) {
                    searchInput.setText(place.getName());
                }
                if (listener != null) {
                    listener.onPlaceSelected(place);
                }
            }
        });
    }

    private void deliverError(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new Status(CommonStatusCodes.ERROR, message));
                }
            }
        });
    }

    private Place toPlace(Address address) {
        String name = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
        Place.Builder builder = Place.builder();
        if (placeFields.contains(Place.Field.ID)) {
            // The ID is the latitude and longitude joined by a comma, not a Places place ID.
            builder.setId(address.getLatitude() + "," + address.getLongitude());
        }
        if (placeFields.contains(Place.Field.NAME)) {
            builder.setName(name);
        }
        if (placeFields.contains(Place.Field.LAT_LNG)) {
            builder.setLatLng(new LatLng(address.getLatitude(), address.getLongitude()));
        }
        return builder.build();
    }
}
