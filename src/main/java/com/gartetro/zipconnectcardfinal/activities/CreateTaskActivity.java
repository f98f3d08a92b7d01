/*
 * Lets the user create a task in a chosen workspace. The screen loads the user's workspaces into a
 * spinner, loads the users of whichever workspace is picked into an autocomplete field, and
 * collects title, description, due date, priority and assignees before posting them to the server.
 * Control starts in onCreate, which binds and themes the views and calls getWorkSpace. The spinner
 * listener then drives getAssignee, and each suggestion click goes through
 * generateDynamicUserInterface, which adds a removable row to llUserTo and the user to
 * selectedAssignee. The Apply button validates the form and passes the joined assignee ids and a
 * priority code to createTaskAPICall, while the listeners keep selectedWorkSpaceId,
 * selectedAssignee and the llUserTo rows in step.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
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
import com.gartetro.zipconnectcardfinal.pojo.DtDataWorkSpace;
import com.gartetro.zipconnectcardfinal.pojo.DtDataWorkSpaceWiseUsers;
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

public class CreateTaskActivity extends AppCompatActivity {

    private   Toolbar toolbar;
    private   ImageView ivBack;
    private   TextView tvTitle,tvWorkSpace,tvTitleLabel,tvDescription,tvOwnerLabel,tvOwnerValue,tvDueDateLabel,tvDueDateValue;
    private   TextView tvTaskProgress,tvTaskProgressValue,tvApply,tvPriority,tvAssignTo;
    private   EditText edtTitle,edtDescription;
    private   RelativeLayout btnApply;
    private   Spinner spnWorkSpace;
    private   AutoCompleteTextView autoCompleteTextView;
    private   SeekBar seekBar;
    private   RadioButton radioHigh,radioMedium,radioLow;
    private   LinearLayout llUserTo;
    /**
     * Id of the workspace chosen in the spinner; it stays empty while the "--Select--" placeholder
     * is selected, and that emptiness is what both the spinner listener and the Apply check test
     * for.
     */
    private   String selectedWorkSpaceId = "";
    private  String ownerId = "";
    private CreateTaskActivity mActivity;
    private Utils utils;
    /**
     * Spinner data built in getWorkSpace; index 0 is the placeholder entry, so spinner positions
     * map one-to-one onto this list.
     */
    private ArrayList<DtDataWorkSpace> workSpaceList;
    /**
     * Users of the selected workspace; the response list replaces it in getAssignee, and it is
     * cleared whenever the workspace selection changes.
     */
    private List<DtDataWorkSpaceWiseUsers> userList = new ArrayList<>();
    /**
     * Users picked as assignees, in the same order as the rows in llUserTo; a row and its entry
     * are added and removed together, which lets the Apply check count rows instead of entries.
     */
    private List<DtDataWorkSpaceWiseUsers> selectedAssignee = new ArrayList<>();
    /**
     * Holds the last chosen due date so that reopening the picker starts there; until a date is
     * picked it holds the time the activity was created.
     */
    private Calendar cal_from = Calendar.getInstance();
    /**
     * Due-date text format sent to the server, day first, then month, then four-digit year.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException, so this order cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_create_task);
        mActivity = this;
        utils = new Utils();
        setSupportActionBar(toolbar);
        findViews();
        applyThemeColor();
        // Workspaces are only fetched when a connection is present; otherwise the spinner gets no
        // adapter and only a toast is shown.
        if (utils.isInternetAvailable(mActivity)) {
            getWorkSpace();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

        // The toolbar back icon closes the screen with a slide animation, exactly as onBackPressed
        // does.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        tvDueDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker();
            }
        });

        spnWorkSpace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing workspace drops every chosen assignee row and entry, since users of the
                // old workspace need not belong to the new one.
                llUserTo.removeAllViews();
                selectedAssignee.clear();
                // The position indexes workSpaceList directly because the spinner adapter was
                // built from that same list.
                selectedWorkSpaceId = workSpaceList.get(position).getId();
                ownerId = workSpaceList.get(position).getOwnerId();
                // A real workspace triggers a user fetch. The placeholder, with its empty id,
                // instead gets an adapter over the just-cleared list, so no suggestions from the
                // previous workspace remain.
                if (!selectedWorkSpaceId.equalsIgnoreCase("")) {
                    if (utils.isInternetAvailable(mActivity)) {
                        userList.clear();
                        selectedAssignee.clear();
                        getAssignee();
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                    }
                } else {
                    userList.clear();
                    selectedAssignee.clear();
                    WorkSpaceWiseUsersAdapter adapter = new WorkSpaceWiseUsersAdapter(
                            mActivity, R.layout.list_item_leave_type, userList);
                    // A threshold of 1 makes suggestions appear after a single typed character.
                    autoCompleteTextView.setThreshold(1);
                    autoCompleteTextView.setAdapter(adapter);
                    autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // The adapter items are DtDataWorkSpaceWiseUsers objects, so the
                            // clicked suggestion is cast back and added as an assignee.
                            DtDataWorkSpaceWiseUsers data = (DtDataWorkSpaceWiseUsers) adapterView.getItemAtPosition(position);
                            generateDynamicUserInterface(data);
                            // Clearing the field after a pick lets the user type the next name
                            // straight away.
                            autoCompleteTextView.setText("");
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in form order and stop at the first failure, so each tap shows at
                // most one toast.
                if (selectedWorkSpaceId.equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_enter_workspace));
                } else if (edtTitle.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_title_task));
                } else if (edtDescription.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_description_of_task));
                } else if (tvDueDateValue.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_due_date_of_task));
                } else if (llUserTo.getChildCount() < 1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_assign_atleast_one_user));
                } else {
                    String assigneeId = "";
                    String priority;
                    // Joins the ids with commas and no trailing comma; for example, ids a, b and c
                    // give "a,b,c".
                    for (int i = 0; i < selectedAssignee.size(); i++) {
                        if (i == (selectedAssignee.size() - 1)) {
                            assigneeId = assigneeId + selectedAssignee.get(i).getId();
                        } else {
                            assigneeId = assigneeId + selectedAssignee.get(i).getId() + ",";
                        }
                    }

                    // The server receives the priority as "High", "Nor" or "Low"; when no button
                    // is checked, the medium code "Nor" is sent.
                    if (radioHigh.isChecked()) {
                        priority = "High";
                    } else if (radioMedium.isChecked()) {
                        priority = "Nor";
                    } else if (radioLow.isChecked()) {
                        priority = "Low";
                    } else {
                        priority = "Nor";
                    }

                    if (utils.isInternetAvailable(mActivity)) {
                        createTaskAPICall(assigneeId, priority);
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                    }

                }

            }
        });

    }

    /**
     * Hardware back behaves like the toolbar back icon and closes the screen with the same slide
     * animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Seeds the dialog from cal_from, so it opens on the previously chosen date, or on the
     * creation date if none was chosen.
     */
    private void openDatePicker() {
        int date = cal_from.get(Calendar.DAY_OF_MONTH);
        int month = cal_from.get(Calendar.MONTH);
        int year = cal_from.get(Calendar.YEAR);
        new DatePickerDialog(CreateTaskActivity.this, fromDateSetListener, year, month, date).show();
    }

    /**
     * Copies the picked date into cal_from and shows it formatted. DatePicker and Calendar both
     * count months from zero, so m is stored unchanged; for example, d = 5 with m = 2 displays as
     * text starting "05/03/".
     */
    DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int y, int m, int d) {
            cal_from.set(Calendar.YEAR, y);
            cal_from.set(Calendar.MONTH, m);
            cal_from.set(Calendar.DAY_OF_MONTH, d);
            String date = sdf.format(cal_from.getTime());
            tvDueDateValue.setText(date);
        }
    };

    /**
     * Fetches the users of selectedWorkSpaceId. On success with a non-empty list, it replaces
     * userList and installs a new suggestion adapter and click handler built over it.
     */
    private void getAssignee() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<WorkSpaceWiseUsersPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getUsersList(
                SessionManager.getAPIKey(),
                SessionManager.getEnterpriseId(),
                "00000000-0000-0000-0000-000000000000",
                selectedWorkSpaceId
        );

        Logg.e("selectedWorkSpaceId", selectedWorkSpaceId);
        // The request runs asynchronously, and Retrofit on Android delivers the callbacks on the
        // main thread, so views can be touched directly inside them.
        call.enqueue(new Callback<WorkSpaceWiseUsersPojo>() {
            @Override
            public void onResponse(Call<WorkSpaceWiseUsersPojo> call, Response<WorkSpaceWiseUsersPojo> response) {
                // The loader is hidden before the body is inspected, so it disappears whatever the
                // outcome.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                // A null body, a response code other than "1", or an empty user list leaves the
                // current adapter in place and shows no message.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            userList = response.body().getDtData();
                            WorkSpaceWiseUsersAdapter adapter = new WorkSpaceWiseUsersAdapter(mActivity, R.layout.list_item_leave_type, userList);
                            autoCompleteTextView.setThreshold(1);
                            autoCompleteTextView.setAdapter(adapter);
                            autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                    DtDataWorkSpaceWiseUsers data = (DtDataWorkSpaceWiseUsers) adapterView.getItemAtPosition(position);
                                    generateDynamicUserInterface(data);
                                    autoCompleteTextView.setText("");
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WorkSpaceWiseUsersPojo> call, Throwable t) {
                // A network or parsing failure hides the loader and shows the throwable's message
                // as a toast.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });


    }

    /**
     * Adds a user as an assignee unless one with the same id, compared case-insensitively, is
     * already chosen; in that case only a toast is shown.
     */
    private void generateDynamicUserInterface(DtDataWorkSpaceWiseUsers user) {
        boolean isAssignedPreviously = false;
        for (int i = 0; i < selectedAssignee.size(); i++) {
            if (selectedAssignee.get(i).getId().equalsIgnoreCase(user.getId())) {
                isAssignedPreviously = true;
                break;
            }
        }

        if (!isAssignedPreviously) {
            selectedAssignee.add(user);

            // The margins, paddings and icon size in this block are pixel values passed straight
            // to the layout params, not dp.
            LinearLayout.LayoutParams linearLayoutParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
            linearLayoutParams.setMargins(0, 10, 0, 0);

            LinearLayout.LayoutParams linearLayoutParamsTextView =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
            linearLayoutParamsTextView.gravity = Gravity.CENTER_VERTICAL;

            LinearLayout.LayoutParams linearLayoutParamsImageView =
                    new LinearLayout.LayoutParams(
                            50,
                            50
                    );
            linearLayoutParamsImageView.gravity = Gravity.CENTER_VERTICAL;
            linearLayoutParamsImageView.setMargins(10, 0, 0, 0);

            // Each assignee appears as a horizontal row holding the user's name and a 50-by-50
            // pixel delete icon, drawn on the dynamic_ui_background drawable.
            LinearLayout mLinearLayoutMain = new LinearLayout(mActivity);
            mLinearLayoutMain.setOrientation(LinearLayout.HORIZONTAL);
            mLinearLayoutMain.setPadding(10, 0, 10, 0);
            mLinearLayoutMain.setBackground(getResources().getDrawable(R.drawable.dynamic_ui_background));
            mLinearLayoutMain.setLayoutParams(linearLayoutParams);
            mLinearLayoutMain.setTag(android.R.attr.tag);


            TextView mTextView = new TextView(mActivity);
            mTextView.setText(user.getName());
            mTextView.setGravity(Gravity.CENTER_VERTICAL);
            mTextView.setTextColor(Color.parseColor("#313131"));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Limiting the name to one line keeps every assignee row the same height.
            mTextView.setMaxLines(1);
            mTextView.setAllCaps(false);
            mTextView.setTypeface(ZipConnect.tf_medium);
            mTextView.setLayoutParams(linearLayoutParamsTextView);
            mTextView.setTag(android.R.attr.tag);

            ImageView mImageViewClear = new ImageView(mActivity);
            mImageViewClear.setLayoutParams(linearLayoutParamsImageView);
            mImageViewClear.setImageResource(android.R.drawable.ic_delete);
            mImageViewClear.setTag(android.R.attr.tag);

            mLinearLayoutMain.addView(mTextView);
            mLinearLayoutMain.addView(mImageViewClear);

            // The delete icon removes its own row, which is the icon's parent, and the same user
            // object from selectedAssignee, keeping the two in step.
            mImageViewClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llUserTo.removeView((View) mImageViewClear.getParent());
                    selectedAssignee.remove(user);
                }
            });

            llUserTo.addView(mLinearLayoutMain);
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_already_assign));
        }

    }

    /**
     * Posts the new task with the session identifiers, the selected workspace, the trimmed title
     * and description, the joined assignee ids, the due-date text and the priority code, plus
     * "CreateTask" and two empty strings as fixed arguments.
     */
    private void createTaskAPICall(String assigneeId, String priority) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<AllStatusPojo> call = utils.getRetrofitClient()
                .create(ApiInterface.class)
                .getCreatedTask(
                        SessionManager.getAPIKey(),
                        SessionManager.getEnterpriseId(),
                        "00000000-0000-0000-0000-000000000000",
                        SessionManager.getOpUserId(),
                        SessionManager.getUserId(),
                        SessionManager.getContactId(),
                        selectedWorkSpaceId,
                        edtTitle.getText().toString().trim(),
                        edtDescription.getText().toString().trim(),
                        assigneeId,
                        tvDueDateValue.getText().toString().trim(),
                        priority,
                        "CreateTask",
                        "",
                        ""
                );

        call.enqueue(new Callback<AllStatusPojo>() {
            @Override
            public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null) {
                    // On response code "1" the server's message is shown, RESULT_OK is set for the
                    // caller and the screen closes. Any other code keeps the screen open with the
                    // server's message, so the user can change the form and tap Apply again.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // A null body means nothing could be read from the server, which is reported
                    // with a generic message.
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }


            }

            @Override
            public void onFailure(Call<AllStatusPojo> call, Throwable t) {
                // On failure the message is shown first and the loader hidden afterwards; the
                // order has no effect on what the user ends up seeing.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
            }
        });
    }

    /**
     * Binds every view and sets its font. The owner label and value, the progress label and value,
     * and the seek bar are hidden and never read when a task is created.
     */
    private void findViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_create_task));

        tvWorkSpace = (TextView) findViewById(R.id.tvWorkSpace);
        tvWorkSpace.setTypeface(ZipConnect.tf_medium);

        tvTitleLabel = (TextView) findViewById(R.id.tvTitleLabel);
        tvTitleLabel.setTypeface(ZipConnect.tf_medium);

        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvDescription.setTypeface(ZipConnect.tf_medium);

        tvAssignTo = (TextView) findViewById(R.id.tvAssignTo);
        tvAssignTo.setTypeface(ZipConnect.tf_medium);

        tvOwnerLabel = (TextView) findViewById(R.id.tvOwnerLabel);
        tvOwnerLabel.setTypeface(ZipConnect.tf_medium);
        tvOwnerLabel.setVisibility(View.GONE);

        tvOwnerValue = (TextView) findViewById(R.id.tvOwnerValue);
        tvOwnerValue.setTypeface(ZipConnect.tf_medium);
        tvOwnerValue.setVisibility(View.GONE);

        tvDueDateLabel = (TextView) findViewById(R.id.tvDueDateLabel);
        tvDueDateLabel.setTypeface(ZipConnect.tf_medium);

        tvDueDateValue = (TextView) findViewById(R.id.tvDueDateValue);
        tvDueDateValue.setTypeface(ZipConnect.tf_medium);

        tvPriority = (TextView) findViewById(R.id.tvPriority);
        tvPriority.setTypeface(ZipConnect.tf_medium);

        tvTaskProgress = (TextView) findViewById(R.id.tvTaskProgress);
        tvTaskProgress.setTypeface(ZipConnect.tf_medium);
        tvTaskProgress.setVisibility(View.GONE);

        tvTaskProgressValue = (TextView) findViewById(R.id.tvTaskProgressValue);
        tvTaskProgressValue.setTypeface(ZipConnect.tf_medium);
        tvTaskProgressValue.setVisibility(View.GONE);

        tvApply = (TextView) findViewById(R.id.tvApply);
        // The Apply button's label is set here in code to the add string, so the layout's own text
        // is replaced.
        tvApply.setTypeface(ZipConnect.tf_bold);
        tvApply.setText(getString(R.string.lbl_add));

        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        autoCompleteTextView.setTypeface(ZipConnect.tf_medium);

        edtTitle = (EditText) findViewById(R.id.edtTitle);
        edtTitle.setTypeface(ZipConnect.tf_medium);

        edtDescription = (EditText) findViewById(R.id.edtDescription);
        edtDescription.setTypeface(ZipConnect.tf_medium);

        radioHigh = (RadioButton) findViewById(R.id.radioHigh);
        radioHigh.setTypeface(ZipConnect.tf_medium);

        radioMedium = (RadioButton) findViewById(R.id.radioMedium);
        radioMedium.setTypeface(ZipConnect.tf_medium);

        radioLow = (RadioButton) findViewById(R.id.radioLow);
        radioLow.setTypeface(ZipConnect.tf_medium);

        spnWorkSpace = (Spinner) findViewById(R.id.spnWorkSpace);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setVisibility(View.GONE);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        btnApply = (RelativeLayout) findViewById(R.id.btnApply);
        llUserTo = (LinearLayout) findViewById(R.id.llUserTo);

    }

    /**
     * Colours the toolbar and the Apply button with the theme colour string; Color.parseColor
     * throws IllegalArgumentException if that string is not a valid colour.
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        btnApply.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Loads the contact's workspaces and fills the spinner, putting first a "--Select--" entry
     * whose id and owner id are empty.
     */
    private void getWorkSpace() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<WorkSpacePojo> call = utils.getRetrofitClient().create(ApiInterface.class).getEmployeeWorkSpace(
                SessionManager.getAPIKey(),
                SessionManager.getEnterpriseId(),
                "00000000-0000-0000-0000-000000000000",
                SessionManager.getContactId()
        );

        call.enqueue(new Callback<WorkSpacePojo>() {
            @Override
            public void onResponse(Call<WorkSpacePojo> call, Response<WorkSpacePojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // A fresh list is built for each response, so earlier results never pile
                        // up in the spinner.
                        workSpaceList = new ArrayList<>();
                        DtDataWorkSpace dummyData = new DtDataWorkSpace();
                        dummyData.setName("--Select--");
                        dummyData.setId("");
                        dummyData.setOwnerId("");
                        workSpaceList.add(dummyData);

                        // When no workspaces are returned, the server's message is shown, but the
                        // adapter is still set, so the spinner holds the placeholder alone.
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            Logg.e("DATA RESPONSE", response.body().getDtData().size());
                            for (int i = 0; i < response.body().getDtData().size(); i++) {
                                // Each entry is copied into a new DtDataWorkSpace that carries
                                // only the id, name and owner id from the response.
                                DtDataWorkSpace data = new DtDataWorkSpace();
                                data.setId(response.body().getDtData().get(i).getId());
                                data.setName(response.body().getDtData().get(i).getName());
                                data.setOwnerId(response.body().getDtData().get(i).getOwnerId());
                                workSpaceList.add(data);
                            }

                        } else {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                        WorkSpaceAdapter adapter = new WorkSpaceAdapter(mActivity, workSpaceList);
                        spnWorkSpace.setAdapter(adapter);
                    } else {
                        // A response code other than "1" leaves the spinner without an adapter, so
                        // no workspace can be selected until the screen is reopened.
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<WorkSpacePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
