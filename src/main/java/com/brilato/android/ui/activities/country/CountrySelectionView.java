/*
 * Screen operations a presenter calls to hide loading, fill and toggle the country list, and show
 * the chosen country.
 */
package com.brilato.android.ui.activities.country;

import com.brilato.android.data.models.countrymodels.CountryModel;

import java.util.List;

public interface CountrySelectionView {
    void collapseCountriesList();

    void expandCountriesList();

    void hideProgress();

    void populateCountries(List<CountryModel> list);

    void showSelectedCountry(CountryModel countryModel);
}
