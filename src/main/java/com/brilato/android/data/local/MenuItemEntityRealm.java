/*
 * Holds one menu item line as a Realm-persisted object: item id, name, price kept as text,
 * quantity, special instructions, prep time, card details and three option payloads stored as JSON
 * strings. Every constructor takes the primary id from RealmAutoIncrement for this class before
 * filling any other field. copy overwrites every field, id included, from another instance, so the
 * receiver ends up mirroring the source row.
 */
package com.brilato.android.data.local;

import android.text.TextUtils;

import io.realm.RealmObject;

public class MenuItemEntityRealm extends RealmObject {

    private String flowersCardDetails;

    /**
     * Boxed so it can hold whatever RealmAutoIncrement returns; copy can also set it to null if
     * the source holds null.
     */
    private Integer id;

    /**
     * Set to false by every constructor except the eleven-argument one, which takes it from its
     * last argument.
     */
    private boolean isUpSaleItem;

    private String itemId;

    private String name;

    /**
     * This field and the next two are left null by the no-argument and seven-argument
     * constructors; only the ten- and eleven-argument forms set them.
     */
    private String optionsJson;

    private String optionsJsonArabic;

    private String optionsJsonObjectBeforeTax;

    private String prepTime;

    /**
     * Kept as text, so any arithmetic on the price needs the caller to parse it first.
     */
    private String price;

    private int quantity;

    private String specialText;

    public MenuItemEntityRealm() {
        // The id is requested here, before any other field is set, so even an instance that is
        // never saved makes this request.
        setId(RealmAutoIncrement.getInstance().getNextIdFromModel(MenuItemEntityRealm.class));
        // Empty strings rather than null, so a fresh instance returns non-null text for these two
        // fields.
        setSpecialText("");
        setFlowersCardDetails("");
        this.isUpSaleItem = false;
    }

    public String getFlowersCardDetails() {
        return flowersCardDetails;
    }

    public void setFlowersCardDetails(String flowersCardDetails) {
        this.flowersCardDetails = flowersCardDetails;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getItemId() {
        return this.itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOptionsJson() {
        return this.optionsJson;
    }

    public void setOptionsJson(String optionsJson) {
        this.optionsJson = optionsJson;
    }

    public String getOptionsJsonObjectBeforeTax() {
        return this.optionsJsonObjectBeforeTax;
    }

    public void setOptionsJsonObjectBeforeTax(String optionsJsonObjectBeforeTax) {
        this.optionsJsonObjectBeforeTax = optionsJsonObjectBeforeTax;
    }

    public String getPrepTime() {
        return this.prepTime;
    }

    public void setPrepTime(String prepTime) {
        this.prepTime = prepTime;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSpecialText() {
        // Null and empty both come back as "", so callers get a non-null string even when a
        // constructor or copy stored null.
        if (TextUtils.isEmpty(this.specialText)) {
            return "";
        }
        return this.specialText;
    }

    public void setSpecialText(String specialText) {
        this.specialText = specialText;
    }

    public String getOptionsJsonArabic() {
        return this.optionsJsonArabic;
    }

    public void setOptionsJsonArabic(String optionsJsonArabic) {
        this.optionsJsonArabic = optionsJsonArabic;
    }

    public boolean isUpSaleItem() {
        return isUpSaleItem;
    }

    public MenuItemEntityRealm(String itemId, String name, String price, int quantity, String spTxt, String prepTime, String flowersCardDetails) {
        setId(RealmAutoIncrement.getInstance().getNextIdFromModel(MenuItemEntityRealm.class));
        // These defaults are replaced a few lines down by the arguments; passing null for spTxt or
        // flowersCardDetails leaves that field null.
        setSpecialText("");
        setFlowersCardDetails("");
        this.isUpSaleItem = false;
        this.itemId = itemId;
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.specialText = spTxt;
        this.prepTime = prepTime;
        this.flowersCardDetails = flowersCardDetails;
    }

    public MenuItemEntityRealm(String itemId, String name, String price, int quantity, String spTxt, String optionsJson, String optionsJsonObjectBeforeTax, String optionsJsonArabic, String prepTime, String flowersCardDetails, boolean isUpSaleItem) {
        setId(RealmAutoIncrement.getInstance().getNextIdFromModel(MenuItemEntityRealm.class));
        setSpecialText("");
        setFlowersCardDetails("");
        // Reset to false first, then overwritten by the isUpSaleItem argument further down, so the
        // argument wins.
        this.isUpSaleItem = false;
        this.itemId = itemId;
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.specialText = spTxt;
        this.optionsJson = optionsJson;
        this.optionsJsonObjectBeforeTax = optionsJsonObjectBeforeTax;
        this.prepTime = prepTime;
        this.optionsJsonArabic = optionsJsonArabic;
        this.flowersCardDetails = flowersCardDetails;
        this.isUpSaleItem = isUpSaleItem;
    }

    public MenuItemEntityRealm(String itemId, String name, String price, int quantity, String spTxt, String optionsJson, String optionsJsonObjectBeforeTax, String optionsJsonArabic, String prepTime, String flowersCardDetails) {
        // Delegates with isUpSaleItem false, so items built through this constructor are never
        // flagged as up-sale.
        this(itemId, name, price, quantity, spTxt, optionsJson, optionsJsonObjectBeforeTax, optionsJsonArabic, prepTime, flowersCardDetails, false);
    }

    public void copy(MenuItemEntityRealm menuItemEntityRealm){
        // The id is copied too, so afterwards both objects carry the same primary id value.
        setId(menuItemEntityRealm.getId());
        setName(menuItemEntityRealm.getName());
        setItemId(menuItemEntityRealm.getItemId());
        setPrice(menuItemEntityRealm.getPrice());
        setQuantity(menuItemEntityRealm.getQuantity());
        // Read through getSpecialText, so a null in the source arrives here as "".
        setSpecialText(menuItemEntityRealm.getSpecialText());
        setOptionsJson(menuItemEntityRealm.getOptionsJson());
        setOptionsJsonObjectBeforeTax(menuItemEntityRealm.getOptionsJsonObjectBeforeTax());
        setOptionsJsonArabic(menuItemEntityRealm.getOptionsJsonArabic());
        setPrepTime(menuItemEntityRealm.getPrepTime());
        setFlowersCardDetails(menuItemEntityRealm.getFlowersCardDetails());
        this.isUpSaleItem = menuItemEntityRealm.isUpSaleItem();
    }
}
