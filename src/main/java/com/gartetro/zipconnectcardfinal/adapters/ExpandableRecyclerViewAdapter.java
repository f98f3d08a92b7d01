/*
 * Flattens groups and their items into one RecyclerView list, in which each group row is followed
 * by its items only while that group's flag in expanded is set. getItemCount and locate both walk
 * the groups in order, counting one row per group plus its items when expanded, so every position
 * maps back to a group index and an item index. Group holders receive this adapter on creation,
 * and their taps call toggleGroup, which flips the flag and reports the inserted or removed rows.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.custom.ChildViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over groups whose items show below their group row while the group is
 * expanded. Groups start collapsed; tapping a group row toggles it. Positions are "flat"
 * positions in the list of visible group and child rows.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    private List<? extends ExpandableGroup> groups;
    /**
     * One flag per group, sized at construction, so the group list must keep that size afterwards.
     */
    private boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + childCount(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            // Without this the holder's click has no adapter to toggle.
            holder.setAdapter(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold because getItemViewType and onCreateViewHolder pair TYPE_GROUP with
        // GVH and TYPE_CHILD with CVH.
        int[] location = locate(position);
        ExpandableGroup group = groups.get(location[0]);
        if (location[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, location[1]);
        }
    }

    /** Expands the group at the given flat position, or collapses it when it is expanded. */
    void toggleGroup(int flatPosition) {
        int groupIndex = locate(flatPosition)[0];
        // Counted whether or not the group is expanded, since this is the number of rows about to
        // appear or disappear right after the group row.
        int children = groups.get(groupIndex).getItems() == null ? 0 : groups.get(groupIndex).getItems().size();
        // Flipped before notifying, so getItemCount already reflects the new state when
        // RecyclerView asks for it.
        expanded[groupIndex] = !expanded[groupIndex];
        if (expanded[groupIndex]) {
            notifyItemRangeInserted(flatPosition + 1, children);
        } else {
            notifyItemRangeRemoved(flatPosition + 1, children);
        }
    }

    private int childCount(int groupIndex) {
        List<?> items = groups.get(groupIndex).getItems();
        return expanded[groupIndex] && items != null ? items.size() : 0;
    }

    /** {group index, child index} of a flat position; child index -1 for the group row itself. */
    private int[] locate(int flatPosition) {
        // Example: group A with 2 items, expanded, then group B. Flat 0 is {0,-1}, 1 and 2 are
        // {0,0} and {0,1}, and for 3 the walk leaves 3-1-2 = 0 at B, giving {1,-1}.
        int position = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            position--;
            if (position < childCount(i)) {
                return new int[]{i, position};
            }
            position -= childCount(i);
        }
        // Reached when the position is at or past getItemCount.
        throw new IndexOutOfBoundsException("flat position " + flatPosition);
    }
}
