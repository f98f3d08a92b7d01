/*
 * Robolectric tests of task handling under the My Work tab, each driving real activities through
 * inherited helpers and checking both the screens and the rows in rows("tasks"). A test starts
 * from myWork for a login, taps a folder of the task-count list or the create icon, and follows
 * each started intent with next. It polls with waitUntil because replies arrive off the main
 * thread. Rows added to rows("tasks") before myWork is called are seen by the app, and changes
 * saved through the app are read back from those same rows.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.activities.CreateTaskActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.MyTasksActivity;
import com.gartetro.zipconnectcardfinal.activities.TaskDetailActivity;
import com.gartetro.zipconnectcardfinal.pojo.MyWork;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The My Work tab's tasks: dashboard, task list, create and detail. */
public class TaskTest extends MyWorkTest {

    @Test
    public void myWorkShowsTaskAndMessageFoldersWithCountsAndATaskFolderOpensItsTasks() {
        LandingPageActivity landing = myWork("anita");
        RecyclerView tasks = landing.findViewById(R.id.rvMyTasksCount);
        // The three task folders and the one message folder each hold a count of one in the
        // starting data, and each label joins the folder name and its count.
        assertEquals(List.of("Open 1", "Overdue 1", "Completed 1"), folders(tasks));
        assertEquals(List.of("Inbox 1"), folders(landing.findViewById(R.id.rvMyMessagesCount)));
        // Folder index 1 is Overdue, so the list opened below holds only the overdue task.
        tap(tasks, 1);
        MyTasksActivity list = next(landing, MyTasksActivity.class);
        assertEquals(List.of("Collect soil test reports"), titles(list.findViewById(R.id.lvMyTasks)));

        // Staff may view tasks but not create them.
        LandingPageActivity ravi = myWork("ravi");
        click(ravi, R.id.ivCreateTask);
        assertEquals(ravi.getString(R.string.lbl_you_dont_have_permission), ShadowToast.getTextOfLatestToast());
        // The toast and the absence of a started CreateTaskActivity together show that the
        // permission check stops the click before any navigation.
        assertNull(nextIntent(ravi, CreateTaskActivity.class));
    }

    @Test
    public void theTaskListFiltersPagesAndCompletesATaskAndTheCountsFollow() {
        // Eleven open, low-priority tasks are added. With the one open task already present, the
        // Open folder holds 12, which is more than one page.
        for (int i = 1; i <= 11; i++)
            rows("tasks").add(new HashMap<>(Map.of("Id", "P" + i, "WorkspaceId", "WS-SALES", "Title", "Visit dealer " + i, "Description", "",
                    "OwnerId", "C101", "Assignees", List.of("C102"), "DueDate", "31/12/2030", "Priority", "Low", "Progress", "0", "Status", "Open")));
        LandingPageActivity landing = myWork("anita");
        tap(landing.findViewById(R.id.rvMyTasksCount), 1);
        MyTasksActivity list = next(landing, MyTasksActivity.class);
        ListView rows = list.findViewById(R.id.lvMyTasks);
        Spinner folders = list.findViewById(R.id.spnFolderName);
        assertEquals(List.of("Collect soil test reports"), titles(rows));
        folders.setSelection(0);
        // The first page holds ten rows, so a size of 10 shows paging rather than a full load.
        waitUntil("open tasks", () -> titles(rows).size() == 10);
        // Selecting the last loaded row (index 9) makes the list fetch the next page, and 10 plus
        // the remaining 2 gives 12.
        rows.setSelection(9);
        waitUntil("page 2", () -> titles(rows).size() == 12);

        ((Spinner) list.findViewById(R.id.spnPriority)).setSelection(1);
        // Priority index 1 keeps only the single high-priority open task.
        waitUntil("high priority", () -> titles(rows).size() == 1);
        assertEquals(List.of("Prepare monthly dealer visit plan"), titles(rows));
        rows.getChildAt(0).findViewById(R.id.relFirst).performClick();
        answerDialog(true);
        // With the only open high task completed, the empty-state view replaces the rows.
        waitUntil("no open high task", () -> list.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        // Completing moves one task between folders: Open goes from 12 to 11 and Completed from 1
        // to 2, while Overdue stays 1.
        assertEquals(List.of("Open 11", "Overdue 1", "Completed 2"), spinnerFolders(folders));
        assertEquals("Open", ((MyWork) folders.getSelectedItem()).getFolderName());

        list.onBackPressed();
        returnTo(landing, list);
        // The landing screen reloads its counts on return, so they must end up matching the
        // spinner's.
        waitUntil("counts", () -> folders(landing.findViewById(R.id.rvMyTasksCount)).equals(List.of("Open 11", "Overdue 1", "Completed 2")));
    }

    @Test
    public void theRoleFilterShowsTheTasksIFollowApartFromThoseAssignedToMe() {
        rows("tasks").add(new HashMap<>(Map.of("Id", "H1", "WorkspaceId", "WS-HR", "Title", "Plan the HR audit", "Description", "",
                "OwnerId", "C100", "Assignees", List.of("C101"), "DueDate", "31/12/2030", "Priority", "Nor", "Progress", "0", "Status", "Open")));
        LandingPageActivity landing = myWork("vikram");
        tap(landing.findViewById(R.id.rvMyTasksCount), 0);
        MyTasksActivity list = next(landing, MyTasksActivity.class);
        ListView rows = list.findViewById(R.id.lvMyTasks);
        // Folder 0 shows two tasks, the added one included, before any role filter is applied.
        assertEquals(2, titles(rows).size());
        Spinner role = list.findViewById(R.id.spnAssignee);
        role.setSelection(3);
        waitUntil("followed", () -> titles(rows).equals(List.of("Prepare monthly dealer visit plan")));
        // Pending replies of the followed filter are let through first, so a late reply cannot
        // refill the list after the next selection.
        waitForReplies();
        role.setSelection(1);
        // The assigned-to-me filter yields nothing for this viewer, and an empty result hides the
        // list view itself.
        waitUntil("assigned to me", () -> rows.getVisibility() == View.GONE);
    }

    @Test
    public void theOwnerCreatesATaskInAWorkspaceAfterTheTitleAndAnAssigneeAreGiven() {
        LandingPageActivity landing = myWork("anita");
        click(landing, R.id.ivCreateTask);
        CreateTaskActivity create = next(landing, CreateTaskActivity.class);
        Spinner workspaces = create.findViewById(R.id.spnWorkSpace);
        // The spinner has no adapter until the workspaces arrive, hence the null check before the
        // count of 3.
        waitUntil("workspaces", () -> workspaces.getAdapter() != null && workspaces.getAdapter().getCount() == 3);
        workspaces.setSelection(1);
        type(create, R.id.edtDescription, "Check the stock at the Satara depot");
        click(create, R.id.tvDueDateValue);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 0 is January and the saved date becomes
        // "15/01/2030".
        picker.updateDate(2030, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date listener store the due date before Apply is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // The title is checked before the assignees, so the first Apply fails on the empty title
        // and the second on the missing assignee.
        click(create, R.id.btnApply);
        assertEquals(create.getString(R.string.lbl_title_task), ShadowToast.getTextOfLatestToast());
        type(create, R.id.edtTitle, "Stock audit");
        click(create, R.id.btnApply);
        assertEquals(create.getString(R.string.lbl_please_assign_atleast_one_user), ShadowToast.getTextOfLatestToast());

        pick(create.findViewById(R.id.autoCompleteTextView), "meena");
        click(create, R.id.radioHigh);
        click(create, R.id.btnApply);
        // The activity finishes only after the save, so finishing is awaited before the row is
        // read.
        waitUntil("saved", create::isFinishing);
        // The new task is appended, so the last row is the one just created, and its owner is the
        // creating login's id C101.
        Map<String, Object> task = rows("tasks").get(rows("tasks").size() - 1);
        assertEquals(List.of("Stock audit", "C101", List.of("C103"), "15/01/2030", "High"),
                List.of(task.get("Title"), task.get("OwnerId"), task.get("Assignees"), task.get("DueDate"), task.get("Priority")));
        returnTo(landing, create);
        waitUntil("counts", () -> folders(landing.findViewById(R.id.rvMyTasksCount)).get(0).equals("Open 2"));
    }

    @Test
    public void anAssigneeUpdatesProgressTheOwnerEditsEverythingAndACompletedTaskIsReadOnly() {
        // An assignee opening folder 0, row 0 gets a title that cannot take focus, while the
        // progress bar still works.
        TaskDetailActivity detail = openTask(myWork("ravi"), 0, 0);
        assertFalse(detail.findViewById(R.id.edtTitle).isFocusable());
        ((SeekBar) detail.findViewById(R.id.seekBar)).setProgress(40);
        click(detail, R.id.btnApply);
        waitUntil("progress saved", detail::isFinishing);
        // Only Progress changes, stored as the string "40".
        assertEquals(List.of("Prepare monthly dealer visit plan", "40", List.of("C102")), fields(rows("tasks").get(0), "Title", "Progress", "Assignees"));

        LandingPageActivity landing = myWork("anita");
        TaskDetailActivity edit = openTask(landing, 0, 0);
        assertEquals("40 %", ((TextView) edit.findViewById(R.id.tvTaskProgressValue)).getText().toString());
        type(edit, R.id.edtTitle, "");
        click(edit, R.id.btnApply);
        assertEquals(edit.getString(R.string.lbl_title_task), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edtTitle, "Prepare the January dealer visit plan");
        // Each assignee chip is a LinearLayout whose second child removes that assignee when
        // clicked, which leaves C103 as the only assignee after the pick.
        LinearLayout assignees = edit.findViewById(R.id.llUserTo);
        ((LinearLayout) assignees.getChildAt(0)).getChildAt(1).performClick();
        pick(edit.findViewById(R.id.autoCompleteTextView), "meena");
        click(edit, R.id.btnApply);
        waitUntil("task saved", edit::isFinishing);
        // The owner's save keeps the progress of 40 set by the assignee.
        assertEquals(List.of("Prepare the January dealer visit plan", "40", List.of("C103")), fields(rows("tasks").get(0), "Title", "Progress", "Assignees"));

        // Folder 2 is Completed, and its tasks open with no Apply button and with the view-detail
        // heading.
        TaskDetailActivity completed = openTask(landing, 2, 0);
        assertEquals(View.GONE, completed.findViewById(R.id.btnApply).getVisibility());
        assertEquals(completed.getString(R.string.lbl_view_detail), ((TextView) completed.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** Opens a task folder of the My Work tab and one task of it. */
    private TaskDetailActivity openTask(LandingPageActivity landing, int folder, int row) {
        tap(landing.findViewById(R.id.rvMyTasksCount), folder);
        MyTasksActivity list = next(landing, MyTasksActivity.class);
        ListView rows = list.findViewById(R.id.lvMyTasks);
        // The titles result is dropped. It is read before getChildAt, which returns null for a row
        // the list has not laid out.
        titles(rows);
        // The row index serves as both the position and the id.
        rows.performItemClick(rows.getChildAt(row), row, row);
        TaskDetailActivity detail = next(list, TaskDetailActivity.class);
        // The detail counts as loaded once the progress text is filled and at least one assignee
        // chip exists, so openTask needs a task that has an assignee.
        waitUntil("task", () -> ((TextView) detail.findViewById(R.id.tvTaskProgressValue)).length() > 0
                && ((LinearLayout) detail.findViewById(R.id.llUserTo)).getChildCount() > 0);
        return detail;
    }

    /**
     * Returns the row's values in key order, with null for any key the row lacks, so a single
     * assert can compare them.
     */
    private static List<Object> fields(Map<String, Object> row, String... keys) {
        List<Object> values = new ArrayList<>();
        for (String key : keys) values.add(row.get(key));
        return values;
    }
}
