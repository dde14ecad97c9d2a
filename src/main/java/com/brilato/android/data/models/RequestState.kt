/*
 * Two-state marker telling whether a request is loading or complete.
 */
package com.brilato.android.data.models

sealed class RequestState{
    object Loading: RequestState()
    object Complete: RequestState()
}
