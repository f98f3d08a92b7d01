/*
 * Shows the user's tasks as a paged, swipeable list, filtered by folder, assignee and priority
 * spinners. onCreate requests the dashboard. When the first dashboard entry's menu grants
 * "ZIPTask", the response builds the folder spinner and attaches listeners to all three spinners,
 * and each listener resets the page counter and calls loadFirstPage. loadFirstPage replaces the
 * list and binds a new SwipeExposeTaskAdapter with Paginate; after that, Paginate drives
 * onLoadMore and loadMorePage, which append to the same list. The fields loading, currentPageNo,
 * totalPages and folderName coordinate these asynchronous calls, and a folder change seen when a
 * response arrives restarts from page 1. Completing a task, or a RESULT_OK from the detail screen,
 * fetches the dashboard again and sets the flag that makes back navigation return RESULT_OK.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.paginate.Paginate;
import com.paginate.abslistview.LoadingListItemCreator;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.MessageFolderAdapter;
import com.gartetro.zipconnectcardfinal.adapters.MonthAdapter;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.custom.SwipeExposeListView;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AllStatusPojo;
import com.gartetro.zipconnectcardfinal.pojo.DtDataListOfTask;
import com.gartetro.zipconnectcardfinal.pojo.DtDataMenu;
import com.gartetro.zipconnectcardfinal.pojo.ListOfTaskPojo;
import com.gartetro.zipconnectcardfinal.pojo.LstAllMyWorkData;
import com.gartetro.zipconnectcardfinal.pojo.MyWork;
import com.gartetro.zipconnectcardfinal.pojo.MyWorkDashBoardPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Paginate.Callbacks so the Paginate binding can ask isLoading and hasLoadedAllItems
 * and call onLoadMore. It implements AbsListView.OnScrollListener so the activity can be handed to
 * Paginate's setOnScrollListener; both scroll methods only write to the log.
 */
public class MyTasksActivity extends AppCompatActivity implements Paginate.Callbacks, AbsListView.OnScrollListener {

    /**
     * Holds this activity so the anonymous callbacks and the inner adapter can use it as their
     * Context.
     */
    private MyTasksActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private TextView tvTitle;
    private ImageView ivBack;

    private Spinner spnFolderName,spnAssignee,spnPriority;
    private SwipeExposeListView lvMyTasks;
    private TextView tvNoDataFound;
    private SwipeExposeTaskAdapter swipeExposeAdapter;
    private MyWork dtDataFolderWiseMessageCount;
    /**
     * data holds the "folder" extra and is used only to preselect a folder while folderName is
     * still null on the first dashboard load. folderName is the folder whose tasks are requested.
     * req_assignee and req_priority keep the last labels picked in the two filter spinners.
     */
    private String data = "", folderName,req_assignee ="",req_priority = "";
    private ArrayList<MyWork> folderList = null;
    /**
     * position is the folder spinner index chosen after each dashboard load. data_size is the
     * total record count read from the first row of the latest page; it drives totalPages and is
     * passed to the adapter for its colour list.
     */
    private int position = 0,data_size;
    private String[] assignee, task_priority;
    /**
     * These six flags are sent to the task list request as "true" or "false" strings. Each spinner
     * listener sets at most one of its three flags to true and clears the other two.
     */
    private boolean flag_assign_to_me = false, flag_assign_by_me = false, flag_i_am_following = false, flag_priority_high = false, flag_priority_normal = false, flag_priority_low = false;


    private Paginate paginate;
    /**
     * threshold and the two flags below are passed to every Paginate builder.
     * customLoadingListItem decides whether CustomLoadingListItemCreator supplies the loading row.
     */
    private int threshold = 2;
    private boolean addLoadingRow = true;
    private boolean customLoadingListItem = false;
    /**
     * loading is true from the start of any page request until its callback runs. The spinner
     * listeners skip reloads while it is set, and Paginate reads it through isLoading.
     */
    private boolean loading = false;
    private boolean hasNextPage = false;
    private boolean useHeaderAndFooter = false;
    /**
     * listOfData is the list the current adapter displays. loadFirstPage replaces it with the
     * response list, and loadMorePage appends to it in place, so the adapter, which keeps the same
     * reference, shows the new rows after notifyDataSetChanged.
     */
    private List<DtDataListOfTask> listOfData = new ArrayList<>();
    /**
     * The page values are doubles so that data_size / itemsPerPage keeps its fraction for
     * Math.ceil; both are cast to int when sent. currentPageNo is the last page requested: 1-based
     * once a request starts, and 0 after a reset.
     */
    private double itemsPerPage = 10;
    private double currentPageNo = 0;
    /**
     * totalPages is ceil(record count / itemsPerPage); for example, 23 records give ceil(2.3) = 3
     * pages. It stays 0.0 until the first non-empty page arrives.
     */
    private double totalPages;

    /**
     * Request code for TaskDetailActivity. In onActivityResult only this code, together with
     * RESULT_OK, triggers a refresh.
     */
    private final int REQUEST_CODE_TASK = 16;
    /**
     * Becomes true once a task was completed from this list or the detail screen returned
     * RESULT_OK. Both back paths then set RESULT_OK before finishing.
     */
    private boolean isUpdateUI = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_tasks);
        mActivity = MyTasksActivity.this;
        utils = new Utils();
        // findViews must run before setSupportActionBar and applyThemeColor, since both use the
        // toolbar field it fills.
        findViews();

        //Setting toolbar.
        setSupportActionBar(toolbar);
        applyThemeColor();

        // The "folder" extra is optional. Without it, data keeps its initial value, and if no
        // folder name matches, the folder match in getMyWorkAccessRights falls back to index 0.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("folder")) {
                data = getIntent().getStringExtra("folder");
            }
        }

        //getting my work dashboard static data
        if (utils.isInternetAvailable(mActivity)) {
            // The dashboard call is the only path that leads to tasks loading, because its
            // response builds the folder spinner and attaches all the spinner listeners. Offline,
            // onCreate only shows a toast and does not retry.
            getMyWorkDashBoardAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
        // Both arrays feed the spinner adapters, and the listeners index them by selected
        // position. The order of the entries must therefore match between adapter and listener,
        // and the labels must match the strings the listeners compare against.
        assignee = getResources().getStringArray(R.array.Assignee);
        task_priority = getResources().getStringArray(R.array.Task_Priority);

        MonthAdapter assignee_adapter = new MonthAdapter("list", mActivity, assignee);

        spnAssignee.setAdapter(assignee_adapter);

        MonthAdapter task_priority_adapter = new MonthAdapter("list", mActivity, task_priority);

        spnPriority.setAdapter(task_priority_adapter);


        // Tapping a row opens TaskDetailActivity for that task's id and the current folder. The
        // position indexes listOfData directly, which lines up with the adapter rows as long as no
        // header view sits above them.
        lvMyTasks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Intent intent = new Intent(mActivity, TaskDetailActivity.class);
                intent.putExtra("key_folder_name", folderName);
                intent.putExtra("key_id", listOfData.get(position).getId());
                startActivityForResult(intent, REQUEST_CODE_TASK);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matches onBackPressed, including the conditional RESULT_OK, but uses the
                // slide-down transition.
                if (isUpdateUI) {
                    setResult(RESULT_OK);
                }
                finish();
                overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
            }
        });
    }

    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException if the theme colour string is not a
        // format it can parse.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after a change; otherwise the activity finishes with whatever
        // result was already set, which by default is RESULT_CANCELED.
        if (isUpdateUI) {
            setResult(RESULT_OK);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a detail screen closed with back, leaves the
        // list unchanged.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_TASK:
                // The dashboard is fetched again rather than just the current page, because its
                // response rebuilds the folder list with fresh counts and reselects the spinner
                // entry matching the current folderName.
                isUpdateUI = true;
                if (utils.isInternetAvailable(mActivity)) {
                    getMyWorkDashBoardAPICall();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }

                break;

            default:
                break;
        }
    }

    /**
     * Fetches the dashboard under a loader dialog and passes that dialog on, so
     * getMyWorkAccessRights can hide it on the success path. Code "1" with at least one entry
     * continues there. Code "1" with no entries, a code other than "1" or "2", or a missing body
     * shows the no-data text. Code "2" shows the server message and calls utils.updateAppDialog
     * instead.
     */
    private void getMyWorkDashBoardAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        utils.getRetrofitClient().create(ApiInterface.class)
                .getMyWorkDashBoard(SessionManager.getAPIKey(),
                        SessionManager.getEnterpriseId(),
                        "00000000-0000-0000-0000-000000000000",
                        SessionManager.getTenantId(),
                        SessionManager.getContactId(),
                        SessionManager.getUserId())
                .enqueue(new Callback<MyWorkDashBoardPojo>() {
                    @Override
                    public void onResponse(Call<MyWorkDashBoardPojo> call, Response<MyWorkDashBoardPojo> response) {
                        if (response.body() != null) {
                            if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                                    getMyWorkAccessRights(mCustomLoaderDialog, response.body());
                                } else {
                                    if (mCustomLoaderDialog.isShowing()) {
                                        mCustomLoaderDialog.hide();
                                    }
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_data_found_simple));
                                }
                            } else if (response.body().getResponseCode().equalsIgnoreCase("2")) {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                if (mCustomLoaderDialog.isShowing()) {
                                    mCustomLoaderDialog.hide();
                                }
                                utils.updateAppDialog(mActivity, true);
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                if (mCustomLoaderDialog.isShowing()) {
                                    mCustomLoaderDialog.hide();
                                }
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                            Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<MyWorkDashBoardPojo> call, Throwable t) {
                        // On a network failure only the loader is hidden and the throwable's
                        // message is toasted; the list and its visibility stay as they were.
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /**
     * Hides the loader, then looks in the first dashboard entry's menu for a code equal to
     * "ZIPTask", ignoring case. If that code is absent, or the menu is null or empty, nothing
     * further happens: no folders are built, no listener is attached, and no task page is
     * requested.
     */
    private void getMyWorkAccessRights(CustomLoaderDialog mCustomLoaderDialog, MyWorkDashBoardPojo myWorkDashBoardPojo) {
        if (mCustomLoaderDialog.isShowing()) {
            mCustomLoaderDialog.hide();
        }


        //Checking ZIPTask access rights.
        boolean flag_zip_task = false;
        if (myWorkDashBoardPojo.getLstAll().get(0).getMenu() != null &&
                myWorkDashBoardPojo.getLstAll().get(0).getMenu().size() > 0) {
            for (int i = 0; i < myWorkDashBoardPojo.getLstAll().get(0).getMenu().size(); i++) {
                // The scan continues after a match; the flag only ever moves from false to true.
                if (myWorkDashBoardPojo.getLstAll().get(0).getMenu().get(i).getCode().equalsIgnoreCase("ZIPTask")) {
                    flag_zip_task = true;
                }
            }

            // folderList is rebuilt on every dashboard load. The folder listener reads the field
            // when it fires, so it always indexes the newest list.
            folderList = new ArrayList<>();
            if (flag_zip_task) {
                for (int i = 0; i < myWorkDashBoardPojo.getLstAll().get(0).getMyWork().size(); i++) {
                    MyWork mData = new MyWork();
                    mData.setFolderId(myWorkDashBoardPojo.getLstAll().get(0).getMyWork().get(i).getFolderId());
                    mData.setFolderName(myWorkDashBoardPojo.getLstAll().get(0).getMyWork().get(i).getFolderName());
                    mData.setMsgCount(myWorkDashBoardPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount());

                    // Only zero-GUID folders with a message count above zero go into the folder spinner
                    if (myWorkDashBoardPojo.getLstAll().get(0).getMyWork().get(i).getFolderId().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                        // Integer.parseInt throws NumberFormatException for a null or non-numeric
                        // count. Folders whose count is 0 are left out; for example, counts "3"
                        // and "0" keep only the first folder.
                        if (Integer.parseInt(myWorkDashBoardPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount()) > 0) {
                            folderList.add(mData);
                        }
                    }
                }

                if (folderList != null) {
                    MessageFolderAdapter adapter_my_work_folder_wise_message_count = new MessageFolderAdapter(mActivity, folderList, "list");
                    spnFolderName.setAdapter(adapter_my_work_folder_wise_message_count);
                    // The current folder, or on the first load the one passed in the "folder"
                    // extra, is matched by name, ignoring case, and the first match wins. With no
                    // match, position falls back to 0.
                    position = 0;
                    for (int i = 0; i < folderList.size(); i++) {
                        if (folderList.get(i).getFolderName().equalsIgnoreCase(folderName != null ? folderName : data)) {
                            position = i;
                            break;
                        }
                    }
                    spnFolderName.setSelection(position);
                    // With an empty folderList the spinner has no selected item, so
                    // getSelectedItem returns null and folderName keeps its earlier value.
                    dtDataFolderWiseMessageCount = (MyWork) spnFolderName.getSelectedItem();
                    if (dtDataFolderWiseMessageCount != null) {
                        folderName = dtDataFolderWiseMessageCount.getFolderName();
                    }
                    spnFolderName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            // folderName changes even when no reload starts. That lets a response
                            // still in flight notice the difference in reloadIfFolderChanged.
                            folderName = folderList.get(position).getFolderName();
                            if (utils.isInternetAvailable(mActivity)) {
                                // The !loading guard defers a reload while a page request is in
                                // flight. folderName is still updated, so that request's callback
                                // sees the change and reloads page 1 for the new folder.
                                if (!loading) {
                                    currentPageNo = 0;
                                    loadFirstPage();
                                }
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_data_found));
                }


                // Each dashboard load replaces the priority and assignee listeners. Each listener
                // maps its label to three flags, then restarts from page 1 unless a request is
                // running. A filter change made while loading only updates the flags, because
                // reloadIfFolderChanged compares the folder alone.
                spnPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        req_priority = task_priority[position];
                        // Worked case: choosing "Normal" gives high=false, normal=true, low=false.
                        // A label other than the three compared ones clears all three flags, so
                        // the request sends "false" for each.
                        if (req_priority.equalsIgnoreCase("High")) {
                            flag_priority_high = true;
                            flag_priority_normal = false;
                            flag_priority_low = false;
                        } else if (req_priority.equalsIgnoreCase("Normal")) {
                            flag_priority_high = false;
                            flag_priority_normal = true;
                            flag_priority_low = false;
                        } else if (req_priority.equalsIgnoreCase("Low")) {
                            flag_priority_high = false;
                            flag_priority_normal = false;
                            flag_priority_low = true;
                        } else {
                            flag_priority_high = false;
                            flag_priority_normal = false;
                            flag_priority_low = false;
                        }
                        if (!loading) {
                            currentPageNo = 0;
                            loadFirstPage();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                spnAssignee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        req_assignee = assignee[position];
                        // The labels are compared ignoring case, so each Task_Priority and
                        // Assignee entry must spell one of these strings to set a flag; any other
                        // entry falls through to the all-false branch.
                        if (req_assignee.equalsIgnoreCase("Assign to Me")) {
                            flag_assign_to_me = true;
                            flag_assign_by_me = false;
                            flag_i_am_following = false;
                        } else if (req_assignee.equalsIgnoreCase("Assign by Me")) {
                            flag_assign_to_me = false;
                            flag_assign_by_me = true;
                            flag_i_am_following = false;
                        } else if (req_assignee.equalsIgnoreCase("I am Following")) {
                            flag_assign_to_me = false;
                            flag_assign_by_me = false;
                            flag_i_am_following = true;
                        } else {
                            flag_assign_to_me = false;
                            flag_assign_by_me = false;
                            flag_i_am_following = false;
                        }
                        if (!loading) {
                            currentPageNo = 0;
                            loadFirstPage();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

            }
        }
    }

    private void findViews() {
        // Resolves every view the activity uses and gives the swipe list the ids of its hidden and
        // front row layouts. tvNoDataFound starts hidden, and only the response handlers show it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_my_tasks));
        tvTitle.setTypeface(ZipConnect.tf_bold);
        spnFolderName = (Spinner) findViewById(R.id.spnFolderName);
        spnAssignee = (Spinner) findViewById(R.id.spnAssignee);
        spnPriority = (Spinner) findViewById(R.id.spnPriority);
        lvMyTasks = (SwipeExposeListView) findViewById(R.id.lvMyTasks);
        lvMyTasks.setHiddenLayout(R.id.layoutHidden);
        lvMyTasks.setFrontLayout(R.id.llMain);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        tvNoDataFound.setVisibility(View.GONE);

    }

    /**
     * Requests the page after currentPageNo, which is page 1 since every caller resets it to 0,
     * using the current flags and folder under a blocking loader. If the folder changed in the
     * meantime, the response is dropped and page 1 is requested again. Otherwise a non-empty page
     * replaces listOfData, its first row's record count sets totalPages, and the adapter is
     * rebuilt with or without a loading row.
     */
    private void loadFirstPage() {
        // loading is set before the request is queued. A second spinner event handled right after
        // this one then sees it and does not start a parallel first-page request.
        loading = true;
        currentPageNo++;
        // The folder captured here is the one sent with the request. The callback compares it with
        // folderName to detect a switch made while the request was running.
        final String requestFolder = folderName;
        /*FOR LOADING DIALOG*/
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        utils.getRetrofitClient().create(ApiInterface.class)
                .getListOfTask(
                        SessionManager.getAPIKey(),
                        SessionManager.getEnterpriseId(),
                        "00000000-0000-0000-0000-000000000000",
                        SessionManager.getContactId(),
                        String.valueOf(flag_assign_to_me),
                        String.valueOf(flag_assign_by_me),
                        String.valueOf(flag_i_am_following),
                        String.valueOf(flag_priority_high),
                        String.valueOf(flag_priority_normal),
                        String.valueOf(flag_priority_low),
                        "All Tasks",
                        "",
                        "",
                        folderName,
                        String.valueOf((int) currentPageNo),
                        String.valueOf((int) itemsPerPage))
                .enqueue(new Callback<ListOfTaskPojo>() {
                    @Override
                    public void onResponse(Call<ListOfTaskPojo> call, Response<ListOfTaskPojo> response) {
                        if (mCustomLoaderDialog.isShowing())
                            mCustomLoaderDialog.hide();
                        // loading is cleared before reloadIfFolderChanged, which may start a new
                        // request at once and set it again.
                        loading = false;
                        if (reloadIfFolderChanged(requestFolder)) {
                            return;
                        }
                        if (response.body() != null) {
                            if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                                    lvMyTasks.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    listOfData.clear();
                                    listOfData = response.body().getDtData();
                                    // Only the first row's record count is read, and it is taken
                                    // as the total across all pages, not just this page's size.
                                    data_size = response.body().getDtData().get(0).getRecordCount();
                                    totalPages = Math.ceil(Double.valueOf(data_size) / Double.valueOf(itemsPerPage));
                                    // Worked case: 23 records give totalPages 3. After page 1,
                                    // currentPageNo 1 differs from 3, so pagination with a loading
                                    // row is set up. With 10 records totalPages is 1, which equals
                                    // currentPageNo, so the list is bound without a loading row.
                                    if (currentPageNo == totalPages) {
                                        hasNextPage = false;
                                    } else {
                                        hasNextPage = true;
                                    }
                                    if (hasNextPage) {
                                        setupPagination();
                                    } else {
                                        setupWithoutPagination();
                                    }

                                } else {
                                    // An empty page, or a response code other than "1", hides the
                                    // list. currentPageNo stays at 1, and totalPages keeps the
                                    // value from the last non-empty page.
                                    lvMyTasks.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                lvMyTasks.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            lvMyTasks.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<ListOfTaskPojo> call, Throwable t) {
                        // Unlike loadMorePage, a failed first page keeps currentPageNo at 1 and
                        // leaves the list as it was. A reload starts only if the folder changed
                        // meanwhile.
                        Toast.showShortToast(mActivity, t.getMessage());

                        if (mCustomLoaderDialog.isShowing())
                            mCustomLoaderDialog.hide();
                        loading = false;
                        reloadIfFolderChanged(requestFolder);
                    }
                });

    }

    /**
     * Fetches the next page for Paginate without a loader dialog, appends its rows to listOfData
     * and notifies the adapter, which shares that list. If the response is missing or its code is
     * not "1", or the request fails, currentPageNo is stepped back so the next onLoadMore asks for
     * the same page. An empty page with code "1" keeps the increment and hides the list. As in
     * loadFirstPage, a folder change seen on return drops the response and restarts from page 1.
     */
    private void loadMorePage() {
        loading = true;
        currentPageNo++;
        final String requestFolder = folderName;
        //LOADING DATA:-
        utils.getRetrofitClient().create(ApiInterface.class)
                .getListOfTask(
                        SessionManager.getAPIKey(),
                        SessionManager.getEnterpriseId(),
                        "00000000-0000-0000-0000-000000000000",
                        SessionManager.getContactId(),
                        String.valueOf(flag_assign_to_me),
                        String.valueOf(flag_assign_by_me),
                        String.valueOf(flag_i_am_following),
                        String.valueOf(flag_priority_high),
                        String.valueOf(flag_priority_normal),
                        String.valueOf(flag_priority_low),
                        "All Tasks",
                        "",
                        "",
                        folderName,
                        String.valueOf((int) currentPageNo),
                        String.valueOf((int) itemsPerPage))
                .enqueue(new Callback<ListOfTaskPojo>() {
                    @Override
                    public void onResponse(Call<ListOfTaskPojo> call, Response<ListOfTaskPojo> response) {
                        loading = false;
                        if (reloadIfFolderChanged(requestFolder)) {
                            return;
                        }
                        if (response.body() != null) {
                            if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                                    lvMyTasks.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    // Appending in place matters: swipeExposeAdapter holds this
                                    // same list object, so notifyDataSetChanged alone is enough to
                                    // show the new rows.
                                    listOfData.addAll(response.body().getDtData());
                                    data_size = response.body().getDtData().get(0).getRecordCount();
                                    totalPages = Math.ceil(Double.valueOf(data_size) / Double.valueOf(itemsPerPage));
                                    // Worked case: with 23 records, page 2 leaves currentPageNo 2
                                    // below 3, so more pages remain. Page 3 makes currentPageNo
                                    // equal to totalPages, and hasLoadedAllItems then returns
                                    // true.
                                    if (currentPageNo == totalPages) {
                                        hasNextPage = false;
                                    } else {
                                        hasNextPage = true;
                                    }
                                    if (swipeExposeAdapter != null) {
                                        swipeExposeAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    lvMyTasks.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Stepping the counter back means the page that failed is
                                // requested again on the next load-more.
                                currentPageNo--;
                                lvMyTasks.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            currentPageNo--;
                            lvMyTasks.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<ListOfTaskPojo> call, Throwable t) {
                        Toast.showShortToast(mActivity, t.getMessage());
                        loading = false;
                        if (reloadIfFolderChanged(requestFolder)) {
                            return;
                        }
                        currentPageNo--;
                    }
                });

    }

    /**
     * Starts page 1 again when the folder changed while a request was in flight. Returns true if
     * so, and the caller then ignores its own response.
     */
    private boolean reloadIfFolderChanged(String requestFolder) {
        // TextUtils.equals treats two nulls as equal, so a null folder at request time and now
        // counts as unchanged.
        if (TextUtils.equals(requestFolder, folderName)) {
            return false;
        }
        loading = false;
        currentPageNo = 0;
        // Offline, the counter is still reset to 0 and the caller's response is still dropped, so
        // the list keeps its old rows until a spinner triggers another load.
        if (utils.isInternetAvailable(mActivity)) {
            loadFirstPage();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
        return true;
    }

    @Override
    public void onLoadMore() {
        Logg.e("Paginate", "onLoadMore");
        // loading is set before the connectivity check and cleared again when offline, so Paginate
        // never sees a request that was not actually sent as running.
        loading = true;
        if (utils.isInternetAvailable(mActivity)) {
            loadMorePage();
        } else {
            loading = false;
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }


    }

    @Override
    public boolean isLoading() {
        // Indicate whether new page loading is in progress or not
        return loading;
    }

    /**
     * Worked case: with totalPages 3 this stays false until currentPageNo reaches 3. Before any
     * non-empty response, totalPages is 0.0, so it returns true.
     */
    @Override
    public boolean hasLoadedAllItems() {
        // Indicate whether all data (pages) are loaded or not
        return currentPageNo >= totalPages;
    }

    /**
     * Both scroll callbacks only log. They are registered through Paginate's setOnScrollListener
     * when each binding is built.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        Logg.e("Paginate", "Scroll state: " + scrollState);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logg.e("Paginate", "onScroll");
    }

    /**
     * Binds a fresh adapter over listOfData, then a Paginate binding that adds a loading row and
     * calls onLoadMore as the end approaches. The previous binding is unbound first, so only one
     * binding drives onLoadMore for this list. removeAllChildViews runs on the list before
     * setAdapter.
     */
    private void setupPagination() {
        if (paginate != null) {
            paginate.unbind();
        }

        // The adapter records folderName as it is now. Its "Completed" check therefore reflects
        // the folder of the page that was just loaded.
        swipeExposeAdapter = new SwipeExposeTaskAdapter(mActivity, listOfData, folderName, folderList, data_size);
        // loading is cleared again here so the new binding starts in a non-loading state.
        loading = false;

        if (lvMyTasks != null && useHeaderAndFooter) {
            lvMyTasks.addHeaderView(LayoutInflater.from(this).inflate(R.layout.list_view_header, lvMyTasks, false));
            lvMyTasks.addFooterView(LayoutInflater.from(this).inflate(R.layout.list_view_footer, lvMyTasks, false));
        }
        if (lvMyTasks != null) {
            swipeExposeAdapter.removeAllChildViews(lvMyTasks);
            lvMyTasks.setAdapter(swipeExposeAdapter);
            lvMyTasks.setDividerHeight(0);
            lvMyTasks.setDivider(null);
            paginate = Paginate.with(lvMyTasks, this)
                    .setOnScrollListener(this)
                    .setLoadingTriggerThreshold(threshold)
                    .addLoadingListItem(addLoadingRow)
                    .setLoadingListItemCreator(customLoadingListItem ? new CustomLoadingListItemCreator() : null)
                    .build();
        }
    }

    /**
     * Does the same binding as setupPagination but without a loading row; it is used when the
     * first page is also the last. Paginate is still bound, and hasLoadedAllItems already returns
     * true at this point.
     */
    private void setupWithoutPagination() {
        if (paginate != null) {
            paginate.unbind();
        }

        swipeExposeAdapter = new SwipeExposeTaskAdapter(mActivity, listOfData, folderName, folderList, data_size);
        loading = false;

        if (lvMyTasks != null && useHeaderAndFooter) {
            lvMyTasks.addHeaderView(LayoutInflater.from(this).inflate(R.layout.list_view_header, lvMyTasks, false));
            lvMyTasks.addFooterView(LayoutInflater.from(this).inflate(R.layout.list_view_footer, lvMyTasks, false));
        }
        if (lvMyTasks != null) {
            swipeExposeAdapter.removeAllChildViews(lvMyTasks);
            lvMyTasks.setAdapter(swipeExposeAdapter);
            lvMyTasks.setDividerHeight(0);
            lvMyTasks.setDivider(null);
            paginate = Paginate.with(lvMyTasks, this)
                    .setOnScrollListener(this)
                    .setLoadingTriggerThreshold(threshold)
                    .addLoadingListItem(false)
                    .setLoadingListItemCreator(customLoadingListItem ? new CustomLoadingListItemCreator() : null)
                    .build();
        }
    }

    /**
     * Builds the optional loading row. newView inflates the layout and stores a VH in the view's
     * tag, and bindView reads it back to show how many rows the current adapter holds, for example
     * "Total items loaded: 20." after two full pages.
     */
    private class CustomLoadingListItemCreator implements LoadingListItemCreator {

        @Override
        public View newView(int position, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_loading_list_item, parent, false);
            VH vh = new VH(view);
            view.setTag(vh);
            return view;
        }

        @Override
        public void bindView(int position, View rootView) {
            VH vh = (VH) rootView.getTag();
            vh.tvLoading.setText(String.format("Total items loaded: %d.\nLoading more...", swipeExposeAdapter.getCount()));
        }
    }

    /**
     * Holder stored in the loading row's tag so bindView can reach the text view without another
     * findViewById.
     */
    static class VH {
        TextView tvLoading;

        VH(View view) {
            tvLoading = (TextView) view.findViewById(R.id.tv_loading_text);
        }
    }


    /**
     * Renders each task as a swipe row. The front shows title, owner, planned finish date and
     * progress, tinted from a colour list; the hidden side offers a single "complete" action. The
     * adapter keeps the list reference it is given, so rows the activity appends appear after
     * notifyDataSetChanged. Confirming completion calls completeTask and, on success, fetches the
     * dashboard again through the enclosing activity.
     */
    public class SwipeExposeTaskAdapter extends BaseAdapter {

        private AppCompatActivity mActivity;
        private String folder_name = "";
        private List<DtDataListOfTask> teamList = new ArrayList<>();
        private ArrayList<String> repeated_colors;
        private Utils utils;


        SwipeExposeTaskAdapter(AppCompatActivity mActivity, List<DtDataListOfTask> teamList, String folder_name, ArrayList<MyWork> myFolderList, int data_size) {
            this.mActivity = mActivity;
            this.teamList = teamList;
            this.folder_name = folder_name;
            repeated_colors = new ArrayList<>();
            utils = new Utils();
            // The colour list is built once, when the adapter is constructed, from the record
            // count passed in through utils.getRepeatedColors, and the constructor then keeps the
            // list it returns.
            repeated_colors = utils.getRepeatedColors(repeated_colors, data_size);
        }

        @Override
        public int getCount() {
            return teamList.size();
        }

        @Override
        public Object getItem(int position) {
            return teamList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mInflater != null) {
                convertView = mInflater.inflate(R.layout.list_item_slide_common, null);
            }
            TextView tvCircle = (TextView) convertView.findViewById(R.id.tvCircle);
            tvCircle.setTypeface(ZipConnect.tf_regular);
            TextView tvMain = (TextView) convertView.findViewById(R.id.tvMain);
            tvMain.setTypeface(ZipConnect.tf_medium);
            TextView tvSub = (TextView) convertView.findViewById(R.id.tvSub);
            tvSub.setTypeface(ZipConnect.tf_medium);
            TextView tvExtra = (TextView) convertView.findViewById(R.id.tvExtra);
            tvExtra.setTypeface(ZipConnect.tf_light);
            View coloredVerticalLine = convertView.findViewById(R.id.coloredVerticalLine);
            ImageView ivFirstHidden = (ImageView) convertView.findViewById(R.id.ivFirstHiddenView);
            ivFirstHidden.setImageResource(R.mipmap.approved);

            ImageView ivSecondHidden = (ImageView) convertView.findViewById(R.id.ivSecondHiddenView);
            ivSecondHidden.setImageResource(R.mipmap.forward);
            ImageView ivThirdHidden = (ImageView) convertView.findViewById(R.id.ivThirdHiddenView);
            ivThirdHidden.setImageResource(R.mipmap.replay);
            TextView tvFirstHidden = (TextView) convertView.findViewById(R.id.tvFirstHiddenView);
            tvFirstHidden.setText(convertView.getResources().getString(R.string.lbl_complete));
            tvFirstHidden.setTypeface(ZipConnect.tf_regular);
            TextView tvSecondHidden = (TextView) convertView.findViewById(R.id.tvSecondHiddenView);
            tvSecondHidden.setText(convertView.getResources().getString(R.string.lbl_forward));
            tvSecondHidden.setTypeface(ZipConnect.tf_regular);
            TextView tvThirdHidden = (TextView) convertView.findViewById(R.id.tvThirdHiddenView);
            tvThirdHidden.setText(convertView.getResources().getString(R.string.lbl_replay));
            tvThirdHidden.setTypeface(ZipConnect.tf_regular);
            RelativeLayout relFirst = (RelativeLayout) convertView.findViewById(R.id.relFirst);
            RelativeLayout relSecond = (RelativeLayout) convertView.findViewById(R.id.relSecond);
            RelativeLayout relThird = (RelativeLayout) convertView.findViewById(R.id.relThird);
            relFirst.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            relSecond.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            relThird.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            // Of the three hidden actions only the first, "complete", can show; the forward and
            // reply slots are always hidden. In a folder named "Completed", compared ignoring
            // case, the complete action is hidden too, which leaves the hidden side empty.
            relThird.setVisibility(View.GONE);
            relSecond.setVisibility(View.GONE);
            if (folder_name.equalsIgnoreCase("Completed")) {
                relFirst.setVisibility(View.GONE);
            }
            RelativeLayout relCircle = (RelativeLayout) convertView.findViewById(R.id.relCircle);
            final DtDataListOfTask mData = teamList.get(position);
            if (mData != null) {
                // The row position doubles as the index into repeated_colors, wrapping round when
                // more rows have loaded than it holds.
                coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position % repeated_colors.size())));
                relCircle.setBackgroundColor(Color.parseColor(repeated_colors.get(position % repeated_colors.size())));

                // Title and owner are shown trimmed, and only when they are not blank; otherwise
                // the layout's own text stays.
                if (mData.getTitle() != null && !mData.getTitle().trim().equalsIgnoreCase("")) {
                    tvMain.setText(mData.getTitle().trim());
                }
                if (mData.getTaskOwnerName() != null && !mData.getTaskOwnerName().trim().equalsIgnoreCase("")) {
                    tvSub.setText(mData.getTaskOwnerName().trim());
                }
                if (mData.getPlannedFinishDate() != null && !mData.getPlannedFinishDate().trim().equalsIgnoreCase("")) {
                    // The part before "T" is split on "-" and shown in reverse order, so text
                    // shaped like "yyyy-MM-dd" becomes "dd/MM/yyyy". A value without "T", or with
                    // no "-" before it, leaves the date field empty.
                    if (mData.getPlannedFinishDate().trim().contains("T")) {
                        String[] newStr = mData.getPlannedFinishDate().trim().split("T");
                        if (newStr.length > 0) {
                            String created_date = newStr[0];
                            if (created_date.contains("-")) {
                                String[] newStr2 = created_date.split("-");
                                if (newStr2.length > 0) {
                                    tvExtra.setText(newStr2[2] + "/" + newStr2[1] + "/" + newStr2[0]);
                                }
                            }
                        }
                    }
                }

                // A null progress is shown as "0 %"; otherwise the value is followed by " %".
                if (mData.getProgress() != null) {
                    tvCircle.setText(mData.getProgress() + " %");
                } else {
                    tvCircle.setText("0 %");
                }

                tvCircle.setTextSize(12);
                tvCircle.setMaxLines(1);

                // The complete action gets a click handler only when the task id is not blank. The
                // id is wrapped in single quotes before it is sent, so for an id abc the request
                // carries 'abc'.
                if (mData.getId() != null && !mData.getId().trim().equalsIgnoreCase("")) {
                    final String id = "'" + mData.getId() + "'";
                    relFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog_complete = new Dialog(mActivity);
                            dialog_complete.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // The confirmation dialog cannot be cancelled from outside, so it
                            // closes only through its yes or no buttons or a server response.
                            dialog_complete.setCancelable(false);
                            dialog_complete.setContentView(R.layout.dialog_export);
                            TextView tvDialogTitle = (TextView) dialog_complete.findViewById(R.id.tvTitle);
                            TextView tvDialogMsg = (TextView) dialog_complete.findViewById(R.id.tvMsg);
                            TextView tvSubmit = (TextView) dialog_complete.findViewById(R.id.tvSubmit);
                            TextView tvCancel = (TextView) dialog_complete.findViewById(R.id.tvCancel);
                            tvDialogTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
                            tvDialogTitle.setTypeface(ZipConnect.tf_bold);
                            tvSubmit.setTypeface(ZipConnect.tf_bold);
                            tvCancel.setTypeface(ZipConnect.tf_bold);
                            tvDialogMsg.setTypeface(ZipConnect.tf_medium);

                            tvDialogTitle.setText(ZipConnect.res.getString(R.string.lbl_complete_task_title));
                            tvDialogMsg.setText(ZipConnect.res.getString(R.string.lbl_complete_task_msg));
                            tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
                            tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                                    mCustomLoaderDialog.show(false);
                                    utils.getRetrofitClient().create(ApiInterface.class).completeTask(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), "00000000-0000-0000-0000-000000000000", SessionManager.getUserId(), id).enqueue(new Callback<AllStatusPojo>() {
                                        @Override
                                        public void onResponse(Call<AllStatusPojo> call, Response<AllStatusPojo> response) {
                                            if (mCustomLoaderDialog.isShowing()) {
                                                mCustomLoaderDialog.hide();
                                            }
                                            // The confirmation closes on any server response. On a
                                            // network failure only the loader is hidden, and the
                                            // confirmation stays open with its yes and no buttons.
                                            dialog_complete.dismiss();
                                            if (response.body() != null) {
                                                if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                                    // A completed task changes the folder counts, so
                                                    // the dashboard is fetched again, which rebuilds
                                                    // the folder spinner and reloads page 1. isUpdateUI
                                                    // makes back navigation return RESULT_OK.
                                                    isUpdateUI = true;
                                                    getMyWorkDashBoardAPICall();

                                                } else {
                                                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                                }
                                            } else {
                                                Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));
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
                            });

                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog_complete.dismiss();
                                }
                            });
                            dialog_complete.show();
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Walks the group's children by index. A plain view is removed. A nested group is searched
         * recursively, unless that group is itself an AdapterView, in which case it is removed and
         * the pass at this level ends.
         */
        void removeAllChildViews(ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View v = viewGroup.getChildAt(i);

                if (v instanceof ViewGroup) {
                    if (v instanceof AdapterView) {
                        viewGroup.removeView(v);
                        return;
                    }
                    removeAllChildViews((ViewGroup) v);
                } else {
                    viewGroup.removeView(v);
                }
            }
        }

        /**
         * Appends rows to the list this adapter holds and refreshes. After binding, that list is
         * also the activity's listOfData, so the activity's list grows as well.
         */
        public void add(List<DtDataListOfTask> teamList_) {
            teamList.addAll(teamList_);
            notifyDataSetChanged();
        }
    }
}
