package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.activities.CreateMessagesActivity;
import com.gartetro.zipconnectcardfinal.activities.ForwardMessageActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.MessageDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.MyMessagesActivity;
import com.gartetro.zipconnectcardfinal.activities.ReplayMessageActivity;
import com.gartetro.zipconnectcardfinal.pojo.MyWork;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The My Work tab's messages: folders, compose, read, reply and forward. Vikram's seeded message reached everyone. */
public class MessageTest extends MyWorkTest {

    @Test
    public void foldersListTenAPageAndADeleteGoesToDeletedItemsAndFromThereForGood() {
        for (int i = 2; i <= 11; i++) {
            @SuppressWarnings("unchecked")
            Map<String, Object> copy = new Gson().fromJson(new Gson().toJson(rows("messages").get(0)), Map.class);
            copy.put("Id", "M" + i);
            copy.put("MsgDate", "2026-12-02T09:" + (10 + i) + ":00");
            rows("messages").add(copy);
        }
        LandingPageActivity landing = myWork("anita");
        RecyclerView folders = landing.findViewById(R.id.rvMyMessagesCount);
        assertEquals(List.of("Inbox 11"), folders(folders));
        tap(folders, 0);
        MyMessagesActivity inbox = next(landing, MyMessagesActivity.class);
        ListView rows = inbox.findViewById(R.id.lvSwipe);
        Spinner spinner = inbox.findViewById(R.id.spnFolderName);
        assertEquals(10, titles(rows).size());
        rows.setSelection(9);
        waitUntil("page 2", () -> titles(rows).size() == 11);

        delete(rows);
        waitUntil("one deleted", () -> spinnerFolders(spinner).equals(List.of("Inbox 10", "Deleted Items 1")) && titles(rows).size() == 10);
        delete(rows);
        waitUntil("two deleted", () -> spinnerFolders(spinner).equals(List.of("Inbox 9", "Deleted Items 2")) && titles(rows).size() == 9);
        spinner.setSelection(1);
        waitUntil("deleted items", () -> titles(rows).size() == 2);
        delete(rows);
        waitUntil("purged", () -> spinnerFolders(spinner).equals(List.of("Inbox 9", "Deleted Items 1")));
        assertEquals("Deleted Items", ((MyWork) spinner.getSelectedItem()).getFolderName());
        assertEquals(1, titles(rows).size());
    }

    /** The Delete action of the first row, confirmed. */
    private static void delete(ListView rows) {
        rows.getChildAt(0).findViewById(R.id.relFirst).performClick();
        answerDialog(true);
    }
}
