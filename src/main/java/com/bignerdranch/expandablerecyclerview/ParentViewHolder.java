package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tree.TreeParent;

/**
 * Stand-in for the expandable RecyclerView library's ParentViewHolder (com.bignerdranch.android
 * expandablerecyclerview), which is not served here. Written from the app's callers: a parent row
 * whose click expands or collapses it through the adapter that bound it.
 */
public class ParentViewHolder<P extends TreeParent<C>, C> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private boolean expanded;
    ExpandableRecyclerAdapter adapter;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Sets the shown state without animation; the adapter calls it on every bind.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Called after a click changed the state; expanded is the new state.
     */
    public void onExpansionToggled(boolean expanded) {
    }

    @Override
    public void onClick(View v) {
        int flatPosition = getAdapterPosition();
        if (adapter == null || flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        boolean expanding = !expanded;
        setExpanded(expanding);
        onExpansionToggled(expanding);
        adapter.onParentToggled(flatPosition, expanding);
    }
}
