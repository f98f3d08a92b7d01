/*
 * Base type that ExpandableRecyclerViewAdapter child holders extend; it adds nothing to
 * RecyclerView.ViewHolder.
 */
package com.gartetro.zipconnectcardfinal.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for a child row of an ExpandableRecyclerViewAdapter.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
