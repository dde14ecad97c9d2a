// Stands in for the code the removed kotlin-android-extensions plugin generated for this layout:
// each property looks up the view of the same id.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilato.android.ui.views.placeholder.PlaceHolder
import com.brilato.android.ui.views.search.CSearchView
import com.brilato.qatar.R

val Activity.vSwipeRefreshStoreList get() = findViewById<SwipeRefreshLayout>(R.id.vSwipeRefreshStoreList)
val Activity.searchViewGlobalSearch get() = findViewById<CSearchView>(R.id.searchViewGlobalSearch)
val Activity.rvSearchResults get() = findViewById<RecyclerView>(R.id.rvSearchResults)
val Activity.appBar get() = findViewById<View>(R.id.appBar)
val Activity.vPlaceHolder get() = findViewById<PlaceHolder>(R.id.vPlaceHolder)
