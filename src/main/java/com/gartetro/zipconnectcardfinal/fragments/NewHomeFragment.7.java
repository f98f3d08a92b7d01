package com.gartetro.zipconnectcardfinal.fragments;
import android.os.AsyncTask;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.pojo.DayActivityMasterTran;
import com.gartetro.zipconnectcardfinal.pojo.LstDailyActivity;
import com.gartetro.zipconnectcardfinal.service.CallBack;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class NewHomeFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, SwipeRefreshLayout.OnRefreshListener, CallBack {

    /**
     * Replaced with a new list on every run of DailyAttendanceHolderProcessing. It holds at most
     * one entry for today's attendance of the session employee, and is empty when no such row
     * exists.
     */
    private ArrayList<LstDailyActivity> mDailyActivities;

    /**
     * Reads today's attendance row of the current employee together with its
     * activity rows and fills the list of daily activities.
     */
    private class DailyAttendanceHolderProcessing extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // The day name comes from the default locale, so it only matches rows whose ToDayName
            // was written in that same locale's spelling. Both this name and the AttendanceDate
            // text have to match, as well as the session's employee id.
            String lstQuery = "SELECT * FROM DailyAttendanceTrans WHERE ToDayName ='" + new SimpleDateFormat("EEEE").format(new Date()) +
                    "' AND AttendanceDate ='"+ZipConnect.attendance_date.format(Calendar.getInstance().getTime())+"' AND EmpId ='" +
                    SessionManager.getEmployeeId() + "'LIMIT 1";
            // read may return null. That case is handled by the check below rather than treated as
            // an error.
            DataHolder lstHolder = ZipConnect.mDBAdapter.read(lstQuery);
            // A fresh list is created before the read result is checked. An earlier result is
            // therefore discarded even when nothing is found today.
            mDailyActivities = new ArrayList<LstDailyActivity>();
            // A null holder, a null row list or zero rows all leave mDailyActivities empty rather
            // than null. Callers can therefore tell "no attendance yet today" by an empty list.
            if (lstHolder != null && lstHolder.getmRow() != null && lstHolder.getmRow().size() > 0) {
                // LIMIT 1 in the query means this loop runs at most once. It is written as a loop
                // so the mapping works unchanged if the limit is ever dropped.
                for (int i = 0; i < lstHolder.getmRow().size(); i++) {
                    LstDailyActivity lstDailyActivity = new LstDailyActivity();
                    // Every column below follows one rule: a null value, or one that is blank
                    // after trimming, is replaced by a fixed default. Any other value is stored
                    // trimmed. A cell of "  " is treated exactly like a missing cell.
                    if (lstHolder.getmRow().get(i).get("Id") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("Id")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setID("");
                    } else {
                        lstDailyActivity.setID(String.valueOf(lstHolder.getmRow().get(i).get("Id")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("EmpId") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("EmpId")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setEmpID("");
                    } else {
                        lstDailyActivity.setEmpID(String.valueOf(lstHolder.getmRow().get(i).get("EmpId")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("EmpCode") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("EmpCode")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setEmpCode("");
                    } else {
                        lstDailyActivity.setEmpCode(String.valueOf(lstHolder.getmRow().get(i).get("EmpCode")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("EmpName") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("EmpName")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setEmployeeName("");
                    } else {
                        lstDailyActivity.setEmployeeName(String.valueOf(lstHolder.getmRow().get(i).get("EmpName")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("ToDayName") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("ToDayName")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setToDayName("");
                    } else {
                        lstDailyActivity.setToDayName(String.valueOf(lstHolder.getmRow().get(i).get("ToDayName")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("AttendanceDate") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("AttendanceDate")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setAttendanceDate("");
                    } else {
                        lstDailyActivity.setAttendanceDate(String.valueOf(lstHolder.getmRow().get(i).get("AttendanceDate")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("MachineID") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("MachineID")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setMachineID("");
                    } else {
                        lstDailyActivity.setMachineID(String.valueOf(lstHolder.getmRow().get(i).get("MachineID")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("MachineCode") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("MachineCode")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setMachineCode("");
                    } else {
                        lstDailyActivity.setMachineCode(String.valueOf(lstHolder.getmRow().get(i).get("MachineCode")).trim());
                    }

                    // Count columns default to "0" rather than "", so a missing count reads as
                    // zero. The same holds for BreakStartCount, BreakEndCount and DayEndCount
                    // below.
                    if (lstHolder.getmRow().get(i).get("DayStartCount") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartCount")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartCount("0");
                    } else {
                        lstDailyActivity.setDayStartCount(String.valueOf(lstHolder.getmRow().get(i).get("DayStartCount")).trim());
                    }

                    // Time columns default to "00:00:00" in the same hh:mm:ss shape as stored
                    // values, so a missing time still has that shape.
                    if (lstHolder.getmRow().get(i).get("DayStartTime") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartTime")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartTime("00:00:00");
                    } else {
                        lstDailyActivity.setDayStartTime(String.valueOf(lstHolder.getmRow().get(i).get("DayStartTime")).trim());
                    }

                    // Coordinate columns default to "0.000000", with six decimals like stored
                    // coordinates. A missing position therefore reads as 0.000000, 0.000000.
                    if (lstHolder.getmRow().get(i).get("DayStartLatitude") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartLatitude")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartLatitude("0.000000");
                    } else {
                        lstDailyActivity.setDayStartLatitude(String.valueOf(lstHolder.getmRow().get(i).get("DayStartLatitude")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayStartLongitude") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartLongitude")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartLongitude("0.000000");
                    } else {
                        lstDailyActivity.setDayStartLongitude(String.valueOf(lstHolder.getmRow().get(i).get("DayStartLongitude")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayStartLocation") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartLocation")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartLocation("");
                    } else {
                        lstDailyActivity.setDayStartLocation(String.valueOf(lstHolder.getmRow().get(i).get("DayStartLocation")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayStartImgName") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartImgName")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartImgName("");
                    } else {
                        lstDailyActivity.setDayStartImgName(String.valueOf(lstHolder.getmRow().get(i).get("DayStartImgName")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayStartImgDesc") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayStartImgDesc")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartImgDesc("");
                    } else {
                        lstDailyActivity.setDayStartImgDesc(String.valueOf(lstHolder.getmRow().get(i).get("DayStartImgDesc")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("BreakStartCount") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("BreakStartCount")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setBreakStartCount("0");
                    } else {
                        lstDailyActivity.setBreakStartCount(String.valueOf(lstHolder.getmRow().get(i).get("BreakStartCount")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("BreakEndCount") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("BreakEndCount")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setBreakEndCount("0");
                    } else {
                        lstDailyActivity.setBreakEndCount(String.valueOf(lstHolder.getmRow().get(i).get("BreakEndCount")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndCount") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndCount")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndCount("0");
                    } else {
                        lstDailyActivity.setDayEndCount(String.valueOf(lstHolder.getmRow().get(i).get("DayEndCount")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndTime") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndTime")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndTime("00:00:00");
                    } else {
                        lstDailyActivity.setDayEndTime(String.valueOf(lstHolder.getmRow().get(i).get("DayEndTime")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndLatitude") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndLatitude")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndLatitude("0.000000");
                    } else {
                        lstDailyActivity.setDayEndLatitude(String.valueOf(lstHolder.getmRow().get(i).get("DayEndLatitude")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndLongitude") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndLongitude")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndLongitude("0.000000");
                    } else {
                        lstDailyActivity.setDayEndLongitude(String.valueOf(lstHolder.getmRow().get(i).get("DayEndLongitude")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndLocation") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndLocation")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndLocation("");
                    } else {
                        lstDailyActivity.setDayEndLocation(String.valueOf(lstHolder.getmRow().get(i).get("DayEndLocation")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndImgName") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndImgName")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndImgName("");
                    } else {
                        lstDailyActivity.setDayEndImgName(String.valueOf(lstHolder.getmRow().get(i).get("DayEndImgName")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("DayEndImgDesc") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("DayEndImgDesc")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndImgDesc("");
                    } else {
                        lstDailyActivity.setDayEndImgDesc(String.valueOf(lstHolder.getmRow().get(i).get("DayEndImgDesc")).trim());
                    }

                    // Unlike the counts, the working and break totals default to "" rather than
                    // "0". Code reading them has to handle an empty string.
                    if (lstHolder.getmRow().get(i).get("TotalWorkingHour") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("TotalWorkingHour")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setTotalWorkingHour("");
                    } else {
                        lstDailyActivity.setTotalWorkingHour(String.valueOf(lstHolder.getmRow().get(i).get("TotalWorkingHour")).trim());
                    }

                    if (lstHolder.getmRow().get(i).get("TotalBreakHour") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("TotalBreakHour")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setTotalBreakHour("");
                    } else {
                        lstDailyActivity.setTotalBreakHour(String.valueOf(lstHolder.getmRow().get(i).get("TotalBreakHour")).trim());
                    }

                    // Boolean.parseBoolean returns true only for the text "true", ignoring case.
                    // Any other stored text, including "1", "yes" or "Y", becomes false, just as a
                    // missing value does. The same rule applies to the other Is... flags and to
                    // IsSubmit below.
                    if (lstHolder.getmRow().get(i).get("IsDayStartSubmit") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("IsDayStartSubmit")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayStartSubmit(false);
                    } else {
                        lstDailyActivity.setDayStartSubmit(Boolean.parseBoolean(String.valueOf(lstHolder.getmRow().get(i).get("IsDayStartSubmit")).trim()));
                    }

                    if (lstHolder.getmRow().get(i).get("IsDayEndSubmit") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("IsDayEndSubmit")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setDayEndSubmit(false);
                    } else {
                        lstDailyActivity.setDayEndSubmit(Boolean.parseBoolean(String.valueOf(lstHolder.getmRow().get(i).get("IsDayEndSubmit")).trim()));
                    }

                    if (lstHolder.getmRow().get(i).get("IsBreakStartSubmit") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("IsBreakStartSubmit")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setBreakStartSubmit(false);
                    } else {
                        lstDailyActivity.setBreakStartSubmit(Boolean.parseBoolean(String.valueOf(lstHolder.getmRow().get(i).get("IsBreakStartSubmit")).trim()));
                    }

                    if (lstHolder.getmRow().get(i).get("IsBreakEndSubmit") == null
                            || String.valueOf(lstHolder.getmRow().get(i).get("IsBreakEndSubmit")).trim().equalsIgnoreCase("")) {
                        lstDailyActivity.setBreakEndSubmit(false);
                    } else {
                        lstDailyActivity.setBreakEndSubmit(Boolean.parseBoolean(String.valueOf(lstHolder.getmRow().get(i).get("IsBreakEndSubmit")).trim()));
                    }
                    // Activity rows are linked to the attendance row by TransId equal to this
                    // row's Id. When Id was blank, this searches for TransId = '' instead of
                    // skipping the lookup.
                    String query = "SELECT * FROM AttendanceActivityTrans WHERE TransId = '" + lstDailyActivity.getID().trim() +
                            "' ORDER BY CreatedDateTime DESC ";
                    // This query also runs on the background thread, once per attendance row,
                    // which means at most once given LIMIT 1.
                    DataHolder dataHolder = ZipConnect.mDBAdapter.read(query);
                    // With no activity rows, setDayActivityMasterTrans is not called. The
                    // attendance entry keeps whatever LstDailyActivity holds by default instead of
                    // an empty list.
                    if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                        List<DayActivityMasterTran > activityMasterTrans = new ArrayList<DayActivityMasterTran>();
                        for (int j = 0; j < dataHolder.getmRow().size(); j++) {
                            DayActivityMasterTran masterTran = new DayActivityMasterTran();

                            if (dataHolder.getmRow().get(j).get("Id") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("Id")).trim().equalsIgnoreCase("")) {
                                masterTran.setId("");
                            } else {
                                masterTran.setId(String.valueOf(dataHolder.getmRow().get(j).get("Id")).trim());
                            }
                            // The TransId column is stored in the MastId field, so it equals the
                            // parent's ID whenever the rows were matched by the query above.
                            if (dataHolder.getmRow().get(j).get("TransId") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("TransId")).trim().equalsIgnoreCase("")) {
                                masterTran.setMastId("");
                            } else {
                                masterTran.setMastId(String.valueOf(dataHolder.getmRow().get(j).get("TransId")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("Mode") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("Mode")).trim().equalsIgnoreCase("")) {
                                masterTran.setMode("");
                            } else {
                                masterTran.setMode(String.valueOf(dataHolder.getmRow().get(j).get("Mode")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("MachineID") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("MachineID")).trim().equalsIgnoreCase("")) {
                                masterTran.setMachineID("");
                            } else {
                                masterTran.setMachineID(String.valueOf(dataHolder.getmRow().get(j).get("MachineID")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("MachineCode") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("MachineCode")).trim().equalsIgnoreCase("")) {
                                masterTran.setMachineCode("");
                            } else {
                                masterTran.setMachineCode(String.valueOf(dataHolder.getmRow().get(j).get("MachineCode")).trim());
                            }
                            // Same defaults as the parent row: punch time "00:00:00", coordinates
                            // "0.000000", text fields "".
                            if (dataHolder.getmRow().get(j).get("InOutPunchTime") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("InOutPunchTime")).trim().equalsIgnoreCase("")) {
                                masterTran.setInOutPunchTime("00:00:00");
                            } else {
                                masterTran.setInOutPunchTime(String.valueOf(dataHolder.getmRow().get(j).get("InOutPunchTime")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("PunchStatus") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("PunchStatus")).trim().equalsIgnoreCase("")) {
                                masterTran.setPunchStatus("");
                            } else {
                                masterTran.setPunchStatus(String.valueOf(dataHolder.getmRow().get(j).get("PunchStatus")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("Latitude") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("Latitude")).trim().equalsIgnoreCase("")) {
                                masterTran.setLatitude("0.000000");
                            } else {
                                masterTran.setLatitude(String.valueOf(dataHolder.getmRow().get(j).get("Latitude")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("Longitude") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("Longitude")).trim().equalsIgnoreCase("")) {
                                masterTran.setLongitude("0.000000");
                            } else {
                                masterTran.setLongitude(String.valueOf(dataHolder.getmRow().get(j).get("Longitude")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("Location") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("Location")).trim().equalsIgnoreCase("")) {
                                masterTran.setLocation("");
                            } else {
                                masterTran.setLocation(String.valueOf(dataHolder.getmRow().get(j).get("Location")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("Image") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("Image")).trim().equalsIgnoreCase("")) {
                                masterTran.setImage("");
                            } else {
                                masterTran.setImage(String.valueOf(dataHolder.getmRow().get(j).get("Image")).trim());
                            }
                            if (dataHolder.getmRow().get(j).get("IsSubmit") == null
                                    || String.valueOf(dataHolder.getmRow().get(j).get("IsSubmit")).trim().equalsIgnoreCase("")) {
                                masterTran.setSubmit(false);
                            } else {
                                masterTran.setSubmit(Boolean.parseBoolean(String.valueOf(dataHolder.getmRow().get(j).get("IsSubmit")).trim()));
                            }
                            activityMasterTrans.add(masterTran);
                        }

                        // Set only when at least one activity row was read. Each attendance entry
                        // gets its own list, built in query order.
                        lstDailyActivity.setDayActivityMasterTrans(activityMasterTrans);


                    }
                    // The entry is added whether or not any activity rows were found.
                    mDailyActivities.add(lstDailyActivity);
                }
            }

            // Always true, whether a row was found or not. The outcome has to be read from
            // mDailyActivities, not from this result.
            return true;
        }
    }
}
