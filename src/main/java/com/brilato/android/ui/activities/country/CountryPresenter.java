/*
 * Runs the country selection screen: loadCountries fetches the server list, optionally keeps only
 * the "QA" entry, and shows the selected country apart from a picker list of the other countries.
 * Selection lives in the is_selected flags of the models in countries. selectCountry and
 * selectDeviceCountry set the flag on the match, clear it on every other entry, then refresh both
 * parts of the view. onContinueClicked saves the selected country, so it relies on a loaded,
 * non-empty list.
 */
package com.brilato.android.ui.activities.country;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.local.CarriageRepository;
import app.local.LocalDataStore;

import com.brilato.android.BasePresenter;
import com.brilato.android.Defaults;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.countrymodels.CountryModel;
import com.brilato.android.data.models.countrymodels.CountryResponse;
import com.brilato.qatar.R;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;


import java.util.ArrayList;
import java.util.List;


public class CountryPresenter extends BasePresenter<CountrySelectionView> {

    List<CountryModel> countries = new ArrayList<>();
    private CarriageRepository dataManager;
    private Context context;
    private boolean qatarOnly = Defaults.defaultTrue;

    CountryPresenter(CarriageRepository dataManager, Context context) {
        this.dataManager = dataManager;
        this.context = context;
    }

    /**
     * blockingGet makes this synchronous and returns a new list of the entries whose ISO code
     * equals "QA", ignoring case; for example [KW, QA, AE] gives [QA].
     */
    private List<CountryModel> filterQatarCountries(List<CountryModel> models) {
        return (List) Observable
                .fromIterable(models)
                .filter(country -> country.getIso_code().equalsIgnoreCase("QA"))
                .toList()
                .blockingGet();
    }

    public void showNextScreen() {
        mView.collapseCountriesList();
    }

    /**
     * The selected country never appears in the picker, and with no flag set the whole list is
     * shown.
     */
    public void showUnselectedCountries(List<CountryModel> allCountries) {
        List<CountryModel> unselectedCountries = new ArrayList<>();
        for (CountryModel country : allCountries) {
            if (!country.is_selected()) {
                unselectedCountries.add(country);
            }
        }
        mView.populateCountries(unselectedCountries);
    }

    public void loadCountries() {
        if (!checkInternetConnection()) {
            return;
        }
        Disposable disposable = dataManager.getCountries("").subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<CountryResponse>>() {
            @Override
            public void onComplete() {
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                handleError(context.getString(R.string.generic_error), true);
            }

            @Override
            public void onNext(Envelope<CountryResponse> envelope) {

                // The flags sent by the server are shown first. selectDeviceCountry may then
                // replace that choice with the entry matching the network country code. A failed
                // envelope reports its verbose error instead.
                if(envelope.isSuccessful()) {

                    List<CountryModel> countryModels = envelope.getResultObject().getCountries();

                    countries = qatarOnly ? filterQatarCountries(countryModels) : countryModels;
                    updateSelectedCountry(countries, true);
                    showUnselectedCountries(countries);
                    selectDeviceCountry();
                } else {
                    handleError(envelope.getErrorVerbose(), true);
                }
            }

        });

        compositeDisposable.add(disposable);

    }

    /**
     * Marks the entry whose ISO code matches the network country code and clears every other flag.
     * If nothing matches, all flags end up clear and updateSelectedCountry falls back to the first
     * entry. For example, with [QA] and code "kw", QA is deselected, moves into the picker and is
     * still shown as current. An empty code leaves the server's flags untouched.
     */
    private void selectDeviceCountry() {
        String deviceCountryIso = getDeviceCountryIso();
        if(!TextUtils.isEmpty(deviceCountryIso)) {
            for (int j = 0; j < countries.size(); j++) {
                if (countries.get(j).getIso_code().toLowerCase().equalsIgnoreCase(deviceCountryIso)) {
                    countries.get(j).setIs_selected(true);
                } else {
                    countries.get(j).setIs_selected(false);
                }
            }
            showUnselectedCountries(countries);
            updateSelectedCountry(countries, false);
        }
    }

    /**
     * Only a null result from TelephonyManager is replaced by the fixed code "kw". An empty string
     * passes through, and selectDeviceCountry then does nothing.
     */
    private String getDeviceCountryIso() {

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeVae;
        String countryCode;

        countryCodeVae = manager.getNetworkCountryIso();

        if (countryCodeVae == null) {
            countryCode = "kw";
        } else {
            countryCode = countryCodeVae;
        }
        return countryCode;

    }

    void onCountryClicked(CountryModel country) {
        selectCountry(country);
        showNextScreen();
    }

    public void onBackClicked() {
        mView.expandCountriesList();
    }

    /**
     * Stored cities and the current area are cleared before the new country is saved, so they do
     * not carry over to the newly chosen country.
     */
    public void onContinueClicked(int position) {
        LocalDataStore.clearCities();
        LocalDataStore.clearCurrentArea();
        saveSelectedCountry();
    }

    /**
     * Falls back to the first entry when no flag is set. countries must be non-empty, because
     * get(0) runs before the loop.
     */
    private void saveSelectedCountry() {
        CountryModel selectedCountry = countries.get(0);
        for (CountryModel country : countries) {
            if (country.is_selected()) {
                selectedCountry = country;
                break;
            }
        }
        LocalDataStore.saveCountry(selectedCountry);
    }

    /**
     * Shows the first entry, unless an entry is marked selected; that entry then takes
     * precedence. On an empty list a new blank CountryModel is shown.
     */
    public void updateSelectedCountry(List<CountryModel> countrymodels, boolean isfirst) {
        CountryModel default_country = new CountryModel();
        if (countrymodels.size() > 0) {
            default_country = countrymodels.get(0);
        }
        for (CountryModel cm : countrymodels) {
            if (cm.is_selected()) {
                default_country = cm;
                break;
            }
        }

        mView.showSelectedCountry(default_country);


    }

    /**
     * Matches by id, so the argument need not be the same object as the list entry. Afterwards the
     * clicked country leaves the picker and is shown as current.
     */
    public void selectCountry(CountryModel country) {

        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getId() == country.getId()) {
                countries.get(i).setIs_selected(true);
            } else {
                countries.get(i).setIs_selected(false);
            }
        }

        showUnselectedCountries(countries);
        updateSelectedCountry(countries, false);

    }

    /**
     * The launch event fires only while the stored first-time flag is set. The flag is cleared
     * right after tracking, so later calls do nothing.
     */
    public void handleFirstTimeLaunch(Context context) {
        if (Preferences.getInstance(context).isFirstTime()) {
            AnalyticsTracker.INSTANCE.trackAppLaunch(context);
            Preferences.getInstance(context).setFirstTime(false);
        }
    }


}
