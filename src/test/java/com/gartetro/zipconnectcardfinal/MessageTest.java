/*
 * Drives the messaging screens reached from the My Work tab from end to end. Each test registers a
 * user, taps folder rows and waits on the screens' replies, then checks lists, toasts and the
 * message rows the server keeps. Extra messages come from cloning the first seeded message through
 * JSON, so each copy shares its recipients and box entries but gets its own id and time. The
 * private helpers take the same path a user would: the folder count list opens a folder list, its
 * first row opens a detail screen, and the create button opens a compose screen. Each helper waits
 * for the next activity before the test goes on.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The My Work tab's messages: folders, compose, read, reply and forward. Vikram's seeded message reached everyone. */
public class MessageTest extends MyWorkTest {

    @Test
    public void foldersListTenAPageAndADeleteGoesToDeletedItemsAndFromThereForGood() {
        // With the seeded message as the first, copies 2 through 11 make eleven inbox messages.
        // That is one more than a page of ten, which is why the count reads 11 while the first
        // page shows 10.
        copies(2, 11);
        LandingPageActivity landing = myWork("anita");
        RecyclerView folders = landing.findViewById(R.id.rvMyMessagesCount);
        assertEquals(List.of("Inbox 11"), folders(folders));
        tap(folders, 0);
        MyMessagesActivity inbox = next(landing, MyMessagesActivity.class);
        ListView rows = inbox.findViewById(R.id.lvSwipe);
        Spinner spinner = inbox.findViewById(R.id.spnFolderName);
        assertEquals(10, titles(rows).size());
        // Lets the first page's load finish before scrolling. Selecting row 9, the tenth and last
        // on the page, is then what asks for the second page instead of racing the first load.
        waitForReplies();
        rows.setSelection(9);
        waitUntil("page 2", () -> titles(rows).size() == 11);

        // Each delete of an inbox row moves the message to Deleted Items. The inbox count drops by
        // one, the Deleted Items folder appears or grows, and the list loses one row.
        delete(rows);
        waitUntil("one deleted", () -> spinnerFolders(spinner).equals(List.of("Inbox 10", "Deleted Items 1")) && titles(rows).size() == 10);
        delete(rows);
        waitUntil("two deleted", () -> spinnerFolders(spinner).equals(List.of("Inbox 9", "Deleted Items 2")) && titles(rows).size() == 9);
        waitForReplies();
        // Position 1 is Deleted Items, since the spinner lists the inbox first once both folders
        // exist.
        spinner.setSelection(1);
        waitUntil("deleted items", () -> titles(rows).size() == 2);
        // A delete inside Deleted Items removes the message for good. Only the Deleted Items count
        // falls, from 2 to 1, while the inbox stays at 9.
        delete(rows);
        waitUntil("purged", () -> spinnerFolders(spinner).equals(List.of("Inbox 9", "Deleted Items 1")) && titles(rows).size() == 1);
        // The spinner keeps Deleted Items selected after the purge instead of going back to the
        // inbox.
        assertEquals("Deleted Items", ((MyWork) spinner.getSelectedItem()).getFolderName());
    }

    @Test
    public void aPageLoadedAfterMoreMessagesCameListsThemAll() {
        copies(2, 11);
        LandingPageActivity landing = myWork("anita");
        tap(landing.findViewById(R.id.rvMyMessagesCount), 0);
        MyMessagesActivity inbox = next(landing, MyMessagesActivity.class);
        ListView rows = inbox.findViewById(R.id.lvSwipe);
        assertEquals(10, titles(rows).size());
        waitForReplies();
        // The rows now hold 13 messages while only the first 10 are shown. The second page's load
        // must bring the other three, so the list reaches 13, not 11.
        copies(12, 13); // two more come while the first page is shown
        rows.setSelection(9);
        waitUntil("page 2", () -> titles(rows).size() == 13);
    }

    /** Copies of Vikram's message to everyone, numbered from first to last. */
    private void copies(int first, int last) {
        // Bounds are inclusive, so copies(2, 11) adds ten rows. Row 0 is read each time and stays
        // the seeded message, because copies are only appended after it.
        for (int i = first; i <= last; i++) {
            @SuppressWarnings("unchecked")
            Map<String, Object> copy = new Gson().fromJson(new Gson().toJson(rows("messages").get(0)), Map.class);
            copy.put("Id", "M" + i);
            // Minutes are 10 plus the number, so copy 2 gets 09:12 and copy 11 gets 09:21, and
            // later copies carry later times.
            copy.put("MsgDate", "2026-12-02T09:" + (10 + i) + ":00");
            rows("messages").add(copy);
        }
    }

    @Test
    public void composeSavesADraftOrSendsOnceARecipientAndASubjectAreGiven() {
        LandingPageActivity landing = myWork("ravi");
        CreateMessagesActivity draft = compose(landing);
        type(draft, R.id.edtSubject, "Dealer meet");
        type(draft, R.id.edtCompose, "Please bring the order forms.");
        // With a subject but no recipient, the send is refused with the recipient toast, which
        // comes before the subject check.
        click(draft, R.id.btnSend);
        assertEquals(draft.getString(R.string.msg_add_atleast_one_recipient), ShadowToast.getTextOfLatestToast());
        pick(draft.findViewById(R.id.edtTo), "meena");
        // A subject of one space is refused like an empty one, so the check treats blank text as
        // missing.
        type(draft, R.id.edtSubject, " ");
        click(draft, R.id.btnSend);
        assertEquals(draft.getString(R.string.msg_please_enter_subject), ShadowToast.getTextOfLatestToast());
        type(draft, R.id.edtSubject, "Dealer meet");
        // Saving uses the recipient and subject already given, and the screen finishes once the
        // draft is stored.
        click(draft, R.id.btnSave);
        waitUntil("draft saved", draft::isFinishing);
        // The My Work tab started the compose screen for a result, so that result is handed back
        // before the counts are expected to show the draft.
        returnTo(landing, draft);
        waitUntil("a draft", () -> folders(landing.findViewById(R.id.rvMyMessagesCount)).equals(List.of("Inbox 1", "Drafts 1")));

        CreateMessagesActivity mail = compose(landing);
        pick(mail.findViewById(R.id.edtTo), "anita");
        type(mail, R.id.edtSubject, "Stock report");
        type(mail, R.id.edtCompose, "The Satara stock report is ready.");
        click(mail, R.id.btnSend);
        waitUntil("sent", mail::isFinishing);
        returnTo(landing, mail);
        // Sent Items is listed between Inbox and Drafts, and the earlier draft is still counted
        // because this mail was composed fresh.
        waitUntil("sent items", () -> folders(landing.findViewById(R.id.rvMyMessagesCount)).equals(List.of("Inbox 1", "Sent Items 1", "Drafts 1")));
    }

    @Test
    public void readingAMessageMarksItReadAndADraftOpensForEditingAndSending() {
        // A message row in the shape the server keeps. Only the sender's box entry exists, filing
        // it in Drafts, and the recipient has no box entry until it is sent.
        @SuppressWarnings("unchecked")
        Map<String, Object> draft = new Gson().fromJson("{Id:'D1',ParentId:'',MsgType:'S',Title:'Dealer meet',Body:'Bring the order forms',"
                + "MsgFromUserId:'U102',MsgDate:'2026-12-03T10:00:00',Recipients:[{ToUserId:'U103',EmpId:'103'}],"
                + "Boxes:[{UserId:'U102',Folder:'Drafts',IsRead:true,DeletedFrom:''}]}", Map.class);
        rows("messages").add(draft);
        LandingPageActivity landing = myWork("ravi");
        // Folder 0 is the inbox with the seeded message, and opening it must set IsRead in this
        // user's box entry of that row.
        MessageDetailActivity read = open(landing, 0);
        assertEquals(List.of("Vikram Rao", "Quarterly review meeting", "The quarterly review is on Friday at 11 in the conference room."),
                texts(read, R.id.tvFromValue, R.id.tvSubject, R.id.tvMessage));
        assertEquals(true, box(rows("messages").get(0), "U102").get("IsRead"));

        // Folder 1 is Drafts here. A draft opens in the same detail screen, but with editable
        // subject and body fields.
        MessageDetailActivity edit = open(landing, 1);
        waitUntil("recipient", () -> ((LinearLayout) edit.findViewById(R.id.llUserTo)).getChildCount() == 1);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.edtSubject).getVisibility());
        assertEquals(List.of("Dealer meet", "Bring the order forms"), texts(edit, R.id.edtSubject, R.id.edtCompose));
        type(edit, R.id.edtCompose, "Bring the order forms and the price list");
        click(edit, R.id.btnSend);
        waitUntil("draft sent", edit::isFinishing);
        // Sending the draft moves the sender's entry to Sent Items and gives the recipient an
        // inbox entry. These changes land in the same map that was seeded, along with the edited
        // body.
        assertEquals(List.of("Sent Items", "Inbox"), List.of(box(draft, "U102").get("Folder"), box(draft, "U103").get("Folder")));
        assertEquals("Bring the order forms and the price list", draft.get("Body"));
    }

    @Test
    public void aReplyGoesToTheSenderAndAForwardToTheChosenUsersAndBothShowInTheirInboxes() {
        LandingPageActivity landing = myWork("ravi");
        tap(landing.findViewById(R.id.rvMyMessagesCount), 0);
        MyMessagesActivity inbox = next(landing, MyMessagesActivity.class);
        ListView rows = inbox.findViewById(R.id.lvSwipe);
        // Only waits for the rows to load; the returned titles are not used.
        titles(rows);
        // The relThird action of the first row opens the reply screen, with the original sender as
        // its one recipient.
        rows.getChildAt(0).findViewById(R.id.relThird).performClick();
        ReplayMessageActivity reply = next(inbox, ReplayMessageActivity.class);
        waitUntil("the sender", () -> ((LinearLayout) reply.findViewById(R.id.llUserTo)).getChildCount() == 1);
        assertEquals("Vikram Rao", ((TextView) ((LinearLayout) ((LinearLayout) reply.findViewById(R.id.llUserTo)).getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("RE: Quarterly review meeting", texts(reply, R.id.edtSubject).get(0));
        click(reply, R.id.btnSend);
        waitUntil("replied", reply::isFinishing);

        // This user's inbox still holds only the seeded message, since the reply went to its
        // sender.
        MessageDetailActivity detail = open(landing, 0);
        // On the detail screen btnSend opens the forward screen. That screen fills its subject
        // later, hence the wait for the FW: prefix.
        click(detail, R.id.btnSend);
        ForwardMessageActivity forward = next(detail, ForwardMessageActivity.class);
        waitUntil("forward", () -> texts(forward, R.id.edtSubject).get(0).equals("FW: Quarterly review meeting"));
        click(forward, R.id.btnSend);
        assertEquals(forward.getString(R.string.msg_add_atleast_one_recipient), ShadowToast.getTextOfLatestToast());
        pick(forward.findViewById(R.id.edtTo), "anita");
        click(forward, R.id.btnSend);
        waitUntil("forwarded", forward::isFinishing);

        // Selecting another tab and then My Work again makes the folder counts reload, now with
        // the reply and the forward in Sent Items.
        TabLayout tabs = landing.findViewById(R.id.tabLayout);
        tabs.getTabAt(0).select();
        tabs.getTabAt(2).select();
        waitUntil("sent items", () -> folders(landing.findViewById(R.id.rvMyMessagesCount)).equals(List.of("Inbox 1", "Sent Items 2")));
        // Each check registers that user anew and opens their inbox. The forward is listed above
        // the seeded message it quotes.
        assertEquals(List.of("RE: Quarterly review meeting"), inbox(myWork("vikram")));
        assertEquals(List.of("FW: Quarterly review meeting", "Quarterly review meeting"), inbox(myWork("anita")));
    }

    /** The titles in the Inbox of a My Work tab. */
    private static List<String> inbox(LandingPageActivity landing) {
        tap(landing.findViewById(R.id.rvMyMessagesCount), 0);
        return titles(next(landing, MyMessagesActivity.class).findViewById(R.id.lvSwipe));
    }

    /** Opens a message folder of the My Work tab and its first message. */
    private static MessageDetailActivity open(LandingPageActivity landing, int folder) {
        tap(landing.findViewById(R.id.rvMyMessagesCount), folder);
        MyMessagesActivity list = next(landing, MyMessagesActivity.class);
        ListView rows = list.findViewById(R.id.lvSwipe);
        // Waits for the rows first, since getChildAt(0) is null until the list has laid out a row.
        titles(rows);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        MessageDetailActivity detail = next(list, MessageDetailActivity.class);
        // The detail card becomes visible once the message has loaded, so callers get a filled-in
        // screen.
        waitUntil("message", () -> detail.findViewById(R.id.cardMain).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Reads the text of each given view in argument order; edit fields work too, as an EditText is
     * a TextView.
     */
    private static List<String> texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(((TextView) activity.findViewById(id)).getText().toString());
        return texts;
    }

    /**
     * Finds one user's entry in a message's Boxes list. Returns null when the user has none, such
     * as a draft's recipient before sending.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> box(Map<String, Object> message, String user) {
        for (Map<String, Object> box : (List<Map<String, Object>>) message.get("Boxes"))
            if (user.equals(box.get("UserId"))) return box;
        return null;
    }

    /**
     * The create icon on the landing page opens the compose screen, which is returned once
     * started.
     */
    private static CreateMessagesActivity compose(LandingPageActivity landing) {
        click(landing, R.id.ivCreateMessage);
        return next(landing, CreateMessagesActivity.class);
    }


    /** The Delete action of the first row, confirmed. */
    private static void delete(ListView rows) {
        // Always acts on the first visible row, so repeated calls walk down the list as each
        // deleted row leaves it.
        rows.getChildAt(0).findViewById(R.id.relFirst).performClick();
        answerDialog(true);
    }
}
