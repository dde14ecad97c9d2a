/*
 * Realm-stored city with a name in two languages, its list of Area objects and an address flag.
 */
package com.brilato.android.data.local;

import com.brilato.android.data.models.servicesareasmodels.Area;

import io.realm.RealmList;
import io.realm.RealmObject;

public class CityRealm extends RealmObject {

    private String id;
    private String name;
    private String name_ar;
    /**
     * Starts as an empty list, so getAreas is non-null on a new object until setAreas(null).
     */
    private RealmList<Area> areas = new RealmList<>();
    private boolean address;

    public RealmList<Area> getAreas() {
        return areas;
    }

    /**
     * lang 0 gives name, and any other value gives name_ar.
     */
    public String getName(int lang) {
        return lang == 0 ? name : name_ar;
    }

    public String getId() {
        return id;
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

    public void setAreas(RealmList<Area> areas) {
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
}
