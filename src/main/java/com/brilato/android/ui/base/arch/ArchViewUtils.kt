/*
 * Groups view helpers; prepareView is callable statically from Java through @JvmStatic.
 */
package com.brilato.android.ui.base.arch

object ArchViewUtils{

    @JvmStatic
    fun prepareView(view:BaseView){
    }

}
