/*
 * Stand-in for Realm-generated code: io.realm.com_brilato_android_data_local_VerticalLocalRealmProxyInterface.
 * Realm's annotation processor, which writes it, does not run in this build. It declares the
 * realmGet$/realmSet$ accessors that VerticalLocal implements, one pair per stored field.
 */
package io.realm;

public interface com_brilato_android_data_local_VerticalLocalRealmProxyInterface {
    String realmGet$area_not_deliver_msg_ar();
    String realmGet$area_not_deliver_msg_en();
    boolean realmGet$availability();
    String realmGet$browse_text_ar();
    String realmGet$browse_text_en();
    String realmGet$change_shop_msg_ar();
    String realmGet$change_shop_msg_en();
    String realmGet$change_shop_title_ar();
    String realmGet$change_shop_title_en();
    String realmGet$default_image();
    String realmGet$filter_text_ar();
    String realmGet$filter_text_en();
    String realmGet$name();
    String realmGet$name_ar();
    String realmGet$no_data_icon();
    String realmGet$no_data_label_ar();
    String realmGet$no_data_label_en();
    String realmGet$no_data_msg_ar();
    String realmGet$no_data_msg_en();
    String realmGet$no_orders_icon();
    String realmGet$no_orders_msg_ar();
    String realmGet$no_orders_msg_en();
    String realmGet$restaurant_not_taking_orders_ar();
    String realmGet$restaurant_not_taking_orders_en();
    String realmGet$search_text_ar();
    String realmGet$search_text_en();
    String realmGet$selected_image();
    String realmGet$shop_is_closed_label_ar();
    String realmGet$shop_is_closed_label_en();
    String realmGet$special_instruction_ar();
    String realmGet$special_instruction_en();
    String realmGet$vertical_id();
    void realmSet$area_not_deliver_msg_ar(String area_not_deliver_msg_ar);
    void realmSet$area_not_deliver_msg_en(String area_not_deliver_msg_en);
    void realmSet$availability(boolean availability);
    void realmSet$browse_text_ar(String browse_text_ar);
    void realmSet$browse_text_en(String browse_text_en);
    void realmSet$change_shop_msg_ar(String change_shop_msg_ar);
    void realmSet$change_shop_msg_en(String change_shop_msg_en);
    void realmSet$change_shop_title_ar(String change_shop_title_ar);
    void realmSet$change_shop_title_en(String change_shop_title_en);
    void realmSet$default_image(String default_image);
    void realmSet$filter_text_ar(String filter_text_ar);
    void realmSet$filter_text_en(String filter_text_en);
    void realmSet$name(String name);
    void realmSet$name_ar(String name_ar);
    void realmSet$no_data_icon(String no_data_icon);
    void realmSet$no_data_label_ar(String no_data_label_ar);
    void realmSet$no_data_label_en(String no_data_label_en);
    void realmSet$no_data_msg_ar(String no_data_msg_ar);
    void realmSet$no_data_msg_en(String no_data_msg_en);
    void realmSet$no_orders_icon(String no_orders_icon);
    void realmSet$no_orders_msg_ar(String no_orders_msg_ar);
    void realmSet$no_orders_msg_en(String no_orders_msg_en);
    void realmSet$restaurant_not_taking_orders_ar(String restaurant_not_taking_orders_ar);
    void realmSet$restaurant_not_taking_orders_en(String restaurant_not_taking_orders_en);
    void realmSet$search_text_ar(String search_text_ar);
    void realmSet$search_text_en(String search_text_en);
    void realmSet$selected_image(String selected_image);
    void realmSet$shop_is_closed_label_ar(String shop_is_closed_label_ar);
    void realmSet$shop_is_closed_label_en(String shop_is_closed_label_en);
    void realmSet$special_instruction_ar(String special_instruction_ar);
    void realmSet$special_instruction_en(String special_instruction_en);
    void realmSet$vertical_id(String vertical_id);
}
