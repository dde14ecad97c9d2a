package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the expandable RecyclerView library's ChildViewHolder (com.bignerdranch.android
 * expandablerecyclerview), which is not served here. Written from the app's callers: a row for one
 * child of an expanded parent.
 */
public class ChildViewHolder<C> extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
