/*
 * Declares a final class with no members; nothing can extend it.
 */
package com.brilato.android.data.models.restaurantsmodels;

public final class RestaurantsModelsUtil {
}
