/*
 * Pushes attendance events stored locally in DailyAttendanceTrans and AttendanceActivityTrans to
 * the server, at most one event per timer tick. run() checks today's daily row in a fixed order:
 * day start, break start, break end, day end. It hands the first pending event to
 * insertActivityLogAPICall, together with its daily row and, for breaks, one unsubmitted punch
 * row. That method builds the request from those rows and sends it asynchronously through
 * Retrofit. Its response callbacks then set the submit flags, replace the local Id with the server
 * id, bump RetryCount and notify a registered CallBack.
 */
package com.gartetro.zipconnectcardfinal.service;

import android.content.Context;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.AttendanceLogPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.text.ParseException;
import java.util.Calendar;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Submit flags change only in the response callbacks. A row sent on one tick therefore stays
 * pending, and can be picked again, until the server answers.
 */
public class PendingDocumentTimerTask extends TimerTask
{
    /**
     * Used only for the connectivity check before each send.
     */
    private Context context;
    /**
     * Shared helper for the connectivity check and for the Retrofit client that each request is
     * built from.
     */
    private Utils utils = new Utils();

    /**
     * Optional listener; when null, no notice is given after an accepted submit. Holds one
     * listener at a time.
     */
    private CallBack callback;

    /**
     * Package-private, so instances are created from within the service package.
     */
    PendingDocumentTimerTask(Context context)
    {
        this.context = context;
    }


    /**
     * Replaces any earlier listener; passing null turns notices off.
     */
    public void registerCallback(CallBack listener)
    {
        callback = listener;
    }

    /**
     * Called by the Timer on each tick. The four stages are chained with else, so a later stage is
     * examined only when no row for today is pending at every earlier stage. For example, a daily
     * row pending at break start but with no unsubmitted OUT punch sends nothing, and break end
     * and day end are still not checked on that tick.
     */
    @Override
    public void run()
    {
        // A new Thread is started on every tick and not kept, so a slow tick can run alongside the
        // next one.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Formatted with attendance_date, the same pattern that is used to parse
                // AttendanceDate when the request is built. The queries compare it as a plain
                // string, so a row whose date is stored in any other form never matches.
                String dtDate = ZipConnect.attendance_date.format(Calendar.getInstance().getTime());

                //region Start Day condition
                DataHolder holderOfDayStart = ZipConnect.mDBAdapter.read("SELECT * FROM DailyAttendanceTrans WHERE IsDayStartSubmit ='false' AND AttendanceDate ='" + dtDate + "' LIMIT 1");
                // Stage 1: a daily row for today whose day start has not been sent. LIMIT 1 means
                // only the first such row is handled per tick.
                if (holderOfDayStart != null && holderOfDayStart.getmRow().size() > 0)
                {
                    // A null or blank Id leaves strId as an empty string.
                    String strId = "";
                    //region String strId
                    if (holderOfDayStart.getmRow().get(0).get("Id") != null && !holderOfDayStart.getmRow().get(0).get("Id").equalsIgnoreCase(""))
                    {
                        strId = String.valueOf(holderOfDayStart.getmRow().get(0).get("Id"));
                    }
                    //endregion String strId

                    String strDayStartLocation = "";
                    //region String Location
                    if (holderOfDayStart.getmRow().get(0).get("DayStartLocation") != null && !holderOfDayStart.getmRow().get(0).get("DayStartLocation").equalsIgnoreCase(""))
                    {
                        strDayStartLocation = String.valueOf(holderOfDayStart.getmRow().get(0).get("DayStartLocation"));
                    }
                    //endregion String Location

                    if (utils.isInternetAvailable(context))
                    {
                        // No punch row is passed. Image, coordinates and time for day start are
                        // read from the daily row itself.
                        insertActivityLogAPICall(strId, ZipConnect.res.getString(R.string.lbl_key_day_start), strDayStartLocation,holderOfDayStart,null);
                    }
                }
                //endregion Start Day condition
                //region break Start day condition
                else
                {
                    // Stage 2, reached only when no day start is pending for today.
                    DataHolder holderOfBreakStart = ZipConnect.mDBAdapter.read("SELECT * FROM DailyAttendanceTrans WHERE IsBreakStartSubmit ='false' AND AttendanceDate ='" + dtDate + "' LIMIT 1");
                    if (holderOfBreakStart != null && holderOfBreakStart.getmRow().size() > 0)
                    {
                        //region String strId
                        String strId = "";

                        if (holderOfBreakStart.getmRow().get(0).get("Id") != null && !holderOfBreakStart.getmRow().get(0).get("Id").equalsIgnoreCase(""))
                        {
                            strId = String.valueOf(holderOfBreakStart.getmRow().get(0).get("Id"));
                        }
                        //endregion String strId

                        DataHolder holderOfTrans = ZipConnect.mDBAdapter.read("SELECT * FROM AttendanceActivityTrans WHERE IsSubmit ='false' AND Mode ='OUT' AND TransId ='" + strId + "' LIMIT 1");
                        // Break start is sent only when an unsubmitted OUT punch is linked to this
                        // daily row through TransId. If strId is empty, the lookup matches punches
                        // whose TransId is empty.
                        if (holderOfTrans != null && holderOfTrans.getmRow().size() > 0)
                        {
                            // When offline, nothing is sent and nothing is recorded; the row waits
                            // for a later tick.
                            if (utils.isInternetAvailable(context))
                            {
                                //Break Start event
                                insertActivityLogAPICall(strId, ZipConnect.res.getString(R.string.lbl_key_break_start), "",holderOfBreakStart,holderOfTrans);
                            }
                        }
                    }
                    //endregion
                    //region Break End Conditions
                    else
                    {
                        // Stage 3 mirrors stage 2 but needs an unsubmitted IN punch instead of an
                        // OUT punch.
                        DataHolder holderOfBreakEnd = ZipConnect.mDBAdapter.read("SELECT * FROM DailyAttendanceTrans WHERE IsBreakEndSubmit ='false'  AND AttendanceDate ='" + dtDate + "' LIMIT 1");
                        if (holderOfBreakEnd != null && holderOfBreakEnd.getmRow().size() > 0)
                        {
                            //region Id
                            String strId = "";
                            if (holderOfBreakEnd.getmRow().get(0).get("Id") != null && !holderOfBreakEnd.getmRow().get(0).get("Id").equalsIgnoreCase(""))
                            {

                                strId = String.valueOf(holderOfBreakEnd.getmRow().get(0).get("Id"));
                            }
                            //endregion Id
                            DataHolder holderOfTrans = ZipConnect.mDBAdapter.read("SELECT * FROM AttendanceActivityTrans WHERE IsSubmit ='false' AND Mode ='IN' AND TransId ='" + strId + "' LIMIT 1");
                            if (holderOfTrans != null && holderOfTrans.getmRow().size() > 0)
                            {
                                if (utils.isInternetAvailable(context))
                                {
                                    insertActivityLogAPICall(strId, ZipConnect.res.getString(R.string.lbl_key_break_end), "",holderOfBreakEnd,holderOfTrans);
                                }
                            }
                        }
                        //endregion Break End Conditions
                        //region Day End Condition
                        else
                        {
                            // Stage 4, reached only when no day start, break start or break end is
                            // pending for today.
                            DataHolder holderOfDayEnd = ZipConnect.mDBAdapter.read("SELECT * FROM DailyAttendanceTrans WHERE IsDayEndSubmit ='false' AND AttendanceDate ='" + dtDate + "' LIMIT 1");
                            if (holderOfDayEnd != null && holderOfDayEnd.getmRow().size() > 0)
                            {
                                String strId = "";
                                if (holderOfDayEnd.getmRow().get(0).get("Id") != null && !holderOfDayEnd.getmRow().get(0).get("Id").equalsIgnoreCase(""))
                                {
                                    strId = String.valueOf(holderOfDayEnd.getmRow().get(0).get("Id"));
                                }

                                // Sent as the location of the day end event; left empty when the
                                // column is null or blank.
                                String strDayEndLocation = "";
                                //region String DayEnd Location

                                if (holderOfDayEnd.getmRow().get(0).get("DayEndLocation") != null && !holderOfDayEnd.getmRow().get(0).get("DayEndLocation").equalsIgnoreCase(""))
                                {
                                    strDayEndLocation = String.valueOf(holderOfDayEnd.getmRow().get(0).get("DayEndLocation"));
                                }
                                //endregion String DayEnd Location

                                if (utils.isInternetAvailable(context))
                                {
                                    //Day End event
                                    insertActivityLogAPICall(strId, ZipConnect.res.getString(R.string.lbl_key_day_end),strDayEndLocation,holderOfDayEnd,null);
                                }
                            }
                        }
                    }
                    //endregion Day End Condition
                }

            }
        }).start();

    }

    /**
     * Builds one activity-log request and sends it with enqueue, so this method returns before the
     * server answers. The daily row is passed as holderOfDayStart for every action despite its
     * name, and for break actions the punch row comes in holderOfTrans. action must equal one of
     * the four label strings from resources; it selects which columns are read and which flags are
     * set on success. Any column that is null or blank is sent as an empty string.
     */
    private void insertActivityLogAPICall(String id, String action, String strLocation,DataHolder holderOfDayStart,DataHolder holderOfTrans )
    {

        // Nothing is sent when the daily row is missing or empty, and RetryCount is not touched in
        // that case.
        if (holderOfDayStart != null && holderOfDayStart.getmRow() != null && holderOfDayStart.getmRow().size() > 0)
        {

            // A new service proxy is created on every call from the client that Utils returns.
            ApiInterface mApiService = utils.getRetrofitClient().create(ApiInterface.class);

            String strEmployeeID = "";
            // The employee id sent comes from the daily row's EmpId column.
            if (holderOfDayStart.getmRow().get(0).get("EmpId") != null && !holderOfDayStart.getmRow().get(0).get("EmpId").equalsIgnoreCase(""))
            {
                strEmployeeID = holderOfDayStart.getmRow().get(0).get("EmpId");
            }
            // The stored AttendanceDate is parsed with the attendance_date pattern and
            // re-formatted with sdf_date. If parsing fails, the stack trace is printed and an
            // empty date is sent.
            String dt_AttendanceDate = "";
            if (holderOfDayStart.getmRow().get(0).get("AttendanceDate") != null && !holderOfDayStart.getmRow().get(0).get("AttendanceDate").equalsIgnoreCase(""))
            {
                try
                {
                    dt_AttendanceDate = ZipConnect.sdf_date.format(ZipConnect.attendance_date.parse(holderOfDayStart.getmRow().get(0).get("AttendanceDate")));
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
            }
            // These stay empty for break actions, which send no image, and for any action whose
            // columns are blank.
            String strImageName = "";
            String strImageDesc = "";
            String strdtLatitude = "";
            String strdtLongitude = "";
            //region Day Start

            String tempPinPunchData = "";
            // Day start and day end read image, coordinates and time from their own columns of the
            // daily row. Their location was already read by run() and passed in.
            if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start)))
            {
                if (holderOfDayStart.getmRow().get(0).get("DayStartImgName") != null && !holderOfDayStart.getmRow().get(0).get("DayStartImgName").equalsIgnoreCase(""))
                {
                    strImageName = holderOfDayStart.getmRow().get(0).get("DayStartImgName");
                }
                if (holderOfDayStart.getmRow().get(0).get("DayStartImgDesc") != null && !holderOfDayStart.getmRow().get(0).get("DayStartImgDesc").equalsIgnoreCase(""))
                {
                    strImageDesc = holderOfDayStart.getmRow().get(0).get("DayStartImgDesc");
                }

                if (holderOfDayStart.getmRow().get(0).get("DayStartLatitude") != null && !holderOfDayStart.getmRow().get(0).get("DayStartLatitude").equalsIgnoreCase(""))
                {
                    strdtLatitude = holderOfDayStart.getmRow().get(0).get("DayStartLatitude");
                }
                if (holderOfDayStart.getmRow().get(0).get("DayStartLongitude") != null && !holderOfDayStart.getmRow().get(0).get("DayStartLongitude").equalsIgnoreCase(""))
                {
                    strdtLongitude = holderOfDayStart.getmRow().get(0).get("DayStartLongitude");
                }
                if (holderOfDayStart.getmRow().get(0).get("DayStartTime") != null && !holderOfDayStart.getmRow().get(0).get("DayStartTime").equalsIgnoreCase(""))
                {
                    tempPinPunchData = holderOfDayStart.getmRow().get(0).get("DayStartTime");
                }
            }
            //endregion Day Start
            //region Day End
            else if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end)))
            {
                // Same four fields as the day start branch, read from the DayEnd columns.
                if (holderOfDayStart.getmRow().get(0).get("DayEndImgName") != null && !holderOfDayStart.getmRow().get(0).get("DayEndImgName").equalsIgnoreCase(""))
                {
                    strImageName = holderOfDayStart.getmRow().get(0).get("DayEndImgName");
                }
                if (holderOfDayStart.getmRow().get(0).get("DayEndImgDesc") != null && !holderOfDayStart.getmRow().get(0).get("DayEndImgDesc").equalsIgnoreCase(""))
                {
                    strImageDesc = holderOfDayStart.getmRow().get(0).get("DayEndImgDesc");
                }

                if (holderOfDayStart.getmRow().get(0).get("DayEndLatitude") != null && !holderOfDayStart.getmRow().get(0).get("DayEndLatitude").equalsIgnoreCase(""))
                {
                    strdtLatitude = holderOfDayStart.getmRow().get(0).get("DayEndLatitude");
                }
                if (holderOfDayStart.getmRow().get(0).get("DayEndLongitude") != null && !holderOfDayStart.getmRow().get(0).get("DayEndLongitude").equalsIgnoreCase(""))
                {
                    strdtLongitude = holderOfDayStart.getmRow().get(0).get("DayEndLongitude");
                }

                if (holderOfDayStart.getmRow().get(0).get("DayEndTime") != null && !holderOfDayStart.getmRow().get(0).get("DayEndTime").equalsIgnoreCase(""))
                {
                    tempPinPunchData = holderOfDayStart.getmRow().get(0).get("DayEndTime");
                }
            }
            //endregion Day End
            //region BreakStart condtion
            else if ((action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_start))
                    || action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_end)))
                    && (holderOfTrans != null && holderOfTrans.getmRow().size() > 0))
            {

                // Break events take coordinates and punch time from the punch row instead of the
                // daily row.
                if (holderOfTrans.getmRow().get(0).get("Latitude") != null && !holderOfTrans.getmRow().get(0).get("Latitude").equalsIgnoreCase(""))
                {
                    strdtLatitude = holderOfTrans.getmRow().get(0).get("Latitude");
                }
                if (holderOfTrans.getmRow().get(0).get("Longitude") != null && !holderOfTrans.getmRow().get(0).get("Longitude").equalsIgnoreCase(""))
                {
                    strdtLongitude = holderOfTrans.getmRow().get(0).get("Longitude");
                }
                if (holderOfTrans.getmRow().get(0).get("InOutPunchTime") != null && !holderOfTrans.getmRow().get(0).get("InOutPunchTime").equalsIgnoreCase(""))
                {
                    tempPinPunchData = holderOfTrans.getmRow().get(0).get("InOutPunchTime");
                }


                // A non-blank punch Location replaces the location argument, which run() passes as
                // empty for breaks.
                if (holderOfTrans.getmRow().get(0).get("Location") != null && !holderOfTrans.getmRow().get(0).get("Location").equalsIgnoreCase(""))
                {
                    strLocation = holderOfTrans.getmRow().get(0).get("Location");
                }

            }
            //endregion BreakStart condition


            Call<AttendanceLogPojo> call = mApiService.insertActivityLog(SessionManager.getEnterpriseId(), SessionManager.getTenantId(),
                    strEmployeeID, id, action, strdtLatitude, strdtLongitude, strLocation,
                    strImageName, strImageDesc, dt_AttendanceDate, tempPinPunchData, "true");

            // Logs each request field under its own tag before the call is queued.
            Logg.e("EnterpriseId", SessionManager.getEnterpriseId());
            Logg.e("TenantId", SessionManager.getTenantId());
            Logg.e("EmpId", SessionManager.getEmployeeId());
            Logg.e("Id", id);
            Logg.e("Action", action);
            Logg.e("APILatitude", String.valueOf(strdtLatitude));
            Logg.e("APILongitude", String.valueOf(strdtLongitude));
            Logg.e("APILocation", String.valueOf(strLocation));
            Logg.e("APIAttachmentName", strImageName);
            Logg.e("APIAttachmentDesc", strImageDesc);
            Logg.e("Attendance_Date", dt_AttendanceDate);
            Logg.e("TempIn_out_PunchTime", tempPinPunchData);


            // All table updates happen in onResponse or onFailure. Their WHERE clauses match on
            // the Id held in the captured holderOfDayStart, which is the local Id read before the
            // send.
            call.enqueue(new Callback<AttendanceLogPojo>()
            {
                @Override
                public void onResponse(Call<AttendanceLogPojo> call, Response<AttendanceLogPojo> response) {
                    // A null body only increments RetryCount (the else branch below). A non-null
                    // body whose response code is null, or is neither "1" nor "-5", changes
                    // nothing, so the same event is picked again on the next tick.
                    if (response.body() != null) {
                        // Codes "1" and "-5" are both handled as accepted, and the event is marked
                        // submitted.
                        if (response.body().getResponseCode() != null
                                && (response.body().getResponseCode().equalsIgnoreCase("1")
                                || response.body().getResponseCode().equalsIgnoreCase("-5"))) {
                            // RetryCount is read back and incremented; for example, a stored "2"
                            // is written as "3". A null column leaves intCount at 0, so 0 is
                            // written. A stored value must parse as an integer.
                            int intCount = 0;
                            DataHolder holderOfCount = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM DailyAttendanceTrans WHERE Id ='" + holderOfDayStart.getmRow().get(0).get("Id") + "'");
                            if (holderOfCount != null && holderOfCount.getmRow().size() > 0) {
                                if (holderOfCount.getmRow().get(0).get("RetryCount") != null) {
                                    intCount = Integer.parseInt(holderOfCount.getmRow().get(0).get("RetryCount"));
                                    intCount++;
                                }
                            }

                            // This id comes from the server. If the response has no id, the local
                            // Id is kept and written back into Id and TransId below.
                            String id = holderOfDayStart.getmRow().get(0).get("Id");
                            // The server id is trimmed, so " 42 " is stored as "42". A blank or
                            // whitespace-only id keeps the local one.
                            if (response.body().getDtData() != null && response.body().getDtData().size() > 0 &&
                                    response.body().getDtData().get(0).getId() != null
                                    && !response.body().getDtData().get(0).getId().trim().equalsIgnoreCase("")) {
                                id = response.body().getDtData().get(0).getId().trim();
                                //region ID
                                Logg.e("ID", "==>" + id);
                                //endregion ID

                            }
                            if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start))) {
                                // Sets the new Id, the submit flag and the retry count on the
                                // daily row, matched by its old local Id.
                                ZipConnect.mDBAdapter.update("DailyAttendanceTrans", new String[]{"Id", "IsDayStartSubmit", "RetryCount"}, new String[]{id, "true", String.valueOf(intCount)}, "Id=?", new String[]{holderOfDayStart.getmRow().get(0).get("Id")});
                                // Then moves every punch still carrying the old Id as TransId to
                                // the new id. This also matches on the old Id, because after the
                                // line above no daily row has it any more. When the server gave no
                                // id, both updates write back the same value.
                                ZipConnect.mDBAdapter.update("AttendanceActivityTrans", new String[]{"TransId"}, new String[]{id}, "TransId=?", new String[]{holderOfDayStart.getmRow().get(0).get("Id")});

                            } else if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
                                // Day end mirrors day start: flag, new Id and retry count go on
                                // the daily row, then its punches move to the new TransId.
                                ZipConnect.mDBAdapter.update("DailyAttendanceTrans", new String[]{"Id", "IsDayEndSubmit", "RetryCount"}, new String[]{id, "true", String.valueOf(intCount)}, "Id=?", new String[]{holderOfDayStart.getmRow().get(0).get("Id")});
                                ZipConnect.mDBAdapter.update("AttendanceActivityTrans", new String[]{"TransId"}, new String[]{id}, "TransId=?", new String[]{holderOfDayStart.getmRow().get(0).get("Id")});

                            } else if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_start)) || action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_end))) {
                                // Only the punch row just sent is marked submitted and given the
                                // server id as TransId. Other punches keep the old TransId until
                                // the daily row itself is renamed.
                                ZipConnect.mDBAdapter.update("AttendanceActivityTrans", new String[]{"TransId", "IsSubmit"}, new String[]{id, "true"}, "Id=?", new String[]{holderOfTrans.getmRow().get(0).get("Id")});
                                // Mark the break as submitted once no unsubmitted punch of that mode remains
                                if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_start))) {
                                    // The punch just sent already carries the new TransId, so it
                                    // drops out of this lookup on the old Id. Only other pending
                                    // OUT punches keep the break open.
                                    DataHolder holderOfTrans = ZipConnect.mDBAdapter.read("SELECT * FROM AttendanceActivityTrans WHERE IsSubmit ='false' AND Mode ='OUT' AND TransId ='" + holderOfDayStart.getmRow().get(0).get("Id") + "' LIMIT 1");
                                    if (holderOfTrans == null || holderOfTrans.getmRow().size() == 0) {
                                        // With no OUT punch left, the daily row takes the server
                                        // id and IsBreakStartSubmit, and the remaining punches
                                        // follow to the new TransId. If any are still pending, the
                                        // daily row keeps its old Id, so the next tick can still
                                        // find them by TransId.
                                        ZipConnect.mDBAdapter.update("DailyAttendanceTrans", new String[]{"Id", "IsBreakStartSubmit", "RetryCount"}, new String[]{id, "true", String.valueOf(intCount)}, "Id=?", new String[]{holderOfDayStart.getmRow().get(0).get("Id")});
                                        ZipConnect.mDBAdapter.update("AttendanceActivityTrans", new String[]{"TransId"}, new String[]{id}, "TransId=?", new String[]{holderOfDayStart.getmRow().get(0).get("Id")});
                                    }
                                }
                                else if (action.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_break_end))) {
                                    // Same check for IN punches before closing the break end.
                                    DataHolder holderOfTrans = ZipConnect.mDBAdapter.read("SELECT * FROM AttendanceActivityTrans WHERE IsSubmit ='false' AND Mode ='IN' AND TransId ='" + holderOfDayStart.getmRow().get(0).get("Id") + "' LIMIT 1");
                                    if (holderOfTrans == null || holderOfTrans.getmRow().size() == 0) {
                                        ZipConnect.mDBAdapter.update("DailyAttendanceTrans", new String[]{"Id", "IsBreakEndSubmit", "RetryCount"}, new String[]{id, "true", String.valueOf(intCount)}, "Id=?", new String[]{holderOfDayStart.getmRow().get(0).get("Id")});
                                        ZipConnect.mDBAdapter.update("AttendanceActivityTrans", new String[]{"TransId"}, new String[]{id}, "TransId=?", new String[]{holderOfDayStart.getmRow().get(0).get("Id")});
                                    }
                                }
                            }
                            //region UI Update
                            if (callback != null) {
                                // Reached after every accepted response, whatever the action and
                                // whether or not a break was closed. The table name is passed with
                                // two empty strings.
                                callback.updateUI("AttendanceActivityTrans", "", "");
                            }
                            //endregion UI Update
                        }
                    } else {
                        // No body: only the retry count changes, so the event stays pending and is
                        // sent again on a later tick.
                        int intCount = 0;
                        DataHolder holderOfCount = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM DailyAttendanceTrans WHERE Id ='" + holderOfDayStart.getmRow().get(0).get("Id") + "'");
                        if (holderOfCount != null && holderOfCount.getmRow().size() > 0) {
                            if (holderOfCount.getmRow().get(0).get("RetryCount") != null) {
                                intCount = Integer.parseInt(holderOfCount.getmRow().get(0).get("RetryCount"));
                                intCount++;
                            }
                        }

                        ZipConnect.mDBAdapter.update("DailyAttendanceTrans", new String[]{"RetryCount"}, new String[]{String.valueOf(intCount)}, "Id=?", new String[]{holderOfDayStart.getmRow().get(0).get("Id")});

                    }
                }

                // Called by Retrofit when the request could not complete, for example on an I/O
                // error. It logs the message and bumps RetryCount the same way as a null body; no
                // submit flag changes.
                @Override
                public void onFailure(Call<AttendanceLogPojo> call, Throwable t) {
                    Logg.e("FAIL", t.getMessage());
                    int intCount = 0;
                    DataHolder holderOfCount = ZipConnect.mDBAdapter.read("SELECT RetryCount FROM DailyAttendanceTrans WHERE Id ='" + holderOfDayStart.getmRow().get(0).get("Id") + "'");
                    if (holderOfCount != null && holderOfCount.getmRow().size() > 0) {
                        if (holderOfCount.getmRow().get(0).get("RetryCount") != null) {
                            intCount = Integer.parseInt(holderOfCount.getmRow().get(0).get("RetryCount"));
                            intCount++;
                        }
                    }

                    // Matched by the local Id captured before the send.
                    ZipConnect.mDBAdapter.update("DailyAttendanceTrans", new String[]{"RetryCount"}, new String[]{String.valueOf(intCount)}, "Id=?", new String[]{holderOfDayStart.getmRow().get(0).get("Id")});

                }
            });

        }
    }








}
