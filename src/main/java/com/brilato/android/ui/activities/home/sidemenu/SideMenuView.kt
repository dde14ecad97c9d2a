/*
 * Callback contract the side menu presenter uses to pick one of two menus.
 */
package com.brilato.android.ui.activities.home.sidemenu

interface SideMenuView {
    fun showAbTestingMenu()
    fun showDefaultMenu()
}
