package com.brilato.android.ui.activities.globalsearch.domain.models

/**
 * The coordinates of the point.
 */
data class Point(
	val latitude: Int,
	val longitude: Int
)
