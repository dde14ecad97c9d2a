/*
 * Holds one product attribute as id, name and type strings.
 */
package com.brilato.android.ui.activities.upsale.data.models

data class Attribute(
    val id: String,
    val name: String,
    val type: String
)
