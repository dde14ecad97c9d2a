/*
 * Realm-stored country record holding names and currency labels in two languages, ISO codes, an
 * image, a phone code, a customer care number and a selection flag. The language-aware getters
 * choose between the two forms of a field. dec_places and has_cities are kept as strings, so
 * callers must parse them before using them as numbers or flags.
 */
package com.brilato.android.data.local;

import io.realm.RealmObject;

public class CountryRealm extends RealmObject {
    private int id;
    private String name;
    private String name_ar;
    private String iso_code;
    private String image;
    private String iso_code_three;
    private String phone_country_code;
    private String cur;
    private String cur_ar;
    private String dec_places;
    private String has_cities;
    private String customer_care_number;
    /**
     * False until setIs_selected is called.
     */
    private boolean is_selected;

    /**
     * Every new instance starts with 1 here until setId_key changes it.
     */
    private Integer id_key = 1;

    /**
     * lang 0 returns cur, and any other value returns cur_ar; there is no lang-free getter for
     * cur.
     */
    public String getCur(int lang) {
        return lang == 0 ? cur : cur_ar;
    }

    public String getCur_ar() {
        return cur_ar;
    }

    public String getCustomer_care_number() {
        return customer_care_number;
    }

    public String getDec_places() {
        return dec_places;
    }

    public String getHas_cities() {
        return has_cities;
    }

    public int getId() {
        return id;
    }

    public Integer getId_key() {
        return id_key;
    }

    public String getImage() {
        return image;
    }

    public String getIso_code() {
        return iso_code;
    }

    public String getIso_code_three() {
        return iso_code_three;
    }

    /**
     * Same rule as getCur: 0 gives name and anything else gives name_ar.
     */
    public String getName( int lang) {
        return lang == 0 ? name : name_ar;
    }

    public String getName_ar() {
        return name_ar;
    }

    public String getPhone_country_code() {
        return phone_country_code;
    }

    public boolean is_selected() {
        return is_selected;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public void setCur_ar(String cur_ar) {
        this.cur_ar = cur_ar;
    }

    public void setCustomer_care_number(String customer_care_number) {
        this.customer_care_number = customer_care_number;
    }

    public void setDec_places(String dec_places) {
        this.dec_places = dec_places;
    }

    public void setHas_cities(String has_cities) {
        this.has_cities = has_cities;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_key(Integer id_key) {
        this.id_key = id_key;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setIso_code(String iso_code) {
        this.iso_code = iso_code;
    }

    public void setIso_code_three(String iso_code_three) {
        this.iso_code_three = iso_code_three;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_ar(String name_ar) {
        this.name_ar = name_ar;
    }

    public void setPhone_country_code(String phone_country_code) {
        this.phone_country_code = phone_country_code;
    }
}
