/*
 * Extension helpers for search items: one tests an item's delivery types, and the other adapts a
 * RestaurantSummary into a vendor-typed GSearchItem so restaurants can be shown as search results.
 */
package com.brilato.android.ui.activities.globalsearch.data.models

import com.brilato.android.data.models.home.RestaurantSummary

fun GSearchItemData.isTowTier(): Boolean
{
  // Returns true whenever the list contains DeliveryType.VENDOR's key, whatever other keys it also
  // holds.
  return this.deliveryTypes.contains(DeliveryType.VENDOR.key)
}

 fun RestaurantSummary.toSearchItem(): GSearchItem
{
  // A location_type of 1 gives only the platform delivery key; any other value, such as 2, gives
  // the vendor key, so isTowTier is true for that item. The restaurant id fills chainId, id and
  // vendorId.
  val itemData = GSearchItemData(
      attributes = listOf(),
      chainId = this.id,
      description = this.tagline,
      id = this.id,
      imageUrl = this.image,
      name = this.name,
      price = 0.0,
      trackingCode = "",
      vendorId = this.id,
      vendorName = "",
      deliveryTypes = if(this.location_type == 1) listOf(DeliveryType.PLATFORM_DELIVERY.key) else listOf(DeliveryType.VENDOR.key),
      deliveryTime = this.eta,
      type= "vendor"
  )
  return GSearchItem(0 ,itemData, "vendor")

}
