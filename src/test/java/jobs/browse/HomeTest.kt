package jobs.browse

import android.content.Intent
import android.net.Uri
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.verticals.VerticalsDialogFragment
import com.brilato.android.data.remote.ApiClient
import com.brilato.android.ui.activities.addresses.AddressesActivity
import com.brilato.android.ui.activities.favorites.favoritespopup.FavoritesActivity
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchdetails.SearchDetailsActivity
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.SearchSuggestionActivity
import com.brilato.android.ui.activities.home.HomeActivity
import com.brilato.android.ui.activities.itemoptions.ItemOptionsActivity
import com.brilato.android.ui.activities.loyalty.PointsActivity
import com.brilato.android.ui.activities.myorders.MyOrdersActivityNew
import com.brilato.android.ui.activities.newsfeed.NewsFeedActivity
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsActivityMVP
import com.brilato.qatar.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import repository.FavoritesRepository
import start.Backend
import start.StartedApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class HomeTest {

    private fun startHome(): HomeActivity {
        Seed.qatarWestBay()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.restaurants)!!
        Backend.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.layOut()
        return home
    }

    private fun restaurantNames(list: RecyclerView) = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.restaurant_name)?.text?.toString() }

    /** H1, H2, H3: Home shows the verticals, the West Bay restaurants and the promoted lane; a row or a lane card opens that menu. */
    @Test
    fun homeListsRestaurantsAndOpensOne() {
        val home = startHome()
        val tabs = home.findViewById<TabLayout>(R.id.vertical_tab_layout)!!
        assertEquals(listOf("Restaurants", "Groceries", "Flowers"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(View.GONE, home.findViewById<View>(R.id.update_layout)!!.visibility)
        val list = home.findViewById<RecyclerView>(R.id.restaurants)!!
        assertEquals(listOf("Brisket Burger", "Napoli Pizza", "Karak Corner"), restaurantNames(list))

        list.rowOf("Brisket Burger").tap()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(RestaurantDetailsActivityMVP::class.java.name, next.component!!.className)
        assertEquals("101", next.getStringExtra("extra_restaurant_id"))

        val lane = list.rowOf(home.getString(R.string.cool_restaurants))
        lane.rowOf("Karak Corner").tap()
        assertEquals("106", shadowOf(home).nextStartedActivity.getStringExtra("extra_restaurant_id"))
    }

    /** H6: the cuisine panel lists the cuisines; applying one narrows the list, resetting restores it. */
    @Test
    fun cuisineFilters() {
        val home = startHome()
        val list = home.findViewById<RecyclerView>(R.id.restaurants)!!
        home.findViewById<View>(R.id.btn_filters)!!.tap()
        val filters = home.findViewById<RecyclerView>(R.id.filters_list)!!
        Backend.idleUntil { (filters.adapter?.itemCount ?: 0) > 0 }
        filters.layOut()
        filters.rowOf("Pizza").findViewById<View>(R.id.filterItemContainer)!!.tap()
        home.findViewById<View>(R.id.btn_apply_filters)!!.tap()
        Backend.idleUntil { list.layOut(); restaurantNames(list) == listOf("Napoli Pizza") }
        assertEquals("1", home.findViewById<TextView>(R.id.filter_count_view)!!.text.toString())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.filter_count_view)!!.visibility)

        home.findViewById<View>(R.id.btn_reset_filters)!!.tap()
        Backend.idleUntil { list.layOut(); restaurantNames(list).size == 3 }
    }

    /** H7: Home's search opens the search results screen; the query asked for there lists the matching restaurants. */
    @Test
    fun searchResultsFromHome() {
        Seed.qatarWestBay()
        Seed.vertical("1")
        val home = startHome()
        home.findViewById<View>(R.id.btn_home_search)!!.tap()
        val next = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).clearNextStartedActivities()
        assertEquals(SearchDetailsActivity::class.java.name, next.intent.component!!.className)
        assertNotNull(next.options)
        val search = Robolectric.buildActivity(SearchDetailsActivity::class.java, next.intent).setup().get()
        // Robolectric runs no activity transitions: run the shared-element enter transition as Android
        // does for a screen opened with scene options. Once it ends, the screen asks for a query.
        TransitionManager.beginDelayedTransition(search.window.decorView as ViewGroup, search.window.sharedElementEnterTransition)
        search.window.decorView.requestLayout()
        var ask: Intent? = null
        Backend.idleUntil { ask = shadowOf(search).nextStartedActivity; ask != null }
        assertEquals(SearchSuggestionActivity::class.java.name, ask!!.component!!.className)
        shadowOf(search).receiveResult(ask, android.app.Activity.RESULT_OK, Intent().putExtra("search_query", "pizza"))
        search.findViewById<RecyclerView>(R.id.rvSearchResults)!!.awaitText("Napoli Pizza")
    }

    /** H11: dismissing a top message removes it from Home. */
    @Test
    fun topMessageDismiss() {
        val home = startHome()
        val list = home.findViewById<RecyclerView>(R.id.restaurants)!!
        list.awaitText("Free delivery this week")
        val page = list.withText("Free delivery this week").first().parent as View
        page.findViewById<View>(R.id.btn_dismiss)!!.tap()
        Backend.idleUntil { list.layOut(); list.withText("Free delivery this week").isEmpty() }
        assertTrue(list.withText("New in Doha").isNotEmpty())
    }

    /**
     * H10: a dynamic link naming a restaurant and an item opens that menu and then that item.
     * Home handles the link on a restaurants load and resolves its vertical among the verticals it
     * has loaded (an unknown one drops the link), so the link comes once the verticals are shown.
     */
    @Test
    fun deepLinkOpensRestaurantAndItem() {
        val link = "https://brilato.com/?rest_id=101&item_id=1003&vertical_id=1"
        val home = startHome()
        Backend.idleUntil { home.findViewById<TabLayout>(R.id.vertical_tab_layout)!!.tabCount > 0 }
        home.intent = Intent(home, HomeActivity::class.java)
            .setData(Uri.parse("https://brilato.page.link/?link=" + Uri.encode(link)))
        home.reload()
        var menuIntent: Intent? = null
        Backend.idleUntil { menuIntent = shadowOf(home).nextStartedActivity; menuIntent != null }
        assertEquals(RestaurantDetailsActivityMVP::class.java.name, menuIntent!!.component!!.className)
        assertEquals("101", menuIntent!!.getStringExtra("extra_restaurant_id"))

        val menu = Robolectric.buildActivity(RestaurantDetailsActivityMVP::class.java, menuIntent).setup().get()
        var item: Intent? = null
        Backend.idleUntil { item = shadowOf(menu).nextStartedActivity; item != null }
        assertEquals(ItemOptionsActivity::class.java.name, item!!.component!!.className)
        assertEquals("Fries", item!!.getStringExtra("CATEGORY_NAME_INTENT"))
    }

    /** H9: the favourites screen names its vertical; tapping the name offers the verticals to choose from. */
    @Test
    fun favouritesVerticalNameOpensTheVerticalChoice() {
        Seed.qatarWestBay()
        Seed.signedIn("fav-${System.nanoTime()}@example.com")
        var added = false
        FavoritesRepository(ApiClient.createApi(RuntimeEnvironment.getApplication())).addFavourite("101").subscribe { added = true }
        Backend.idleUntil { added }
        val screen = Robolectric.buildActivity(FavoritesActivity::class.java).setup()
        val favourites = screen.get()
        val name = favourites.findViewById<TextView>(R.id.textVerticalName)!!
        Backend.idleUntil { name.text.isNotEmpty() }
        name.tap()
        assertTrue(favourites.supportFragmentManager.findFragmentByTag(VerticalsDialogFragment::class.java.simpleName) != null)
        // Re-created by the system (a rotation), the choice has lost its list and closes instead of failing
        val rotated = screen.recreate().get()
        Backend.idleUntil { rotated.supportFragmentManager.findFragmentByTag(VerticalsDialogFragment::class.java.simpleName) == null }
    }

    /** H5, H8, U9: the side menu entries open their screens; the language entry names both languages. */
    @Test
    fun sideMenuEntries() {
        val home = startHome()
        val entries = mapOf(
            R.id.nav_my_orders to MyOrdersActivityNew::class.java,
            R.id.nav_my_address to AddressesActivity::class.java,
            R.id.nav_my_points to PointsActivity::class.java,
            R.id.nv_notification to NewsFeedActivity::class.java
        )
        val menu = home.supportFragmentManager.findFragmentById(R.id.nav_view)!!.requireView()
        for ((id, screen) in entries) {
            menu.findViewById<View>(id)!!.tap()
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
        menu.findViewById<View>(R.id.nav_settings)!!.tap()
        val languages = ShadowDialog.getLatestDialog()
        assertEquals(listOf(home.getString(R.string.language_arabic), home.getString(R.string.language_english)),
            listOf(R.id.radio_arabic, R.id.radio_english).map { languages.findViewById<TextView>(it)!!.text.toString() })
    }

    /** H5: logging out from the side menu drops the signed-in user. */
    @Test
    fun logoutFromSideMenu() {
        Seed.qatarWestBay()
        Seed.signedIn("logout-${System.nanoTime()}@example.com")
        val home = startHome()
        val menu = home.supportFragmentManager.findFragmentById(R.id.nav_view)!!.requireView()
        menu.findViewById<View>(R.id.nav_logout)!!.tap()
        assertEquals(null, com.brilato.android.data.local.Preferences.getInstance(home).profile)
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.login_create_account)!!.visibility)
    }
}
