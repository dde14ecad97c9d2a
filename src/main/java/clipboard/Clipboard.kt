package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

/**
 * Puts text on the system clipboard, labelled with the text itself. view is the view that asked
 * for the copy.
 */
fun copyToClipBoard(context: Context, text: String, view: View) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}
