/*
 * Shows the user's favourite vendors in a two-column grid and lets the user switch between
 * favourite verticals, search within one, open a vendor's details, and add or remove favourites.
 * The activity is the view side of a presenter. User events go to FavouritesPresenter, which works
 * through a view model built from the repository-backed use cases. Results come back through
 * FavouritesView callbacks such as showFavourites and showEmptyState. The search menu item is
 * shown only after verticals arrive, and it is hidden while loading or when the list is empty.
 */
package com.brilato.android.ui.activities.favorites.favoritespopup

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ViewModelFactory
import app.favourites.FavouritesPresenter
import app.favourites.FavouritesView
import app.favourites.FavouritesViewModel
import app.favourites2.AddToFavouritesUseCase
import app.favourites2.GetFavouritesUseCase
import app.favourites2.RemoveFromFavouritesUseCase
import app.helpers.FontUtils
import app.scheduler.SchedulerProvider
import app.verticals.VerticalsDialogFragment
import app.verticals.usecase.VerticalsInteractor
import com.brilato.android.data.models.favouritesmodels.FavoriteVerticalModel
import com.brilato.android.data.models.favouritesmodels.FavouriteModel
import com.brilato.android.data.remote.ApiClient
import com.brilato.android.ui.activities.BaseActivity
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsActivityMVP
import com.brilato.android.ui.views.placeholder.PlaceHolder
import com.brilato.android.ui.views.search.CSearchView
import com.brilato.qatar.R
import repository.FavoritesDataSource
import repository.FavoritesRepository
import favourites.FavouriteAdapter
import favourites.VerticalSelectionAdapter
import listeners.VendorClickListener
import listeners.VerticalSelectionListener

class FavoritesActivity : BaseActivity(), VerticalSelectionListener, FavouritesView, VendorClickListener {

    /**
     * Both adapters take the activity as their listener, which is how vendor and vertical taps
     * reach onVendorClick, addFavourite, removeFavourite and onVerticalSelected.
     */
    private val favoritesAdapter = FavouriteAdapter(this)
    private val verticalAdapter = VerticalSelectionAdapter(this)
    private val layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
    private val verticalDialog = VerticalsDialogFragment.create(verticalAdapter)
    /**
     * One API instance backs both the favourites repository and the verticals data source below.
     */
    private val carriageApi = ApiClient.createApi(this)
    private val schedulerProvider = SchedulerProvider()
    private val favoritesRepository = FavoritesRepository(carriageApi)
    private val favoritesDataSource = FavoritesDataSource(carriageApi)
    private val favoritesStore = VerticalsInteractor(favoritesDataSource, schedulerProvider)
    private val favoritesLoader = GetFavouritesUseCase(favoritesRepository, schedulerProvider)
    private val addFavoriteUseCase = AddToFavouritesUseCase(favoritesRepository, schedulerProvider)
    private val removeFavoriteUseCase = RemoveFromFavouritesUseCase(favoritesRepository, schedulerProvider)
    /**
     * Created on first access in initPresenter. The provider returns an existing view model for
     * this activity when one is stored, so the factory lambda runs only when none exists yet.
     */
    private val viewModel: FavouritesViewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory { FavouritesViewModel(favoritesStore, favoritesLoader, addFavoriteUseCase, removeFavoriteUseCase) }).get(FavouritesViewModel::class.java)
    }
    /**
     * Assigned in initPresenter, the last step of onCreate, so every listener that calls it relies
     * on onCreate having finished.
     */
    private lateinit var favoritePresenter: FavouritesPresenter

    /**
     * Null until onCreateOptionsMenu runs, so the safe calls that toggle visibility do nothing
     * before the menu exists.
     */
    private var searchMenuItem: MenuItem? = null

    override fun setLayoutID(): Int {
        return R.layout.activity_favorites
    }

    /**
     * Tells the presenter first, then moves the highlight in the shared adapter and redraws every
     * row, since the previously selected row must also lose its highlight.
     */
    override fun onVerticalSelected(vertical: FavoriteVerticalModel, position: Int) {
        favoritePresenter.selectFavoriteVertical(vertical)
        verticalAdapter.setSelectedPosition(position)
        verticalAdapter.notifyDataSetChanged()
        verticalDialog.dismiss()
    }

    override fun showFavoriteVerticals(verticals: List<FavoriteVerticalModel>) {
        verticalAdapter.submitList(verticals)

        searchMenuItem?.isVisible = true
    }

    private fun initSearch() {
        findViewById<CSearchView>(R.id.searchView).apply {
            setTypeFace(FontUtils.getRegularFont(this@FavoritesActivity))
            setSearchViewListener(object : CSearchView.SearchViewListener {
                override fun onSearchSubmitted(query: String) {
                    // Not implemented
                }

                // Only live text changes drive filtering; submit and the other text callback do
                // nothing.
                override fun onQueryTextChange(query: String) {
                    favoritePresenter.search(query)
                }

                override fun onSearchTextChanged(query: String) {
                    // Not implemented
                }
            })
        }
    }

    private fun initList() {
        findViewById<RecyclerView>(R.id.recyclerFavorites).apply {
            adapter = favoritesAdapter
            layoutManager = this@FavoritesActivity.layoutManager
        }
    }

    fun onVerticalChanged(view: View) {
        verticalDialog.show(supportFragmentManager, VerticalsDialogFragment::class.java.simpleName)
    }

    override fun showLoading() {
        super.showLoading()
        findViewById<PlaceHolder>(R.id.placeholder).showLoading()
        // Search stays hidden until showFavoriteVerticals makes it visible again.
        searchMenuItem?.isVisible = false
    }

    override fun showFavourites(favourites: List<FavouriteModel>) {
        findViewById<PlaceHolder>(R.id.placeholder).hide()
        favoritesAdapter.submitList(favourites)
    }

    override fun showEmptyState() {
        // The placeholder's action button goes through onBrowseClicked, which behaves like the
        // back key.
        findViewById<PlaceHolder>(R.id.placeholder).showError(R.drawable.ic_favorites, getString(R.string.text_title_empty_favorite),
                getString(R.string.text_message_empty_favorites), getString(R.string.action_browse_restaurants),
                View.OnClickListener { view -> onBrowseClicked(view) })

        searchMenuItem?.isVisible = false
    }

    override fun onBackPressed() {
        // An open search bar is collapsed instead of leaving, so a second back press is needed to
        // close the activity.
        if (findViewById<CSearchView>(R.id.searchView).isSearchVisible()) {
            findViewById<CSearchView>(R.id.searchView).collapseSearch()
        } else {
            super.onBackPressed()
        }
    }


    override fun removeFavourite(vendorId: String, position: Int) {
        // Removal is confirmed by a dialog first; adding through addFavourite is not.
        showRemoveDialog(vendorId, position)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            findViewById<CSearchView>(R.id.searchView).expandSearch()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_favorites, menu)

        // Kept so the loading, empty and loaded states can toggle search visibility later.
        searchMenuItem = menu?.findItem(R.id.action_search)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onVendorClick(favourite: FavouriteModel, position: Int) {
        favoritePresenter.onFavouriteSelected(favourite)
    }

    override fun showFavouriteDetail(favourite: FavouriteModel) {
        // The details screen receives only the vendor id, under the key extra_restaurant_id.
        startActivity(Intent(this, RestaurantDetailsActivityMVP::class.java).putExtra("extra_restaurant_id", favourite.id))
    }

    override fun showVerticalFavourite(vendor: FavoriteVerticalModel) {
        // Shows the name and the count, for example a vertical named Food with 12 items reads
        // "Food (12)".
        findViewById<TextView>(R.id.textVerticalName).text = String.format("%s (%s)", vendor?.name, vendor?.totalItems)

        findViewById<CSearchView>(R.id.searchView).setHintText(String.format(getString(R.string.text_search_favorites_hint), vendor?.name))
    }

    // ----------------------------------------------------------------------
    // IMPL: Event Listener
    // ----------------------------------------------------------------------
    override fun addFavourite(vendorId: String, position: Int) {
        // Redraws just this row after calling the presenter, so the row's favourite state is
        // refreshed in place.
        favoritePresenter.addFavourite(vendorId)
        favoritesAdapter.notifyItemChanged(position)
    }

    // ----------------------------------------------------------------------
    // IMPL: DIALOGS
    // ----------------------------------------------------------------------
    private fun showRemoveDialog(vendorId: String, position: Int) {
        // OK removes the favourite through the presenter and redraws the row; the negative button
        // only closes the dialog, leaving the list unchanged.
        AlertDialog.Builder(this)
                .setTitle(R.string.title_activity_my_favorites)
                .setMessage(getString(R.string.dialog_message_remove_favorite))
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    favoritePresenter.removeFavourite(vendorId)
                    favoritesAdapter.notifyItemChanged(position)
                }
                .setNegativeButton(android.R.string.no) { dialog, which -> dialog.dismiss() }
                .show()

    }

    private fun onBrowseClicked(view: View) {
        onBackPressed()
    }

    private fun initPresenter() {
        favoritePresenter = FavouritesPresenter(viewModel)
        favoritePresenter.attachView(this)
        favoritePresenter.setObservers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The list and search bar are wired before the presenter exists; their listeners call it
        // only on later user input.
        super.onCreate(savedInstanceState)
        withBack(true)
        initList()
        initSearch()
        initPresenter()
    }
}
