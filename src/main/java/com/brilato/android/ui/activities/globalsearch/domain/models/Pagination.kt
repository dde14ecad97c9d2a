/*
 * Gson-mapped paging window where offset is fixed at construction and limit can be changed later.
 */
package com.brilato.android.ui.activities.globalsearch.domain.models

import com.google.gson.annotations.SerializedName

data class Pagination(

	@SerializedName("offset")
	val offset: Int,

	@SerializedName("limit")
	var limit: Int
)
