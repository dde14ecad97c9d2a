/*
 * Failed outcome with an optional cause; Nothing lets it fit every ApiResult type.
 */
package com.brilato.android.data.models.base

data class Failure(val error: Throwable?) : ApiResult<Nothing>()
