/*
 * Chooses which side menu the attached view shows, based on a stored preference flag that is read
 * on each loadMenu call.
 */
package com.brilato.android.ui.activities.home.sidemenu

import android.content.Context
import com.brilato.android.BasePresenter
import com.brilato.android.data.local.Preferences

class SideMenuPresenter(private val context: Context) : BasePresenter<SideMenuView>() {
    fun loadMenu(){
        // The flag is read fresh on every call, so a changed preference takes effect the next time
        // the menu loads.
        if(Preferences.getInstance(context).abTestingFavorites)
            mView.showAbTestingMenu()
        else
            mView.showDefaultMenu()
    }
    fun release(){

    }
}
