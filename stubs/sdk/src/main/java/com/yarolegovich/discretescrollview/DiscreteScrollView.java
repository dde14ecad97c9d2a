/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview, not served here). A
 * horizontal RecyclerView that snaps the nearest item to its centre (padding lets the first and
 * last items reach the centre), applies its item transformer to every visible item by its distance
 * from the centre (-1..1, in item widths), and tells the OnItemChangedListeners which item is
 * current: after the first layout of an adapter and whenever a scroll comes to rest on another item.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener<?>> onItemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int currentItem;
    private boolean firstLayoutPending = true;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Always horizontal here. The library also lays items out vertically when its orientation
        // attribute or setOrientation asks for it.
        super.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setClipToPadding(false);
        // A LinearSnapHelper lets one fling carry past several items before snapping. The library
        // by default moves at most one item per fling unless sliding on fling is turned on.
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    View centre = findCentreView();
                    int position = centre == null ? NO_POSITION : getChildAdapterPosition(centre);
                    if (position != NO_POSITION && position != currentItem) {
                        currentItem = position;
                        notifyCurrentItemChanged();
                    }
                }
            }
        });
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        throw new IllegalArgumentException("DiscreteScrollView lays out its items itself");
    }

    @Override
    public void setAdapter(Adapter adapter) {
        currentItem = 0;
        firstLayoutPending = true;
        super.setAdapter(adapter);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformation();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        onItemChangedListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            int sidePadding = Math.max((getWidth() - getChildAt(0).getWidth()) / 2, 0);
            if (sidePadding != getPaddingLeft() || sidePadding != getPaddingRight()) {
                setPadding(sidePadding, getPaddingTop(), sidePadding, getPaddingBottom());
            }
        }
        applyItemTransformation();
        if (firstLayoutPending && getAdapter() != null && getAdapter().getItemCount() > 0) {
            firstLayoutPending = false;
            post(new Runnable() {
                @Override
                public void run() {
                    notifyCurrentItemChanged();
                }
            });
        }
    }

    private View findCentreView() {
        View closest = null;
        float closestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(childCentreOffset(child));
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    private float childCentreOffset(View child) {
        return (child.getLeft() + child.getRight()) / 2f - getWidth() / 2f;
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float position = child.getWidth() == 0 ? 0 : childCentreOffset(child) / child.getWidth();
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyCurrentItemChanged() {
        ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
        for (OnItemChangedListener listener : onItemChangedListeners) {
            listener.onCurrentItemChanged(holder, currentItem);
        }
    }
}
