/*
 * Makes RecyclerView rows swipeable in either direction. attachSwipeHelper builds a
 * CartSwipeCallback and connects it through an ItemTouchHelper. While a row is being swiped, the
 * callback paints a coloured strip behind it with the cart icon and the add-to-cart label. When a
 * swipe completes, it passes the row's tag to the SwipeListener and redraws the row in place. The
 * shared Paint's colour is set again on every swipe frame.
 */
package swipe

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppUtils
import com.brilato.android.data.local.Preferences
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import com.brilato.qatar.R

object SwipeActions {
    /**
     * Shared by every callback created here. Each swipe frame resets its colour before drawing, so
     * no colour carries over from one row to the next.
     */
    private val paint = Paint()

    /**
     * Attaches a [SwipeListener] listener to the [RecyclerView] so that its child items can be
     * swiped
     */
    fun attachSwipeHelper(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        activity: Activity,
        swipeCallback: SwipeListener
    ) {
        val callback = CartSwipeCallback(
            swipeCallback, adapter, activity,
            ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
        )
        ItemTouchHelper(callback).attachToRecyclerView(recyclerView)
    }

    /**
     * Drag directions are 0, so rows can only be swiped, never reordered. onMove therefore always
     * reports that no move happened.
     */
    class CartSwipeCallback(
        private val swipeListener: SwipeListener,
        private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        private val activity: Activity, swipeDirs: Int
    ) : ItemTouchHelper.SimpleCallback(0, swipeDirs) {
        override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return false
        }

        override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
            // A row must be moved past half its width before releasing it counts as a swipe.
            return .5f
        }

        override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
            // Returns a fixed 0.3 and ignores the default value ItemTouchHelper passes in.
            return .3f
        }

        override fun getSwipeDirs(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Rows with view type 1, 2 or 4 get no swipe directions. All other rows use the
            // directions given to the constructor.
            if (viewHolder.itemViewType == 1 ||
                viewHolder.itemViewType == 2 ||
                viewHolder.itemViewType == 4
            ) return 0

            return super.getSwipeDirs(recyclerView, viewHolder)
        }

        override fun onChildDraw(
            c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
        ) {
            val icon = AppUtils.getDrawableBitmap(activity, R.drawable.ic_menu_cart)

            // The custom background is painted only while swiping. In every other state, only the
            // default drawing at the end runs.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                val itemView = viewHolder.itemView
                // Sizes come from the row height. For a 120 px row, height is 40 and width is 80,
                // so the icon box is 40 by 40 and sits one third in from the top and the bottom.
                val height = (itemView.bottom - itemView.top) / 3f

                val width = height * 2
                if (dX < 0) {
                    // Swiping to the left
                    if (BlackCommon.isValidBlackSubscriber(activity))
                        // Black is used for valid Black subscribers and the primary colour for
                        // everyone else. The right-swipe branch makes the same choice.
                        paint.color =
                            ContextCompat.getColor(
                                viewHolder.itemView.context,
                                R.color.black
                            )
                    else
                        paint.color =
                            ContextCompat.getColor(
                                viewHolder.itemView.context,
                                R.color.colorPrimary
                            )

                    paint.isAntiAlias = true
                    // dX is negative here, so the strip runs from the shifted right edge to the
                    // original one. For right 1000 and dX -300, it covers x 700 to 1000.
                    val background = RectF(
                        itemView.right + dX,
                        itemView.top.toFloat(), itemView.right.toFloat(),
                        itemView.bottom.toFloat()
                    )
                    c.drawRect(background, paint)
                    val iconDestination = RectF(
                        itemView.right - width,
                        itemView.top + height,
                        itemView.right - height,
                        itemView.bottom - height
                    )
                    c.drawBitmap(icon, null, iconDestination, paint)

                    // A new text Paint and Typeface are built on each frame. Language 0 picks the
                    // oswald font and any other value picks the arabic header font.
                    val textPaint = Paint()
                    textPaint.color = Color.WHITE
                    textPaint.style = Paint.Style.FILL
                    textPaint.isAntiAlias = true
                    val boardTypeface: Typeface
                    if (Preferences.getInstance(activity).language == 0)
                        boardTypeface = Typeface.createFromAsset(
                            activity.assets,
                            activity.getString(R.string.oswald_regular)
                        )
                    else {
                        boardTypeface = Typeface.createFromAsset(
                            activity.assets,
                            activity.getString(R.string.arabic_header_regular)
                        )
                    }
                    textPaint.typeface = boardTypeface
                    textPaint.textSize = activity.resources.getDimensionPixelSize(R.dimen.small_mid_text)
                        .toFloat()

                    // The label starts three heights left of the icon, and its baseline is a row
                    // height divided by 2.5 above the bottom. For right 1000 on a 120 px row, that
                    // is x 800 and 48 px up.
                    c.drawText(
                        activity.getString(R.string.add_item_to_cart),
                        itemView.right - width - (height * 3),
                        itemView.bottom - ((itemView.bottom - itemView.top) / 2.5).toFloat(),
                        textPaint
                    )
                } else {
                    // Swiping to the right
                    if (BlackCommon.isValidBlackSubscriber(activity))
                        paint.color =
                            ContextCompat.getColor(
                                viewHolder.itemView.context,
                                R.color.black
                            )
                    else
                        paint.color =
                            ContextCompat.getColor(
                                viewHolder.itemView.context,
                                R.color.colorPrimary
                            )

                    paint.isAntiAlias = true
                    // The strip's right edge is dX itself, not left + dX. A row at left 0 dragged
                    // 300 px gets x 0 to 300.
                    val background = RectF(
                        itemView.left.toFloat(),
                        itemView.top.toFloat(), dX, itemView.bottom.toFloat()
                    )
                    c.drawRect(background, paint)
                    // Calculate where to draw the icon
                    val iconDestination = RectF(
                        itemView.left + height,
                        itemView.top + height,
                        itemView.left + width,
                        itemView.bottom - height
                    )
                    c.drawBitmap(icon, null, iconDestination, paint)

                    val textPaint = Paint()
                    textPaint.color = Color.WHITE
                    textPaint.style = Paint.Style.FILL
                    textPaint.isAntiAlias = true
                    val boardTypeface = if (Preferences.getInstance(activity).language == 0)
                        Typeface.createFromAsset(
                            activity.assets,
                            activity.getString(R.string.oswald_regular)
                        )
                    else Typeface.createFromAsset(
                        activity.assets,
                        activity.getString(R.string.arabic_header_regular)
                    )
                    textPaint.typeface = boardTypeface
                    textPaint.textSize = activity.resources.getDimensionPixelSize(R.dimen.small_mid_text)
                        .toFloat()

                    // The icon ends at left + 2·height and the label starts at left + 3·height. On
                    // a 120 px row, that leaves a 40 px gap.
                    c.drawText(
                        activity.getString(R.string.add_item_to_cart),
                        itemView.left + (height * 3),
                        itemView.bottom - ((itemView.bottom - itemView.top) / 2.5).toFloat(),
                        textPaint
                    )
                }
            }

            // Runs for every state, so ItemTouchHelper still moves the row by dX over the painted
            // strip.
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
            // The row's view tag is passed on as the item id, so every swipeable row needs a tag
            // set when it is bound.
            val swipedItemId = viewHolder.itemView.tag.toString()

            swipeListener.onItemSwiped(swipedItemId)
            // A change notice, not a removal, makes the swiped row rebind and redraw in its old
            // place.
            adapter.notifyItemChanged(viewHolder.adapterPosition)
        }
    }
}
