/*
 * Shows the signed-in employee's comp-off credit requests for a chosen date range and lets the
 * user open, edit or delete each one. onCreate fills the two date fields with a default range and
 * fetches the list. Picking either date, an OK result from the edit screen, or a successful delete
 * each call getCompOffCreditList again with the range shown on screen. The inner adapter binds
 * each DtCompOff to a row, colors the row by request status and shows edit and remove icons by
 * status code. Its dialogs call back into the activity to start the edit screen or run the delete
 * request, and the isUpdateUI flag those changes set decides whether leaving the screen reports
 * RESULT_OK to the caller.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.CheckInPojo;
import com.gartetro.zipconnectcardfinal.pojo.CompOffListPojo;
import com.gartetro.zipconnectcardfinal.pojo.DtCompOff;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCompOffCreditListActivity extends AppCompatActivity {

    /**
     * Scratch calendar used only in onCreate to derive the default range. It is moved back one
     * month for the from-date and then forward two months, so the to-date falls one month after
     * the current date.
     */
    final Calendar c = Calendar.getInstance();
    /**
     * These two hold the last day chosen in each picker and seed the picker's initial day. Both
     * start at the current date, so the first time a picker opens it shows today rather than the
     * default dates written into the text views.
     */
    final Calendar cal_from = Calendar.getInstance();
    final Calendar cal_to = Calendar.getInstance();
    private AppCompatActivity mActivity;
    private Toolbar toolbar;
    private Utils utils;
    private TextView tvTitle, tvNoDataFound, tvfromdateValue, tvtodateValue, tvfromdateLabel, tvtodateLabel;
    private ImageView ivBack;
    private RecyclerView lvRecycler;
    private CompOffCreditRequestAdapter compOffAdapter;
    /**
     * Holds the rows from the latest successful fetch and is replaced as a whole on every fetch,
     * never merged.
     */
    private List<DtCompOff> mCompOffs;
    private Spinner spnLeaveType;
    /**
     * Set to true once the list has been changed from this screen, either because the edit screen
     * returned OK or because a delete succeeded. Both back paths then report RESULT_OK. Nothing
     * resets it to false.
     */
    private boolean isUpdateUI = false;
    /**
     * Request code for the edit screen that the adapter starts. onActivityResult refreshes only
     * for this code.
     */
    private final int REQUEST_CODE_COMP_OFF_CREDIT = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls have to stay
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This screen reuses the leave-list layout, and findViews hides the leave-type spinner
        // that comes with it.
        setContentView(R.layout.activity_my_leave_list);
        mActivity = this;
        utils = new Utils();

        setSupportActionBar(toolbar);
        // findViews must run before applyThemeColor and before the date text is set below, because
        // both use the views it looks up.
        findViews();
        applyThemeColor();

        // Default range: one month before the current date up to one month after it, both
        // formatted with ZipConnect.sdf_date. The same format is what the picker listeners write
        // and what the list request sends.
        c.add(Calendar.MONTH, -1);
        tvfromdateValue.setText(ZipConnect.sdf_date.format(c.getTime()));
        c.add(Calendar.MONTH, 2);
        tvtodateValue.setText(ZipConnect.sdf_date.format(c.getTime()));

        // The layout manager has to be attached before any fetch sets an adapter on the
        // RecyclerView.
        setLayoutManager();

        // Both date fields open a picker through openDatePicker, which selects the listener by the
        // "from" or "to" key.
        tvfromdateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("from");
            }
        });

        tvtodateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("to");
            }
        });

        // The back icon behaves the same as onBackPressed: it reports RESULT_OK only when
        // isUpdateUI is set, then finishes with a slide animation.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdateUI)
                    setResult(Activity.RESULT_OK);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // The first fetch uses the default range just written into the text views. Without a
        // connection only a toast appears, and the no-data text stays hidden.
        if (utils.isInternetAvailable(mActivity)) {
            getCompOffCreditList();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
    }

    /**
     * Stores the picked day in cal_from, then asks utils.checkDates whether the picked start and
     * the end currently shown form an acceptable pair. On rejection a toast appears and the shown
     * from-date is left as it was. The list is refetched in both cases, so a rejected pick reloads
     * the unchanged range. cal_from keeps the rejected day, so the next picker opens on it.
     */
    final DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // DatePicker months are zero-based, the same as Calendar.MONTH, so monthOfYear is
            // stored without adjustment.
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, monthOfYear);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            if (!utils.checkDates(ZipConnect.sdf_date.format(cal_from.getTime()), tvtodateValue.getText().toString())) {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_start_date));
            } else {
                tvfromdateValue.setText(ZipConnect.sdf_date.format(cal_from.getTime()));
            }

            if (utils.isInternetAvailable(mActivity)) {
                getCompOffCreditList();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    };

    /**
     * Mirrors the from-date listener with the roles swapped. The shown from-date is checked
     * against the newly picked end, the to-date text changes only when accepted, and a refetch
     * follows either way.
     */
    final DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, monthOfYear);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            if (!utils.checkDates(tvfromdateValue.getText().toString(), ZipConnect.sdf_date.format(cal_to.getTime()))) {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
            } else {
                tvtodateValue.setText(ZipConnect.sdf_date.format(cal_to.getTime()));
            }

            if (utils.isInternetAvailable(mActivity)) {
                getCompOffCreditList();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    };

    /**
     * Opens a picker seeded from cal_from or cal_to. The key is matched ignoring case, and any
     * other key opens nothing.
     */
    private void openDatePicker(String operation_type) {
        if (operation_type.equalsIgnoreCase("from")) {
            new DatePickerDialog(mActivity, dateSetListenerFromDate,
                    cal_from.get(Calendar.YEAR), cal_from.get(Calendar.MONTH),
                    cal_from.get(Calendar.DAY_OF_MONTH)).show();
        } else if (operation_type.equalsIgnoreCase("to")) {
            new DatePickerDialog(mActivity, dateSetListenerToDate,
                    cal_to.get(Calendar.YEAR), cal_to.get(Calendar.MONTH),
                    cal_to.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * Fetches the list for the current range and switches between the list and the no-data text. A
     * new loader dialog is created for each call and hidden in both callbacks, and the callbacks
     * run on the main thread through Retrofit's enqueue.
     */
    private void getCompOffCreditList() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // The range sent is the text of the two date views, not cal_from or cal_to, so whatever
        // the views show decides what is fetched.
        Call<CompOffListPojo> call = apiService.compOffList(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId(), tvfromdateValue.getText().toString(), tvtodateValue.getText().toString());

        call.enqueue(new Callback<CompOffListPojo>() {
            @Override
            public void onResponse(Call<CompOffListPojo> call, Response<CompOffListPojo> response) {

                // The loader is hidden before any branching, so every response path clears it.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    // For the list call, only response code "1" counts as success. Any other code
                    // falls to the no-data text with no message.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {

                        // The view permission is checked only when the server returned rows, so an
                        // empty result shows the no-data text whether or not the user has
                        // permission.
                        if (response.body().getCompOffs() != null && response.body().getCompOffs().size() > 0) {
                            if (LandingPageActivity.viewCompOffCredit) {
                                tvNoDataFound.setVisibility(View.GONE);
                                lvRecycler.setVisibility(View.VISIBLE);

                                // A new adapter is built on every fetch instead of updating the
                                // old one. The cast relies on the parsed list being an ArrayList.
                                mCompOffs = new ArrayList<>();
                                mCompOffs = response.body().getCompOffs();
                                compOffAdapter = new CompOffCreditRequestAdapter(mActivity, (ArrayList<DtCompOff>) mCompOffs);
                                lvRecycler.setAdapter(compOffAdapter);
                                compOffAdapter.notifyDataSetChanged();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                // In the permission case, the permission message replaces the
                                // no-data text that findViews set.
                                tvNoDataFound.setText(ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                                lvRecycler.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            lvRecycler.setVisibility(View.GONE);
                        }

                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        lvRecycler.setVisibility(View.GONE);
                    }
                } else {
                    // A null body, which Retrofit gives for a non-2xx HTTP status among other
                    // cases, shows the no-data text plus a no-response toast.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    lvRecycler.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CompOffListPojo> call, Throwable t) {
                // On a network or conversion failure the exception message is toasted and
                // visibility is left untouched, so rows from an earlier fetch stay on screen.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Same exit path as the back icon: the result is set before finish so the caller receives it.
     */
    @Override
    public void onBackPressed() {
        if (isUpdateUI)
            setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, so the theme
     * color from utils must be a value such as "#RRGGBB".
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Looks up the screen's views and sets fonts and fixed texts. The no-data text starts hidden
     * until a fetch decides what to show.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_my_comp_off_credit));

        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText(getString(R.string.lbl_no_comp_off_credit_found));
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        tvfromdateValue = (TextView) findViewById(R.id.tvfromdateValue);
        tvfromdateValue.setTypeface(ZipConnect.tf_medium);
        tvtodateValue = (TextView) findViewById(R.id.tvtodateValue);
        tvtodateValue.setTypeface(ZipConnect.tf_medium);
        tvfromdateLabel = (TextView) findViewById(R.id.tvfromdateLabel);
        tvfromdateLabel.setTypeface(ZipConnect.tf_medium);
        tvtodateLabel = (TextView) findViewById(R.id.tvtodateLabel);
        tvtodateLabel.setTypeface(ZipConnect.tf_medium);

        ivBack = (ImageView) findViewById(R.id.ivBack);

        // The shared layout's leave-type spinner has no role on this screen.
        spnLeaveType = (Spinner) findViewById(R.id.spnLeaveType);
        spnLeaveType.setVisibility(View.GONE);

        lvRecycler = (RecyclerView) findViewById(R.id.lvRecycler);
    }

    private void setLayoutManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        lvRecycler.setLayoutManager(mLayoutManager);
        lvRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Cancelled or failed results are ignored. An OK result from the edit screen marks isUpdateUI
     * and reloads the list so the edited request shows its new state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK)
            return;

        if (requestCode == REQUEST_CODE_COMP_OFF_CREDIT) {
            isUpdateUI = true;
            if (utils.isInternetAvailable(mActivity)) {
                getCompOffCreditList();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    }

    /**
     * Binds each DtCompOff to a list_item_slide_common row. It keeps the list reference it
     * receives rather than a copy. Its own mActivity and utils fields shadow the activity's, while
     * calls such as startActivityForResult, overridePendingTransition and
     * deleteCompOffRequestAPICall resolve to the enclosing activity.
     */
    private class CompOffCreditRequestAdapter extends RecyclerView.Adapter<CompOffCreditRequestAdapter.MyViewHolder> {

        private ArrayList<DtCompOff> mFilteredCompOffs = new ArrayList<>();
        private Utils utils;
        private AppCompatActivity mActivity;

        private CompOffCreditRequestAdapter(AppCompatActivity mActivity, ArrayList<DtCompOff> mFilteredCompOffs) {
            this.mActivity = mActivity;
            this.mFilteredCompOffs = mFilteredCompOffs;
            this.utils = new Utils();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself. The parent
            // is still passed so the row's layout params are resolved.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_slide_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final DtCompOff dtCompOff = mFilteredCompOffs.get(position);

            // The circle background is read from a color resource as text and parsed. It is set on
            // every bind, whether or not the row has data.
            holder.relCircle.setBackgroundColor(Color.parseColor(mActivity.getString(R.color.colorListItemBG)));
            if (dtCompOff != null) {

                // The date title starts hidden and is shown only for a non-empty date, which
                // clears any visibility left over from a recycled row.
                holder.tvTitle.setVisibility(View.GONE);
                if (dtCompOff.getComOffDate() != null && !dtCompOff.getComOffDate().equalsIgnoreCase("")) {
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    try {
                        // Converts the date from ZipConnect.sdf_date to
                        // ZipConnect.sdf_date_display. If parsing fails, the trimmed raw text is
                        // shown instead, so the row never ends up blank.
                        String date = ZipConnect.sdf_date_display.format(ZipConnect.sdf_date.parse(dtCompOff.getComOffDate().trim()));
                        holder.tvTitle.setText(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        holder.tvTitle.setText(dtCompOff.getComOffDate().trim());
                    }
                } else {
                    holder.tvTitle.setVisibility(View.GONE);
                }

                if (dtCompOff.getCreditDays() != null) {
                    // Credit days are shown with two decimals using the device's default locale.
                    // For example, 1.5 becomes "1.50" and 0.5 becomes "0.50".
                    holder.tvCircle.setText(String.format("%.2f", dtCompOff.getCreditDays()));
                }

                if (dtCompOff.getReason() != null && !dtCompOff.getReason().equalsIgnoreCase("")) {
                    holder.tvdate.setText(dtCompOff.getReason().trim());
                }
                // The status is trimmed and compared, ignoring case, against localized string
                // resources, so it matches only when the server's wording equals the app's text.
                // Each match sets one color for both the status text and the vertical bar, and any
                // unmatched status falls back to the tertiary text color.
                if (dtCompOff.getRequestStatus() != null && !dtCompOff.getRequestStatus().equalsIgnoreCase("")) {
                    holder.tvstatus.setVisibility(View.VISIBLE);
                    if (dtCompOff.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.red));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.red)));
                    } else if (dtCompOff.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorSendBack));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorSendBack)));
                    } else if (dtCompOff.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorBlue));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorBlue)));
                    } else if (dtCompOff.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved)) || dtCompOff.getRequestStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorGreen));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorGreen)));
                    } else {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorTernaryText));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorTernaryText)));
                    }
                    holder.tvstatus.setText(dtCompOff.getRequestStatus().trim());
                } else {
                    holder.tvstatus.setVisibility(View.GONE);
                }

                // The edit/remove row starts hidden and appears only for status codes "00", "02"
                // and "05". For "05" only the remove icon shows. Visibility is set on every bind
                // because rows are recycled.
                holder.layoutEditRemove.setVisibility(View.GONE);
                if (dtCompOff.getStatus() != null) {
                    if (dtCompOff.getStatus().trim().equalsIgnoreCase("00") ||
                            dtCompOff.getStatus().trim().equalsIgnoreCase("02") ||
                            dtCompOff.getStatus().trim().equalsIgnoreCase("05")) {
                        holder.layoutEditRemove.setVisibility(View.VISIBLE);
                        holder.ivEdit.setVisibility(View.VISIBLE);
                        if (dtCompOff.getStatus().trim().equalsIgnoreCase("05")) {
                            holder.ivEdit.setVisibility(View.GONE);
                        } else {
                            holder.ivEdit.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.layoutEditRemove.setVisibility(View.GONE);
                }

                // Tapping the row opens the detail screen. Each id extra is added only when it is
                // non-blank, while tenant id and API key are always added. startActivity is used,
                // so returning from the detail screen does not refresh the list.
                holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Intent mIntent = new Intent(mActivity, CompOffCreditDetailActivity.class);
                        if (dtCompOff.getId() != null && !dtCompOff.getId().trim().equalsIgnoreCase(""))
                            mIntent.putExtra("key_req_id", dtCompOff.getId());
                        if (dtCompOff.getEmpID() != null && !dtCompOff.getEmpID().trim().equalsIgnoreCase(""))
                            mIntent.putExtra("key_req_emp_id", dtCompOff.getEmpID());
                        if (dtCompOff.getEmpCode() != null && !dtCompOff.getEmpCode().trim().equalsIgnoreCase(""))
                            mIntent.putExtra("key_req_emp_code", dtCompOff.getEmpCode());
                        if (dtCompOff.getEmployeeName() != null && !dtCompOff.getEmployeeName().trim().equalsIgnoreCase(""))
                            mIntent.putExtra("key_req_emp_name", dtCompOff.getEmployeeName());
                        mIntent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        mIntent.putExtra("key_req_api_key", SessionManager.getAPIKey());

                        startActivity(mIntent);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                });

                // The hidden layout opens the same detail screen with identical extras, so any
                // change to one of these listeners has to be copied to the other.
                holder.layoutHidden.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Intent mIntent = new Intent(mActivity, CompOffCreditDetailActivity.class);
                        if (dtCompOff.getId() != null && !dtCompOff.getId().trim().equalsIgnoreCase(""))
                            mIntent.putExtra("key_req_id", dtCompOff.getId());
                        if (dtCompOff.getEmpID() != null && !dtCompOff.getEmpID().trim().equalsIgnoreCase(""))
                            mIntent.putExtra("key_req_emp_id", dtCompOff.getEmpID());
                        if (dtCompOff.getEmpCode() != null && !dtCompOff.getEmpCode().trim().equalsIgnoreCase(""))
                            mIntent.putExtra("key_req_emp_code", dtCompOff.getEmpCode());
                        if (dtCompOff.getEmployeeName() != null && !dtCompOff.getEmployeeName().trim().equalsIgnoreCase(""))
                            mIntent.putExtra("key_req_emp_name", dtCompOff.getEmployeeName());
                        mIntent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        mIntent.putExtra("key_req_api_key", SessionManager.getAPIKey());

                        startActivity(mIntent);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                });

                // Edit checks the status again and accepts only "00" or "02", so a "05" row cannot
                // reach the edit dialog.
                holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dtCompOff.getStatus() != null && (dtCompOff.getStatus().trim().equalsIgnoreCase("00") || dtCompOff.getStatus().trim().equalsIgnoreCase("02")))
                            showEditCompOffCreditRequestDialog(mActivity, dtCompOff);
                    }
                });

                // Remove accepts "00", "02" and "05", the same codes that show the edit/remove
                // row.
                holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dtCompOff.getStatus() != null && (dtCompOff.getStatus().trim().equalsIgnoreCase("00") || dtCompOff.getStatus().trim().equalsIgnoreCase("02") || dtCompOff.getStatus().trim().equalsIgnoreCase("05")))
                            showDeleteCompOffRequestDialog(mActivity, dtCompOff, position);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return mFilteredCompOffs.size();
        }

        /**
         * Non-cancelable yes/no dialog before editing. The edit permission flag is checked only
         * after the user confirms, and without it a toast appears and nothing starts.
         */
        private void showEditCompOffCreditRequestDialog(AppCompatActivity mActivity, final DtCompOff mCompOff) {

            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);

            TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
            tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
            TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
            TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

            tvTitle.setTypeface(ZipConnect.tf_bold);
            tvSubmit.setTypeface(ZipConnect.tf_bold);
            tvCancel.setTypeface(ZipConnect.tf_bold);
            tvMsg.setTypeface(ZipConnect.tf_medium);

            tvTitle.setText(ZipConnect.res.getString(R.string.lbl_edit_comp_off_credit_request_title));
            tvMsg.setText(ZipConnect.res.getString(R.string.lbl_edit_comp_off_credit_request));
            tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
            tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (dialog_exit != null)
                        dialog_exit.dismiss();
                    if (LandingPageActivity.editCompOffCredit) {
                        // Starts the apply screen in update mode, passing the trimmed id, employee
                        // id, status and date only when non-blank, and always the tenant id.
                        Intent intent = new Intent(mActivity, ApplyCompOffCreditActivity.class);
                        intent.putExtra("key_from", "update");
                        if (mCompOff != null) {
                            if (mCompOff.getId() != null && !mCompOff.getId().trim().equalsIgnoreCase(""))
                                intent.putExtra("key_req_id", mCompOff.getId().trim());
                            if (mCompOff.getEmpID() != null && !mCompOff.getEmpID().trim().equalsIgnoreCase(""))
                                intent.putExtra("key_req_emp_id", mCompOff.getEmpID().trim());
                            if (mCompOff.getStatus() != null && !mCompOff.getStatus().trim().equalsIgnoreCase(""))
                                intent.putExtra("key_req_status", mCompOff.getStatus().trim());
                            if (mCompOff.getComOffDate() != null && !mCompOff.getComOffDate().trim().equalsIgnoreCase(""))
                                intent.putExtra("key_req_date", mCompOff.getComOffDate().trim());
                            intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        }
                        // Started for result with REQUEST_CODE_COMP_OFF_CREDIT, so an OK return
                        // reaches onActivityResult, which sets isUpdateUI and refetches.
                        startActivityForResult(intent, REQUEST_CODE_COMP_OFF_CREDIT);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else {
                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (dialog_exit != null)
                        dialog_exit.dismiss();
                }
            });

            dialog_exit.show();
        }

        /**
         * Non-cancelable yes/no dialog before deleting. On yes the checks run in order:
         * connection, then delete permission, then a non-blank id. With a blank id the dialog just
         * closes with no message.
         */
        private void showDeleteCompOffRequestDialog(AppCompatActivity mActivity, final DtCompOff mCompOff, final int position) {

            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);
            dialog_exit.show();

            TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
            TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
            TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
            TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

            tvTitle.setText(mActivity.getResources().getString(R.string.lbl_delete_comp_off_request));
            tvMsg.setText(mActivity.getResources().getString(R.string.lbl_delete_comp_off_request_surity));
            tvCancel.setText(mActivity.getResources().getString(R.string.lbl_no));
            tvSubmit.setText(mActivity.getResources().getString(R.string.lbl_yes));

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (dialog_exit != null)
                        dialog_exit.dismiss();

                    if (utils.isInternetAvailable(mActivity)) {
                        if (LandingPageActivity.deleteCompOffCredit) {
                            if (mCompOff.getId() != null && !mCompOff.getId().trim().equalsIgnoreCase("")) {
                                deleteCompOffRequestAPICall(mCompOff.getId().trim());
                            }
                        } else {
                            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                        }
                    } else {
                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (dialog_exit != null)
                        dialog_exit.dismiss();
                }
            });
        }

        /**
         * Looks up the row's views once per inflated row. tvMain is always hidden, tvSub shows the
         * reason, and tvExtra shows the status.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvTitle, tvleavetype, tvCircle, tvdate, tvstatus;
            RelativeLayout relCircle;
            View coloredVerticalLine;
            LinearLayout layoutMain, layoutHidden, layoutEditRemove;
            ImageView ivEdit, ivRemove;

            MyViewHolder(View itemView) {
                super(itemView);

                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_medium);

                tvleavetype = (TextView) itemView.findViewById(R.id.tvMain);
                tvleavetype.setTypeface(ZipConnect.tf_medium);
                tvleavetype.setVisibility(View.GONE);

                tvCircle = (TextView) itemView.findViewById(R.id.tvCircle);
                tvCircle.setTypeface(ZipConnect.tf_regular);

                tvdate = (TextView) itemView.findViewById(R.id.tvSub);
                tvdate.setTypeface(ZipConnect.tf_medium);

                tvstatus = (TextView) itemView.findViewById(R.id.tvExtra);
                tvstatus.setTypeface(ZipConnect.tf_light);

                relCircle = (RelativeLayout) itemView.findViewById(R.id.relCircle);
                coloredVerticalLine = itemView.findViewById(R.id.coloredVerticalLine);

                layoutHidden = (LinearLayout) itemView.findViewById(R.id.layoutHidden);
                layoutMain = (LinearLayout) itemView.findViewById(R.id.llMain);

                layoutEditRemove = (LinearLayout) itemView.findViewById(R.id.layoutEditRemove);
                ivEdit = (ImageView) itemView.findViewById(R.id.ivEdit);
                ivRemove = (ImageView) itemView.findViewById(R.id.ivRemove);
            }
        }
    }

    /**
     * Deletes one request by id, wrapping it in single quotes so id 42 is sent as '42'. Success
     * here is response code "0", unlike the list call, which expects "1". On success the server
     * message is shown, isUpdateUI is set and the list is fetched again.
     */
    private void deleteCompOffRequestAPICall(String id) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        Call<CheckInPojo> call = apiService.deleteCopmOffRequest(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId(), "'" + id + "'");

        Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
        Logg.e("TenantId", SessionManager.getTenantId());
        Logg.e("EmpId", SessionManager.getEmployeeId());
        Logg.e("Id", "'" + id + "'");

        call.enqueue(new Callback<CheckInPojo>() {
            @Override
            public void onResponse(Call<CheckInPojo> call, Response<CheckInPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    // A body without a response code gets the generic no-response toast, and the
                    // list is left as it is.
                    if (response.body().getResponseCode() != null) {
                        if (response.body().getResponseCode().equalsIgnoreCase("0")) {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                            isUpdateUI = true;
                            if (utils.isInternetAvailable(mActivity)) {
                                getCompOffCreditList();
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        } else {
                            // Any code other than "0" shows the server's message and leaves the
                            // list and isUpdateUI unchanged.
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getResources().getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CheckInPojo> call, Throwable t) {

                // On failure the loader is hidden before the exception message is toasted, and the
                // list is not refetched.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
