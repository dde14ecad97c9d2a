package com.brilato.android.data.models.servicesareasmodels;

import java.util.List;

/**
 * A country's cities, each with its areas.
 */
public class CitiesResultObject {
    private List<CityModel> cities;

    public List<CityModel> getCities() {
        return cities;
    }
}
