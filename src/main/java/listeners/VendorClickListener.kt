/*
 * Callbacks for a favourite row's tap and its add or remove actions, with row position.
 */
package listeners

import com.brilato.android.data.models.favouritesmodels.FavouriteModel

interface VendorClickListener {
    fun onVendorClick(item: FavouriteModel, position: Int)

    fun removeFavourite(vendorId:String, position: Int)

    fun addFavourite(vendorId:String, position: Int)
}
