/*
 * Orders saved cards so that the one whose id equals the stored default card id comes first.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.availablecardsfragment

import android.content.Context
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.savedcredit.CardModel

object CardsUtils {

    // Puts the default card first, keeping the order of the others
    @JvmStatic
    fun sortCards(context: Context, cardList: List<CardModel>): List<CardModel> {
        val defaultCardId by lazy { Preferences.getInstance(context).defaultCardId }
        // The sort is stable, so [A, B default, C] becomes [B, A, C], and the order is unchanged
        // when no card matches.
        return cardList.sortedWith { i1, i2 ->
            compareValues(i2.id == defaultCardId, i1.id == defaultCardId)
        }
    }
}
