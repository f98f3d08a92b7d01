package scratch;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void launchAll() throws Exception {
        String[] names = {
            "ARDetailActivity",
            "AddEducationActivity",
            "AddExperienceActivity",
            "AddSkillActivity",
            "AlertListActivity",
            "ApplyCompOffCreditActivity",
            "ApplyEarlyLeaveActivity",
            "ApplyIndentActivity",
            "ApplyLeaveActivity",
            "AttendanceLogDetailActivity",
            "AttendanceReportActivity",
            "BarcodeScannerActivity",
            "CancelLeaveDetailActivity",
            "ChangePasswordActivity",
            "CheckInsActivity",
            "ClaimRequestDetailActivity",
            "CompOffCreditDetailActivity",
            "CreateARActivity",
            "CreateAttendanceActivity",
            "CreateCancelLeaveActivity",
            "CreateClaimRequestActivity",
            "CreateFieldVisitActivity",
            "CreateMessagesActivity",
            "CreateTaskActivity",
            "DailyActivityListActivity",
            "DataSynchronizationActivity",
            "DateWisePunchReportActivity",
            "DistrictListActivity",
            "EmployeeDirectoryActivity",
            "EmployeeListActivity",
            "EmployeeProfileActivity",
            "ForwardMessageActivity",
            "HolidayCalendarActivity",
            "IndentDetailActivity",
            "InputAttendanceRegularizationActivity",
            "InputCancelLeaveActivity",
            "InputDailyAttendanceReport",
            "ItemListActivity",
            "LandingPageActivity",
            "LeaveDetailActivity",
            "LeaveSummaryReportActivity",
            "LeaveTypeListActivity",
            "LoginActivity",
            "MessageDetailActivity",
            "MyARListActivity",
            "MyCancelLeaveListActivity",
            "MyCheckInListActivity",
            "MyClaimListActivity",
            "MyCompOffCreditListActivity",
            "MyEarlyLeaveListActivity",
            "MyFieldVisitListActivity",
            "MyIndentListActivity",
            "MyLeaveListActivity",
            "MyMessagesActivity",
            "MyTasksActivity",
            "MyTeamActivity",
            "PendingApprovalListActivity",
            "PendingFieldVisitListActivity",
            "PendingRequestListActivity",
            "RegisterActivity",
            "ReplayMessageActivity",
            "ReportsActivity",
            "StateListActivity",
            "TaskDetailActivity",
            "TeamAttendanceEmployeeListActivity",
            "TehsilListActivity",
            "ThemeSettingActivity",
            "TransClaimRequestDetailActivity",
            "ViewClaimRequestDetailActivity",
            "ViewFieldVisitActivity",
            "ViewPhotoActivity",
            "VillageListActivity",
            "WelcomeActivity",
        };
        for (String n : names) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.gartetro.zipconnectcardfinal.activities." + n);
                Robolectric.buildActivity(c).setup();
                System.out.println("SMOKE OK " + n);
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null && r.getCause() != r) r = r.getCause();
                System.out.println("SMOKE FAIL " + n + " : " + t + " | root: " + r);
                for (StackTraceElement e : r.getStackTrace()) { if (e.getClassName().startsWith("com.gartetro")) { System.out.println("    at " + e); break; } }
            }
        }
    }
}
