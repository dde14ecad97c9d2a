package com.brilato.android.data.models.favouritesmodels;

/**
 * Result of adding or removing a favourite vendor. Callers read only the envelope around it
 * (successful, errors), so it has no fields of its own.
 */
public class AddToFavouritesModel {
}
