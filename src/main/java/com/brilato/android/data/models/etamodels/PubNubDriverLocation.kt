/*
 * Wraps a driver's coordinates in a single nameValuePairs field.
 */
package com.brilato.android.data.models.etamodels

data class PubNubDriverLocation(val nameValuePairs: NameValuePairs)
