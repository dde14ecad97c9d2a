package app.vertical

import com.brilato.android.data.models.vertical.VerticalModel

/**
 * Told by VerticalAdapter when the user picks a vertical that is not marked coming soon.
 */
interface VerticalTabListener {
    fun onVerticalSelected(vertical: VerticalModel, position: Int)
}
