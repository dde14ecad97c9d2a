/*
 * Gathers the customer, locale and location values that global search needs, reading them from
 * stored preferences, the local data store and the application's tracker. Most getters fall back
 * to an empty string when their source record is missing. The vertical id falls back to
 * "restaurants", and the customer id falls back to the device id. The city getters look the city
 * up by getAreaId, so they depend on the current area.
 */
package com.brilato.android.ui.activities.globalsearch.common

import android.content.Context
import app.local.LocalDataStore
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import java.util.Calendar
import java.util.Locale

object GSearchHelper {
    private fun getDeviceId(mContext: Context): String {
        return Preferences.getInstance(mContext).uniqueId()
    }

    fun getCustomerId(context: Context): String {
        val uuid = Preferences.getInstance(context).userId
        // A user with an empty user id is identified by the device's unique id instead.
        return if (uuid.isEmpty()) {
            getDeviceId(context)
        } else uuid

    }

    fun getLanguage(context: Context): String {
        return Preferences.getInstance(context).languageString
    }

    fun getCustomerEmail(context: Context): String {
        return Preferences.getInstance(context).email ?: ""
    }

    fun getVerticalId(): String {
        val currentVertical = LocalDataStore.getVertical() ?: return "restaurants"
        return currentVertical.vertical_id
    }

    fun getCountryCode(): String {
        val countryModel = LocalDataStore.getCountry() ?: return ""
        return countryModel.iso_code.lowercase(Locale.ROOT)
    }

    fun getAreaId(): String {
        val currentAreaRealm = LocalDataStore.getCurrentArea() ?: return ""
        return currentAreaRealm.area_id
    }

    fun getAreaName(): String {
        val currentAreaRealm = LocalDataStore.getCurrentArea() ?: return ""
        return currentAreaRealm.getArea_name(0)
    }

    fun getCityId(): String {
        // With no current area, the lookup key is the empty string from getAreaId.
        val mainArea = LocalDataStore.findCityByAreaId(getAreaId()) ?: return ""
        return mainArea.id
    }

    fun getCityName(): String {
        val mainArea = LocalDataStore.findCityByAreaId(getAreaId()) ?: return ""
        return mainArea.getName(0)
    }

    fun getGoogleAnalyticId(): String {
        // Reads the value stored under the "&cid" key of the application's tracker.
        return CarriageApplication.mTracker["&cid"]
    }

    fun getTimeZone(): String {
        // Returns the device's default time zone id, since Calendar.getInstance uses the default
        // zone.
        return Calendar.getInstance(Locale.ENGLISH).timeZone.id
    }


}
