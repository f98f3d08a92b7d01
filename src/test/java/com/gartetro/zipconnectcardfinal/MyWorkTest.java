/*
 * Shared helpers for tests of the My Work tab. They open the tab for a registered user, read the
 * folder count list, the folder spinner and the task or message lists, and act on them the way a
 * finger would. Most helpers idle or poll the main looper before reading views, because the lists
 * fill from server replies and animations. The rows helper reaches into the seeded server data, so
 * tests can add or inspect the rows behind the screens.
 */
package com.gartetro.zipconnectcardfinal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.pojo.MyWork;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the My Work tests share: the tab, its folder lists, the task and message lists. */
public abstract class MyWorkTest extends AppTest {

    /** Registers the user and opens the My Work tab, its folder counts loaded. */
    protected LandingPageActivity myWork(String user) {
        // The password is always the user name followed by @123.
        LandingPageActivity landing = register(user, user + "@123");
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Tab 2 is My Work, and the tab counts as ready once its scroll view exists and is
        // visible.
        waitUntil("my work", () -> landing.findViewById(R.id.svMain) != null && landing.findViewById(R.id.svMain).getVisibility() == View.VISIBLE);
        return landing;
    }

    /** The "name count" rows of a folder count list, counts animated to their end. */
    protected static List<String> folders(RecyclerView list) {
        // Two seconds of main-looper time let the count animation reach its final number before
        // the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> rows = new ArrayList<>();
        // Only rows laid out as children are read, so a folder scrolled off screen is not listed.
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvLeaveTypeName)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tvLeaveBalanceCount)).getText());
        return rows;
    }

    /** A finger tap on a row of a RecyclerView. */
    protected static void tap(RecyclerView list, int position) {
        // A second of idle time keeps this tap from joining an earlier one as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap
        View row = list.getChildAt(position);
        // Taps the centre of the row, in the list's coordinates. The up event comes 50 ms after
        // the down, which makes a short press.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The titles of a loaded task or message list. */
    protected static List<String> titles(ListView list) {
        waitUntil("list rows", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        // Header or footer views wrap the adapter, so the wrapped adapter is read to count only
        // real rows.
        ListAdapter rows = list.getAdapter() instanceof WrapperListAdapter ? ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++)
            titles.add(((TextView) rows.getView(i, null, list).findViewById(R.id.tvMain)).getText().toString());
        return titles;
    }

    /** Types into an autocomplete field and picks its first suggestion. */
    protected static void pick(AutoCompleteTextView field, String text) {
        waitForReplies();
        waitUntil("users", () -> field.getAdapter() != null);
        field.setText(text);
        // The filter must narrow the users to exactly one, so position 0 is the intended user.
        waitUntil("suggestions", () -> field.getAdapter().getCount() == 1);
        // A spare ListView sharing the adapter gives the click listener a parent through which to
        // look up position 0.
        ListView suggestions = new ListView(field.getContext());
        suggestions.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(suggestions, null, 0, 0); // a tap on the first suggestion
    }

    /** The "name count" entries of a folder spinner. */
    protected static List<String> spinnerFolders(Spinner spinner) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            MyWork folder = (MyWork) spinner.getAdapter().getItem(i);
            rows.add(folder.getFolderName() + " " + folder.getMsgCount());
        }
        return rows;
    }

    /** Hands a finished screen's result back to the landing page (the My Work tab started it). */
    protected static void returnTo(LandingPageActivity landing, Activity done) {
        // Takes the next intent the landing page started for a result and delivers the finished
        // screen's result code for it, with no data.
        shadowOf(landing).receiveResult(shadowOf(landing).getNextStartedActivityForResult().intent, shadowOf(done).getResultCode(), null);
    }

    /** Rows the server replacement keeps (seed key "tasks" or "messages"). */
    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> rows(String key) {
        // Returns the seed list itself rather than a copy, so rows added here are part of the
        // server's state.
        return (List<Map<String, Object>>) server.state().seed.get(key);
    }
}
