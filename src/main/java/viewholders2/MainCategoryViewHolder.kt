/*
 * Binds an expandable menu-category row. Each bind fills a nested RecyclerView with a
 * MenuItemAdapter for the category's items, and expanding the row logs a category-opened event
 * with the category name. bind must run before setExpanded(true), because mainCategory is lateinit
 * and reading it unset throws.
 */
package viewholders2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.braze.BrazeEventLogger
import com.brilato.qatar.R
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory
import app.restaurantmenu.listener.RestaurantMenuListener
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import app.tree.TreeParent as Parent
import app.restaurantmenu.MenuItemAdapter

class MainCategoryViewHolder(
    view: View,
    private val adapterCallBackInterface: RestaurantMenuListener,
    private val context: Context,

    ) : ParentViewHolder<Parent<MainCategory>, MainCategory>(view) {

    private lateinit var mainCategory: MainCategory

    @SuppressLint("NewApi")
    override fun setExpanded(isSelected: Boolean) {
        // Calls super first so the library's expansion state updates. Only expanding logs an
        // event; collapsing does not, and a null name logs nothing.
        super.setExpanded(isSelected)


        if (isSelected) {
            mainCategory.name?.let {
                BrazeEventLogger.logCategoryOpened(
                    context,
                    it
                )
            }
        }
    }

    fun bind(mainCategory: MainCategory) {
        this.mainCategory = mainCategory
        // Each non-empty bind installs a fresh layout manager, animator and adapter. A null or
        // empty items list leaves the list with no adapter.
        itemView.findViewById<RecyclerView>(R.id.categoryItemsList).adapter = null
        mainCategory.items?.let { rdItems ->
            if (rdItems.isNotEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.categoryItemsList).layoutManager = LinearLayoutManager(context)
                itemView.findViewById<RecyclerView>(R.id.categoryItemsList).itemAnimator = DefaultItemAnimator()
                // Passes the listener and the category level along with the items, so the
                // adapter's rows can report back through the same listener.
                val menuItemsAdapter = MenuItemAdapter(mainCategory.items, adapterCallBackInterface, mainCategory.level)
                itemView.findViewById<RecyclerView>(R.id.categoryItemsList).adapter = menuItemsAdapter
            }
        }
    }
}
