/*
 * Stand-in for ShapedImageView (cn.gavinliu.android.lib.shapedimageview, not served here). The
 * app uses it as an ImageView (Glide target, drawable, visibility, clicks); the library's shape
 * clipping is left out.
 */
package cn.gavinliu.android.lib.shapedimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapedImageView extends AppCompatImageView {

    public ShapedImageView(Context context) {
        super(context);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
