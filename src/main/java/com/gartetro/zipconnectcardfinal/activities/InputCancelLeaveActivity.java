/*
 * Collects a date range and one or more leave types for a leave-cancellation request, then hands
 * them to CreateCancelLeaveActivity. onCreate reads the intent and fills the leave-type
 * autocomplete, either from the static list cached in LandingPageActivity or by fetching it with
 * Retrofit and storing it there, and sets both dates to the current month. Picked types live in
 * the static selectedLeaveType list, which addLeaveType and addSelectedLeaveType redraw as checked
 * checkboxes; unchecking one removes it from that list. The Add button checks the dates and types,
 * joins the type ids and starts the create screen, and an OK result from that screen closes this
 * one with OK as well.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.CancelLeaveType;
import com.gartetro.zipconnectcardfinal.pojo.CancelLeaveTypePojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InputCancelLeaveActivity extends AppCompatActivity {
    /**
     * Holds this activity so the anonymous listeners and the Retrofit callback can pass it as a
     * Context without qualifying the outer instance.
     */
    private InputCancelLeaveActivity mActivity;
    private Toolbar toolbar;
    private Utils utils;
    private TextView tvTitle, tvFromDateLabel, tvFromDateValue, tvToDateLabel, tvToDateValue, tvClear, tvGenerateReport, tvCancelLeaveType;
    private ImageView ivBack;
    private ImageButton iBtnCancelLeaveType;
    private AutoCompleteTextView edtCancelLeaveType;
    private LinearLayout layoutSelectedLeaveType;
    /**
     * strAction starts as "C" and becomes "E" only when the intent's key_from is "update"; the
     * req_* values are copied from intent extras and stay empty when a key is absent.
     */
    private String selectedFromDate = "", selectedToDate = "", from = "", req_id = "", req_emp_id = "", req_status = "", req_tenant_id = "", strAction = "C",req_from_date = "", req_to_date = "";
    /**
     * Current autocomplete suggestions, set only by the filter's publishResults; while null the
     * adapter reports zero rows, so no dropdown shows before the first filter pass.
     */
    private ArrayList<CancelLeaveType> mCancelLeaves = null;

    /**
     * Request code for the create screen; onActivityResult closes this screen when it returns OK
     * under this code.
     */
    private static final int REQUEST_CODE_CANCEL_LEAVE = 11;
    /**
     * Being static, this list outlives any one activity instance, so onCreate clears it; it is the
     * single source both for the drawn checkboxes and for the ids sent on Add.
     */
    public static ArrayList<CancelLeaveType> selectedLeaveType = new ArrayList<>();

    private Calendar cal_from, cal_to;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_input_daily_attendance);
        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();
        // Cleared before anything is drawn so types picked on an earlier visit do not carry over.
        selectedLeaveType.clear();
        // Both calendars must exist before receiveIntentData, because update mode calls setTime on
        // them.
        cal_from = Calendar.getInstance();
        cal_to = Calendar.getInstance();
        receiveIntentData();

        // The static cache is reused when filled, so the network call happens only when it is null
        // or empty; with neither cache nor connection the field gets no adapter and only a toast
        // is shown.
        if (LandingPageActivity.cancelLeaveType != null && LandingPageActivity.cancelLeaveType.size() > 0) {
            CancelLeaveTypeListAdapter adapter = new CancelLeaveTypeListAdapter(mActivity, R.layout.spn_item, LandingPageActivity.cancelLeaveType);
            // Threshold 1 starts filtering after the first typed character.
            edtCancelLeaveType.setThreshold(1);
            edtCancelLeaveType.setAdapter(adapter);
        } else if (utils.isInternetAvailable(mActivity)) {
            getCancellationLeavePolicy();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

        // Runs after receiveIntentData, so the shown dates and selectedFromDate/selectedToDate
        // become the first and last day of the current month even in update mode, while cal_from
        // and cal_to keep any dates parsed from the intent and the pickers open on those.
        setCalendarData();

        edtCancelLeaveType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CancelLeaveType item = (CancelLeaveType) parent.getItemAtPosition(position);
                // The field is emptied so the next search starts fresh; addLeaveType then rejects
                // an id that is already selected.
                edtCancelLeaveType.setText("");
                addLeaveType(item);
            }
        });

        iBtnCancelLeaveType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(mActivity, LeaveTypeListActivity.class);
                intent.putExtra("cancelLeaveType", LandingPageActivity.cancelLeaveType);
                intent.putExtra("from", "leaveCancellation");
                // Request code 1 matches the first switch in onActivityResult, which redraws the
                // checkboxes from selectedLeaveType.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        tvGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dates are read back from the text views, not from cal_from/cal_to, so
                // whatever the fields show is what gets validated and sent.
                selectedFromDate = tvFromDateValue.getText().toString().trim();
                selectedToDate = tvToDateValue.getText().toString().trim();
                if (selectedFromDate.equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_from_date));
                } else if (selectedToDate.equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_to_date));
                } else if (!utils.checkDates(selectedFromDate, selectedToDate)) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_date));
                } else if (selectedLeaveType.size() > 0) {
                    // Selected leave type ids joined with commas
                    String id = "";
                    // One type gives its id unchanged; several are joined in list order, so ids
                    // "3", "7" and "9" become "3,7,9".
                    if (selectedLeaveType.size() == 1) {
                        id = selectedLeaveType.get(0).getId();
                    }
                    else {
                        for (int i = 0; i < selectedLeaveType.size(); i++) {
                            if (!id.equalsIgnoreCase("")) {
                                id += "," + selectedLeaveType.get(i).getId();
                            } else {
                                id = selectedLeaveType.get(i).getId();
                            }
                        }
                    }
                    Intent intent = new Intent(mActivity, CreateCancelLeaveActivity.class);
                    Bundle bundle = new Bundle();
                    // The action and mode are sent as the literals "C" and "create", not taken
                    // from strAction or from.
                    bundle.putString("key_req_strAction", "C");
                    bundle.putString("key_from", "create");
                    bundle.putString("LeaveTypeId", id);
                    bundle.putString("key_req_from_date", selectedFromDate);
                    bundle.putString("key_req_to_date", selectedToDate);
                    intent.putExtras(bundle);
                    // Started for a result so onActivityResult can close this screen once the
                    // request is created.
                    startActivityForResult(intent, REQUEST_CODE_CANCEL_LEAVE);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_leave_type));
                }
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the picked types and resets the dates to the current month.
                resetDefaultData();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        tvFromDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("from");
            }
        });

        tvToDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("to");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Marks the exit as cancelled so the caller does not treat it as a completed request.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK is ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The two switches test different codes (1 and 11), so at most one of them acts on a given
        // result.
        switch (requestCode) {
            case 1: { // Leave type selected
               addSelectedLeaveType();
               break;
            }
        }
        switch (requestCode) {
            case REQUEST_CODE_CANCEL_LEAVE: {
                // Passes the success on to this screen's caller and closes, so the user returns
                // past this form.
                setResult(RESULT_OK);
                finish();
                break;
            }
        }
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_leave_cancellation_request));

        tvFromDateLabel = findViewById(R.id.tvFromDateLabel);
        tvFromDateLabel.setTypeface(ZipConnect.tf_medium);

        tvFromDateValue = findViewById(R.id.tvFromDateValue);
        tvFromDateValue.setTypeface(ZipConnect.tf_medium);

        tvToDateLabel = findViewById(R.id.tvToDateLabel);
        tvToDateLabel.setTypeface(ZipConnect.tf_medium);

        tvToDateValue = findViewById(R.id.tvToDateValue);
        tvToDateValue.setTypeface(ZipConnect.tf_medium);

        tvCancelLeaveType = findViewById(R.id.tvCancelLeaveType);
        // These leave-type views are made visible here, together with the row and the
        // selected-types container below.
        tvCancelLeaveType.setVisibility(View.VISIBLE);
        tvCancelLeaveType.setTypeface(ZipConnect.tf_medium);

        RelativeLayout relCancelLeaveType = findViewById(R.id.relCancelLeaveType);
        relCancelLeaveType.setVisibility(View.VISIBLE);
        iBtnCancelLeaveType = findViewById(R.id.iBtnCancelLeaveType);

        edtCancelLeaveType = findViewById(R.id.edtCancelLeaveType);
        layoutSelectedLeaveType = findViewById(R.id.layoutSelectedLeaveType);
        layoutSelectedLeaveType.setVisibility(View.VISIBLE);

        tvClear = findViewById(R.id.tvClear);
        tvClear.setTypeface(ZipConnect.tf_bold);

        tvGenerateReport = findViewById(R.id.tvGenerateReport);
        tvGenerateReport.setTypeface(ZipConnect.tf_bold);
        // The action button is relabelled with the "add" string rather than keeping the layout's
        // text.
        tvGenerateReport.setText(ZipConnect.res.getString(R.string.lbl_add));

        ivBack = findViewById(R.id.ivBack);
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the theme color string is not in a form
     * it accepts, so getThemeColor must return a value such as "#RRGGBB".
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tvClear.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tvGenerateReport.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Emptying the list and then redrawing leaves the checkbox container empty; the dates go back
     * to the current month, but cal_from and cal_to keep their values, so the pickers still open
     * on the last picked days.
     */
    private void resetDefaultData() {
        selectedLeaveType.clear();
        addSelectedLeaveType();
        setCalendarData();
    }

    /**
     * Reads the request fields from the extras; key_from decides the mode. "update" switches to
     * action "E" and pre-fills both dates, "create" clears req_id and shows today, and an intent
     * without extras falls back to action "C" with an empty req_id.
     */
    private void receiveIntentData() {
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            if (getIntent().getExtras().containsKey("key_req_emp_id")) {
                req_emp_id = getIntent().getStringExtra("key_req_emp_id");
            }
            if (getIntent().getExtras().containsKey("key_req_id")) {
                req_id = getIntent().getStringExtra("key_req_id");
            }
            if (getIntent().getExtras().containsKey("key_req_status")) {
                req_status = getIntent().getStringExtra("key_req_status");
            }
            // The dates are read before key_from is examined, because update mode needs them to
            // pre-fill the fields.
            if (getIntent().getExtras().containsKey("key_req_from_date")) {
                req_from_date = getIntent().getStringExtra("key_req_from_date");
            }
            if (getIntent().getExtras().containsKey("key_req_to_date")) {
                req_to_date = getIntent().getStringExtra("key_req_to_date");
            }
            if (getIntent().getExtras().containsKey("key_req_tenant_id")) {
                req_tenant_id = getIntent().getStringExtra("key_req_tenant_id");
            }
            if (getIntent().getExtras().containsKey("key_from")) {
                from = getIntent().getStringExtra("key_from");
                if(from!=null&&!from.equalsIgnoreCase("")) {
                    if(from.equalsIgnoreCase("update")) {
                        strAction = "E";
                        // Each date is applied only when present and non-empty; otherwise the
                        // field and its calendar keep their defaults.
                        if(req_from_date!=null&&!req_from_date.equalsIgnoreCase("")) {
                            selectedFromDate = req_from_date;
                            tvFromDateValue.setText(selectedFromDate);
                            try {
                                // The calendar is updated so the date picker opens on the
                                // request's date; if parsing fails the exception is only printed
                                // and the calendar stays at the current time.
                                cal_from.setTime(ZipConnect.sdf_date.parse(selectedFromDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if(req_to_date!=null&&!req_to_date.equalsIgnoreCase("")) {
                            selectedToDate = req_to_date;
                            tvToDateValue.setText(selectedToDate);
                            try {
                                cal_to.setTime(ZipConnect.sdf_date.parse(selectedToDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (from.equalsIgnoreCase("create")) {
                        req_id = "";
                        strAction = "C";
                        // Both strings come from the current time formatted with
                        // ZipConnect.sdf_date, so From and To both show today.
                        selectedFromDate = ZipConnect.sdf_date.format(Calendar.getInstance().getTime());
                        tvFromDateValue.setText(selectedFromDate);
                        selectedToDate = ZipConnect.sdf_date.format(Calendar.getInstance().getTime());
                        tvToDateValue.setText(selectedFromDate);
                    }
                }
            }
        }
        else {
            // Without extras no mode is set, so the activity behaves as a new request.
            req_id = "";
            strAction = "C";
        }
    }

    /**
     * Sets From to the first and To to the last day of the current month. For example, on any day
     * in April the fields become 1 April and 30 April, each formatted with ZipConnect.sdf_date.
     */
    private void setCalendarData() {
        Calendar sCalAttendance = Calendar.getInstance();
        sCalAttendance.setTime(new Date());
        // The minimum is read from cal_from, but for the Gregorian calendar the actual minimum day
        // of any month is 1, so this always lands on the first.
        sCalAttendance.set(Calendar.DATE, cal_from.getActualMinimum(Calendar.DATE));
        // Zeroing the time fields gives the start of that day in the Date that gets formatted.
        sCalAttendance.set(Calendar.HOUR_OF_DAY, 0);
        sCalAttendance.set(Calendar.MINUTE, 0);
        sCalAttendance.set(Calendar.SECOND, 0);
        sCalAttendance.set(Calendar.MILLISECOND, 0);
        Date d = sCalAttendance.getTime();
        selectedFromDate = ZipConnect.sdf_date.format(d);
        tvFromDateValue.setText(selectedFromDate);

        Calendar eCalAttendance = Calendar.getInstance();
        eCalAttendance.setTime(new Date());
        // Last day at 23:59:59.999. The day count is taken from the current month, so a 30-day
        // month gives day 1 to day 30.
        eCalAttendance.set(Calendar.DATE, eCalAttendance.getActualMaximum(Calendar.DATE));
        eCalAttendance.set(Calendar.HOUR_OF_DAY, 23);
        eCalAttendance.set(Calendar.MINUTE, 59);
        eCalAttendance.set(Calendar.SECOND, 59);
        eCalAttendance.set(Calendar.MILLISECOND, 999);
        Date e = eCalAttendance.getTime();
        selectedToDate = ZipConnect.sdf_date.format(e);
        tvToDateValue.setText(selectedToDate);
    }

    /**
     * Only year, month and day are changed, so cal_from keeps its time of day; monthOfYear is
     * zero-based like Calendar.MONTH, so it can be passed through unchanged.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, monthOfYear);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedFromDate = ZipConnect.sdf_date.format(cal_from.getTime());
            tvFromDateValue.setText(selectedFromDate);
        }
    };

    /**
     * Mirrors the From listener for cal_to and the To field.
     */
    DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, monthOfYear);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedToDate = ZipConnect.sdf_date.format(cal_to.getTime());
            tvToDateValue.setText(selectedToDate);
        }
    };

    /**
     * Opens a picker seeded from the matching calendar, so it shows the last picked or parsed
     * date; any pickerType other than "from" or "to" does nothing.
     */
    private void openDatePicker(String pickerType) {
        if (pickerType.equalsIgnoreCase("from")) {
            int mDay = cal_from.get(Calendar.DAY_OF_MONTH);
            int mMonth = cal_from.get(Calendar.MONTH);
            int mYear = cal_from.get(Calendar.YEAR);
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, dateSetListenerFromDate, mYear, mMonth, mDay);
            datePickerDialog.show();
        } else if (pickerType.equalsIgnoreCase("to")) {
            int mDay = cal_to.get(Calendar.DAY_OF_MONTH);
            int mMonth = cal_to.get(Calendar.MONTH);
            int mYear = cal_to.get(Calendar.YEAR);
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, dateSetListenerToDate, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
    }

    /**
     * Fetches the leave types allowed for cancellation using the session's enterprise id, API key
     * and tenant id, shows a loader dialog until the reply arrives, and on success caches the list
     * in LandingPageActivity and attaches the autocomplete adapter.
     */
    private void getCancellationLeavePolicy() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Retrofit retrofit = utils.getRetrofitClient();
        ApiInterface service = retrofit.create(ApiInterface.class);
        Call<CancelLeaveTypePojo> call = service.getLeaveCancellationPolicy(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(),SessionManager.getTenantId());
        call.enqueue(new Callback<CancelLeaveTypePojo>() {
            @Override
            public void onResponse(Call<CancelLeaveTypePojo> call, final Response<CancelLeaveTypePojo> response) {
                // The loader is hidden first on every reply, so it never stays up behind an error
                // toast.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    // Only a response code of "1" is treated as success; any other code shows the
                    // server's message.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null&&response.body().getDtData().size() > 0) {
                            // Storing the list in the static cache lets later visits skip this
                            // call, and the adapter's filter reads from this same cache.
                            LandingPageActivity.cancelLeaveType = (ArrayList) response.body().getDtData();

                            if(LandingPageActivity.cancelLeaveType != null&&LandingPageActivity.cancelLeaveType.size() > 0){
                                CancelLeaveTypeListAdapter adapter = new CancelLeaveTypeListAdapter(mActivity, R.layout.spn_item, LandingPageActivity.cancelLeaveType);
                                edtCancelLeaveType.setThreshold(1);
                                edtCancelLeaveType.setAdapter(adapter);
                            }
                        } else {
                            // A successful code with a null or empty list also shows the server's
                            // message, and no adapter is attached.
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // A null body, such as from an error status, gets a generic no-response
                    // message.
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CancelLeaveTypePojo> call, Throwable t) {
                // Network or conversion errors show the throwable's message; the loader is hidden
                // afterwards.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Autocomplete adapter whose rows come from mCancelLeaves rather than the list given to the
     * constructor; the filter fills mCancelLeaves from the LandingPageActivity cache, so the
     * constructor list is only passed on to ArrayAdapter.
     */
    public class CancelLeaveTypeListAdapter extends ArrayAdapter<CancelLeaveType> {
        CancelLeaveTypeListAdapter(Context context, int textViewResourceId, List<CancelLeaveType> items) {
            // The layout id is also passed as the text view id; this is harmless here because
            // getView is overridden and builds each row itself.
            super(context, textViewResourceId, textViewResourceId, items);
        }

        @Override
        public int getCount() {
            // Zero rows until the filter has published once, which keeps getItem and getView from
            // reading the null list.
            if (mCancelLeaves != null) {
                return mCancelLeaves.size();
            }
            return 0;
        }

        @Override
        public CancelLeaveType getItem(int position) {
            // Callers stay below getCount, so this reads mCancelLeaves only after the filter has
            // set it.
            return mCancelLeaves.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated from spn_item only when no view is recycled; otherwise the old row
            // is reused and its text overwritten.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (vi != null) {
                    convertView = vi.inflate(R.layout.spn_item, parent, false);
                }
            }

            CancelLeaveType mCancelLeaveType = mCancelLeaves.get(position);
            if (mCancelLeaveType != null) {
                final TextView tvName = convertView.findViewById(R.id.tvName);
                tvName.setTypeface(ZipConnect.tf_medium);

                // Blank or null names leave the TextView's text unchanged, which on a recycled row
                // is the name it showed before.
                if (mCancelLeaveType.getName() != null && !mCancelLeaveType.getName().trim().equalsIgnoreCase("")) {
                    tvName.setText(mCancelLeaveType.getName().trim());
                }
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Returning the custom filter replaces ArrayAdapter's own filtering, so matching
            // follows the rules in nameFilter below.
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Gives the text a chosen item would place in the field; the click listener then
                // empties the field anyway.
                return ((CancelLeaveType) resultValue).getName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Filters over the whole cached list every time, not over the previous
                // suggestions, so widening the query brings back earlier matches.
                List<CancelLeaveType> tempLeaveTypes = LandingPageActivity.cancelLeaveType;
                List<CancelLeaveType> suggestions = new ArrayList<>(tempLeaveTypes.size());
                for (int i = 0; i < tempLeaveTypes.size(); i++) {
                    // Prefixing "" turns a null name into the string "null" instead of throwing.
                    String name = "" + tempLeaveTypes.get(i).getName();
                    // Case-insensitive substring match, so typing "sick" matches "Sick Leave" and
                    // "Paid sick".
                    if (name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(tempLeaveTypes.get(i));
                    }
                }
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after filtering finishes; swapping the list and notifying
                // redraws the dropdown with the new matches.
                mCancelLeaves = (ArrayList<CancelLeaveType>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Rebuilds the container from selectedLeaveType, one checked checkbox per type; an empty list
     * leaves the container empty.
     */
    private void addSelectedLeaveType() {
        layoutSelectedLeaveType.removeAllViews();
        LinearLayout mLinearLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams mLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayoutParams.weight = 1;
        mLinearLayout.setLayoutParams(mLinearLayoutParams);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Each checkbox gets its list index as view id, the type id as tag and the type name as
        // text.
        for (int i = 0; i < selectedLeaveType.size(); i++) {
            final CheckBox mCheckBox = new CheckBox(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            mCheckBox.setLayoutParams(params);
            mCheckBox.setId(i);
            mCheckBox.setTag(selectedLeaveType.get(i).getId());
            mCheckBox.setText(selectedLeaveType.get(i).getName());
            mCheckBox.setTypeface(ZipConnect.tf_bold);
            mCheckBox.setChecked(true);
            // The index is captured when the checkbox is built; every removal redraws the whole
            // set at once, so the captured indices match the list again after each change.
            final int finalI = i;
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only unchecking acts: the row holding this checkbox is removed, its entry is
                    // dropped from selectedLeaveType by index, and the container is rebuilt.
                    if (!isChecked) {
                        for (int l = 0; l < layoutSelectedLeaveType.getChildCount(); l++) {
                            LinearLayout vg = (LinearLayout) layoutSelectedLeaveType.getChildAt(l);
                            for (int m = 0; m < vg.getChildCount(); m++) {
                                CheckBox temp = (CheckBox) vg.getChildAt(m);
                                // Tags are compared by reference; the checkbox always finds
                                // itself, since its tag is the same object it set.
                                if (temp.getTag() == mCheckBox.getTag()) {
                                    layoutSelectedLeaveType.removeView(vg);
                                    selectedLeaveType.remove(finalI);
                                    addSelectedLeaveType();
                                    // The break ends only the inner loop; the rebuild has already
                                    // replaced the container's rows.
                                    break;
                                }
                            }
                        }
                    }
                }
            });

            // With three or more types the checkboxes go two per row, a row being added after
            // every second item or at the last one, so five types make rows [0,1], [2,3] and [4].
            if (selectedLeaveType.size() > 2) {
                mLinearLayout.addView(mCheckBox);
                if ((i + 1) % 2 == 0 || i == selectedLeaveType.size() - 1) {
                    layoutSelectedLeaveType.addView(mLinearLayout);
                    mLinearLayout = new LinearLayout(mActivity);
                    mLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mLinearLayoutParams.weight = 1;
                    mLinearLayout.setLayoutParams(mLinearLayoutParams);
                    mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                }
            } else {
                // With one or two types all checkboxes share a single row, added after the last
                // one.
                mLinearLayout.addView(mCheckBox);
                if (i == selectedLeaveType.size() - 1) {
                    layoutSelectedLeaveType.addView(mLinearLayout);
                }
            }
        }
    }

    /**
     * Adds a picked type unless its id is already selected, then redraws the checkboxes with the
     * same row rules and uncheck handling as addSelectedLeaveType.
     */
    private void addLeaveType(CancelLeaveType item) {
        if (selectedLeaveType.size() > 0) {
            boolean isExist = false;
            for (int i = 0; i < selectedLeaveType.size(); i++) {
                // Ids are compared case-insensitively; a match shows the already-exists toast and
                // leaves the list and the checkboxes untouched.
                if (selectedLeaveType.get(i).getId().equalsIgnoreCase(item.getId())) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_leave_type_already_exist));
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // The new type goes at the end, so it is drawn as the last checkbox.
                selectedLeaveType.add(item);

                layoutSelectedLeaveType.removeAllViews();
                LinearLayout mLinearLayout = new LinearLayout(mActivity);
                LinearLayout.LayoutParams mLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mLinearLayoutParams.weight = 1;
                mLinearLayout.setLayoutParams(mLinearLayoutParams);
                mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                for (int i = 0; i < selectedLeaveType.size(); i++) {
                    final CheckBox mCheckBox = new CheckBox(mActivity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    mCheckBox.setLayoutParams(params);
                    mCheckBox.setId(i);
                    mCheckBox.setTag(selectedLeaveType.get(i).getId());
                    mCheckBox.setText(selectedLeaveType.get(i).getName());
                    mCheckBox.setTypeface(ZipConnect.tf_bold);
                    mCheckBox.setChecked(true);
                    final int finalI = i;
                    mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (!isChecked) {
                                for (int l = 0; l < layoutSelectedLeaveType.getChildCount(); l++) {
                                    LinearLayout vg = (LinearLayout) layoutSelectedLeaveType.getChildAt(l);
                                    for (int m = 0; m < vg.getChildCount(); m++) {
                                        CheckBox temp = (CheckBox) vg.getChildAt(m);
                                        if (temp.getTag() == mCheckBox.getTag()) {
                                            layoutSelectedLeaveType.removeView(vg);
                                            selectedLeaveType.remove(finalI);
                                            addSelectedLeaveType();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });

                    if (selectedLeaveType.size() > 2) {
                        mLinearLayout.addView(mCheckBox);
                        if ((i + 1) % 2 == 0 || i == selectedLeaveType.size() - 1) {
                            layoutSelectedLeaveType.addView(mLinearLayout);
                            mLinearLayout = new LinearLayout(mActivity);
                            mLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            mLinearLayoutParams.weight = 1;
                            mLinearLayout.setLayoutParams(mLinearLayoutParams);
                            mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        }
                    } else {
                        mLinearLayout.addView(mCheckBox);
                        if (i == selectedLeaveType.size() - 1) {
                            layoutSelectedLeaveType.addView(mLinearLayout);
                        }
                    }
                }
            }
        } else {
            // With an empty list there is nothing to compare against, so the item is added
            // directly and the single checkbox is drawn.
            selectedLeaveType.add(item);

            layoutSelectedLeaveType.removeAllViews();
            LinearLayout mLinearLayout = new LinearLayout(mActivity);
            LinearLayout.LayoutParams mLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mLinearLayoutParams.weight = 1;
            mLinearLayout.setLayoutParams(mLinearLayoutParams);
            mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < selectedLeaveType.size(); i++) {
                final CheckBox mCheckBox = new CheckBox(mActivity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                mCheckBox.setLayoutParams(params);
                mCheckBox.setId(i);
                mCheckBox.setTag(selectedLeaveType.get(i).getId());
                mCheckBox.setText(selectedLeaveType.get(i).getName());
                mCheckBox.setTypeface(ZipConnect.tf_bold);
                mCheckBox.setChecked(true);
                final int finalI = i;
                mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) {
                            for (int l = 0; l < layoutSelectedLeaveType.getChildCount(); l++) {
                                LinearLayout vg = (LinearLayout) layoutSelectedLeaveType.getChildAt(l);
                                for (int m = 0; m < vg.getChildCount(); m++) {
                                    CheckBox temp = (CheckBox) vg.getChildAt(m);
                                    if (temp.getTag() == mCheckBox.getTag()) {
                                        layoutSelectedLeaveType.removeView(vg);
                                        selectedLeaveType.remove(finalI);
                                        addSelectedLeaveType();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });

                if (selectedLeaveType.size() > 2) {
                    mLinearLayout.addView(mCheckBox);
                    if ((i + 1) % 2 == 0 || i == selectedLeaveType.size() - 1) {
                        layoutSelectedLeaveType.addView(mLinearLayout);
                        mLinearLayout = new LinearLayout(mActivity);
                        mLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mLinearLayoutParams.weight = 1;
                        mLinearLayout.setLayoutParams(mLinearLayoutParams);
                        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    }
                } else {
                    mLinearLayout.addView(mCheckBox);
                    if (i == selectedLeaveType.size() - 1) {
                        layoutSelectedLeaveType.addView(mLinearLayout);
                    }
                }
            }
        }
    }

    /**
     * Returns whole days between the two dates, positive when date2 is later. The millisecond
     * difference is divided as a long by 86,400,000, so 36 hours (129,600,000 ms) gives 1.0, and a
     * negative gap is truncated toward zero.
     */
    public Double getDayDifference(Date date1, Date date2) {
        long diff = date2.getTime() - date1.getTime();
        return Double.parseDouble(String.valueOf(diff / (1000 * 60 * 60 * 24)));
    }
}
