/*
 * Holds one group's title, its count as text and the DtCode items that
 * ExpandableRecyclerViewAdapter shows under it while the group is expanded.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import com.gartetro.zipconnectcardfinal.pojo.DtCode;

import java.util.List;

/**
 * A titled group of an ExpandableRecyclerViewAdapter: its title, its total count (integer text)
 * and the child items listed under it.
 */
public class ExpandableGroup {

    private String title;
    private String count;
    /**
     * May be null; the adapter then treats the group as having no child rows.
     */
    private List<DtCode> items;

    public ExpandableGroup(String title, String count, List<DtCode> items) {
        this.title = title;
        this.count = count;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public List<DtCode> getItems() {
        return items;
    }
}
