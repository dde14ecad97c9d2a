/*
 * Adds a null-tolerant predicate filter and a case-insensitive coupon check for MarketingNote.
 */
@file:JvmName("MarketingNoteKt")

package com.brilato.android.data.models.restaurantsmodels

fun MarketingNote?.getIfOrNull(predicate: (MarketingNote) -> Boolean): MarketingNote? {
    if (this == null) return null
    return if (predicate(this)) this else null
}


fun MarketingNote.isCoupon(): Boolean = kind.equals("coupon", true)
