package com.brilato.android.ui.activities.upsale.data.models

/**
 * One up-sale item from UpSaleResponse; price is a var, so it can change after parsing.
 */
data class Product(
    val attributes: List<Attribute>,
    val chain_id: String,
    val description: String, // product description
    val id: String,
    val image_url: String, // url for product image
    val name: String, // name of the product
    var price: Double,
    val tracking_code: String,
    val vendor_id: String,
    val vendor_name: String
)
