/*
 * Callback fired when a vertical row is chosen, with its position.
 */
package listeners

import com.brilato.android.data.models.favouritesmodels.FavoriteVerticalModel

interface VerticalSelectionListener {
    fun onVerticalSelected(verticalModel:FavoriteVerticalModel, position: Int)
}
