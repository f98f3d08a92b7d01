/*
 * Loads one task by id, fills an edit form with it, and posts the edited task back to the server.
 * onCreate reads the task id and folder name from the intent and calls getViewDetail. Its response
 * fills the fields, adds a row for each existing assignee to final_user_list and llUserTo, and
 * calls getWorkSpaceList to fill and preselect the workspace spinner. That selection calls
 * getAssignee, which feeds the autocomplete, and each user picked from it is added to
 * selectedAssignee as another row. Apply checks the form, joins both id lists into one
 * comma-separated string and passes it to updateTaskData. Whether the fields can be edited depends
 * on whether the session contact owns the task and whether the folder is "Completed".
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.WorkSpaceAdapter;
import com.gartetro.zipconnectcardfinal.adapters.WorkSpaceWiseUsersAdapter;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.pojo.Assignee;
import com.gartetro.zipconnectcardfinal.pojo.DtDataWorkSpace;
import com.gartetro.zipconnectcardfinal.pojo.DtDataWorkSpaceWiseUsers;
import com.gartetro.zipconnectcardfinal.pojo.ViewTaskDetailPojo;
import com.gartetro.zipconnectcardfinal.pojo.WorkSpacePojo;
import com.gartetro.zipconnectcardfinal.pojo.WorkSpaceWiseUsersPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskDetailActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView tvWorkSpace, tvTitleLabel, tvDescription, tvAssignTo, tvDueDateValue, tvDueDateLabel, tvPriority, tvApply,
            tvTitle, tvNoDataFound, tvTaskProgress, tvTaskProgressValue,tvOwnerLabel,tvOwnerValue;
    private EditText edtTitle, edtDescription;
    private RadioButton radioHigh, radioMedium, radioLow;
    private Spinner spnWorkSpace;
    private AutoCompleteTextView autoCompleteTextView;
    private SeekBar seekBar;
    private CardView cardMain;
    private ImageView ivBack;
    private RelativeLayout btnApply;
    private LinearLayout llUserTo;
    /**
     * Backing list of the workspace spinner. Index 0 is always the placeholder row built in
     * getWorkSpaceList, so a spinner position is also an index into this list. It is null until
     * getWorkSpaceList gets a response with code "1".
     */
    private ArrayList<DtDataWorkSpace> workSpaceList;
    private TaskDetailActivity mActivity;
    private Utils utils;
    /**
     * Index of the task's workspace within the server's list, not within workSpaceList, or -1 when
     * no row matches; the spinner is set to position + 1 to step over the placeholder.
     */
    private int position;
    /**
     * task_id and folder_name are replaced from intent extras in onCreate. workspace_id and
     * owner_id are set first from the task detail and then from each spinner selection;
     * workspace_id is what getAssignee and updateTaskData send.
     */
    private String task_id = "", folder_name = "", workspace_id = "", owner_id = "";
    /**
     * Assignees that came with the task, one per row added by generateDynamicUI. Tapping a row's
     * remove icon takes the entry out. On apply their user ids are joined after the newly picked
     * ones.
     */
    private List<Assignee> final_user_list = new ArrayList<>();
    /**
     * Users picked from the autocomplete in this screen. It is cleared whenever the spinner
     * selection changes, and it is checked together with final_user_list so the same id cannot be
     * added twice.
     */
    private List<DtDataWorkSpaceWiseUsers> selectedAssignee = new ArrayList<>();
    /**
     * Source list for the autocomplete. getAssignee points it at the response list, and a spinner
     * change clears it.
     */
    private List<DtDataWorkSpaceWiseUsers> userList = new ArrayList<>();
    /**
     * Mirrors the seek bar. The apply handler does not read it and parses the progress back out of
     * tvTaskProgressValue instead.
     */
    private int input_progress = 0;
    /**
     * Holds the last date picked in the dialog and starts at the current time. The due date loaded
     * from the server only sets the label text, so the picker opens on today until a date is
     * picked here.
     */
    private Calendar cal_from = Calendar.getInstance();
    /**
     * Formats the picked date with a zero-padded day and month, then the four-digit year,
     * separated by slashes. This is the string shown in the label and sent as the due date.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The create-task layout is reused, and findViews relabels its apply button with the
        // update text.
        setContentView(R.layout.activity_create_task);
        mActivity = TaskDetailActivity.this;
        utils = new Utils();

        // The id is used to fetch the detail and is sent back as the task id in the update. The
        // folder name decides the read-only "Completed" mode.
        task_id = getIntent().getStringExtra("key_id");
        folder_name = getIntent().getStringExtra("key_folder_name");

        setSupportActionBar(toolbar);
        findViews();
        // Runs after findViews because it colours toolbar and btnApply, which findViews binds.
        applyThemeColor();

        // Without connectivity no request is made, so cardMain stays hidden as findViews left it.
        if (utils.isInternetAvailable(mActivity)) {
            getViewDetail(task_id);
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // Only openDatePicker changes the label from here, so the due date can only be picked, not
        // typed. Once getViewDetail locks the fields, the label is no longer clickable.
        tvDueDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });

        // Each change writes the label as the number plus " %", for example 40 becomes "40 %",
        // which the apply handler later splits on the space to get "40".
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                input_progress = i;
                tvTaskProgressValue.setText(input_progress + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Because findViews disables the spinner, this listener normally runs only for the
        // selection that getWorkSpaceList sets, which then loads the users of the task's
        // workspace.
        spnWorkSpace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The lookup by position is valid because the spinner adapter is built from this
                // same workSpaceList.
                workspace_id = workSpaceList.get(position).getId();
                Log.e("====== 1 ###", workSpaceList.get(position).getName());
                owner_id = workSpaceList.get(position).getOwnerId();
                // The placeholder row has an empty id unless getWorkSpaceList gave it the task's
                // workspace id. A non-empty id loads users, and an empty one resets the assignee
                // area.
                if (!workspace_id.equalsIgnoreCase("")) {
                    if (utils.isInternetAvailable(mActivity)) {
                        // Both lists are emptied before the new request so users picked for the
                        // previous workspace stop counting as selected. Rows already shown in
                        // llUserTo are left in place on this path.
                        userList.clear();
                        selectedAssignee.clear();
                        getAssignee();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                    }
                } else {
                    // For the placeholder the autocomplete is bound to an empty list and every row
                    // in llUserTo is removed, including rows for existing assignees.
                    // final_user_list is not emptied here, so those ids still go into the joined
                    // list on apply.
                    userList.clear();
                    selectedAssignee.clear();
                    WorkSpaceWiseUsersAdapter adapter = new WorkSpaceWiseUsersAdapter(mActivity, R.layout.list_item_leave_type, userList);
                    // A threshold of 1 shows suggestions after the first typed character.
                    autoCompleteTextView.setThreshold(1);
                    autoCompleteTextView.setAdapter(adapter);
                    autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                            // The adapter holds DtDataWorkSpaceWiseUsers, so the cast matches.
                            // Clearing the text after adding the row leaves the box ready for the
                            // next search.
                            DtDataWorkSpaceWiseUsers mData_user = (DtDataWorkSpaceWiseUsers) parent.getItemAtPosition(position);
                            generateDynamicUserInterface(mData_user);
                            autoCompleteTextView.setText("");
                        }
                    });
                    llUserTo.removeAllViews();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: title, description, due date, then at least one row in
                // llUserTo. The first that fails shows its toast and nothing is sent. The last
                // check counts views, not list entries.
                if (edtTitle.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_title_task));
                } else if (edtDescription.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_description_of_task));
                } else if (tvDueDateValue.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_due_date_of_task));
                } else if (llUserTo.getChildCount() < 1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_assign_atleast_one_user));
                } else {
                    // Joins ids with commas and no trailing comma, so ids a and b give "a,b" and
                    // an empty list gives "".
                    String contactidlist_str = "";
                    for (int i = 0; i < selectedAssignee.size(); i++) {
                        if (i == selectedAssignee.size() - 1) {
                            contactidlist_str = contactidlist_str + selectedAssignee.get(i).getId();
                        } else {
                            contactidlist_str = contactidlist_str + selectedAssignee.get(i).getId() + ",";

                        }
                    }

                    String getUserIDs = "";
                    for (int i = 0; i < final_user_list.size(); i++) {
                        if (i == final_user_list.size() - 1) {
                            getUserIDs = getUserIDs + final_user_list.get(i).getUserId();
                        } else {
                            getUserIDs = getUserIDs + final_user_list.get(i).getUserId() + ",";

                        }
                    }

                    // Merges the two strings with newly picked users first. Picked "a" and
                    // existing "x,y" give "a,x,y". If only one side has ids, that side is used
                    // alone with no stray comma.
                    if (contactidlist_str.equalsIgnoreCase("")) {
                        contactidlist_str = getUserIDs;
                    } else {
                        if (!getUserIDs.equalsIgnoreCase("")) {
                            contactidlist_str = contactidlist_str + "," + getUserIDs;
                        }
                    }

                    // Defaults to "Nor", and the medium radio also maps to "Nor". If no radio is
                    // checked, the default is sent.
                    String input_priority = "Nor";
                    if (radioHigh.isChecked()) {
                        input_priority = "High";
                    } else if (radioMedium.isChecked()) {
                        input_priority = "Nor";
                    } else if (radioLow.isChecked()) {
                        input_priority = "Low";
                    }

                    // The label holds "N %" whenever the seek bar listener or getViewDetail has
                    // set it. If it is empty or has no space, no request is made and no message is
                    // shown.
                    if (!tvTaskProgressValue.getText().toString().trim().equalsIgnoreCase("")) {
                        if (tvTaskProgressValue.getText().toString().contains(" ")) {
                            // the numeric progress comes before the " %" suffix
                            String[] parts = tvTaskProgressValue.getText().toString().split(" ");
                            if (parts.length > 0) {
                                if (utils.isInternetAvailable(mActivity)) {
                                    // parts[0] is the number before the space, so "75 %" sends
                                    // "75".
                                    updateTaskData(contactidlist_str, input_priority, parts[0]);
                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Finishes with the same slide animation as the back arrow, without calling the superclass.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Seeds the dialog from cal_from. Calendar.MONTH and the dialog both use zero-based months, so
     * the month is passed through unchanged.
     */
    private void openDatePicker() {
        int dayOfMonth = cal_from.get(Calendar.DATE);
        int monthOfYear = cal_from.get(Calendar.MONTH);
        int year = cal_from.get(Calendar.YEAR);

        DatePickerDialog mDatePickerDialog = new DatePickerDialog(mActivity,
                fromDateSetListener, year, monthOfYear, dayOfMonth);
        mDatePickerDialog.show();
    }

    /**
     * Stores the picked date in cal_from, so the next picker opens on it, and shows it in the
     * label. The month stays zero-based for Calendar, and the formatter shows index 2 as "03".
     */
    DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, monthOfYear);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String from = sdf.format(cal_from.getTime());
            tvDueDateValue.setText(from);
        }
    };

    /**
     * Fetches the task by id. On response code "1" it shows the form card, fills the fields from
     * the first master record, adds a row for each assignee and sets what can be edited. Any other
     * code shows the no-data text instead. A null body only shows a toast.
     */
    private void getViewDetail(String task_id) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.hide();
        Call<ViewTaskDetailPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getViewTaskDetail(SessionManager.getAPIKey(),
                SessionManager.getEnterpriseId(), "00000000-0000-0000-0000-000000000000", task_id);

        call.enqueue(new Callback<ViewTaskDetailPojo>() {
            @Override
            public void onResponse(Call<ViewTaskDetailPojo> call, Response<ViewTaskDetailPojo> response) {
                // Both flags start false, so a response without a master record leaves isOwner
                // false and takes the locked non-owner path below.
                boolean isOwner = false;
                boolean isCompleted = false;
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        cardMain.setVisibility(View.VISIBLE);
                        tvNoDataFound.setVisibility(View.GONE);

                        // Compared ignoring case. A completed task hides the apply button and uses
                        // the view-detail title, and any other folder shows apply and the update
                        // title.
                        if (folder_name.equalsIgnoreCase("Completed")) {
                            btnApply.setVisibility(View.GONE);
                            tvTitle.setText(getString(R.string.lbl_view_detail));
                            isCompleted = true;
                        } else {
                            btnApply.setVisibility(View.VISIBLE);
                            tvTitle.setText(getString(R.string.lbl_update_task));
                            isCompleted = false;
                        }

                        // Only the first lstAll entry and its first master record are read.
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            if (response.body().getLstAll().get(0).getMast() != null && response.body().getLstAll().get(0).getMast().size() > 0) {

                                if (response.body().getLstAll().get(0).getMast().get(0).getPlannedFinishDate() != null &&
                                        !response.body().getLstAll().get(0).getMast().get(0).getPlannedFinishDate().trim().equalsIgnoreCase("")) {
                                    // Only the part before the first space is shown, so a date
                                    // with a trailing time shows just the date. A value with no
                                    // space leaves the label empty, and apply then asks for a due
                                    // date.
                                    if (response.body().getLstAll().get(0).getMast().get(0).getPlannedFinishDate().contains(" ")) {
                                        String[] parts = response.body().getLstAll().get(0).getMast().get(0).getPlannedFinishDate().split(" ");
                                        if (parts.length > 0) {
                                            tvDueDateValue.setText(parts[0]);
                                        }
                                    }
                                }

                                if (response.body().getLstAll().get(0).getMast().get(0).getTitle() != null &&
                                        !response.body().getLstAll().get(0).getMast().get(0).getTitle().trim().equalsIgnoreCase("")) {
                                    edtTitle.setText(response.body().getLstAll().get(0).getMast().get(0).getTitle().trim());
                                }

                                if (response.body().getLstAll().get(0).getMast().get(0).getDescription() != null &&
                                        !response.body().getLstAll().get(0).getMast().get(0).getDescription().trim().equalsIgnoreCase("")) {
                                    edtDescription.setText(response.body().getLstAll().get(0).getMast().get(0).getDescription().trim());
                                }

                                if (response.body().getLstAll().get(0).getMast().get(0).getWorkspaceId() != null &&
                                        !response.body().getLstAll().get(0).getMast().get(0).getWorkspaceId().trim().equalsIgnoreCase("")) {
                                    // Updated only when the value is non-blank; otherwise the
                                    // earlier value is kept.
                                    workspace_id = response.body().getLstAll().get(0).getMast().get(0).getWorkspaceId();
                                }

                                if (response.body().getLstAll().get(0).getMast().get(0).getOwnerId() != null &&
                                        !response.body().getLstAll().get(0).getMast().get(0).getOwnerId().trim().equalsIgnoreCase("")) {
                                    owner_id = response.body().getLstAll().get(0).getMast().get(0).getOwnerId();
                                }

                                // Starts the asynchronous workspace request with the id just read.
                                // The rest of this method fills the form without waiting for it.
                                getWorkSpaceList(workspace_id);

                                // A null, empty or "0" progress shows "0 %" and leaves the bar as
                                // it is. Any other value goes through Integer.parseInt, so "60"
                                // sets the bar to 60 and the label to "60 %". A non-numeric value
                                // throws NumberFormatException.
                                if (response.body().getLstAll().get(0).getMast().get(0).getProgress() != null &&
                                        !response.body().getLstAll().get(0).getMast().get(0).getProgress().equalsIgnoreCase("") &&
                                        !response.body().getLstAll().get(0).getMast().get(0).getProgress().equalsIgnoreCase("0")) {
                                    seekBar.setProgress(Integer.parseInt(response.body().getLstAll().get(0).getMast().get(0).getProgress()));
                                    tvTaskProgressValue.setText(response.body().getLstAll().get(0).getMast().get(0).getProgress() + " %");
                                } else {
                                    tvTaskProgressValue.setText("0 %");
                                }

                                if (response.body().getLstAll().get(0).getMast().get(0).getTaskOwnerName() != null &&
                                        !response.body().getLstAll().get(0).getMast().get(0).getTaskOwnerName().trim().equalsIgnoreCase("")) {
                                    tvOwnerValue.setText(response.body().getLstAll().get(0).getMast().get(0).getTaskOwnerName().trim());
                                }

                                // Compared ignoring case, and "Normal" maps to the medium radio.
                                // Any other name leaves the radios as the layout defines them.
                                if (response.body().getLstAll().get(0).getMast().get(0).getTaskPriorityName().equalsIgnoreCase("High")) {
                                    radioHigh.setChecked(true);
                                } else if (response.body().getLstAll().get(0).getMast().get(0).getTaskPriorityName().equalsIgnoreCase("Normal")) {
                                    radioMedium.setChecked(true);
                                } else if (response.body().getLstAll().get(0).getMast().get(0).getTaskPriorityName().equalsIgnoreCase("Low")) {
                                    radioLow.setChecked(true);
                                }

                                // The current user owns the task when the task's owner id equals
                                // the session contact id, ignoring case.
                                if (response.body().getLstAll().get(0).getMast().get(0).getOwnerId().equalsIgnoreCase(SessionManager.getContactId())) {
                                    isOwner = true;
                                }
                            }


                            // Runs after isOwner is known so that generateDynamicUI adds remove
                            // icons only for the owner of an open task. This block sits outside
                            // the master-record check, so its rows show even when no master record
                            // came back.
                            if (response.body().getLstAll().get(0).getAssignee() != null && response.body().getLstAll().get(0).getAssignee().size() > 0) {
                                for (int i = 0; i < response.body().getLstAll().get(0).getAssignee().size(); i++) {
                                    Assignee user = response.body().getLstAll().get(0).getAssignee().get(i);
                                    generateDynamicUI(user, isOwner, isCompleted);
                                }
                            }
                        }

                        // An owner of an open task keeps the fields editable, while an owner of a
                        // completed task and every non-owner get them locked. The seek bar is
                        // disabled only for completed tasks, so a non-owner of an open task can
                        // still change progress and apply.
                        if (isOwner) {
                            if (isCompleted) {
                                tvDueDateValue.setClickable(false);
                                edtTitle.setClickable(false);
                                edtTitle.setFocusable(false);
                                edtDescription.setClickable(false);
                                edtDescription.setFocusable(false);
                                radioLow.setClickable(false);
                                radioLow.setFocusable(false);
                                radioHigh.setClickable(false);
                                radioHigh.setFocusable(false);
                                radioMedium.setClickable(false);
                                radioMedium.setFocusable(false);
                                autoCompleteTextView.setClickable(false);
                                autoCompleteTextView.setFocusable(false);
                                seekBar.setEnabled(false);
                            } else {
                                // Only clickability is set back. Focusability is never turned off
                                // on this path, so the layout's own value still applies.
                                tvDueDateValue.setClickable(true);
                                edtTitle.setClickable(true);
                                edtDescription.setClickable(true);
                                radioLow.setClickable(true);
                                radioHigh.setClickable(true);
                                radioMedium.setClickable(true);
                                autoCompleteTextView.setClickable(true);
                            }
                        } else {
                            tvDueDateValue.setClickable(false);
                            edtTitle.setClickable(false);
                            edtTitle.setFocusable(false);
                            edtDescription.setClickable(false);
                            edtDescription.setFocusable(false);
                            radioLow.setClickable(false);
                            radioLow.setFocusable(false);
                            radioHigh.setClickable(false);
                            radioHigh.setFocusable(false);
                            radioMedium.setClickable(false);
                            radioMedium.setFocusable(false);
                            autoCompleteTextView.setClickable(false);
                            autoCompleteTextView.setFocusable(false);
                            if (isCompleted) {
                                seekBar.setEnabled(false);
                            }
                        }
                    } else {
                        // Any response code other than "1" hides the form and shows the no-data
                        // text.
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        cardMain.setVisibility(View.GONE);
                    }

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ViewTaskDetailPojo> call, Throwable t) {
                // A failed call only shows the throwable's message; the form stays hidden.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Loads the users of the current workspace_id. On code "1" with a non-empty list, it replaces
     * userList and rebinds the autocomplete. An empty or failed response leaves the autocomplete
     * with whatever adapter it already had.
     */
    private void getAssignee() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<WorkSpaceWiseUsersPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getUsersList(SessionManager.getAPIKey(),
                SessionManager.getEnterpriseId(), "00000000-0000-0000-0000-000000000000", workspace_id);

        call.enqueue(new Callback<WorkSpaceWiseUsersPojo>() {
            @Override
            public void onResponse(Call<WorkSpaceWiseUsersPojo> call, Response<WorkSpaceWiseUsersPojo> response) {
                // The loader is hidden first in both callbacks, whatever the result.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            // userList is pointed at the response list, which then backs the new
                            // adapter.
                            userList = response.body().getDtData();
                            WorkSpaceWiseUsersAdapter adapter = new WorkSpaceWiseUsersAdapter(mActivity, R.layout.list_item_leave_type, userList);
                            autoCompleteTextView.setThreshold(1);
                            autoCompleteTextView.setAdapter(adapter);
                            // Same pick handler as the placeholder branch in onCreate: add a row
                            // for the user, then clear the typed text.
                            autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                                    DtDataWorkSpaceWiseUsers mData_user = (DtDataWorkSpaceWiseUsers) parent.getItemAtPosition(position);
                                    generateDynamicUserInterface(mData_user);
                                    autoCompleteTextView.setText("");
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WorkSpaceWiseUsersPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Adds a row for a user picked from the autocomplete unless that id is already present. The id
     * is checked, ignoring case, against the existing assignees' user ids and the users picked so
     * far. A duplicate only shows a toast.
     */
    private void generateDynamicUserInterface(final DtDataWorkSpaceWiseUsers user) {
        boolean isExist = false;
        for (int i = 0; i < final_user_list.size(); i++) {
            if (final_user_list.get(i).getUserId().equalsIgnoreCase(user.getId())) {
                isExist = true;// already exists
                break;
            }
        }

        for (int i = 0; i < selectedAssignee.size(); i++) {
            if (selectedAssignee.get(i).getId().equalsIgnoreCase(user.getId())) {
                isExist = true;// already exists
                break;
            }
        }

        // The row is a horizontal layout holding the user's name and a 50 by 50 delete icon, with
        // margins and padding in raw pixels.
        if (!isExist) {
            selectedAssignee.add(user);
            LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            parms1.setMargins(0, 10, 0, 0);
            LinearLayout mLinearLayout = new LinearLayout(mActivity);
            mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            mLinearLayout.setPadding(10, 0, 10, 0);
            mLinearLayout.setBackground(getResources().getDrawable(R.drawable.dynamic_ui_background));
            mLinearLayout.setLayoutParams(parms1);
            mLinearLayout.setTag(android.R.attr.tag);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            final TextView mTextView = new TextView(mActivity);
            mTextView.setText(user.getName());
            mTextView.setGravity(Gravity.CENTER_VERTICAL);
            mTextView.setTextColor(getResources().getColor(R.color.colorBlack));
            mTextView.setLayoutParams(params);
            mTextView.setTag(android.R.attr.tag);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(50, 50);
            params1.gravity = Gravity.CENTER_VERTICAL;
            params1.setMargins(10, 0, 0, 0);
            final ImageView mImageViewClear = new ImageView(mActivity);
            mImageViewClear.setLayoutParams(params1);
            mImageViewClear.setImageResource(android.R.drawable.ic_delete);
            mImageViewClear.setTag(android.R.attr.tag);

            mLinearLayout.addView(mTextView);
            mLinearLayout.addView(mImageViewClear);

            // Removes the icon's parent row from llUserTo and the same user object from
            // selectedAssignee; final_user_list is not touched.
            mImageViewClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llUserTo.removeView((View) mImageViewClear.getParent());
                    selectedAssignee.remove(user);
                    Logg.e("Remove Size", selectedAssignee.size());
                }
            });

            // Appended at the end of llUserTo. Its child count is what the apply check needs to be
            // at least one.
            llUserTo.addView(mLinearLayout);
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_already_assign));
        }
    }

    /**
     * Sends every field with the action "Update" and the task id. users is the joined id string,
     * progress is the number taken from the label, and the due date is the label text as shown. On
     * code "1" it returns RESULT_OK and closes; any other code shows the server's message.
     */
    private void updateTaskData(String users, String priority, String progress) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<AllStatusPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getCreatedTask(SessionManager.getAPIKey(),
                SessionManager.getEnterpriseId(), "00000000-0000-0000-0000-000000000000",
                SessionManager.getOpUserId(), SessionManager.getUserId(), SessionManager.getContactId(), workspace_id, edtTitle.getText().toString().trim(),
                edtDescription.getText().toString().trim(), users, tvDueDateValue.getText().toString().trim(), priority, "Update",
                task_id, progress);

        call.enqueue(new Callback<AllStatusPojo>() {
            @Override
            public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        // setResult is called before finish so the calling screen receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Binds every view the screen uses and sets its typeface.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        cardMain = findViewById(R.id.cardMain);
        // Hidden until getViewDetail gets a response with code "1".
        cardMain.setVisibility(View.GONE);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvWorkSpace = findViewById(R.id.tvWorkSpace);
        tvWorkSpace.setTypeface(ZipConnect.tf_medium);
        tvTitleLabel = findViewById(R.id.tvTitleLabel);
        tvTitleLabel.setTypeface(ZipConnect.tf_medium);
        tvDescription = findViewById(R.id.tvDescription);
        tvDescription.setTypeface(ZipConnect.tf_medium);
        tvAssignTo = findViewById(R.id.tvAssignTo);
        tvAssignTo.setTypeface(ZipConnect.tf_medium);
        tvOwnerLabel = findViewById(R.id.tvOwnerLabel);
        tvOwnerLabel.setTypeface(ZipConnect.tf_medium);
        tvOwnerValue = findViewById(R.id.tvOwnerValue);
        tvOwnerValue.setTypeface(ZipConnect.tf_medium);
        tvDueDateLabel = findViewById(R.id.tvDueDateLabel);
        tvDueDateLabel.setTypeface(ZipConnect.tf_medium);
        tvDueDateValue = findViewById(R.id.tvDueDateValue);
        tvDueDateValue.setTypeface(ZipConnect.tf_medium);
        tvPriority = findViewById(R.id.tvPriority);
        tvPriority.setTypeface(ZipConnect.tf_medium);
        tvTaskProgress = findViewById(R.id.tvTaskProgress);
        tvTaskProgress.setTypeface(ZipConnect.tf_medium);
        tvTaskProgressValue = findViewById(R.id.tvTaskProgressValue);
        tvTaskProgressValue.setTypeface(ZipConnect.tf_medium);
        tvApply = findViewById(R.id.tvApply);
        tvApply.setTypeface(ZipConnect.tf_bold);
        // The layout is shared with task creation, so the apply label is switched to the update
        // text here.
        tvApply.setText(getString(R.string.lbl_update));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        edtTitle = findViewById(R.id.edtTitle);
        edtTitle.setTypeface(ZipConnect.tf_medium);
        edtDescription = findViewById(R.id.edtDescription);
        edtDescription.setTypeface(ZipConnect.tf_medium);
        radioHigh = findViewById(R.id.radioHigh);
        radioHigh.setTypeface(ZipConnect.tf_medium);
        radioMedium = findViewById(R.id.radioMedium);
        radioMedium.setTypeface(ZipConnect.tf_medium);
        radioLow = findViewById(R.id.radioLow);
        radioLow.setTypeface(ZipConnect.tf_medium);
        spnWorkSpace = findViewById(R.id.spnWorkSpace);
        // Disabled, so the user cannot change the workspace; only getWorkSpaceList changes its
        // selection.
        spnWorkSpace.setEnabled(false);
        autoCompleteTextView = findViewById(R.id.autoCompleteTextView);
        autoCompleteTextView.setTypeface(ZipConnect.tf_medium);
        seekBar = findViewById(R.id.seekBar);
        ivBack = findViewById(R.id.ivBack);
        btnApply = findViewById(R.id.btnApply);
        llUserTo = findViewById(R.id.llUserTo);
    }

    /**
     * Colors the toolbar and apply button with the theme color string from utils. Color.parseColor
     * throws IllegalArgumentException if that string cannot be parsed.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        btnApply.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Adds an assignee from the task detail to final_user_list and shows it as a row, with no
     * duplicate check. The remove icon is added only when the user owns the task and it is not
     * completed; tapping it removes both the list entry and the row.
     */
    private void generateDynamicUI(final Assignee user, boolean isOwner, boolean isComplete) {
        final_user_list.add(user);

        LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parms1.setMargins(0, 10, 0, 0);
        LinearLayout mLinearLayout = new LinearLayout(mActivity);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setPadding(10, 0, 10, 0);
        mLinearLayout.setBackground(getResources().getDrawable(R.drawable.dynamic_ui_background));
        mLinearLayout.setLayoutParams(parms1);
        mLinearLayout.setTag(android.R.attr.tag);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        final TextView mTextView = new TextView(mActivity);
        // getEmplpoyeeName is used as the row's label.
        mTextView.setText(user.getEmplpoyeeName());
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTextView.setTextColor(getResources().getColor(R.color.colorBlack));
        mTextView.setLayoutParams(params);
        mTextView.setTag(android.R.attr.tag);
        mLinearLayout.addView(mTextView);

        if (isOwner && !isComplete) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(50, 50);
            params1.gravity = Gravity.CENTER_VERTICAL;
            params1.setMargins(10, 0, 0, 0);
            final ImageView mImageViewClear = new ImageView(mActivity);
            mImageViewClear.setLayoutParams(params1);
            mImageViewClear.setImageResource(android.R.drawable.ic_delete);
            mImageViewClear.setTag(android.R.attr.tag);

            mLinearLayout.addView(mImageViewClear);

            mImageViewClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final_user_list.remove(user);
                    llUserTo.removeView((View) mImageViewClear.getParent());
                }
            });
        }
        llUserTo.addView(mLinearLayout);
    }

    /**
     * Fetches the session contact's workspaces and fills the spinner with a placeholder row
     * followed by a copy of each entry. It then selects the entry whose id matches the task's
     * workspace.
     */
    private void getWorkSpaceList(final String workspace_id_from_task) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<WorkSpacePojo> call = utils.getRetrofitClient().create(ApiInterface.class).getEmployeeWorkSpace(SessionManager.getAPIKey(),
                SessionManager.getEnterpriseId(), "00000000-0000-0000-0000-000000000000", SessionManager.getContactId());

        call.enqueue(new Callback<WorkSpacePojo>() {
            @Override
            public void onResponse(Call<WorkSpacePojo> call, Response<WorkSpacePojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        workSpaceList = new ArrayList<>();
                        // Kept in mData so that its id can be replaced after the loop when no
                        // server row matches.
                        DtDataWorkSpace mData = new DtDataWorkSpace();
                        mData.setName("--Select--");
                        mData.setId("");
                        mData.setOwnerId("");
                        workSpaceList.add(mData);

                        // Reset for each response so an earlier match cannot carry over.
                        position = -1;
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            for (int i = 0; i < response.body().getDtData().size(); i++) {
                                DtDataWorkSpace mData1 = new DtDataWorkSpace();
                                mData1.setId(response.body().getDtData().get(i).getId());
                                mData1.setName(response.body().getDtData().get(i).getName());
                                mData1.setOwnerId(response.body().getDtData().get(i).getOwnerId());
                                workSpaceList.add(mData1);

                                // Matching ignores case. If nothing matches, position stays -1
                                // and the placeholder row keeps the task's workspace.
                                if (workspace_id_from_task.equalsIgnoreCase(response.body().getDtData().get(i).getId())) {
                                    // Later matches overwrite earlier ones, so the last matching
                                    // row wins.
                                    position = i;
                                }
                            }
                        } else {
                            // When the list is empty the server message is shown and the spinner
                            // holds only the placeholder.
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }

                        // With the task's id on the placeholder, selecting index 0 still gives a
                        // non-empty id, so the selection listener loads users for the task's
                        // workspace.
                        if (position < 0) {
                            mData.setId(workspace_id_from_task);
                        }

                        WorkSpaceAdapter adapter = new WorkSpaceAdapter(mActivity, workSpaceList);
                        spnWorkSpace.setAdapter(adapter);
                        // For example, a match at server index 1 selects spinner row 2. With no
                        // match, position is -1 and row 0, the placeholder, is selected.
                        spnWorkSpace.setSelection(position + 1);
                    }
                }
            }

            @Override
            public void onFailure(Call<WorkSpacePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
