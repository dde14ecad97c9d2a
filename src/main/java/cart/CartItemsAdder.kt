package cart

import android.content.Context
import app.local.LocalDataStore
import com.brilato.android.data.local.MenuItemEntityRealm
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.qatar.R
import com.google.gson.JsonObject
import io.realm.Realm
import javax.inject.Inject

class CartItemsAdder @Inject constructor(private val context: Context) {
    /**
     * Inserts a new cart item with the provided data
     */
    private fun insertNewCartItem(
        item: RestaurantDetailsMenuItem, optionsPrice: JsonObject,
        acceptableOptions: JsonObject
    ) {
        val realm: Realm
        // Only vertical id "2", compared case-insensitively, gets the occasion subtitle; every
        // other vertical stores an empty subtitle.
        val subtitle = if (LocalDataStore.getVertical().getVertical_id().equals(
                "2",
                ignoreCase = true
            )
        ) context.getString(R.string.flowers_occasion_label, context.getString(R.string.general_occasion)) else ""
        // A new row always starts with quantity 1 and an empty special text. The price is stored
        // as a string, e.g. 12.5 becomes "12.5".
        val realmCartItem = MenuItemEntityRealm(
            item.id,
            item.name,
            "" + item.price, 1, "",
            optionsPrice.toString(), optionsPrice.toString(),
            acceptableOptions.toString(), item.prepTime, subtitle, true
        )
        // Each write opens its own default Realm, commits a single transaction and closes it
        // again.
        realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        realm.copyToRealm(realmCartItem)
        realm.commitTransaction()
        realm.close()
    }

    /**
     * Tries to increment the quantity of a cart item if its options JSON matches empty object
     */
    private fun tryIncrementQuantity(cartItem: MenuItemEntityRealm): Boolean {
        // Returns true only when the existing row was incremented, so no new row is needed. A null
        // or non-empty options JSON, or a special text, returns false.
        if (cartItem.optionsJson == null) return false

        val shouldInsertNew: Boolean
        if ("{}" == cartItem.optionsJson) {
            // Same menu item but with empty options JSON, increment quantity of this item
            if (cartItem.specialText != null && cartItem.specialText.isNotEmpty()) {
                // This means that the user has added a special text to the item which is a unique case
                // Insert new item in that case
                shouldInsertNew = false
            } else {
                shouldInsertNew = true
                val realm: Realm
                realm = Realm.getDefaultInstance()
                realm.beginTransaction()
                cartItem.quantity = cartItem.quantity + 1
                realm.copyToRealm(cartItem)
                realm.commitTransaction()
                realm.close()
            }
        } else {
            // Same menu item but with different options, insert new item
            shouldInsertNew = false
        }
        return shouldInsertNew
    }

    /**
     * Increases the quantity for the found entity if matching criteria
     */
    private fun incrementMatchingItem(
        localDataSource: List<MenuItemEntityRealm>,
        item: RestaurantDetailsMenuItem
    ): Boolean {
        var shouldInsertNew = false

        // Rows with a matching id, compared case-insensitively, are tried in order until one is
        // incremented. With no match the result is false, so a new row is inserted.
        for (menuItemData in localDataSource) {
            if (menuItemData.itemId.equals(item.id, ignoreCase = true)) {
                shouldInsertNew = tryIncrementQuantity(menuItemData)
                if (shouldInsertNew) break
            }
        }

        return shouldInsertNew
    }

    /**
     * Runs synchronously on the caller's thread and writes to Realm.
     */
    fun addItemToCart(
        item: RestaurantDetailsMenuItem,
        englishOptions: JsonObject,
        arabicOptions: JsonObject
    ) {
        // Get all items from local data source
        val menuItemEntities = LocalDataStore.getMenuItems()
        // Check if there is already a cart item with the same ID first
        val shouldInsertNew = englishOptions.entrySet().isEmpty() && incrementMatchingItem(menuItemEntities, item)
        // Save/insert the cart item with the newly selected options
        if (!shouldInsertNew) insertNewCartItem(item, englishOptions, arabicOptions)
    }
}
