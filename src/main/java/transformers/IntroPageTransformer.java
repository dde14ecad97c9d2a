package transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The country screen's intro slides: the page leaving fades out while the next one fades in.
 */
public class IntroPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
