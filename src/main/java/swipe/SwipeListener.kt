package swipe

/**
 * Told the id of the list row the user swiped; SwipeActions reads the id from the row's tag.
 */
interface SwipeListener {
    fun onItemSwiped(itemId: String)
}
