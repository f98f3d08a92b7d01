/*
 * Lets list rows slide left to show the actions behind them. handleSwipe sees every touch event,
 * through both onInterceptTouchEvent and onTouchEvent. The down event finds the row and its two
 * layouts, move events choose between a vertical scroll and a horizontal swipe and drag the front
 * layout, and up or cancel snaps it open or shut. openFront is the one row left open; a down on
 * any other place, or slideOutCustom, closes it. setFrontLayout and setHiddenLayout must be given
 * the rows' view ids before any row can swipe.
 */
package com.gartetro.zipconnectcardfinal.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows can be swiped to the left: the row's front layout slides away and exposes
 * the actions of the hidden layout behind it (rows lacking either layout do not swipe).
 * A row left more than half open snaps open, otherwise it closes; touching another row closes it.
 */
public class SwipeExposeListView extends ListView {

    private int hiddenLayoutId;
    private int frontLayoutId;
    /**
     * Distance in pixels, scaled for the screen, that a finger must move before the gesture counts
     * as a scroll or a swipe.
     */
    private int touchSlop;

    /**
     * State of the current gesture. touchedFront is null when the touched row cannot swipe, and
     * openFront is the row left open by an earlier swipe.
     */
    private View touchedFront, touchedHidden, openFront;
    /**
     * Down position plus the front layout's offset at down time, so dragging a row that is already
     * open continues from its open offset.
     */
    private float downX, downY, startTranslation;
    private boolean swiping, scrolling;

    public SwipeExposeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHiddenLayout(int id) {
        hiddenLayoutId = id;
    }

    public void setFrontLayout(int id) {
        frontLayoutId = id;
    }

    /** Slides the open row's front layout back over its hidden layout, animated or at once. */
    public void slideOutCustom(boolean animate) {
        if (openFront != null) {
            if (animate) {
                openFront.animate().translationX(0);
            } else {
                // Cancels any running animation first, so it cannot move the row again after the
                // offset is set to 0.
                openFront.animate().cancel();
                openFront.setTranslationX(0);
            }
            openFront = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once handleSwipe returns true here, the list takes the gesture from its rows, and later
        // events arrive through onTouchEvent, which also passes them to handleSwipe.
        return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (handleSwipe(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Returns true while the gesture is a row swipe, so the list neither scrolls nor clicks. */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                scrolling = false;
                touchedFront = null;
                touchedHidden = null;
                // pointToPosition gives an adapter position; subtracting the first visible
                // position turns it into a child index.
                int position = pointToPosition((int) downX, (int) downY);
                View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (row != null) {
                    touchedFront = row.findViewById(frontLayoutId);
                    touchedHidden = row.findViewById(hiddenLayoutId);
                }
                // A row needs both layouts to swipe. Clearing touchedFront makes every later event
                // of this gesture pass it by.
                if (touchedFront == null || touchedHidden == null) {
                    touchedFront = null;
                }
                // Touching another row or empty space animates the open row shut. Touching the
                // open row again leaves it open, so it can be dragged back.
                if (openFront != touchedFront) {
                    slideOutCustom(true);
                }
                startTranslation = touchedFront == null ? 0 : touchedFront.getTranslationX();
                // The down event is never consumed, so the list still sees it for taps and
                // scrolling.
                return false;

            case MotionEvent.ACTION_MOVE:
                if (touchedFront == null || scrolling) {
                    return false;
                }
                float dx = ev.getX() - downX;
                if (!swiping) {
                    float dy = ev.getY() - downY;
                    // Vertical movement past the slop that is at least as large as the horizontal
                    // movement hands the rest of the gesture to list scrolling.
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) >= Math.abs(dx)) {
                        scrolling = true;
                        return false;
                    }
                    if (Math.abs(dx) <= touchSlop) {
                        return false;
                    }
                    // With a slop of 16, a move of dx -20 and dy 5 starts a swipe, while dx -20
                    // and dy 20 becomes a scroll.
                    swiping = true;
                    // Keeps parents such as a scroll view from taking over the rest of the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The actions are made visible only once a swipe has really started.
                    touchedHidden.setVisibility(VISIBLE);
                    // the list may already have seen the down event: cancel its tap/scroll handling
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                // The front can move only to the left, between 0 and minus the width of the
                // visible actions. Starting from 0 with 200 exposed, dx -300 gives -200 and dx +50
                // gives 0.
                float exposed = exposeWidth(touchedHidden);
                touchedFront.setTranslationX(Math.max(-exposed, Math.min(0, startTranslation + dx)));
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                float width = exposeWidth(touchedHidden);
                // If more than half the action width is open, the row snaps fully open; otherwise
                // it closes. With a width of 200, an offset of -120 opens and -80 closes.
                if (-touchedFront.getTranslationX() > width / 2) {
                    touchedFront.animate().translationX(-width);
                    openFront = touchedFront;
                } else {
                    touchedFront.animate().translationX(0);
                    openFront = null;
                }
                return true;
        }
        // For other actions, such as a second pointer going down, the event stays consumed while a
        // swipe is under way.
        return swiping;
    }

    /** Width from the left edge of the hidden layout's leftmost visible child to its right end. */
    private float exposeWidth(View hidden) {
        // A hidden layout that is not a group exposes its full width.
        if (!(hidden instanceof ViewGroup)) {
            return hidden.getWidth();
        }
        ViewGroup group = (ViewGroup) hidden;
        // Starting from the full width means a group with no visible child exposes 0.
        int left = group.getWidth();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == VISIBLE) {
                left = Math.min(left, group.getChildAt(i).getLeft());
            }
        }
        return group.getWidth() - left;
    }
}
