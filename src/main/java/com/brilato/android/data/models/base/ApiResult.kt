/*
 * Sealed result type; the covariant T lets Failure stand for any ApiResult.
 */
package com.brilato.android.data.models.base

sealed class ApiResult<out T>
