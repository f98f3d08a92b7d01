package com.gartetro.zipconnectcardfinal.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.pojo.DayActivityMasterTran;
import com.gartetro.zipconnectcardfinal.pojo.LstDailyActivity;
import com.gartetro.zipconnectcardfinal.service.CallBack;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NewHomeFragment extends Fragment
		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
		SwipeRefreshLayout.OnRefreshListener, CallBack {

	private CardView cardMyAttendance;
	private CardView cardSummary;
	private RelativeLayout layoutBreakTime;
	private RelativeLayout layoutWorkingTime;
	private RecyclerView lvMyAttendance;
	private LandingPageActivity mActivity;
	private DailyAttendanceHolderProcessing mDailyAttendanceHolderProcessing;
	private NestedScrollView svMain;
	private TextView tvBreakEnd;
	private TextView tvBreakStart;
	private TextView tvBreakTime;
	private TextView tvDate;
	private TextView tvDayEnd;
	private TextView tvDayStart;
	private TextView tvNoDataFound;
	private TextView tvWorkingTime;
	/**
	 * Gates the punch list: the list is built and shown only while this is true.
	 */
	private boolean flag_daily_attendance = false;
	/**
	 * Gates the action buttons: while false, only the day-ended branch below changes their
	 * visibility.
	 */
	private boolean flag_daily_attendance_apply = false;
	private ArrayList<DayActivityMasterTran> dayActivityMasterTrans = new ArrayList<>();
	private String Id;
	private SimpleDateFormat sdf_date_server;
	private SimpleDateFormat sdf_date_display;
	private ArrayList<LstDailyActivity> mDailyActivities;

	/**
	 * Loads the daily attendance and updates the home screen views from its result.
	 */
	private class DailyAttendanceHolderProcessing extends AsyncTask<String, Void, Boolean> {

		private CustomLoaderDialog mCustomLoaderDialog;

		/**
		 * Runs on the UI thread after the load. A false result leaves the loader dialog showing
		 * and the task field set.
		 */
		@Override
		protected void onPostExecute(Boolean result) {

			if (result) {

				// Cleared so a later refresh can start a new task.
				mDailyAttendanceHolderProcessing = null;

				if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();

				// With no activities, no view is changed, so the screen keeps whatever it showed
				// before.
				if (mDailyActivities != null && mDailyActivities.size() > 0) {

					svMain.setVisibility(View.VISIBLE);
					tvNoDataFound.setVisibility(View.GONE);
					cardMyAttendance.setVisibility(View.VISIBLE);
					// Emptied first so repeated refreshes do not stack day start and day end
					// entries.
					dayActivityMasterTrans.clear();

					// Only the first activity is read. An unparsable date leaves tvDate's previous
					// text in place.
					if (mDailyActivities.get(0).getAttendanceDate() != null
							&& !mDailyActivities.get(0).getAttendanceDate().equalsIgnoreCase("")) {

						if (mDailyActivities.get(0).getToDayName() != null
								&& !mDailyActivities.get(0).getToDayName().equalsIgnoreCase("")) {

							try {
								tvDate.setText(
										sdf_date_display
												.format(sdf_date_server
														.parse(mDailyActivities.get(0).getAttendanceDate())) + " : "
										+ mDailyActivities.get(0).getToDayName());
							} catch (ParseException e) {
								e.printStackTrace();
							}

						} else {

							try {
								tvDate.setText(sdf_date_display
										.format(sdf_date_server.parse(mDailyActivities.get(0).getAttendanceDate())));

							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}

					if (mDailyActivities.get(0).getID() != null
							&& !mDailyActivities.get(0).getID().equalsIgnoreCase("")) {
						// An empty ID keeps the Id from an earlier load.
						Id = mDailyActivities.get(0).getID();
					}

					if (mDailyActivities.get(0).getTotalWorkingHour() != null
							&& !mDailyActivities.get(0).getTotalWorkingHour().equalsIgnoreCase("")) {

						// Expects "h:m:s". For example, "08:05:30" shows as "8 Hrs, 5 Min, 30
						// Sec", because parseInt drops leading zeros.
						String[] workingHour = mDailyActivities.get(0).getTotalWorkingHour().split(":");

						if (workingHour.length > 0) {
							cardSummary.setVisibility(View.VISIBLE);
							layoutWorkingTime.setVisibility(View.VISIBLE);
							tvWorkingTime.setText(
									(Integer.parseInt(workingHour[0]) + " Hrs, " + Integer.parseInt(workingHour[1])
											+ " Min, " + Integer.parseInt(workingHour[2]) + " Sec"));
						}
					} else {
						cardSummary.setVisibility(View.GONE);
						layoutWorkingTime.setVisibility(View.GONE);
					}

					if (mDailyActivities.get(0).getTotalBreakHour() != null
							&& !mDailyActivities.get(0).getTotalBreakHour().equalsIgnoreCase("")) {

						String[] breakHour = mDailyActivities.get(0).getTotalBreakHour().split(":");

						if (breakHour.length > 0) {
							cardSummary.setVisibility(View.VISIBLE);
							layoutBreakTime.setVisibility(View.VISIBLE);
							tvBreakTime.setText(
									(Integer.parseInt(breakHour[0]) + " Hrs, " + Integer.parseInt(breakHour[1])
											+ " Min, " + Integer.parseInt(breakHour[2]) + " Sec"));
						}
					} else {
						// This block runs after the working-time block, so a missing break total
						// hides cardSummary even when working time was just shown.
						cardSummary.setVisibility(View.GONE);
						layoutBreakTime.setVisibility(View.GONE);
					}

					// Order matters, because the first match wins. A day not started offers only
					// Day Start. An ended day hides every button. Equal break start and end counts
					// mean no break is open, which offers Break Start and Day End. Otherwise Break
					// End is shown. For example, 2 starts and 2 ends gives Break Start, while 2
					// starts and 1 end gives Break End.
					if (mDailyActivities.get(0).getDayStartCount() != null
							&& !mDailyActivities.get(0).getDayStartCount().equalsIgnoreCase("")
							&& Integer.parseInt(mDailyActivities.get(0).getDayStartCount()) == 0) {

						if (flag_daily_attendance_apply) {
							tvDayStart.setVisibility(View.VISIBLE);
							tvBreakStart.setVisibility(View.GONE);
							tvBreakEnd.setVisibility(View.GONE);
							tvDayEnd.setVisibility(View.GONE);
						}

					} else if (mDailyActivities.get(0).getDayEndCount() != null
							&& !mDailyActivities.get(0).getDayEndCount().equalsIgnoreCase("")
							&& Integer.parseInt(mDailyActivities.get(0).getDayEndCount()) == 1) {

						tvDayStart.setVisibility(View.GONE);
						tvBreakStart.setVisibility(View.GONE);
						tvBreakEnd.setVisibility(View.GONE);
						tvDayEnd.setVisibility(View.GONE);

					} else if (mDailyActivities.get(0).getBreakStartCount() != null
							&& !mDailyActivities.get(0).getBreakStartCount().equalsIgnoreCase("")
							&& mDailyActivities.get(0).getBreakEndCount() != null
							&& !mDailyActivities.get(0).getBreakEndCount().equalsIgnoreCase("")
							&& Integer.parseInt(mDailyActivities.get(0).getBreakStartCount()) == Integer
									.parseInt(mDailyActivities.get(0).getBreakEndCount())) {

						if (flag_daily_attendance_apply) {
							tvDayStart.setVisibility(View.GONE);
							tvBreakStart.setVisibility(View.VISIBLE);
							tvBreakEnd.setVisibility(View.GONE);
							tvDayEnd.setVisibility(View.VISIBLE);
						}

					} else if (mDailyActivities.get(0).getBreakStartCount() != null
							&& !mDailyActivities.get(0).getBreakStartCount().equalsIgnoreCase("")
							&& (Integer.parseInt(
									mDailyActivities.get(0).getBreakStartCount()) == 0 ||
							Integer.parseInt(
									mDailyActivities.get(0).getBreakStartCount()) % 2 == 0)) {

						if (flag_daily_attendance_apply) {
							tvDayStart.setVisibility(View.GONE);
							tvBreakStart.setVisibility(View.GONE);
							tvBreakEnd.setVisibility(View.VISIBLE);
							tvDayEnd.setVisibility(View.GONE);
						}

					} else if (mDailyActivities.get(0).getBreakStartCount() != null
							&& !mDailyActivities.get(0).getBreakStartCount().equalsIgnoreCase("")
							&& Integer.parseInt(
									mDailyActivities.get(0).getBreakStartCount()) % 2 == 1) {

						if (flag_daily_attendance_apply) {
							tvDayStart.setVisibility(View.GONE);
							tvBreakStart.setVisibility(View.GONE);
							tvBreakEnd.setVisibility(View.VISIBLE);
							tvDayEnd.setVisibility(View.GONE);
						}
					}

					if (mDailyActivities.get(0).getDayActivityMasterTrans() != null
							&& mDailyActivities.get(0).getDayActivityMasterTrans().size() > 0) {
						// When the response has no transactions, the cleared list is kept and only
						// the entries built below fill it.
						dayActivityMasterTrans = (ArrayList<DayActivityMasterTran>) mDailyActivities.get(0)
								.getDayActivityMasterTrans();
					}

					// Day start and day end are turned into list entries and appended after the
					// server's transactions. The sort below orders them by time.
					if (mDailyActivities.get(0).getDayStartCount() != null
							&& !mDailyActivities.get(0).getDayStartCount().equalsIgnoreCase("")
							&& Integer.parseInt(mDailyActivities.get(0).getDayStartCount()) > 0) {

						DayActivityMasterTran dayActivityMasterTran = new DayActivityMasterTran();

						if (mDailyActivities.get(0).getDayStartTime() != null
								&& !mDailyActivities.get(0).getDayStartTime().equalsIgnoreCase("")) {
							dayActivityMasterTran.setInOutPunchTime(mDailyActivities.get(0).getDayStartTime());
						}

						if (mDailyActivities.get(0).getDayStartLatitude() != null
								&& !mDailyActivities.get(0).getDayStartLatitude().equalsIgnoreCase("")) {
							dayActivityMasterTran.setLatitude(mDailyActivities.get(0).getDayStartLatitude());
						}

						if (mDailyActivities.get(0).getDayStartLongitude() != null
								&& !mDailyActivities.get(0).getDayStartLongitude().equalsIgnoreCase("")) {
							dayActivityMasterTran.setLongitude(mDailyActivities.get(0).getDayStartLongitude());
						}

						if (mDailyActivities.get(0).getDayStartLocation() != null
								&& !mDailyActivities.get(0).getDayStartLocation().equalsIgnoreCase("")) {
							dayActivityMasterTran.setLocation(mDailyActivities.get(0).getDayStartLocation());
						}

						// Unsubmitted entries keep the local image, submitted ones the server image name
						if (mDailyActivities.get(0).getDayStartSubmit() != null
								&& !mDailyActivities.get(0).getDayStartSubmit()) {
							if (mDailyActivities.get(0).getDayStartImgDesc() != null
									&& !mDailyActivities.get(0).getDayStartImgDesc().equalsIgnoreCase("")) {
								dayActivityMasterTran.setImage(mDailyActivities.get(0).getDayStartImgDesc());
							}
						} else {
							// A null submit flag also lands here, so it picks the server image
							// name.
							if (mDailyActivities.get(0).getDayStartImgName() != null
									&& !mDailyActivities.get(0).getDayStartImgName().equalsIgnoreCase("")) {
								dayActivityMasterTran.setImage(mDailyActivities.get(0).getDayStartImgName());
							}
						}

						// Left unset when the flag is null.
						if (mDailyActivities.get(0).getDayStartSubmit() != null) {
							dayActivityMasterTran.setSubmit(mDailyActivities.get(0).getDayStartSubmit());
						}

						// The mode label is taken from string resources, so it follows the app's
						// locale.
						dayActivityMasterTran.setMode(ZipConnect.res.getString((R.string.lbl_key_day_start)));

						dayActivityMasterTrans.add(dayActivityMasterTran);
					}

					if (mDailyActivities.get(0).getDayEndCount() != null
							&& !mDailyActivities.get(0).getDayEndCount().equalsIgnoreCase("")
							&& Integer.parseInt(mDailyActivities.get(0).getDayEndCount()) > 0) {

						DayActivityMasterTran dayActivityMasterTran = new DayActivityMasterTran();

						if (mDailyActivities.get(0).getDayEndTime() != null
								&& !mDailyActivities.get(0).getDayEndTime().equalsIgnoreCase("")) {
							dayActivityMasterTran.setInOutPunchTime(mDailyActivities.get(0).getDayEndTime());
						}

						if (mDailyActivities.get(0).getDayEndLatitude() != null
								&& !mDailyActivities.get(0).getDayEndLatitude().equalsIgnoreCase("")) {
							dayActivityMasterTran.setLatitude(mDailyActivities.get(0).getDayEndLatitude());
						}

						if (mDailyActivities.get(0).getDayEndLongitude() != null
								&& !mDailyActivities.get(0).getDayEndLongitude().equalsIgnoreCase("")) {
							dayActivityMasterTran.setLongitude(mDailyActivities.get(0).getDayEndLongitude());
						}

						if (mDailyActivities.get(0).getDayEndLocation() != null
								&& !mDailyActivities.get(0).getDayEndLocation().equalsIgnoreCase("")) {
							dayActivityMasterTran.setLocation(mDailyActivities.get(0).getDayEndLocation());
						}

						if (mDailyActivities.get(0).getDayEndSubmit() != null
								&& !mDailyActivities.get(0).getDayEndSubmit()) {
							if (mDailyActivities.get(0).getDayEndImgDesc() != null
									&& !mDailyActivities.get(0).getDayEndImgDesc().equalsIgnoreCase("")) {
								dayActivityMasterTran.setImage(mDailyActivities.get(0).getDayEndImgDesc());
							}
						} else {
							if (mDailyActivities.get(0).getDayEndImgName() != null
									&& !mDailyActivities.get(0).getDayEndImgName().equalsIgnoreCase("")) {
								dayActivityMasterTran.setImage(mDailyActivities.get(0).getDayEndImgName());
							}
						}

						if (mDailyActivities.get(0).getDayEndSubmit() != null) {
							dayActivityMasterTran.setSubmit(mDailyActivities.get(0).getDayEndSubmit());
						}

						dayActivityMasterTran.setMode(ZipConnect.res.getString((R.string.lbl_key_day_end)));

						dayActivityMasterTrans.add(dayActivityMasterTran);
					}

					if (dayActivityMasterTrans != null && dayActivityMasterTrans
							.size() > 0 && flag_daily_attendance) {

						for (int i = 0; i < dayActivityMasterTrans.size(); i++) {

							try {
								// Each punch time is built from the attendance date plus a space
								// plus the entry's time. A parse failure leaves that entry's punch
								// time unset.
								dayActivityMasterTrans.get(i).setPunchTime(ZipConnect.sdf_date_time.parse(
										mDailyActivities.get(0)
												.getAttendanceDate() + " " +
												dayActivityMasterTrans.get(i)
														.getInOutPunchTime()));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}

						ActivityMasterTransAdapter adapter = new ActivityMasterTransAdapter(mActivity);
						lvMyAttendance.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						lvMyAttendance.setVisibility(View.VISIBLE);
						// Any exception from sorting is only printed, and the list stays attached
						// to the RecyclerView.
						try {
							// Newest punch first
							Collections.sort(dayActivityMasterTrans, new Comparator<DayActivityMasterTran>() {

								@Override
								public int compare(DayActivityMasterTran remain1, DayActivityMasterTran remain2) {

									// An entry without a punch time compares as equal to every
									// other entry.
									if (remain1.getPunchTime() != null && remain2.getPunchTime() != null) {
										// A later punch time sorts before an earlier one.
										return remain1.getPunchTime().after(remain2.getPunchTime()) ? -1 : 1;
									}
									return 0;
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
