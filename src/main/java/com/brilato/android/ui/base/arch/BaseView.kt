/*
 * Contract for lifecycle-owning screens that can show loading and a generic error.
 */
package com.brilato.android.ui.base.arch

import androidx.lifecycle.LifecycleOwner

interface BaseView:LifecycleOwner {

    fun showGenericError()

    fun showLoading()

    fun hideLoading()

}
