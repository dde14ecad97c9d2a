package helpers;

import android.widget.ImageView;

/**
 * Points the expand arrow of a collapsible section: up while the section is open, down while it
 * is closed.
 */
public class ArrowHelper {

    public static void setExpanded(boolean expanded, ImageView arrow) {
        arrow.setRotation(expanded ? 180f : 0f);
    }
}
