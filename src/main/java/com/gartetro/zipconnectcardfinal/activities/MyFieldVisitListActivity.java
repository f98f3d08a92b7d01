/*
 * Shows the signed-in employee's field visit requests for a chosen date range and visit type,
 * fetched from the server with Retrofit and listed in a RecyclerView. onCreate sets a default
 * range from one month back to one month ahead, loads the type spinner and fetches. Changing
 * either date or the type fetches again. Each request reads the two date labels' text and
 * field_visit_type_id, so those views and that field are the state it depends on. The nested
 * adapter draws each record, opens a detail screen on tap, and offers edit and delete dialogs
 * gated by status code and landing-page permission flags. A successful edit result or delete sets
 * isUpdateUI and refetches, and isUpdateUI later makes both back paths report RESULT_OK to the
 * caller.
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
import android.widget.AdapterView;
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
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitListData;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitListPojo;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTypeMaster;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFieldVisitListActivity extends AppCompatActivity {

    /**
     * c is only moved to build the two default label texts. cal_from and cal_to stay at the
     * current date until a picker sets them, so the first picker opens on today rather than on the
     * date shown in the label.
     */
    final Calendar c = Calendar.getInstance();
    final Calendar cal_from = Calendar.getInstance();
    final Calendar cal_to = Calendar.getInstance();
    /**
     * Shared by both date labels and by the picker results. The label text in this pattern is
     * exactly what getFieldVisitList sends to the server, so changing the pattern changes the date
     * format of the request.
     */
    static final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    private MyFieldVisitListActivity mActivity;
    private Toolbar toolbar;
    private Spinner spnLeaveType;
    private RecyclerView lvRecycler;
    private TextView tvTitle, tvNoDataFound, tvtodateValue, tvfromdateValue, tvtodateLabel, tvfromdateLabel;
    private ImageView ivBack;
    /**
     * Filled by utils.getFieldVisitTypes only when online at start. The spinner listener indexes
     * it by the selected position, so its order must match the spinner's entries one for one.
     */
    ArrayList<FieldVisitTypeMaster> fieldVisitTypes;
    private Utils utils;
    private List<FieldVisitListData> mFieldVisitListData;
    /**
     * Stays empty until the spinner reports a selection, so the fetch made directly from onCreate
     * sends an empty type id.
     */
    private String field_visit_type_id = "";
    /**
     * Passed to startActivityForResult by the edit dialog and matched in onActivityResult to
     * trigger a refresh.
     */
    private final int REQUEST_CODE_FIELD_VISIT = 12;
    /**
     * Set true after a successful edit result or a successful delete. Both back paths read it to
     * return RESULT_OK, and nothing sets it back to false.
     */
    private boolean isUpdateUI = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws,
        // so these two calls must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Reuses the leave list layout. The spinner with id spnLeaveType holds field visit types
        // on this screen.
        setContentView(R.layout.activity_my_leave_list);

        mActivity = MyFieldVisitListActivity.this;
        utils = new Utils();

        setSupportActionBar(toolbar);
        // findViews must run before applyThemeColor and before the date labels are filled, because
        // both use the views it assigns.
        findViews();
        applyThemeColor();

        // Worked example: on 31 March, going back one month clamps to the last day of February.
        // Adding two months to that date gives 28 or 29 April, not 30 April, because the second
        // add starts from the clamped date.
        c.add(Calendar.MONTH, -1);
        tvfromdateValue.setText(sdf.format(c.getTime()));
        c.add(Calendar.MONTH, 2);
        tvtodateValue.setText(sdf.format(c.getTime()));

        // The type list is requested only when a connection is available. Offline, only a toast
        // appears and fieldVisitTypes keeps its prior value.
        if (utils.isInternetAvailable(mActivity)) {
            fieldVisitTypes = utils.getFieldVisitTypes(mActivity, spnLeaveType, "list");
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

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

        // Each selection stores the chosen type's id and fetches again at once. Position i is used
        // directly as an index into fieldVisitTypes.
        spnLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                field_visit_type_id = fieldVisitTypes.get(i).getId();
                getFieldVisitList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // First fetch of the list, using the default date labels and whatever type id is set at
        // this point.
        if (utils.isInternetAvailable(mActivity)) {
            getFieldVisitList();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

        // Same exit as onBackPressed. RESULT_OK is returned only if an edit or delete succeeded on
        // this screen.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdateUI) {
                    setResult(Activity.RESULT_OK);
                }
                finish();

                // Called after finish to replace the default exit animation with the slide pair.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * "from" opens a picker seeded from cal_from and answered by dateSetListenerFromDate, and "to"
     * does the same with cal_to. Any other string shows nothing.
     */
    private void openDatePicker(String type) {
        if (type.equalsIgnoreCase("from")) {
            new DatePickerDialog(mActivity, dateSetListenerFromDate, cal_from
                    .get(Calendar.YEAR), cal_from.get(Calendar.MONTH),
                    cal_from.get(Calendar.DAY_OF_MONTH)).show();
        } else if (type.equalsIgnoreCase("to")) {
            new DatePickerDialog(mActivity, dateSetListenerToDate, cal_to
                    .get(Calendar.YEAR), cal_to.get(Calendar.MONTH),
                    cal_to.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * The picked date is always written into cal_from, even when checkDates rejects it. A rejected
     * date therefore stays in the calendar, so the next picker opens on it while the label keeps
     * the old date.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, monthOfYear);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // The new from-date is formatted with sdf and compared with the current to-label text.
            // A false result blocks the label update.
            Boolean isDateValid = utils.checkDates(sdf.format(cal_from.getTime()), tvtodateValue.getText().toString());

            if (!isDateValid) {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_start_date));
            } else {
                tvfromdateValue.setText(sdf.format(cal_from.getTime()));
            }

            // Runs whether or not the date was accepted. The request reads the labels, so after a
            // rejected pick it re-sends the previous range.
            if (utils.isInternetAvailable(mActivity)) {
                getFieldVisitList();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    };

    /**
     * Same flow as the from-date listener, with the roles of the two dates swapped.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, monthOfYear);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // The current from-label text is passed first and the newly picked to-date second, the
            // same order as the from-date check.
            Boolean isDateValid = utils.checkDates(tvfromdateValue.getText().toString(), sdf.format(cal_to.getTime()));

            if (!isDateValid) {
                Toast.showShortToast(mActivity, getString(R.string.msg_please_select_valid_end_date));
            } else {
                tvtodateValue.setText(sdf.format(cal_to.getTime()));
            }

            if (utils.isInternetAvailable(mActivity)) {
                getFieldVisitList();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
            }
        }
    };

    /**
     * Shows a loader, builds the request from session ids, the selected type id and both label
     * texts, and handles the reply on Retrofit's callback. Each call creates its own loader, so
     * overlapping calls each show and hide their own dialog.
     */
    private void getFieldVisitList() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface mApiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        // Argument order is enterprise id, tenant id, employee id, type id, from-date, then
        // to-date. The dates are the dd/MM/yyyy label texts.
        Call<FieldVisitListPojo> fieldVisitListCall = mApiInterface.getMyFieldVisitList(SessionManager.getEnterpriseId(),
                SessionManager.getTenantId(), SessionManager.getEmployeeId(),
                field_visit_type_id,
                tvfromdateValue.getText().toString(),
                tvtodateValue.getText().toString());
        fieldVisitListCall.enqueue(new Callback<FieldVisitListPojo>() {
            @Override
            public void onResponse(Call<FieldVisitListPojo> call, Response<FieldVisitListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // There are three no-data outcomes: a null body, a response code other than "1",
                // and a null or empty list. Each shows tvNoDataFound and hides the list. The first
                // shows a local message and the other two show the server's message.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getFieldVisitListData() != null &&
                                response.body().getFieldVisitListData().size() > 0) {
                            tvNoDataFound.setVisibility(View.GONE);
                            lvRecycler.setVisibility(View.VISIBLE);

                            // The whole list is replaced and a new adapter is built on every
                            // successful fetch, so rows are never merged with earlier results.
                            mFieldVisitListData = response.body().getFieldVisitListData();

                            FieldVisitAdapter adapter = new FieldVisitAdapter(mActivity, mFieldVisitListData);

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                            // The layout manager and animator are set again on every success,
                            // together with the new adapter.
                            lvRecycler.setLayoutManager(linearLayoutManager);

                            lvRecycler.setItemAnimator(new DefaultItemAnimator());
                            lvRecycler.setAdapter(adapter);

                            adapter.notifyDataSetChanged();
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            lvRecycler.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        lvRecycler.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    lvRecycler.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<FieldVisitListPojo> call, Throwable t) {
                // A failure only shows the error message and hides the loader. The list or no-data
                // view from the previous fetch stays as it was.
                Toast.showShortToast(mActivity, t.getMessage());

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * super.onBackPressed is not called. The result is set before finish so it reaches the caller,
     * and finish is followed by the custom slide animation.
     */
    @Override
    public void onBackPressed() {
        if (isUpdateUI) {
            setResult(Activity.RESULT_OK);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void applyThemeColor() {
        // The theme color string must be in a form Color.parseColor accepts, or this throws
        // IllegalArgumentException.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Besides binding views, this sets fonts and fixed texts. The no-data label starts hidden
     * until a fetch decides what to show.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_my_field_visit));
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText(getString(R.string.lbl_ess_no_field_visit_found));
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
        spnLeaveType = (Spinner) findViewById(R.id.spnLeaveType);
        lvRecycler = (RecyclerView) findViewById(R.id.lvRecycler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored. Only REQUEST_CODE_FIELD_VISIT is handled below.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The detail screen is opened with plain startActivity, so returning from it never reaches
        // this switch. Only the edit flow does.
        switch (requestCode) {
            case REQUEST_CODE_FIELD_VISIT:
                // Records that data changed, so the back paths return RESULT_OK, then refetches
                // the current range and type.
                isUpdateUI = true;

                if (utils.isInternetAvailable(mActivity)) {
                    getFieldVisitList();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                }
                break;
        }
    }

    /**
     * Keeps the list it receives, not a copy, and binds it row by row. The edit and delete dialogs
     * are started from its click handlers, and the delete call triggers the outer activity's
     * refetch.
     */
    private class FieldVisitAdapter extends RecyclerView.Adapter<FieldVisitAdapter.MyViewHolder> {

        private List<FieldVisitListData> mFilteredFieldVisitListData;
        private AppCompatActivity mActivity;
        private Utils utils;
        private ArrayList<String> repeated_colors;

        private FieldVisitAdapter(AppCompatActivity mActivity, List<FieldVisitListData> mFieldVisitListData) {
            this.mActivity = mActivity;
            this.mFilteredFieldVisitListData = mFieldVisitListData;
            utils = new Utils();
            repeated_colors = utils.getRepeatedColors(repeated_colors, mFieldVisitListData.size());
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_slide_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The circle background is reset on every bind because row views are recycled between
            // records.
            final FieldVisitListData mFieldVisitData = mFilteredFieldVisitListData.get(position);
            holder.relCircle.setBackgroundColor(Color.parseColor(mActivity.getString(R.color.colorListItemBG)));

            if (mFieldVisitData != null) {
                // The title is hidden first and shown again only by the employee check below.
                holder.tvTitle.setVisibility(View.GONE);

                // Fills the date circle and time line from getStrDateTime. Any exception while
                // splitting, looking up the month or parsing is caught below and hides the circle
                // for this row.
                if (mFieldVisitData.getStrDateTime() != null && !mFieldVisitData.getStrDateTime().equalsIgnoreCase("")) {
                    try {
                        String str_from_date = mFieldVisitData.getStrDateTime().trim();

                        // With "-", the third piece is used as the day and the second as the
                        // month. With "/", the first piece is the day and the second the month.
                        // For example "07/03/…" becomes "07 " followed by
                        // getMonthNameWithZero("03").
                        if (str_from_date.contains("-")) {
                            String[] arr_from_date = str_from_date.split("-");
                            if (arr_from_date.length > 0) {
                                holder.tvCircle.setText(arr_from_date[2] + " " + utils.getMonthNameWithZero(arr_from_date[1]));
                            }
                        } else if (str_from_date.contains("/")) {
                            String[] arr_from_date = str_from_date.split("/");
                            if (arr_from_date.length > 0) {
                                holder.tvCircle.setText(arr_from_date[0] + " " + utils.getMonthNameWithZero(arr_from_date[1]));
                            }
                        }
                        // The time line comes from parsing the full trimmed string with
                        // ZipConnect.sdf_date_time_check_in and formatting it with sdf_time. A
                        // string in another format throws ParseException, which lands in the
                        // catch.
                        holder.tvDescription.setText(ZipConnect.sdf_time.format(ZipConnect.sdf_date_time_check_in.parse(mFieldVisitData.getStrDateTime().trim())));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only the circle is hidden here. The rest of the row is still bound.
                        holder.relCircle.setVisibility(View.GONE);
                    }
                }

                // The visit type name goes into tvleavetype, which is bound to the tvMain view.
                // The view is hidden when the name is null or empty.
                if (mFieldVisitData.getFieldVisitTypeName() != null && !mFieldVisitData.getFieldVisitTypeName().equalsIgnoreCase("")) {
                    holder.tvleavetype.setVisibility(View.VISIBLE);
                    holder.tvleavetype.setText(mFieldVisitData.getFieldVisitTypeName().trim());
                } else {
                    holder.tvleavetype.setVisibility(View.GONE);
                }

                holder.tvTitle.setVisibility(View.GONE);

                // The title appears only for another employee's record that has a code. For
                // example, if the session employee is "12" and the record's empId is "12", the
                // title stays hidden. A record with empId "15", code "E15" and no name shows
                // "E15". With a name it shows "E15 - " followed by the name.
                if (mFieldVisitData.getEmpId() != null && !mFieldVisitData.getEmpId().equalsIgnoreCase("") && !mFieldVisitData.getEmpId().trim().equalsIgnoreCase(SessionManager.getEmployeeId())) {
                    if (mFieldVisitData.getEmpCode() != null && !mFieldVisitData.getEmpCode().equalsIgnoreCase("")) {
                        holder.tvTitle.setVisibility(View.VISIBLE);

                        if (mFieldVisitData.getEmpName() != null && !mFieldVisitData.getEmpName().equalsIgnoreCase("")) {
                            holder.tvTitle.setText(mFieldVisitData.getEmpCode().trim() + " - " + mFieldVisitData.getEmpName().trim());
                        } else {
                            holder.tvTitle.setText(mFieldVisitData.getEmpCode().trim());
                        }
                    } else {
                        holder.tvTitle.setVisibility(View.GONE);
                    }
                }

                // The village name goes into tvdate, which is bound to tvSub. It is set to an
                // empty string otherwise, so a recycled row does not keep another record's text.
                if (mFieldVisitData.getVillageName() != null && !mFieldVisitData.getVillageName().equalsIgnoreCase("")) {
                    holder.tvdate.setText(mFieldVisitData.getVillageName().trim());
                } else {
                    holder.tvdate.setText("");
                }

                // The status text is compared case-insensitively with the app's own string
                // resources. A status from the server only gets a specific color when it matches
                // one of those localized strings.
                if (mFieldVisitData.getApprovalStatus() != null && !mFieldVisitData.getApprovalStatus().equalsIgnoreCase("")) {
                    holder.tvstatus.setVisibility(View.VISIBLE);

                    // Rejected is red, sent back uses colorSendBack, pending approval is blue, and
                    // approved or system approved is green. The text color and the vertical line
                    // color are set together.
                    if (mFieldVisitData.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.red));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.red)));
                    } else if (mFieldVisitData.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorSendBack));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorSendBack)));
                    } else if (mFieldVisitData.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorBlue));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorBlue)));
                    } else if (mFieldVisitData.getApprovalStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved)) || mFieldVisitData.getApprovalStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorGreen));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorGreen)));
                    } else {
                        holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorTernaryText));
                        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(ZipConnect.res.getString(R.color.colorTernaryText)));
                    }

                    holder.tvstatus.setText(mFieldVisitData.getApprovalStatus().trim());
                } else {
                    holder.tvstatus.setVisibility(View.GONE);
                }

                // Hidden on every bind so a recycled row cannot keep icons from a record with a
                // different status.
                holder.layoutEditRemove.setVisibility(View.GONE);

                if (mFieldVisitData.getStatusCode() != null) {
                    // Codes "00" and "02" show both edit and remove. Code "05" shows only remove.
                    // Any other code, or a null code, leaves the row hidden.
                    if (mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("00") || mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("02") || mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("05")) {
                        holder.layoutEditRemove.setVisibility(View.VISIBLE);
                        holder.ivEdit.setVisibility(View.VISIBLE);

                        if (mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("05")) {
                            holder.ivEdit.setVisibility(View.GONE);
                        } else {
                            holder.ivEdit.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.layoutEditRemove.setVisibility(View.GONE);
                }

                // A tap opens ViewFieldVisitActivity in "view" mode. Record extras are added only
                // when non-blank, and the tenant id and API key come from the session. It is
                // started without a result, so closing it does not refresh this list.
                holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, ViewFieldVisitActivity.class);

                        if (mFieldVisitData.getId() != null && !mFieldVisitData.getId().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_req_id", mFieldVisitData.getId());
                        }

                        if (mFieldVisitData.getEmpId() != null && !mFieldVisitData.getEmpId().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_req_emp_id", mFieldVisitData.getEmpId());
                        }

                        if (mFieldVisitData.getEmpCode() != null && !mFieldVisitData.getEmpCode().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_req_emp_code", mFieldVisitData.getEmpCode());
                        }

                        if (mFieldVisitData.getEmpName() != null && !mFieldVisitData.getEmpName().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_req_emp_name", mFieldVisitData.getEmpName());
                        }

                        intent.putExtra("key_from", "view");
                        intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        intent.putExtra("key_req_api_key", SessionManager.getAPIKey());

                        if (mFieldVisitData.getApprovalStatus() != null && !mFieldVisitData.getApprovalStatus().equalsIgnoreCase("")) {
                            intent.putExtra("key_approval_status", mFieldVisitData.getApprovalStatus().trim());
                        }

                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                });

                // The hidden layout opens the same detail screen with the same extras as the main
                // layout.
                holder.layoutHidden.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, ViewFieldVisitActivity.class);

                        if (mFieldVisitData.getId() != null && !mFieldVisitData.getId().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_req_id", mFieldVisitData.getId());
                        }

                        if (mFieldVisitData.getEmpId() != null && !mFieldVisitData.getEmpId().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_req_emp_id", mFieldVisitData.getEmpId());
                        }

                        if (mFieldVisitData.getEmpCode() != null && !mFieldVisitData.getEmpCode().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_req_emp_code", mFieldVisitData.getEmpCode());
                        }

                        if (mFieldVisitData.getEmpName() != null && !mFieldVisitData.getEmpName().trim().equalsIgnoreCase("")) {
                            intent.putExtra("key_req_emp_name", mFieldVisitData.getEmpName());
                        }

                        intent.putExtra("key_from", "view");
                        intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                        intent.putExtra("key_req_api_key", SessionManager.getAPIKey());

                        if (mFieldVisitData.getApprovalStatus() != null && !mFieldVisitData.getApprovalStatus().equalsIgnoreCase("")) {
                            intent.putExtra("key_approval_status", mFieldVisitData.getApprovalStatus().trim());
                        }

                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                });

                // The handler checks the status code again, so edit opens only for "00" or "02"
                // whatever the icon's visibility.
                holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mFieldVisitData.getStatusCode() != null && (mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("00") || mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("02"))) {
                            showEditFieldVisitRequestDialog(mActivity, mFieldVisitData);
                        }
                    }
                });

                holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Remove accepts "00", "02" and "05", matching the codes for which the
                        // remove row is shown.
                        if (mFieldVisitData.getStatusCode() != null && (mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("00") || mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("02") || mFieldVisitData.getStatusCode().trim().equalsIgnoreCase("05"))) {
                            showDeleteFieldVisitDialog(mActivity, mFieldVisitData, position);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts the list held by this adapter. A new adapter is built for each fetch, so the
            // count never changes in place.
            return mFilteredFieldVisitListData.size();
        }

        /**
         * Holds the row's views and sets their fonts once per inflated row. Field names differ
         * from ids: tvleavetype is tvMain, tvdate is tvSub, tvstatus is tvExtra and layoutMain is
         * llMain.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvTitle, tvCircle, tvleavetype, tvdate, tvstatus, tvDescription;
            ImageView ivEdit, ivRemove;
            LinearLayout layoutEditRemove, layoutHidden, layoutMain;
            RelativeLayout relCircle;
            View coloredVerticalLine;

            MyViewHolder(View view) {
                super(view);

                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvTitle.setTypeface(ZipConnect.tf_medium);
                tvleavetype = (TextView) view.findViewById(R.id.tvMain);
                tvleavetype.setTypeface(ZipConnect.tf_medium);
                tvCircle = (TextView) view.findViewById(R.id.tvCircle);
                tvCircle.setTypeface(ZipConnect.tf_regular);
                tvdate = (TextView) view.findViewById(R.id.tvSub);
                tvdate.setTypeface(ZipConnect.tf_medium);
                tvstatus = (TextView) view.findViewById(R.id.tvExtra);
                tvstatus.setTypeface(ZipConnect.tf_light);
                tvDescription = (TextView) view.findViewById(R.id.tvDescription);
                tvDescription.setTypeface(ZipConnect.tf_medium);
                // The description line is always visible. Its text is set only when the date
                // parses, so rows without a date keep whatever text the view had.
                tvDescription.setVisibility(View.VISIBLE);

                relCircle = (RelativeLayout) view.findViewById(R.id.relCircle);
                coloredVerticalLine = view.findViewById(R.id.coloredVerticalLine);

                layoutHidden = (LinearLayout) view.findViewById(R.id.layoutHidden);
                layoutMain = (LinearLayout) view.findViewById(R.id.llMain);

                layoutEditRemove = (LinearLayout) view.findViewById(R.id.layoutEditRemove);
                ivEdit = (ImageView) view.findViewById(R.id.ivEdit);
                ivRemove = (ImageView) view.findViewById(R.id.ivRemove);
            }
        }

        /**
         * Shows a non-cancelable Yes/No confirmation. Yes dismisses it, then checks
         * LandingPageActivity.editFieldVisit before opening CreateFieldVisitActivity in "update"
         * mode with the record's non-blank fields trimmed.
         */
        private void showEditFieldVisitRequestDialog(final AppCompatActivity mActivity, final FieldVisitListData mFieldVisitListData) {
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);

            TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
            // Only the edit dialog tints its title with the theme color. The delete dialog keeps
            // the layout's default.
            tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
            TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
            TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
            TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

            tvTitle.setTypeface(ZipConnect.tf_bold);
            tvSubmit.setTypeface(ZipConnect.tf_bold);
            tvCancel.setTypeface(ZipConnect.tf_bold);
            tvMsg.setTypeface(ZipConnect.tf_medium);

            tvTitle.setText(ZipConnect.res.getString(R.string.lbl_edit_field_visit_title));
            tvMsg.setText(ZipConnect.res.getString(R.string.lbl_edit_field_visit_request));
            tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
            tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();

                    // Without the edit permission, only a toast is shown after the dialog closes.
                    if (LandingPageActivity.editFieldVisit) {
                        Intent intentEditFieldVisit = new Intent(mActivity, CreateFieldVisitActivity.class);

                        if (mFieldVisitListData != null) {
                            intentEditFieldVisit.putExtra("key_from", "update");
                            if (mFieldVisitListData.getId() != null && !mFieldVisitListData.getId().trim().equalsIgnoreCase("")) {
                                intentEditFieldVisit.putExtra("key_req_id", mFieldVisitListData.getId().trim());
                            }

                            if (mFieldVisitListData.getEmpId() != null && !mFieldVisitListData.getEmpId().trim().equalsIgnoreCase("")) {
                                intentEditFieldVisit.putExtra("key_req_emp_id", mFieldVisitListData.getEmpId().trim());
                            }

                            if (mFieldVisitListData.getEmpCode() != null && !mFieldVisitListData.getEmpCode().trim().equalsIgnoreCase("")) {
                                intentEditFieldVisit.putExtra("key_req_emp_code", mFieldVisitListData.getEmpCode().trim());
                            }

                            if (mFieldVisitListData.getEmpName() != null && !mFieldVisitListData.getEmpName().trim().equalsIgnoreCase("")) {
                                intentEditFieldVisit.putExtra("key_req_emp_name", mFieldVisitListData.getEmpName().trim());
                            }

                            if (mFieldVisitListData.getStatusCode() != null && !mFieldVisitListData.getStatusCode().trim().equalsIgnoreCase("")) {
                                intentEditFieldVisit.putExtra("key_req_status", mFieldVisitListData.getStatusCode().trim());
                            }

                            if (mFieldVisitListData.getStrDateTime() != null && !mFieldVisitListData.getStrDateTime().trim().equalsIgnoreCase("")) {
                                intentEditFieldVisit.putExtra("key_req_date", mFieldVisitListData.getStrDateTime().trim());
                            }
                        }

                        // The unqualified call resolves to the outer activity, so the result
                        // arrives in MyFieldVisitListActivity.onActivityResult with
                        // REQUEST_CODE_FIELD_VISIT.
                        startActivityForResult(intentEditFieldVisit, REQUEST_CODE_FIELD_VISIT);
                        mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } else {
                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();
                }
            });

            dialog_exit.show();
        }

        /**
         * Shows a non-cancelable confirmation. The views are found after show, which works because
         * setContentView has already set them. On Yes it checks connectivity first and then
         * LandingPageActivity.deleteFieldVisit before calling the API.
         */
        private void showDeleteFieldVisitDialog(final AppCompatActivity mActivity, final FieldVisitListData mFieldVisitListData, int position) {
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_export);

            dialog_exit.show();
            TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
            TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
            TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
            TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

            tvTitle.setTypeface(ZipConnect.tf_bold);
            tvSubmit.setTypeface(ZipConnect.tf_bold);
            tvCancel.setTypeface(ZipConnect.tf_bold);
            tvMsg.setTypeface(ZipConnect.tf_medium);

            tvTitle.setText(mActivity.getResources().getString(R.string.lbl_delete_field_visit));
            tvMsg.setText(mActivity.getResources().getString(R.string.lbl_delete_field_visit_surity));
            tvCancel.setText(mActivity.getResources().getString(R.string.lbl_no));
            tvSubmit.setText(mActivity.getResources().getString(R.string.lbl_yes));

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();
                    if (utils.isInternetAvailable(mActivity)) {
                        if (LandingPageActivity.deleteFieldVisit) {
                            // When the record has no id, the call still goes out with an empty id,
                            // which becomes a pair of quotes in the request.
                            String id = "";
                            if (mFieldVisitListData.getId() != null && !mFieldVisitListData.getId().trim().equalsIgnoreCase("")) {
                                id = mFieldVisitListData.getId().trim();
                            }
                            deleteFieldVisitAPICall(id);
                        } else {
                            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_you_dont_have_permission));
                        }
                    } else {
                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_no_internet));
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();
                }
            });
        }

        /**
         * Sends the delete request with the session ids and the record id, shows a loader, and on
         * success refetches the outer list and sets isUpdateUI.
         */
        private void deleteFieldVisitAPICall(String id) {
            final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);

            ApiInterface mApiService = utils.getRetrofitClient().create(ApiInterface.class);
            Call<CheckInPojo> call = mApiService.deleteFieldVisitRequest(SessionManager.getEnterpriseId(),
                    SessionManager.getTenantId(),
                    SessionManager.getEmployeeId(),
                    ("'" + id + "'")
            );

            // Writes the session ids and the quoted id to the log at error level through Logg on
            // every delete.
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
                        if (response.body().getResponseCode() != null) {
                            // Success here is response code "0", unlike the list call, which
                            // treats "1" as success. The server message is shown in both the
                            // success and failure branches.
                            if (response.body().getResponseCode().equalsIgnoreCase("0")) {
                                Toast.showShortToast(mActivity, response.body().getResponseMsg());

                                // Marks that data changed, so the back paths return RESULT_OK, and
                                // reloads the list with the current filters.
                                isUpdateUI = true;
                                if (utils.isInternetAvailable(mActivity)) {
                                    getFieldVisitList();
                                } else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                                }
                            } else {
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
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    // On a network failure the loader is hidden before the message is shown, and
                    // the list is left unchanged.
                    Toast.showShortToast(mActivity, t.getMessage());
                }
            });
        }
    }
}
