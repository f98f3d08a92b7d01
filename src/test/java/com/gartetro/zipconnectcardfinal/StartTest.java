/*
 * Tests the way into the app: the welcome screen on first run, registration checks and the minimum
 * version prompt, login with the stored password, and landing tabs rebuilt from stored rights when
 * offline. Logout and reset both return to the start screens. Most tests register first through
 * the shared helper, which signs in and stores the session; later activities are then built fresh
 * and read that session.
 */
package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.gartetro.zipconnectcardfinal.activities.EmployeeProfileActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.LoginActivity;
import com.gartetro.zipconnectcardfinal.activities.RegisterActivity;
import com.gartetro.zipconnectcardfinal.activities.WelcomeActivity;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.service.DocumentPostingService;
import com.gartetro.zipconnectcardfinal.service.FVDocumentPostingService;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's start: launcher, register, login, landing tabs and logout. */
public class StartTest extends AppTest {

    @Test
    public void firstRunShowsWelcomeWhoseArrowOpensRegisterAndARegisteredUserGoesToLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(welcome, R.id.ivNext);
        // On first run the welcome arrow leads to registration.
        next(welcome, RegisterActivity.class);

        // Once the first-launch flag is cleared, the welcome screen finishes at once and sends the
        // user to login.
        SessionManager.launchedFirstTime(false);
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(again.isFinishing());
        next(again, LoginActivity.class);
    }

    @Test
    public void registerChecksItsFieldsAndStoresTheSession() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edtUsername, "ravi");
        type(register, R.id.edtPassword, "ravi@123");
        click(register, R.id.btnRegister);
        // With the enterprise left empty, registration stops at the first check before any server
        // call.
        assertEquals(register.getString(R.string.lbl_please_enter_enterprise), ShadowToast.getTextOfLatestToast());

        type(register, R.id.edtEnterprise, "GARTETRO");
        type(register, R.id.edtPassword, "wrong");
        click(register, R.id.btnRegister);
        // A wrong password is refused by the server, so the toast text comes back asynchronously
        // and must be awaited.
        waitUntil("refusal", () -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));

        LandingPageActivity landing = register("ravi", "ravi@123");
        assertEquals("102", SessionManager.getEmployeeId());
        assertEquals("Ravi Kumar", SessionManager.getUserName());
        // Registration stores a server URL that points at the local loopback server.
        assertTrue(SessionManager.getURL().startsWith("http://127.0.0.1:"));
        assertNotNull(landing);
    }

    @Test
    public void anOutdatedAppIsAskedToUpdate() {
        // Raising the minimum version in the seed above the app's version makes registration show
        // an update prompt.
        server.state().seed.put("minAppVersion", "9.0");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edtEnterprise, "GARTETRO");
        type(register, R.id.edtUsername, "ravi");
        type(register, R.id.edtPassword, "ravi@123");
        click(register, R.id.btnRegister);
        // Declining the update closes the register screen.
        answerDialog(false);
        assertTrue(register.isFinishing());
    }

    @Test
    public void loginWithThePasswordOpensTheLandingTabsStoredForOfflineUse() {
        // Registering first and then closing its landing page leaves a stored session, so the
        // login screen only asks for the password.
        register("anita", "anita@123").finish();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.lbl_please_enter_password), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edtPassword, "anita@123");
        click(login, R.id.btnLogin);
        LandingPageActivity landing = waitForNext(login, LandingPageActivity.class);
        TabLayout tabs = landing.findViewById(R.id.tabLayout);
        waitUntil("tabs", () -> tabs.getTabCount() == 4);
        // The four rights rows stored under the main tag match the four tabs shown, and those rows
        // are what the offline case rebuilds from.
        assertEquals("4", ZipConnect.mDBAdapter.read("SELECT COUNT(*) AS n FROM AccessRightsMaster WHERE Tag='"
                + landing.getString(R.string.lbl_main) + "'").getmRow().get(0).get("n"));
        // Signing in starts both document posting services, in this order.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DocumentPostingService.class.getName(), service.getComponent().getClassName());
        assertEquals(FVDocumentPostingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // Offline, the stored rows build the same tabs.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        LandingPageActivity offline = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        TabLayout offlineTabs = offline.findViewById(R.id.tabLayout);
        waitUntil("offline tabs", () -> offlineTabs.getTabCount() == 4);
        // The offline tabs get their labels from the stored rows, and the second one reads as the
        // HR connect label.
        assertEquals(landing.getString(R.string.lbl_hr_connect),
                ((android.widget.TextView) offlineTabs.getTabAt(1).getCustomView().findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void resetPreferenceStartsOverAndBackAsksBeforeExit() {
        register("ravi", "ravi@123").finish();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Back on the login screen asks before exiting, and yes finishes the screen.
        login.onBackPressed();
        answerDialog(true);
        assertTrue(login.isFinishing());

        LoginActivity login2 = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Reset preference asks first, then clears the stored employee and sets the first-launch
        // flag again, so the app starts over at the welcome screen.
        click(login2, R.id.tvResetPreference);
        answerDialog(true);
        next(login2, WelcomeActivity.class);
        assertEquals("", SessionManager.getEmployeeId());
        assertTrue(SessionManager.isLaunchedFirstTime());
    }

    @Test
    public void theProfilePictureOpensMyProfileAndLogoutReturnsToLogin() {
        LandingPageActivity landing = register("ravi", "ravi@123");
        click(landing, R.id.ivProfilePic);
        // The profile is started for a result with the user's own id and the "my" origin.
        Intent profile = shadowOf(landing).getNextStartedActivityForResult().intent;
        assertEquals(EmployeeProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("102", profile.getStringExtra("employeeId"));
        assertEquals("my", profile.getStringExtra("from"));
        // A RESULT_OK back from the profile is the logout signal, and the landing page finishes on
        // it.
        shadowOf(landing).receiveResult(profile, Activity.RESULT_OK, null);
        assertTrue(landing.isFinishing());

        // A fresh landing page still builds its tabs from the stored session after that result.
        LandingPageActivity again = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        TabLayout tabs = again.findViewById(R.id.tabLayout);
        waitUntil("tabs", () -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).select();
        // The logout card is inflated only once the More tab has been selected.
        waitUntil("more tab", () -> again.findViewById(R.id.cardLogout) != null);
        click(again, R.id.cardLogout);
        answerDialog(true);
        next(again, LoginActivity.class);
        assertTrue(again.isFinishing());
    }
}
