package app.helpers;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerWithDuration extends Scroller {
    /**
     * Every scroll lasts 4000 ms, including calls that pass no duration and calls that pass their
     * own.
     */
    private int duration = 4000;

    public ScrollerWithDuration(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
