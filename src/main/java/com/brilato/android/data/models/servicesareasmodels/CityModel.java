/*
 * Represents a city with English and Arabic names, an address flag and its areas. It also serves
 * as a parent node in an app.tree tree whose children are the AreaWrapper entries in areas.
 */
package com.brilato.android.data.models.servicesareasmodels;

import com.brilato.android.data.local.AreaWrapper;

import java.util.ArrayList;
import java.util.List;

import app.tree.TreeParent;

public class CityModel implements TreeParent<AreaWrapper> {

    private String id;
    private String name;
    private String name_ar;
    private boolean address;
    /**
     * Starts as an empty list, so getChildList and getAreas return a list until setAreas replaces
     * it.
     */
    private List<AreaWrapper> areas = new ArrayList<>();


    public List<AreaWrapper> getAreas() {
        return areas;
    }

    public String getId() {
        return id;
    }

    /**
     * A code of 0 returns name; any other code returns name_ar.
     */
    public String getName(int language) {
        if (language == 0)
            return name;
        else
            return name_ar;

    }

    public String getName_ar() {
        return name_ar;
    }

    public boolean isAddress() {
        return address;
    }

    public void setAddress(boolean address) {
        this.address = address;
    }

    public void setAreas(List<AreaWrapper> areas) {
        this.areas = areas;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_ar(String name_ar) {
        this.name_ar = name_ar;
    }

    @Override
    public List<AreaWrapper> getChildList() {
        return areas;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }
}
