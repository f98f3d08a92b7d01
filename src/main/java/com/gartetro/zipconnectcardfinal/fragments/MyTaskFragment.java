/*
 * Builds a dashboard with a messages card and a tasks card from one REST call, and opens the
 * create and folder screens from it. onViewCreated binds the views in findViews, attaches click
 * and row listeners, then starts a load with a blocking loader dialog; a swipe refresh runs the
 * same request with the swipe spinner instead. Both loads pass a successful body to
 * getMyWorkAccessRights. That method writes the static permission flags on LandingPageActivity,
 * which every click listener reads, splits the folder entries into the message and task lists, and
 * sets which cards, lists, empty prompts and create icons are visible. A child screen that returns
 * RESULT_OK triggers a fresh load.
 */
package com.gartetro.zipconnectcardfinal.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.CreateMessagesActivity;
import com.gartetro.zipconnectcardfinal.activities.CreateTaskActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.MyMessagesActivity;
import com.gartetro.zipconnectcardfinal.activities.MyTasksActivity;
import com.gartetro.zipconnectcardfinal.adapters.MyMessageAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.ClickListener;
import com.gartetro.zipconnectcardfinal.extras.RecyclerTouchListener;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.MyWork;
import com.gartetro.zipconnectcardfinal.pojo.MyWorkDashBoardPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTaskFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Host activity, cast once in onViewCreated and used as the Context for intents, toasts,
     * dialogs and layout managers.
     */
    private LandingPageActivity mActivity;
    private Utils utils;
    /**
     * Holds the latest response body from either load path, kept even when the response code
     * reports an error.
     */
    private MyWorkDashBoardPojo dashBoardPojo = null;
    /**
     * Folder rows built on each successful load; the row touch listeners index into these same
     * lists, so a tapped position matches the adapter row.
     */
    private ArrayList<MyWork> message, task;
    /**
     * Running sums of the per-folder counts, added to while the lists are built and set back to 0
     * only after a positive total has been shown.
     */
    private int totalMessageCount = 0, total_task_count = 0;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NestedScrollView svMain;
    private CardView cardMyMessages, cardMyTasks;
    private TextView tvMyMessages, tvMyMessagesTotalCount, tvMyTasks, tvMyTaskTotalCount, tvNoDataFound, tvNoMessage,
            btnCreateMessage, tvNoTask, btnCreateTask;
    private ImageButton ivCreateMessage, ivCreateTask;
    private RecyclerView rvMyMessagesCount, rvMyTasksCount;
    private LinearLayout layoutCreateMessage, layoutCreateTask;
    /**
     * Both request codes lead to the same reload in onActivityResult; they only have to differ
     * from other codes this fragment receives.
     */
    private final int REQUEST_CODE_MESSAGE = 15;
    private final int REQUEST_CODE_TASK = 16;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_task, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // LandingPageActivity.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        // Must run before the listeners below, since the buttons and lists they are attached to
        // are only assigned inside findViews.
        findViews(view);

        ivCreateTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag is written by getMyWorkAccessRights from the last load, so the
                // check reflects whatever permissions were last received.
                if (LandingPageActivity.applyTask) {
                    Intent intent = new Intent(mActivity, CreateTaskActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_TASK);
                    mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                } else {
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                }

            }
        });

        // Same action as the task icon, used by the empty-state prompt shown when there are no
        // task entries.
        btnCreateTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LandingPageActivity.applyTask) {
                    Intent intent = new Intent(mActivity, CreateTaskActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_TASK);
                    mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                } else {
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                }
            }
        });
        // Opens the message composer only when the add permission for messages is set;
        // REQUEST_CODE_MESSAGE makes a successful return reload the dashboard.
        ivCreateMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LandingPageActivity.applyMessage) {
                    Intent intent = new Intent(mActivity, CreateMessagesActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_MESSAGE);
                    mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                } else {
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                }

            }
        });

        // Same action as the message icon, used by the empty-state prompt shown when there are no
        // message entries.
        btnCreateMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LandingPageActivity.applyMessage) {
                    Intent intent = new Intent(mActivity, CreateMessagesActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_MESSAGE);
                    mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                } else {
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                }
            }
        });

        // Tapping a message folder row opens MyMessagesActivity for that folder, keyed by its
        // trimmed name in the "folder" extra.
        rvMyMessagesCount.addOnItemTouchListener(new RecyclerTouchListener(mActivity,
                rvMyMessagesCount, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (LandingPageActivity.viewMessage) {
                    // Guards against a tap before any load has filled the list, or against a row
                    // whose entry has no folder name.
                    if (message != null && message.size() > 0) {
                        if (message.get(position) != null) {
                            if (message.get(position).getFolderName() != null) {
                                // A blank folder name makes the tap do nothing, with no toast.
                                if (!message.get(position).getFolderName().trim().equalsIgnoreCase("")) {
                                    Intent intent = new Intent(mActivity, MyMessagesActivity.class);
                                    intent.putExtra("folder", message.get(position).getFolderName().trim());
                                    startActivityForResult(intent, REQUEST_CODE_MESSAGE);
                                    mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                                }
                            }
                        }
                    }
                } else {
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Tapping a task folder row opens MyTasksActivity the same way, reading from the task list
        // instead of the message list.
        rvMyTasksCount.addOnItemTouchListener(new RecyclerTouchListener(mActivity,
                rvMyTasksCount, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (LandingPageActivity.viewTask) {
                    if (task != null && task.size() > 0) {
                        if (task.get(position) != null) {
                            if (task.get(position).getFolderName() != null) {
                                if (!task.get(position).getFolderName().trim().equalsIgnoreCase("")) {
                                    Intent intent = new Intent(mActivity, MyTasksActivity.class);
                                    intent.putExtra("folder", task.get(position).getFolderName().trim());
                                    startActivityForResult(intent, REQUEST_CODE_TASK);
                                    mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                                }
                            }
                        }
                    }
                } else {
                    Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Without a connection, nothing is loaded: svMain stays hidden from findViews and only a
        // toast is shown.
        if (utils.isInternetAvailable(mActivity)) {
            getMyWorkDashBoardAPICall();
        } else {
            Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_internet));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed child screens leave the dashboard unchanged; only RESULT_OK with one
        // of the two request codes reloads it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_MESSAGE) {
                if (utils.isInternetAvailable(mActivity)) {
                    getMyWorkDashBoardAPICall();
                } else {
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_internet));
                }

            } else if (requestCode == REQUEST_CODE_TASK) {
                if (utils.isInternetAvailable(mActivity)) {
                    getMyWorkDashBoardAPICall();
                } else {
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_internet));
                }

            }
        }

    }

    /**
     * Find views by their id's
     */
    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        // Registers this fragment, so a pull gesture calls onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow), getResources().getColor(R.color.green));

        svMain = view.findViewById(R.id.svMain);
        // The main scroll content stays hidden until getMyWorkAccessRights shows it after a
        // successful load.
        svMain.setVisibility(View.GONE);

        cardMyMessages = view.findViewById(R.id.cardMyMessages);
        cardMyTasks = view.findViewById(R.id.cardMyTasks);

        //fonts applied
        tvMyMessages = view.findViewById(R.id.tvMyMessages);
        tvMyMessages.setTypeface(ZipConnect.tf_bold);

        tvMyMessagesTotalCount = view.findViewById(R.id.tvMyMessagesTotalCount);
        tvMyMessagesTotalCount.setTypeface(ZipConnect.tf_bold);

        tvMyTasks = view.findViewById(R.id.tvMyTasks);
        tvMyTasks.setTypeface(ZipConnect.tf_bold);

        tvMyTaskTotalCount = view.findViewById(R.id.tvMyTaskTotalCount);
        tvMyTaskTotalCount.setTypeface(ZipConnect.tf_bold);

        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        tvNoDataFound.setVisibility(View.GONE);

        ivCreateMessage = view.findViewById(R.id.ivCreateMessage);
        ivCreateTask = view.findViewById(R.id.ivCreateTask);

        layoutCreateTask = view.findViewById(R.id.layoutCreateTask);
        tvNoMessage = view.findViewById(R.id.tvNoMessage);
        tvNoMessage.setTypeface(ZipConnect.tf_medium);

        layoutCreateMessage = view.findViewById(R.id.layoutCreateMessage);

        btnCreateMessage = view.findViewById(R.id.btnCreateMessage);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // getThemeColor must return a value such as "#RRGGBB".
        btnCreateMessage.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        btnCreateMessage.setTypeface(ZipConnect.tf_medium);

        tvNoTask = view.findViewById(R.id.tvNoTask);
        tvNoTask.setTypeface(ZipConnect.tf_medium);

        btnCreateTask = view.findViewById(R.id.btnCreateTask);
        btnCreateTask.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        btnCreateTask.setTypeface(ZipConnect.tf_medium);

        rvMyMessagesCount = view.findViewById(R.id.rvMyMessagesCount);
        rvMyTasksCount = view.findViewById(R.id.rvMyTasksCount);
    }

    /**
     * Without a connection, the spinner that the gesture started is turned off at once, because no
     * callback will come to stop it.
     */
    @Override
    public void onRefresh() {
        if (utils.isInternetAvailable(mActivity)) {
            pullRefreshMyWorkDashBoardAPICall();

        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
        }
    }

    /**
     * Get Messages and tasks data by API
     */
    private void getMyWorkDashBoardAPICall() {
        // initializing progress dialog and showing it
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader dialog is a local variable captured by the callback; every response branch
        // and onFailure hide it, or getMyWorkAccessRights does.
        mCustomLoaderDialog.show(false);

        // creating api service object
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // The same six arguments are sent by pullRefreshMyWorkDashBoardAPICall, with the session
        // values read fresh on each call.
        Call<MyWorkDashBoardPojo> myWorkDashBoard = apiService.getMyWorkDashBoard(SessionManager.getAPIKey(),
                SessionManager.getEnterpriseId(), "00000000-0000-0000-0000-000000000000", SessionManager.getTenantId(),
                SessionManager.getContactId(), SessionManager.getUserId());
        myWorkDashBoard.enqueue(new Callback<MyWorkDashBoardPojo>() {
            @Override
            public void onResponse(Call<MyWorkDashBoardPojo> call, Response<MyWorkDashBoardPojo> response) {
                if (response.body() != null) {
                    // The body is stored before its code is checked, so dashBoardPojo can hold an
                    // error response.
                    MyTaskFragment.this.dashBoardPojo = response.body();
                    // Code "1" with a non-empty lstAll is the only path that fills the dashboard;
                    // an empty or null lstAll shows the no-data label instead.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            // Hiding the dialog is left to getMyWorkAccessRights on this path.
                            getMyWorkAccessRights(mCustomLoaderDialog, dashBoardPojo);
                        } else {
                            if (mCustomLoaderDialog.isShowing())
                                mCustomLoaderDialog.hide();

                            tvNoDataFound.setVisibility(View.VISIBLE);
                            svMain.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_data_found_simple));

                        }
                    } else if (response.body().getResponseCode().equalsIgnoreCase("2")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        if (mCustomLoaderDialog.isShowing())
                            mCustomLoaderDialog.hide();

                        utils.updateAppDialog(mActivity, true);
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        svMain.setVisibility(View.GONE);
                        if (mCustomLoaderDialog.isShowing())
                            mCustomLoaderDialog.hide();

                    }

                } else {
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    svMain.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.no_response_from_server));

                }
            }

            // A transport failure only hides the loader and toasts the throwable's message; the
            // visible views keep their previous state.
            @Override
            public void onFailure(Call<MyWorkDashBoardPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Configure main view elements to make it available for user
     */
    private void getMyWorkAccessRights(CustomLoaderDialog mCustomLoaderDialog, MyWorkDashBoardPojo dashBoardPojo) {
        // Stops the swipe spinner as well, so the same method serves both the dialog load and the
        // pull-to-refresh load.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
        // The pull-to-refresh path passes null here, which this null check allows.
        if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
            mCustomLoaderDialog.hide();

        // Only the first element of lstAll is read; a null or empty menu list goes straight to the
        // no-data state at the end.
        if (dashBoardPojo.getLstAll().get(0).getMenu() != null && dashBoardPojo.getLstAll().get(0).getMenu().size() > 0) {
            for (int i = 0; i < dashBoardPojo.getLstAll().get(0).getMenu().size(); i++) {
                String menuCode = dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCode();

                // Menu codes are matched case-insensitively against string resources; entries that
                // match neither code are skipped, and their flags keep their earlier values.
                if (menuCode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_message))) {

                    // A null Boolean from the server becomes false, so a missing permission field
                    // denies the action.
                    if (dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanView() != null) {
                        LandingPageActivity.viewMessage = dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanView();

                    } else {
                        LandingPageActivity.viewMessage = false;
                    }

                    if (dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanAdd() != null) {
                        LandingPageActivity.applyMessage = dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanAdd();

                    } else {
                        LandingPageActivity.applyMessage = false;

                    }

                    if (dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanEdit() != null) {
                        LandingPageActivity.editMessage = dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanEdit();

                    } else {
                        LandingPageActivity.editMessage = false;
                    }

                    if (dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanDelete() != null) {
                        LandingPageActivity.deleteMessage = dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanDelete();

                    } else {
                        LandingPageActivity.deleteMessage = false;
                    }
                } else if (menuCode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_access_code_task))) {
                    if (dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanView() != null) {
                        LandingPageActivity.viewTask = dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanView();

                    } else {
                        LandingPageActivity.viewTask = false;

                    }

                    if (dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanAdd() != null) {
                        LandingPageActivity.applyTask = dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanAdd();

                    } else {
                        LandingPageActivity.applyTask = false;
                    }

                    if (dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanEdit() != null) {
                        LandingPageActivity.editTask = dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanEdit();

                    } else {
                        LandingPageActivity.editTask = false;
                    }

                    if (dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanDelete() != null) {
                        LandingPageActivity.deleteTask = dashBoardPojo.getLstAll().get(0).getMenu().get(i).getCanDelete();

                    } else {
                        LandingPageActivity.deleteTask = false;
                    }
                }
            }

            // Sets the create icons from the add permissions; the card blocks below can set them
            // again when a card is shown.
            if (!LandingPageActivity.applyMessage && !LandingPageActivity.applyTask) {
                ivCreateMessage.setVisibility(View.GONE);
                ivCreateTask.setVisibility(View.GONE);
            } else {
                if (LandingPageActivity.applyMessage) {
                    ivCreateMessage.setVisibility(View.VISIBLE);
                } else {
                    ivCreateMessage.setVisibility(View.GONE);
                }

                if (LandingPageActivity.applyTask) {
                    ivCreateTask.setVisibility(View.VISIBLE);
                } else {
                    ivCreateTask.setVisibility(View.GONE);
                }
            }

            // New lists on every load, so rows from an earlier load never carry over into the
            // adapters.
            message = new ArrayList<>();
            task = new ArrayList<>();
            if (dashBoardPojo.getLstAll().get(0).getMyWork() != null && dashBoardPojo.getLstAll().get(0).getMyWork().size() > 0) {
                for (int i = 0; i < dashBoardPojo.getLstAll().get(0).getMyWork().size(); i++) {
                    MyWork myWork = new MyWork();
                    // Fields are copied trimmed, and blank or null values are left unset on the
                    // new MyWork.
                    if (dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getFolderId() != null) {
                        if (!dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getFolderId().trim().equalsIgnoreCase("")) {
                            myWork.setFolderId(dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getFolderId().trim());
                        }
                    }

                    if (dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getFolderName() != null) {
                        if (!dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getFolderName().trim().equalsIgnoreCase("")) {
                            myWork.setFolderName(dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getFolderName().trim());
                        }
                    }

                    if (dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount() != null) {
                        if (!dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount().trim().equalsIgnoreCase("")) {
                            myWork.setMsgCount(dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount().trim());
                        }
                    }

                    // entries under the empty folder id are tasks, all others are messages
                    if (dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getFolderId() != null &&
                            dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getFolderId().trim().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                        // A folder is kept only if its count parses to more than 0; for example
                        // counts "3", "0" and "2" keep two folders and add 5 to the total. A count
                        // that is not an integer makes Integer.parseInt throw
                        // NumberFormatException.
                        if (dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount() != null) {
                            if (!dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount().trim().equalsIgnoreCase("")) {
                                if (Integer.parseInt(dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount().trim()) > 0) {
                                    task.add(myWork);
                                    total_task_count = total_task_count + Integer.parseInt(dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount().trim());
                                }
                            }

                        }
                    } else {

                        if (dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount() != null) {
                            if (!dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount().trim().equalsIgnoreCase("")) {
                                if (Integer.parseInt(dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount().trim()) > 0) {
                                    message.add(myWork);
                                    totalMessageCount = totalMessageCount + Integer.parseInt(dashBoardPojo.getLstAll().get(0).getMyWork().get(i).getMsgCount().trim());
                                }
                            }

                        }
                    }
                }
            }

            // The no-data label shows when neither view permission is set, and is checked again
            // after both cards are configured.
            if (!LandingPageActivity.viewMessage && !LandingPageActivity.viewTask) {
                tvNoDataFound.setVisibility(View.VISIBLE);
            } else {
                tvNoDataFound.setVisibility(View.GONE);
            }

            // A viewable messages card makes the scroll content visible, even when it only shows
            // the create prompt.
            if (LandingPageActivity.viewMessage) {
                cardMyMessages.setVisibility(View.VISIBLE);

                svMain.setVisibility(View.VISIBLE);
                // A positive total animates the count label and shows the folder list; a zero
                // total hides the list and shows the create prompt.
                if (totalMessageCount > 0) {
                    utils.startCountAnimation(tvMyMessagesTotalCount, totalMessageCount, "bracket");
                    // Reset after use because the sum is a field, so the next load starts counting
                    // from zero.
                    totalMessageCount = 0;
                    LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
                    rvMyMessagesCount.setLayoutManager(manager);
                    rvMyMessagesCount.setItemAnimator(new DefaultItemAnimator());

                    // The adapter gets the same list the row listener reads, which keeps tapped
                    // positions aligned with entries.
                    MyMessageAdapter myMessageAdapter = new MyMessageAdapter(message);
                    rvMyMessagesCount.setAdapter(myMessageAdapter);

                    rvMyMessagesCount.setVisibility(View.VISIBLE);

                    // With entries present, the large create prompt is swapped for the small
                    // header icon.
                    layoutCreateMessage.setVisibility(View.GONE);
                    ivCreateMessage.setVisibility(View.VISIBLE);
                } else {
                    rvMyMessagesCount.setVisibility(View.GONE);
                    layoutCreateMessage.setVisibility(View.VISIBLE);
                    ivCreateMessage.setVisibility(View.GONE);
                }
            } else {
                cardMyMessages.setVisibility(View.GONE);
            }

            // Same layout rules as the messages card, driven by the task view permission and the
            // task total.
            if (LandingPageActivity.viewTask) {
                cardMyTasks.setVisibility(View.VISIBLE);
                svMain.setVisibility(View.VISIBLE);
                if (total_task_count > 0) {
                    utils.startCountAnimation(tvMyTaskTotalCount, total_task_count, "bracket");
                    total_task_count = 0;
                    LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
                    rvMyTasksCount.setLayoutManager(manager);
                    rvMyTasksCount.setItemAnimator(new DefaultItemAnimator());

                    // Tasks reuse MyMessageAdapter, since both lists hold MyWork entries.
                    MyMessageAdapter myMessageAdapter = new MyMessageAdapter(task);
                    rvMyTasksCount.setAdapter(myMessageAdapter);

                    rvMyTasksCount.setVisibility(View.VISIBLE);

                    layoutCreateTask.setVisibility(View.GONE);
                    ivCreateTask.setVisibility(View.VISIBLE);
                } else {
                    rvMyTasksCount.setVisibility(View.GONE);
                    layoutCreateTask.setVisibility(View.VISIBLE);
                    ivCreateTask.setVisibility(View.GONE);
                }

            } else {
                cardMyTasks.setVisibility(View.GONE);
            }

            // When both cards end up hidden, the scroll content is hidden as well and the no-data
            // label is shown instead.
            if (cardMyTasks.getVisibility() == View.GONE && cardMyMessages.getVisibility() == View.GONE) {
                tvNoDataFound.setVisibility(View.VISIBLE);
                svMain.setVisibility(View.GONE);
            }

        } else {
            // No menu in the first lstAll element means no permissions are read, so the whole
            // dashboard shows the no-data state.
            tvNoDataFound.setVisibility(View.VISIBLE);
            svMain.setVisibility(View.GONE);
        }
    }

    /**
     * Get Messages and tasks data by API
     */
    private void pullRefreshMyWorkDashBoardAPICall() {
        // Shows the spinner itself in case the call came from somewhere other than the gesture;
        // every callback branch turns it off again.
        mSwipeRefreshLayout.setRefreshing(true);
        // creating api service object
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        Call<MyWorkDashBoardPojo> myWorkDashBoard = apiService.getMyWorkDashBoard(SessionManager.getAPIKey(),
                SessionManager.getEnterpriseId(), "00000000-0000-0000-0000-000000000000", SessionManager.getTenantId(),
                SessionManager.getContactId(), SessionManager.getUserId());
        myWorkDashBoard.enqueue(new Callback<MyWorkDashBoardPojo>() {
            @Override
            public void onResponse(Call<MyWorkDashBoardPojo> call, Response<MyWorkDashBoardPojo> response) {
                if (response.body() != null) {
                    MyTaskFragment.this.dashBoardPojo = response.body();
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            // Passes null for the dialog, since this path shows only the swipe
                            // spinner, which getMyWorkAccessRights stops.
                            getMyWorkAccessRights(null, dashBoardPojo);
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);

                            tvNoDataFound.setVisibility(View.VISIBLE);
                            svMain.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_data_found_simple));

                        }
                    } else if (response.body().getResponseCode().equalsIgnoreCase("2")) {
                        // Mirrors the code "2" branch of the dialog load, stopping the spinner
                        // instead of hiding a dialog.
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());

                        mSwipeRefreshLayout.setRefreshing(false);
                        utils.updateAppDialog(mActivity, true);
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        svMain.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);

                    }

                } else {
                    mSwipeRefreshLayout.setRefreshing(false);

                    tvNoDataFound.setVisibility(View.VISIBLE);
                    svMain.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.no_response_from_server));

                }
            }

            @Override
            public void onFailure(Call<MyWorkDashBoardPojo> call, Throwable t) {
                // As in the dialog load, a failure leaves the views as they were and only clears
                // the spinner and shows the message.
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.showShortToast(mActivity, t.getMessage());

            }
        });
    }
}
