package com.brilato.android.ui.activities.areacity;

import com.brilato.android.data.models.servicesareasmodels.CityModel;

import java.util.List;

/**
 * The presenter calls these from network callbacks and while building the list.
 */
public interface AreaCityView {
    void showAreas(List<CityModel> areas);

    void hideProgress();

    void requestLocation();
}
