/*
 * Stores session values as string, boolean and long entries in one private SharedPreferences file.
 * Every accessor is static and goes through the pref field, so init must run before any of them or
 * they throw a NullPointerException. Writes use commit, which saves to disk before returning, so
 * each setter blocks its thread briefly. Missing string keys read back as empty text, apart from
 * the URL and the theme, which have their own defaults.
 */
package com.gartetro.zipconnectcardfinal.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartetro.zipconnectcardfinal.R;

/**
 * The logged-in session, kept in the app's SharedPreferences. Everything is static; ZipConnect
 * calls init once at start.
 */
public class SessionManager {

    private static final String PREF_NAME = "ZipConnectSession";
    /**
     * One minute, in milliseconds.
     */
    private static final long DEFAULT_TIMEOUT = 60 * 1000;

    private static SharedPreferences pref;

    public static void init(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void clear() {
        // Removes every key, so the URL and theme fall back to their defaults and
        // isLaunchedFirstTime reads true again.
        pref.edit().clear().commit();
    }

    private static String get(String key) {
        // An empty result means the key was never set or was cleared.
        return pref.getString(key, "");
    }

    private static void put(String key, String value) {
        // One commit per key, so setting several values means several disk writes.
        pref.edit().putString(key, value).commit();
    }

    public static String getURL() {
        // Falls back to the lbl_api_url resource through ZipConnect.res, so ZipConnect must have
        // set res before this runs.
        return pref.getString("URL", ZipConnect.res.getString(R.string.lbl_api_url));
    }

    public static void setURL(String url) {
        put("URL", url);
    }

    public static String getEnterpriseId() {
        return get("EnterpriseId");
    }

    public static void setEnterpriseId(String enterpriseId) {
        put("EnterpriseId", enterpriseId);
    }

    public static String getTenantId() {
        return get("TenantId");
    }

    public static void setTenantId(String tenantId) {
        put("TenantId", tenantId);
    }

    public static String getTenantName() {
        return get("TenantName");
    }

    public static void setTenantName(String tenantName) {
        put("TenantName", tenantName);
    }

    public static String getAPIKey() {
        return get("APIKey");
    }

    public static void setAPIKey(String apiKey) {
        put("APIKey", apiKey);
    }

    public static String getLoginUserId() {
        return get("LoginUserId");
    }

    public static void setLoginUserId(String loginUserId) {
        put("LoginUserId", loginUserId);
    }

    public static String getUserId() {
        return get("UserId");
    }

    public static void setUserId(String userId) {
        put("UserId", userId);
    }

    public static String getUserName() {
        return get("UserName");
    }

    public static void setUserName(String userName) {
        put("UserName", userName);
    }

    public static String getEmployeeId() {
        return get("EmployeeId");
    }

    public static void setEmployeeId(String employeeId) {
        put("EmployeeId", employeeId);
    }

    public static void setPassword(String password) {
        pref.edit().remove("Password").commit();
    }

    public static String getProfilePic() {
        return get("ProfilePic");
    }

    public static void setProfilePic(String profilePic) {
        put("ProfilePic", profilePic);
    }

    public static void setDOJYear(String dojYear) {
        put("DOJYear", dojYear);
    }

    public static String getContactId() {
        return get("ContactId");
    }

    public static void setContactId(String contactId) {
        put("ContactId", contactId);
    }

    public static String getOpUserId() {
        return get("OpUserId");
    }

    public static void setOpUserId(String opUserId) {
        put("OpUserId", opUserId);
    }

    public static void setSalesWebServiceURL(String salesWebServiceURL) {
        put("SalesWebServiceURL", salesWebServiceURL);
    }

    public static String getDeviceId() {
        return get("DeviceId");
    }

    public static void setDeviceId(String deviceId) {
        put("DeviceId", deviceId);
    }

    /**
     * The push token; nothing in the app sets one, so it is sent empty.
     */
    public static String getToken() {
        return get("Token");
    }

    public static void setLogin(boolean login) {
        pref.edit().putBoolean("Login", login).commit();
    }

    public static boolean isLaunchedFirstTime() {
        // True until launchedFirstTime(false) is stored, and true again after clear.
        return pref.getBoolean("LaunchedFirstTime", true);
    }

    public static void launchedFirstTime(boolean firstTime) {
        pref.edit().putBoolean("LaunchedFirstTime", firstTime).commit();
    }

    public static String getTheme() {
        // Constants.THEME_RED until a theme is stored.
        return pref.getString("Theme", Constants.THEME_RED);
    }

    public static void setTheme(String theme) {
        put("Theme", theme);
    }

    public static boolean getEmployeeDirectoryAccess() {
        // Defaults to no access until a value is stored.
        return pref.getBoolean("EmployeeDirectoryAccess", false);
    }

    public static void setEmployeeDirectoryAccess(boolean access) {
        pref.edit().putBoolean("EmployeeDirectoryAccess", access).commit();
    }

    /**
     * The posting services' period in milliseconds.
     */
    public static long getTimeout() {
        return pref.getLong("Timeout", DEFAULT_TIMEOUT);
    }
}
