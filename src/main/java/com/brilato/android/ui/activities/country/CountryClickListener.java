/*
 * Callback through which a tapped country row reports its model.
 */
package com.brilato.android.ui.activities.country;

import com.brilato.android.data.models.countrymodels.CountryModel;

interface CountryClickListener {
    void onCountryClicked(CountryModel countryModel);
}
