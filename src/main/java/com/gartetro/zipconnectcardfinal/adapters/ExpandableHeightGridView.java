/*
 * Lets a GridView report the height of all its rows instead of a scrolling window. Expansion is
 * off until setExpanded(true) is called; after that only the height spec is replaced, and the
 * width spec passes through unchanged.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that, once setExpanded(true), measures itself at the full height of all its rows, so
 * it can sit inside a ScrollView without scrolling on its own.
 */
public class ExpandableHeightGridView extends GridView {

    /**
     * Read on every measure pass, so a change takes effect at the next layout.
     */
    private boolean expanded = false;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // the largest AT_MOST height lets GridView size itself to all of its rows
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));
        } else {
            // When not expanded, the parent's constraints apply unchanged and the grid scrolls
            // inside its own bounds.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
