/*
 * Drives the menu screens through Robolectric. Each test seeds the country and area and opens the
 * restaurant screen for an id. It waits for the menu list to fill, then taps rows and follows the
 * activities each tap starts. Started intents are read off the activity shadow and built into the
 * next screen, so one screen's output becomes the next screen's input. The cart in LocalDataStore
 * is the shared state the assertions read, and openMenu empties it first so item counts start at
 * zero.
 */
package jobs.browse

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import app.local.LocalDataStore
import com.brilato.android.ui.activities.fullscreenimages.FullScreenImagesActivity
import com.brilato.android.ui.activities.itemoptions.ItemOptionsActivity
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsActivityMVP
import com.brilato.android.ui.activities.subcatsdetails.SubCatDetailsActivity
import com.brilato.android.ui.views.search.CSearchView
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.SearchSuggestionActivity
import com.brilato.android.ui.activities.globalsearch.presenatation.screens.allitems.AllItemsActivity
import com.brilato.qatar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Backend
import start.StartedApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class MenuTest {

    /**
     * Returns the screen only once its list adapter reports at least one row. The final layOut
     * gives the RecyclerView a size so its rows exist as child views that withText and rowOf can
     * find.
     */
    private fun openMenu(restaurantId: String): RestaurantDetailsActivityMVP {
        Seed.qatarWestBay()
        LocalDataStore.clearMenuItems() // as Home does before it opens a restaurant
        val intent = Intent(RuntimeEnvironment.getApplication(), RestaurantDetailsActivityMVP::class.java)
            .putExtra("extra_restaurant_id", restaurantId)
        // setup() takes the activity through create, start, resume and visible, as a launch from
        // this intent would.
        val menu = Robolectric.buildActivity(RestaurantDetailsActivityMVP::class.java, intent).setup().get()
        val list = menu.findViewById<RecyclerView>(R.id.restaurant_menu)!!
        // The adapter can be null until the screen attaches it, so a missing adapter counts as
        // zero rows instead of throwing.
        Backend.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.layOut()
        return menu
    }

    /** M1: the menu lists its categories; a tap expands one, a plain item goes straight to the cart, an item with required options opens its options. */
    @Test
    fun menuCategoriesQuickAddAndOptions() {
        val menu = openMenu("101")
        val list = menu.findViewById<RecyclerView>(R.id.restaurant_menu)!!
        // The expected names are filtered by whether each is shown and then compared with the full
        // list. If a category title is missing, the failure message shows exactly which one, in
        // order.
        assertEquals(listOf("Burgers", "Sides", "Drinks"), listOf("Burgers", "Sides", "Drinks").filter { list.withText(it).isNotEmpty() })

        // Tapping a category changes which rows exist, so the list is laid out again before a row
        // beneath it is looked up.
        list.rowOf("Sides").tap()
        list.layOut()
        list.rowOf("Fries").tap()
        // A plain item needs no options screen: the single tap puts exactly one Fries line in the
        // cart and makes the order bar visible.
        assertEquals(listOf("Fries"), LocalDataStore.getMenuItems().map { it.name })
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.order_linear)!!.visibility)

        list.rowOf("Burgers").tap()
        list.layOut()
        list.rowOf("Classic Burger").tap()
        // nextStartedActivity consumes the recorded intent. The cart still holding only the Fries
        // line shows that the burger was not added before its options were chosen.
        val next = shadowOf(menu).nextStartedActivity
        assertEquals(ItemOptionsActivity::class.java.name, next.component!!.className)
        assertEquals(1, LocalDataStore.getMenuItems().size)
    }

    /** M4, M3: a required option must be chosen before the item goes to the cart; the photo opens full screen. */
    @Test
    fun itemOptionsAddToCart() {
        val menu = openMenu("101")
        val list = menu.findViewById<RecyclerView>(R.id.restaurant_menu)!!
        list.rowOf("Burgers").tap()
        list.layOut()
        list.rowOf("Classic Burger").tap()
        // The intent recorded by the burger tap is replayed into a new ItemOptionsActivity, which
        // is how the item passes from the menu to its options here.
        val controller = Robolectric.buildActivity(ItemOptionsActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
        val options = controller.get()
        val root = options.window.decorView
        root.layOut()
        assertTrue(root.withText("Classic Burger").isNotEmpty())

        // Pressing add before any option is chosen must leave the cart empty, because the burger
        // has a required option.
        options.findViewById<View>(R.id.add_to_order)!!.tap()
        assertEquals(0, LocalDataStore.getMenuItems().size)

        root.awaitText("Regular")
        var option = root.withText("Regular").first()
        // The matching text view is nested inside the option row. Climbing parents until the view
        // with id option_item_main gives the row that takes the tap.
        while (option.id != R.id.option_item_main) option = option.parent as View
        option.tap()
        options.findViewById<View>(R.id.add_to_order)!!.tap()
        assertEquals(listOf("Classic Burger"), LocalDataStore.getMenuItems().map { it.name })
        // The stored optionsJson doubles as the assertion message, so a failure prints what was
        // actually saved.
        assertTrue(LocalDataStore.getMenuItems()[0].optionsJson, LocalDataStore.getMenuItems()[0].optionsJson.contains("Regular"))
        assertTrue(options.isFinishing)

        // The same options instance, already finishing, is reused to tap the backdrop. The
        // recorded intent is then built into the gallery, whose pager must hold exactly one page.
        options.findViewById<View>(R.id.backdrop)!!.tap()
        val images = shadowOf(options).nextStartedActivity
        assertEquals(FullScreenImagesActivity::class.java.name, images.component!!.className)
        val gallery = Robolectric.buildActivity(FullScreenImagesActivity::class.java, images).setup().get()
        assertEquals(1, gallery.findViewById<ViewPager>(R.id.images_viewpager)!!.adapter!!.count)
    }

    /**
     * Selects a grocery vertical, opens shop 104 and goes Fresh, then Bakery. The Bakery tap must
     * start SubCatDetailsActivity, and that intent is built into the returned screen that the
     * later tests start from.
     */
    private fun openSubCategories(): SubCatDetailsActivity {
        Seed.qatarWestBay()
        Seed.vertical("2") // Fresh Mart is a grocery
        val menu = openMenu("104")
        val list = menu.findViewById<RecyclerView>(R.id.restaurant_menu)!!
        list.rowOf("Fresh").tap()
        list.layOut()
        list.rowOf("Bakery").tap()
        val next = shadowOf(menu).nextStartedActivity
        assertEquals(SubCatDetailsActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(SubCatDetailsActivity::class.java, next).setup().get()
    }

    /** M2: a category with sub-categories opens the sub-category screen, whose items open their options. */
    @Test
    fun subCategories() {
        val sub = openSubCategories()
        val root = sub.window.decorView
        // The sub-category rows arrive after setup, so awaitText keeps idling and laying out until
        // Sourdough shows.
        root.awaitText("Sourdough")
        root.rowOf("Sourdough").tap()
        val item = shadowOf(sub).nextStartedActivity
        assertEquals(ItemOptionsActivity::class.java.name, item.component!!.className)
        // The tapped item's name travels to the options screen in the CATEGORY_NAME_INTENT extra.
        assertEquals("Sourdough", item.getStringExtra("CATEGORY_NAME_INTENT"))
    }

    /** H7: search from a shop: typing shows the matching products, a result opens its shop with the item. */
    @Test
    fun searchSuggestions() {
        val sub = openSubCategories()
        // clickMenuItem hands action_search to the activity's menu-selection handling directly;
        // the search screen's intent is then read off the shadow.
        shadowOf(sub).clickMenuItem(R.id.action_search)
        val next = shadowOf(sub).nextStartedActivity
        assertEquals(SearchSuggestionActivity::class.java.name, next.component!!.className)

        val search = Robolectric.buildActivity(SearchSuggestionActivity::class.java, next).setup().get()
        val results = search.findViewById<RecyclerView>(R.id.search_results)!!
        val field = search.findViewById<CSearchView>(R.id.search_view)!!.editText
        // Setting text on the search field's EditText is what drives the suggestions. The results
        // list fills later, hence the wait below.
        field.setText("sour")
        results.awaitText("Sourdough")
        results.rowOf("Sourdough").tap()
        val shop = shadowOf(search).nextStartedActivity
        assertEquals(RestaurantDetailsActivityMVP::class.java.name, shop.component!!.className)
        // A result opens its owning shop by id, which here is the same shop 104 this flow started
        // in.
        assertEquals("104", shop.getStringExtra("extra_restaurant_id"))
    }

    /** H7: a search sent from a shop opens the all-products grid, which lists each matching product once. */
    @Test
    fun allProductsGridListsEachProductOnce() {
        val sub = openSubCategories()
        shadowOf(sub).clickMenuItem(R.id.action_search)
        val next = shadowOf(sub).nextStartedActivity
        val search = Robolectric.buildActivity(SearchSuggestionActivity::class.java, next).setup().get()
        val field = search.findViewById<CSearchView>(R.id.search_view)!!.editText
        field.setText("g") // Eggs x12 and Sourdough
        // The IME search action sends the query back instead of picking a suggestion.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        // Robolectric does not deliver activity results by itself, so the search screen's result
        // code and intent are handed to the shop screen here. The shop then starts
        // AllItemsActivity, which is built next.
        shadowOf(sub).receiveResult(next, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        val all = Robolectric.buildActivity(AllItemsActivity::class.java, shadowOf(sub).nextStartedActivity).setup().get()
        val grid = all.findViewById<RecyclerView>(R.id.recyclerView)!!
        grid.awaitText("Sourdough")
        repeat(20) { grid.layOut(); shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(10) } // the grid asks for the next page at its end
        // Each product must appear exactly once after the paging rounds, and the adapter must hold
        // exactly two items. A page merged twice would therefore show up as counts of 2 or more.
        assertEquals(listOf(1, 1), listOf("Eggs x12", "Sourdough").map { grid.withText(it).size })
        assertEquals(2, grid.adapter!!.itemCount)
    }
}
