/*
 * Shows a dialog that lists the items of an adapter passed to the create factory, which sets the
 * adapter on the new instance; a fragment built any other way has no adapter and closes.
 */
package app.verticals

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialogFragment
import com.brilato.qatar.R
import favourites.VerticalSelectionAdapter

class VerticalsDialogFragment : BaseDialogFragment() {

    private lateinit var verticalsAdapter: VerticalSelectionAdapter

    override fun initViews(savedInstanceState: Bundle?) {
        // A dialog the system re-creates has no adapter: it closes, and the vertical name opens a
        // new one.
        if (!::verticalsAdapter.isInitialized) return dismiss()
        // The list is wired only while a dialog exists, and a vertical LinearLayoutManager lays it
        // out.
        if (dialog != null) {
            // The cast throws if the view is null or has no view with this id.
            val recyclerView =
                view?.findViewById<View>(R.id.verticalsRecyclerView) as RecyclerView
            recyclerView.adapter = verticalsAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_verticals
    }

    companion object Factory {
        fun create(verticalsAdapter: VerticalSelectionAdapter): VerticalsDialogFragment {
            val verticalsDialogFragment = VerticalsDialogFragment()
            verticalsDialogFragment.verticalsAdapter = verticalsAdapter
            return verticalsDialogFragment
        }
    }
}
