/*
 * Turns a tap on a group row into a toggle of that group, through the adapter that
 * ExpandableRecyclerViewAdapter sets when it creates the holder.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for a group row of an ExpandableRecyclerViewAdapter. A tap on the row expands or
 * collapses the group.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ExpandableRecyclerViewAdapter<?, ?> adapter;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    void setAdapter(ExpandableRecyclerViewAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that arrive before the adapter is set, and taps on a row whose position is
        // NO_POSITION, such as one being removed.
        if (adapter != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            adapter.toggleGroup(getAdapterPosition());
        }
    }
}
