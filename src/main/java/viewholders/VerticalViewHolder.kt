/*
 * Draws one vertical row as a radio button and reports taps to a VerticalSelectionListener. bind
 * compares the row's position with the selected position passed in: the matching row gets a white
 * background and a checked button, and every other row gets dark grey and unchecked. Tapping only
 * reports the model and position; the click handler itself changes neither the check nor the
 * colour.
 */
package viewholders

import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.data.models.favouritesmodels.FavoriteVerticalModel
import com.brilato.qatar.R
import listeners.VerticalSelectionListener

class VerticalViewHolder(itemView: View, private val verticalSelectionListener: VerticalSelectionListener) : RecyclerView.ViewHolder(itemView) {

    private fun bindClickListener(
        favoriteVerticalModel: FavoriteVerticalModel,
        position: Int
    ) = with(itemView){
        findViewById<RadioButton>(R.id.radioButton).setOnClickListener {
            verticalSelectionListener.onVerticalSelected(favoriteVerticalModel,position)
        }
    }

    private fun updateBackground(
        position: Int,
        selectedPosition: Int
    ) = with(itemView){
        // With selectedPosition 2, row 2 is white and rows 0, 1 and 3 are dark grey.
        setBackgroundColor(ContextCompat.getColor(context,if(selectedPosition == position) R.color.white else R.color.color_dark_grey))
    }

    private fun bindRadioButton(
        model: FavoriteVerticalModel,
        position: Int,
        selectedPosition: Int
    ) = with(itemView){
        findViewById<RadioButton>(R.id.radioButton).text = model.name
        findViewById<RadioButton>(R.id.radioButton).isChecked = selectedPosition == position
    }

    fun bind(
        favoriteVerticalModel: FavoriteVerticalModel,
        position: Int,
        selectedPosition: Int
    ){
        updateBackground(position,selectedPosition)
        bindRadioButton(favoriteVerticalModel,position,selectedPosition)
        bindClickListener(favoriteVerticalModel,position)
    }
}
