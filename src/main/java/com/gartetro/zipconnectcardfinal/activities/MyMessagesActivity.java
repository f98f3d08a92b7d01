/*
 * Shows the user's message folders in a spinner and a swipeable, paged list of the messages in the
 * chosen folder. onCreate calls the dashboard API. myWorkAccessRights turns the first dashboard
 * entry into folderList, selects a folder and calls loadFirstPage, which replaces listOfMessages
 * and binds a new adapter and Paginate to lvSwipe. Paginate then calls onLoadMore, isLoading and
 * hasLoadedAllItems, so loadMorePage appends further pages to the same list. Every page callback
 * compares the folder id captured at request time with folderID and restarts from page one when
 * they differ. A successful delete, or an OK result from the detail screen, sets isUpdateUI and
 * reloads the dashboard, so closing this screen reports RESULT_OK to its caller.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.paginate.Paginate;
import com.paginate.abslistview.LoadingListItemCreator;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.MessageFolderAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.custom.SwipeExposeListView;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataInbox;
import com.gartetro.zipconnectcardfinal.pojo.InboxPojo;
import com.gartetro.zipconnectcardfinal.pojo.MyWork;
import com.gartetro.zipconnectcardfinal.pojo.MyWorkDashBoardPojo;
import com.gartetro.zipconnectcardfinal.pojo.ViewMessageDetailPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own Paginate.Callbacks and scroll listener, so the paging state fields below are
 * read by the library as well as by this class.
 */
public class MyMessagesActivity extends AppCompatActivity implements Paginate.Callbacks, AbsListView.OnScrollListener {

    //region variables
    private Toolbar toolbar;
    private ImageView ivBack;
    private Spinner spnFolderName;
    private TextView tvTitle;
    private TextView tvNoDataFound;
    private SwipeExposeListView lvSwipe;
    /**
     * Rebuilt on every first-page load. Its list is the same object as listOfMessages, which lets
     * loadMorePage append rows and just call notifyDataSetChanged.
     */
    private SwipeExposeMessageAdapter myMessageAdapter;
    /**
     * Self-reference used as the Context inside anonymous listeners and Retrofit callbacks.
     */
    private MyMessagesActivity mActivity;
    /**
     * A first-page response replaces this field with the response's own list. Later pages addAll
     * onto it, so the object must stay the one the adapter was built with.
     */
    private List<DtDataInbox> listOfMessages = new ArrayList<>();
    /**
     * Null until a dashboard response grants messaging access. It then holds only folders that
     * passed the id and count filter, in spinner order.
     */
    private ArrayList<MyWork> folderList = null;
    /**
     * Name of the folder to select on the first load. It comes from the optional "folder" extra
     * and is matched against folder names without regard to case.
     */
    private String folder = "Inbox";
    private Utils utils;
    //endregion

    //region Paginate Variables
    private int threshold = 2;
    /**
     * Total record count reported in the first row of the latest page. It sizes totalPages and the
     * adapter's colour list.
     */
    private int data_size;
    /**
     * Kept as a double so data_size / itemsPerPage keeps its fraction before Math.ceil rounds it
     * up.
     */
    private double itemsPerPage = 10;
    /**
     * 1-based number of the last page requested. It is a double because it is compared directly
     * with totalPages.
     */
    private double currentPageNo = 0;
    /**
     * ceil(data_size / itemsPerPage). For example, 23 records give 2.3, which rounds up to 3
     * pages, and 20 records give exactly 2.
     */
    private double totalPages;
    /**
     * Only assigned here, so the header and footer branches in the setup methods do not run. List
     * positions therefore map straight onto listOfMessages indexes.
     */
    private boolean useHeaderAndFooter = false;
    /**
     * Set from each page response. After a first page it picks setupPagination or
     * setupWithoutPagination.
     */
    private boolean hasNextPage = false;
    /**
     * True while a page request is in flight. Paginate reads it through isLoading, and the spinner
     * listener reads it to avoid starting a second first-page load.
     */
    private boolean loading = false;
    /**
     * While false, the setup methods pass a null creator to Paginate, so
     * CustomLoadingListItemCreator is not used.
     */
    private boolean customLoadingListItem = false;
    /**
     * Enables Paginate's loading row in setupPagination. setupWithoutPagination always passes
     * false instead.
     */
    private boolean addLoadingRow = true;
    private Paginate paginate;
    /**
     * Id of the selected folder and the folder sent with every page request. Page callbacks
     * compare it with the id they captured.
     */
    private String folderID;
    /**
     * Tags the detail screen launch so onActivityResult can recognise its result.
     */
    private final int REQUEST_CODE_MESSAGE = 15;
    /**
     * Trimmed name of the selected folder, null until the first selection. It blocks detail clicks
     * in the deleted-items folder and is handed to the adapter, where it decides the swipe buttons
     * and the delete type.
     */
    private String folderName;
    /**
     * Becomes true after the detail screen returns OK or a delete succeeds, and then stays true.
     * The back paths read it to set RESULT_OK.
     */
    private boolean isUpdateUI = false;
    //endregion

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_messages);
        mActivity = this;
        utils = new Utils();
        // Runs before setSupportActionBar and applyThemeColor because it assigns the toolbar field
        // both of them use.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();
        // The extra only changes which folder is picked first. Without it, "Inbox" is tried.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("folder")) {
                folder = getIntent().getStringExtra("folder");
            }
        }
        // Everything else on the screen starts from this response. Offline, the spinner and list
        // stay empty until the screen is reopened.
        if (utils.isInternetAvailable(mActivity)) {
            myWorkDashBoardAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

        lvSwipe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Messages in the deleted-items folder do not open. Comparing with the string
                // resource keeps the check matched to the localised label.
                if (!folderName.equalsIgnoreCase(getString(R.string.lbl_deleted_items))) {
                    // Position i indexes listOfMessages directly. No header view is added, so no
                    // offset is needed.
                    if (listOfMessages != null && listOfMessages.size() > 0) {
                        if (listOfMessages.get(i) != null) {
                            if (listOfMessages.get(i).getId() != null && !listOfMessages.get(i).getId().trim().equalsIgnoreCase("")) {
                                Intent intent = new Intent(mActivity, MessageDetailActivity.class);
                                intent.putExtra("key_folder_name", folderName);
                                intent.putExtra("key_message_id", listOfMessages.get(i).getId());
                                // The request code makes onActivityResult reload the dashboard
                                // when the detail screen finishes with RESULT_OK.
                                startActivityForResult(intent, REQUEST_CODE_MESSAGE);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                            }
                        }
                    }
                }
            }
        });

        // Behaves the same as onBackPressed, so the toolbar arrow and the system back button
        // return the same result.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isUpdateUI) {
                    setResult(AppCompatActivity.RESULT_OK);
                }
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // Fires when the user picks a folder. It can also fire after the programmatic setSelection
        // in myWorkAccessRights, in which case the loading check skips it while that method's own
        // request is pending.
        spnFolderName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (folderList != null && folderList.size() > 0) {
                    if (folderList.get(i) != null) {
                        if (folderList.get(i).getFolderName() != null && !folderList.get(i).getFolderName().trim().equalsIgnoreCase("")) {
                            // A blank name leaves the previous folderName in place. A blank id
                            // also skips the load, so the list keeps showing the old folder.
                            folderName = folderList.get(i).getFolderName().trim();
                        }
                        if (folderList.get(i).getFolderId() != null && !folderList.get(i).getFolderId().trim().equalsIgnoreCase("")) {
                            folderID = folderList.get(i).getFolderId().trim();
                            if (utils.isInternetAvailable(mActivity)) {
                                // A selection made while a page request is pending is loaded once
                                // that request returns, so two responses cannot race to replace the list.
                                if (!loading) {
                                    // Also reset inside loadFirstPage, which always requests page
                                    // 1.
                                    currentPageNo = 0;
                                    loadFirstPage();
                                }
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    //endregion

    //region onBackPressed
    @Override
    public void onBackPressed() {
        // Without isUpdateUI the activity finishes with Android's default result, RESULT_CANCELED,
        // so the caller can skip refreshing.
        if (isUpdateUI) {
            setResult(AppCompatActivity.RESULT_OK);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
    //endregion

    //region findViews
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_my_messages));
        ivBack = findViewById(R.id.ivBack);
        spnFolderName = findViewById(R.id.spnFolderName);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // Hidden until a response shows there is nothing to list.
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        lvSwipe = findViewById(R.id.lvSwipe);
        lvSwipe.setHiddenLayout(R.id.layoutHidden);
        lvSwipe.setFrontLayout(R.id.llMain);
    }
    //endregion

    //region applyThemeColor
    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
        // colour it can parse.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }
    //endregion

    //region onActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK, from any request, change nothing here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_MESSAGE) {  //After Get all dashboard accesses API call.
            // Marks the screen so back navigation reports RESULT_OK. Reloading the dashboard
            // refreshes folder counts and then the current folder's first page.
            isUpdateUI = true;
            if (utils.isInternetAvailable(mActivity)) {
                myWorkDashBoardAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    }
    //endregion

    //region myWorkDashBoardAPICall
    private void myWorkDashBoardAPICall() {
        // Each call creates its own loader dialog. Every branch below hides it, and on success it
        // is hidden inside myWorkAccessRights.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        Call<MyWorkDashBoardPojo> mCall = mApiInterface.myWorkDashBoard(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), "00000000-0000-0000-0000-000000000000", SessionManager.getTenantId(), SessionManager.getContactId(), SessionManager.getUserId());
        mCall.enqueue(new Callback<MyWorkDashBoardPojo>() {
            @Override
            public void onResponse(Call<MyWorkDashBoardPojo> call, Response<MyWorkDashBoardPojo> response) {
                // Response code "1" with a non-empty list goes on to the access check. "1" with an
                // empty list and any code other than "1" or "2" show the no-data label. "2" shows
                // the server message and opens the update dialog.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            //hide progressbar
                            myWorkAccessRights(mCustomLoaderDialog, response.body());
                        } else {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_data_found));
                        }
                    } else if (response.body().getResponseCode().equalsIgnoreCase("2")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        utils.updateAppDialog(mActivity, true);
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }

                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            // A transport failure only shows the throwable's message. The no-data label is left as
            // it was.
            @Override
            public void onFailure(Call<MyWorkDashBoardPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
    //endregion

    //region myWorkAccessRights
    private void myWorkAccessRights(CustomLoaderDialog mCustomLoaderDialog, MyWorkDashBoardPojo myWorkPojo) {
        // Hidden before any branch, so every outcome of the access check ends with the dialog
        // closed.
        if (mCustomLoaderDialog.isShowing()) {
            mCustomLoaderDialog.hide();
        }
        if (myWorkPojo.getLstAll().get(0).getMenu() != null && myWorkPojo.getLstAll().get(0).getMenu().size() > 0) {
            boolean check = false;
            for (int i = 0; i < myWorkPojo.getLstAll().get(0).getMenu().size(); i++) {
                // Only the first entry of getLstAll() is read. Any menu entry carrying the
                // messaging code enables the folder list, and the loop keeps scanning after a
                // match. Its view right is kept as the My Work tab keeps it, since this screen
                // also opens from the home card before that tab has loaded.
                if (myWorkPojo.getLstAll().get(0).getMenu().get(i).getCode().equalsIgnoreCase(getString(R.string.lbl_zip_messaging))) {
                    check = true;
                    LandingPageActivity.viewMessage = Boolean.TRUE.equals(myWorkPojo.getLstAll().get(0).getMenu().get(i).getCanView());
                }
            }
            // A new list on every call, so after a reload any folder whose count dropped to zero
            // disappears from the spinner.
            folderList = new ArrayList<>();
            if (check) {
                for (int i = 0; i < myWorkPojo.getLstAll().get(0).getMyWork().size(); i++) {
                    MyWork folder = new MyWork();
                    folder.setFolderId(myWorkPojo.getLstAll().get(0).getMyWork().get(i).getFolderId());
                    folder.setFolderName(myWorkPojo.getLstAll().get(0).getMyWork().get(i).getFolderName());
                    folder.setMsgCount(myWorkPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount());
                    // A folder is kept only if its id is not the all-zero GUID and its count
                    // parses to more than zero. For example, a folder reporting "0" messages is
                    // dropped, so empty folders never show.
                    if (!myWorkPojo.getLstAll().get(0).getMyWork().get(i).getFolderId().equalsIgnoreCase("00000000-0000-0000-0000-000000000000") && Integer.parseInt(myWorkPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount()) > 0) {
                        folderList.add(folder);
                    }
                }

                // With an empty folderList, the spinner gets an empty adapter, getSelectedItem
                // returns null and no page load starts.
                if (folderList != null) {
                    MessageFolderAdapter mAdapter = new MessageFolderAdapter(mActivity, folderList, "");
                    spnFolderName.setAdapter(mAdapter);
                    int position = 0;
                    for (int i = 0; i < folderList.size(); i++) {
                        // The current choice is kept on a reload; the first load uses the "folder"
                        // extra, which defaults to "Inbox". When no folder matches by name,
                        // position 0 stays selected.
                        if (folderList.get(i).getFolderName().equalsIgnoreCase(folderName != null ? folderName : folder)) {
                            position = i;
                            break;
                        }
                    }

                    // setSelection updates the selected item at once, so getSelectedItem on the
                    // next line already sees the chosen folder.
                    spnFolderName.setSelection(position);
                    MyWork selectedSpinner = (MyWork) spnFolderName.getSelectedItem();
                    if (selectedSpinner != null) {
                        if (selectedSpinner.getFolderName() != null && !selectedSpinner.getFolderName().trim().equalsIgnoreCase("")) {
                            folderName = selectedSpinner.getFolderName().trim();
                        }
                        if (selectedSpinner.getFolderId() != null && !selectedSpinner.getFolderId().trim().equalsIgnoreCase("")) {
                            folderID = selectedSpinner.getFolderId().trim();
                            if (utils.isInternetAvailable(mActivity)) {
                                // Loads directly instead of waiting for the spinner listener. If
                                // that listener fires while this request is pending, its loading
                                // check makes it do nothing.
                                loadFirstPage();
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        }
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_data_found));
                }
            } else {
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_data_found));
            }
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_data_found));
        }
    }
    //endregion

    //region Paginate Methods
    private void loadFirstPage() {
        // The reset and increment leave currentPageNo at 1, whatever page was last loaded.
        currentPageNo = 0;
        loading = true;
        currentPageNo = currentPageNo + 1;
        // Captured so the callbacks can tell whether the user switched folders while this request
        // was in flight.
        final String requestFolderID = folderID;
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        // Page number and size go to the API as integer strings. With the defaults, page "1" and
        // size "10" are sent.
        Call<InboxPojo> mCall = mApiInterface.getInboxData(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(), SessionManager.getUserId(), folderID, String.valueOf((int) currentPageNo), String.valueOf((int) itemsPerPage));
        mCall.enqueue(new Callback<InboxPojo>() {

            @Override
            public void onResponse(Call<InboxPojo> call, Response<InboxPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Cleared before the folder check so that a restarted loadFirstPage can set it
                // again cleanly.
                loading = false;
                // A response for a folder that is no longer selected is thrown away, and page 1 of
                // the current folderID is requested instead.
                if (!requestFolderID.equals(folderID)) {
                    loadFirstPage();
                    return;
                }
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            //show body
                            tvNoDataFound.setVisibility(View.GONE);
                            lvSwipe.setVisibility(View.VISIBLE);
                            // Empties the old list object, which the previous adapter still holds,
                            // before pointing the field at the response's list. The new adapter is
                            // built on that new list in the setup methods.
                            listOfMessages.clear();
                            listOfMessages = response.body().getDtData();
                            // The total count is taken from the first row only.
                            data_size = response.body().getDtData().get(0).getRecordCount();
                            totalPages = data_size / itemsPerPage;
                            totalPages = Math.ceil(totalPages);
                            // On page 1 this is true only when totalPages is 1. For example, 7
                            // records give ceil(0.7) = 1, so there is no next page, while 23
                            // records give 3, so the paging setup is used. A record count of 0
                            // gives 0 pages, which also takes the paging branch, but
                            // hasLoadedAllItems already returns true because 1 >= 0.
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
                            //no data found
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            lvSwipe.setVisibility(View.GONE);
                        }
                    } else {
                        //no data found
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        lvSwipe.setVisibility(View.GONE);
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    lvSwipe.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<InboxPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // As in onResponse, a failed request for a folder that is no longer selected
                // restarts the load for the current folder rather than showing the no-data label.
                if (!requestFolderID.equals(folderID)) {
                    loadFirstPage();
                    return;
                }
                tvNoDataFound.setVisibility(View.VISIBLE);
                lvSwipe.setVisibility(View.GONE);
                loading = false;
            }
        });
    }

    /**
     * Runs without a loader dialog, because Paginate shows its own loading row. The page number is
     * advanced before the request and rolled back on failure.
     */
    private void loadMorePage() {
        loading = true;
        final String requestFolderID = folderID;
        currentPageNo = currentPageNo + 1;
        ApiInterface mApiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        // The page size is the literal "10". It matches itemsPerPage only while that field stays
        // at 10.
        Call<InboxPojo> mCall = mApiInterface.getInboxData(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(), SessionManager.getUserId(), folderID, String.valueOf((int) currentPageNo), "10");
        mCall.enqueue(new Callback<InboxPojo>() {
            @Override
            public void onResponse(Call<InboxPojo> call, Response<InboxPojo> response) {
                loading = false;
                // A folder change during paging drops this page and reloads page 1 of the new
                // folder, which replaces the whole list.
                if (!requestFolderID.equals(folderID)) {
                    loadFirstPage();
                    return;
                }
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            //show body
                            tvNoDataFound.setVisibility(View.GONE);
                            lvSwipe.setVisibility(View.VISIBLE);
                            // Appends into the list object the adapter already holds, so
                            // notifyDataSetChanged is enough to show the new rows.
                            listOfMessages.addAll(response.body().getDtData());
                            data_size = response.body().getDtData().get(0).getRecordCount();
                            totalPages = data_size / itemsPerPage;
                            totalPages = Math.ceil(totalPages);
                            // For example, with 23 records the third page sets currentPageNo to 3,
                            // which equals totalPages, so hasLoadedAllItems turns true and
                            // Paginate stops asking for more.
                            if (currentPageNo == totalPages) {
                                hasNextPage = false;
                            } else {
                                hasNextPage = true;
                            }
                            if (myMessageAdapter != null) {
                                myMessageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            //no data found
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            lvSwipe.setVisibility(View.GONE);
                        }
                    } else {
                        //no data found
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        lvSwipe.setVisibility(View.GONE);
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    lvSwipe.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<InboxPojo> call, Throwable t) {
                loading = false;
                if (!requestFolderID.equals(folderID)) {
                    loadFirstPage();
                    return;
                }
                // Rolls back the increment so the next onLoadMore asks for the same page again.
                currentPageNo = currentPageNo - 1;
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Set before the network check so Paginate sees a load in progress at once. It is cleared
        // again when offline, so a later scroll can retry.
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
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // Uses >= so it is also true when totalPages is 0, which stops Paginate from loading more
        // for an empty total.
        return currentPageNo >= totalPages;
    }

    /**
     * Binds a new adapter and Paginate with a loading row, for first pages that have more pages
     * after them.
     */
    private void setupPagination() {
        // The previous Paginate is unbound first so that two instances never drive lvSwipe at the
        // same time.
        if (paginate != null) {
            paginate.unbind();
        }
        // data_size is passed so the adapter can build a colour list sized to the full record
        // count, not just the first page.
        myMessageAdapter = new SwipeExposeMessageAdapter(mActivity, listOfMessages, folderName, folderList, data_size);
        loading = false;
        if (lvSwipe != null && useHeaderAndFooter) {
            lvSwipe.addHeaderView(LayoutInflater.from(this).inflate(R.layout.list_view_header, lvSwipe, false));
            lvSwipe.addFooterView(LayoutInflater.from(this).inflate(R.layout.list_view_footer, lvSwipe, false));
        }
        if (lvSwipe != null) {
            // Clears child views left inside lvSwipe before the new adapter is attached.
            myMessageAdapter.removeAllChildViews(lvSwipe);
            lvSwipe.setAdapter(myMessageAdapter);
            paginate = Paginate.with(lvSwipe, this)
                    .setOnScrollListener(this)
                    .setLoadingTriggerThreshold(threshold)
                    .addLoadingListItem(addLoadingRow)
                    .setLoadingListItemCreator(customLoadingListItem ? new CustomLoadingListItemCreator() : null)
                    .build();

        }
        // Without view rights, set in myWorkAccessRights or elsewhere, the list is hidden and the
        // no-data label's text is replaced with the permission message.
        if (!LandingPageActivity.viewMessage) {
            if (lvSwipe != null) {
                lvSwipe.setVisibility(View.GONE);
                tvNoDataFound.setText(ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
            }
        }
    }

    /**
     * Same as setupPagination but without a loading row. Paginate is still bound, and
     * hasLoadedAllItems is already true here, so no further page is requested.
     */
    private void setupWithoutPagination() {
        if (paginate != null) {
            paginate.unbind();
        }

        myMessageAdapter = new SwipeExposeMessageAdapter(mActivity, listOfMessages, folderName, folderList, data_size);
        loading = false;
        if (lvSwipe != null && useHeaderAndFooter) {
            lvSwipe.addHeaderView(LayoutInflater.from(this).inflate(R.layout.list_view_header, lvSwipe, false));
            lvSwipe.addFooterView(LayoutInflater.from(this).inflate(R.layout.list_view_footer, lvSwipe, false));
        }
        if (lvSwipe != null) {
            myMessageAdapter.removeAllChildViews(lvSwipe);
            lvSwipe.setAdapter(myMessageAdapter);
            paginate = Paginate.with(lvSwipe, this)
                    .setOnScrollListener(this)
                    .setLoadingTriggerThreshold(threshold)
                    .addLoadingListItem(false)
                    .setLoadingListItemCreator(customLoadingListItem ? new CustomLoadingListItemCreator() : null)
                    .build();


        }
        if (!LandingPageActivity.viewMessage) {
            if (lvSwipe != null) {
                lvSwipe.setVisibility(View.GONE);
                tvNoDataFound.setText(ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
            }
        }
    }

    /**
     * View holder for the custom loading row. It is stored as the row's tag in newView and read
     * back in bindView.
     */
    static class VH {
        TextView tvLoading;

        VH(View view) {
            tvLoading = view.findViewById(R.id.tv_loading_text);
        }
    }

    /**
     * Only used when customLoadingListItem is true.
     */
    private class CustomLoadingListItemCreator implements LoadingListItemCreator {

        @Override
        public View newView(int position, ViewGroup container) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.custom_loading_list_item, container, false);
            view.setTag(new VH(view));
            return view;
        }

        @Override
        public void bindView(int position, View view) {
            VH vh = (VH) view.getTag();
            // Shows how many messages the current adapter holds, formatted with the default
            // locale.
            vh.tvLoading.setText(String.format("Total items loaded: %d.\nLoading more...",
                    myMessageAdapter.getCount()));
        }
    }

    /**
     * Registered with Paginate as the pass-through scroll listener. Both callbacks intentionally
     * do nothing extra.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    //endregion

    //region SwipeExposeMessageAdapter
    private class SwipeExposeMessageAdapter extends BaseAdapter {

        private AppCompatActivity mActivity;
        /**
         * The same list object as the activity's listOfMessages when it is constructed.
         */
        private List<DtDataInbox> teamList;
        private LayoutInflater inflater;
        /**
         * Fixed at construction. A folder change builds a new adapter, so rows never read a stale
         * name.
         */
        private String folder_name = "";
        private Utils utils;
        private ArrayList<String> repeated_colors;

        //region SwipeExposeMessageAdapter Constructor
        SwipeExposeMessageAdapter(AppCompatActivity mActivity, List<DtDataInbox> teamList, String folderName, ArrayList<MyWork> folderList, int data_size) {
            this.mActivity = mActivity;
            this.teamList = teamList;
            this.folder_name = folderName;
            this.inflater = LayoutInflater.from(mActivity);
            utils = new Utils();
            repeated_colors = new ArrayList<>();
            // The list returned by getRepeatedColors replaces the empty one created on the line
            // above.
            repeated_colors = utils.getRepeatedColors(repeated_colors, data_size);
        }
        //endregion

        //region getCount
        @Override
        public int getCount() {
            return teamList.size();
        }
        //endregion

        //region getItem
        @Override
        public Object getItem(int i) {
            return teamList.get(i);
        }
        //endregion

        //region getItemId
        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }
        //endregion

        //region getView
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row, so every view and listener below is set from scratch
            // and nothing carries over from convertView.
            convertView = inflater.inflate(R.layout.list_item_slide_common, null);

            TextView tvCircle = convertView.findViewById(R.id.tvCircle);
            tvCircle.setTypeface(ZipConnect.tf_regular);
            TextView tvMain = convertView.findViewById(R.id.tvMain);
            tvMain.setTypeface(ZipConnect.tf_medium);
            TextView tvSub = convertView.findViewById(R.id.tvSub);
            tvSub.setTypeface(ZipConnect.tf_medium);
            TextView tvExtra = convertView.findViewById(R.id.tvExtra);
            tvExtra.setTypeface(ZipConnect.tf_light);
            View coloredVerticalLine = convertView.findViewById(R.id.coloredVerticalLine);

            ImageView ivFirstHiddenView = convertView.findViewById(R.id.ivFirstHiddenView);
            ImageView ivSecondHiddenView = convertView.findViewById(R.id.ivSecondHiddenView);
            ImageView ivThirdHiddenView = convertView.findViewById(R.id.ivThirdHiddenView);

            ivFirstHiddenView.setImageResource(R.mipmap.delete);
            ivSecondHiddenView.setImageResource(R.mipmap.forward);
            ivThirdHiddenView.setImageResource(R.mipmap.replay);

            TextView tvFirstHiddenView = convertView.findViewById(R.id.tvFirstHiddenView);
            tvFirstHiddenView.setText(convertView.getResources().getString(R.string.lbl_delete));
            tvFirstHiddenView.setTypeface(ZipConnect.tf_regular);

            TextView tvSecondHiddenView = convertView.findViewById(R.id.tvSecondHiddenView);
            tvSecondHiddenView.setText(convertView.getResources().getString(R.string.lbl_forward));
            tvSecondHiddenView.setTypeface(ZipConnect.tf_regular);

            TextView tvThirdHiddenView = convertView.findViewById(R.id.tvThirdHiddenView);
            tvThirdHiddenView.setText(convertView.getResources().getString(R.string.lbl_replay));
            tvThirdHiddenView.setTypeface(ZipConnect.tf_regular);

            RelativeLayout relFirst = convertView.findViewById(R.id.relFirst);
            RelativeLayout relSecond = convertView.findViewById(R.id.relSecond);
            RelativeLayout relThird = convertView.findViewById(R.id.relThird);

            relFirst.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            relSecond.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            relThird.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

            // Draft and deleted-item rows expose only the delete button. The forward and reply
            // buttons are hidden.
            if (folder_name.equalsIgnoreCase(mActivity.getString(R.string.lbl_drafts)) || folder_name.equalsIgnoreCase(mActivity.getString(R.string.lbl_deleted_items))) {
                relThird.setVisibility(View.GONE);
                relSecond.setVisibility(View.GONE);
            }

            RelativeLayout relCircle = convertView.findViewById(R.id.relCircle);

            final DtDataInbox inbox = teamList.get(position);
            if (inbox != null) {
                // repeated_colors is read by position, wrapping round when teamList has grown past
                // it.
                coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position % repeated_colors.size())));
                relCircle.setBackgroundColor(Color.parseColor(repeated_colors.get(position % repeated_colors.size())));

                // A blank title, sender or date leaves that text view with whatever the layout
                // defines.
                if (inbox.getTitle() != null && !inbox.getTitle().trim().equalsIgnoreCase("")) {
                    tvMain.setText(inbox.getTitle().trim());
                }
                if (inbox.getMsgFromUserName() != null && !inbox.getMsgFromUserName().trim().equalsIgnoreCase("")) {
                    tvSub.setText(inbox.getMsgFromUserName().trim());
                }
                if (inbox.getMsgDate() != null && !inbox.getMsgDate().trim().equalsIgnoreCase("")) {
                    // A value with a "T" separator shows its first two parts joined by a space:
                    // "xTy" becomes "x y". "xT" splits to just ["x"] because trailing empty parts
                    // are dropped, so it shows "x".
                    if (inbox.getMsgDate().contains("T")) {
                        String[] splitMessage = inbox.getMsgDate().split("T");
                        if (splitMessage.length > 1) {
                            tvExtra.setText(splitMessage[0] + " " + splitMessage[1]);
                        } else {
                            tvExtra.setText(splitMessage[0]);
                        }
                    } else {
                        tvExtra.setText(inbox.getMsgDate());
                    }
                }
                if (inbox.getMsgFromUserName() != null && !inbox.getMsgFromUserName().trim().equalsIgnoreCase("")) {
                    // Initials appear only when the raw name contains a space. For example, "ann
                    // lee" gives "AL". A one-word name leaves the circle empty, and " ann" trims
                    // to "ann" and gives "A".
                    if (inbox.getMsgFromUserName().contains(" ")) {
                        String[] splitName = inbox.getMsgFromUserName().trim().split("\\s+");
                        if (splitName.length > 1) {
                            tvCircle.setText(splitName[0].toUpperCase().substring(0, 1) + splitName[1].toUpperCase().substring(0, 1));
                        } else {
                            tvCircle.setText(splitName[0].toUpperCase().substring(0, 1));
                        }
                    }
                }

                // Without a non-blank id, no swipe button gets a listener.
                if (inbox.getId() != null && !inbox.getId().trim().equalsIgnoreCase("")) {
                    final String msg_id = inbox.getId().trim();
                    relFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row's getDeletedFrom value is passed along. The dialog uses it
                            // only when deleting from the deleted-items folder.
                            showDeleteMessageDialog(mActivity, folder_name, msg_id, inbox.getDeletedFrom());
                        }
                    });

                    relSecond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Forward and reply are started without a request code, so returning
                            // from them does not reload this screen.
                            Intent i = new Intent(mActivity, ForwardMessageActivity.class);
                            i.putExtra("key_msg_id", msg_id);
                            mActivity.startActivity(i);
                        }
                    });


                    relThird.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(mActivity, ReplayMessageActivity.class);
                            i.putExtra("key_msg_id", msg_id);
                            mActivity.startActivity(i);
                        }
                    });
                }
            }
            return convertView;
        }
        //endregion

        //region add
        public void add(List<DtDataInbox> mCountryList) {
            // Appends and refreshes in one step, for callers that hold the adapter instead of the
            // list.
            teamList.addAll(mCountryList);
            notifyDataSetChanged();
        }
        //endregion

        //region removeAllChildViews
        void removeAllChildViews(ViewGroup parent) {
            // Walks lvSwipe's children recursively. Leaf views are removed, nested groups are
            // searched, and the first AdapterView found is removed, which ends the whole walk.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ViewGroup) {
                    if (child instanceof AdapterView) {
                        parent.removeView(child);
                        return;
                    } else {
                        removeAllChildViews((ViewGroup) child);
                    }
                } else {
                    parent.removeView(child);
                }
            }
        }
        //endregion

        //region showDeleteMessageDialog
        private void showDeleteMessageDialog(final AppCompatActivity mActivity, final String folder_name, final String msg_id, final String deleted_from_folder_name) {
            // Made non-cancelable, so it closes only through its buttons or after a delete
            // response.
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);
            TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
            tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
            TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
            TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);
            tvTitle.setTypeface(ZipConnect.tf_bold);
            tvSubmit.setTypeface(ZipConnect.tf_bold);
            tvCancel.setTypeface(ZipConnect.tf_bold);
            tvMsg.setTypeface(ZipConnect.tf_medium);
            tvTitle.setText(ZipConnect.res.getString(R.string.lbl_delete_msg_title));
            tvMsg.setText(ZipConnect.res.getString(R.string.lbl_delete_msg_msg));
            tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
            tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the folder name, compared with fixed English strings, to the API's
                    // delete type. Any other name falls back to "DELETE".
                    String type = "DELETE";
                    if (folder_name.equalsIgnoreCase("Inbox")) {
                        type = "DELETE";
                    } else if (folder_name.equalsIgnoreCase("Sent Items")) {
                        type = "DELETESENT";
                    } else if (folder_name.equalsIgnoreCase("Drafts")) {
                        type = "DeleteDraftMessages";
                    } else if (folder_name.equalsIgnoreCase("Deleted Items")) {
                        type = "PERMANENTDELETE";
                    }

                    if (utils.isInternetAvailable(mActivity)) {
                        final String deleteType = type;
                        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                        mCustomLoaderDialog.show(false);
                        ApiInterface mApiInterface = utils.getRetrofitClient().create(ApiInterface.class);
                        Call<ViewMessageDetailPojo> mCall;
                        // Only permanent deletion sends the folder the message was deleted from.
                        // Every other type sends an empty string.
                        if (folder_name.equalsIgnoreCase("Deleted Items")) {
                            // The id is sent wrapped in single quotes.
                            mCall = mApiInterface.deleteMessage(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(), SessionManager.getUserId(), "'" + msg_id + "'", deleteType, deleted_from_folder_name);
                        } else {
                            mCall = mApiInterface.deleteMessage(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(), SessionManager.getUserId(), "'" + msg_id + "'", deleteType, "");
                        }
                        mCall.enqueue(new Callback<ViewMessageDetailPojo>() {
                            @Override
                            public void onResponse(Call<ViewMessageDetailPojo> call, Response<ViewMessageDetailPojo> response) {
                                if (mCustomLoaderDialog.isShowing()) {
                                    mCustomLoaderDialog.hide();
                                }
                                // Closed only once a response arrives. On transport failure the
                                // confirmation stays open, so the user can retry or cancel.
                                dialog_exit.dismiss();
                                if (response.body() != null) {
                                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                        // A successful delete marks the screen updated and reloads
                                        // the dashboard. That rebuilds folderList, keeps the
                                        // current folderName selected and reloads its first page.
                                        isUpdateUI = true;
                                        if (utils.isInternetAvailable(mActivity)) {
                                            myWorkDashBoardAPICall();
                                        } else {
                                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                                        }
                                    } else {
                                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                                }
                            }

                            @Override
                            public void onFailure(Call<ViewMessageDetailPojo> call, Throwable t) {
                                if (mCustomLoaderDialog.isShowing()) {
                                    mCustomLoaderDialog.hide();
                                }
                                Toast.showShortToast(mActivity, t.getMessage());
                            }
                        });
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_exit.dismiss();
                }
            });
            dialog_exit.show();
        }
        //endregion
    }
    //endregion
}
