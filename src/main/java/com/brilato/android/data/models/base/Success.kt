/*
 * Successful outcome; the Any bound keeps the carried data non-null.
 */
package com.brilato.android.data.models.base

data class Success<T : Any>(val data: T) : ApiResult<T>()
