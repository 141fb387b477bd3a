/*
 * Holds app-wide shared state: server endpoint strings, one lazily created Volley request queue,
 * in-memory session fields, and SharedPreferences accessors for the login flag, the user id and
 * two wallet amounts. The endpoint strings are joined to mainurl once, when the class is
 * initialised, so assigning mainurl later does not change register or the others. The static
 * String fields last only as long as the process, while values saved through the setters survive
 * restarts.
 */
package com.raltenor.io.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class config {
    // Keys for SharedPreferences
    private static final String PREFS_NAME = "com.yarana.vishnuearn.api.PREFERENCE_FILE_KEY";
    private static final String LOGIN_STATUS = "login_status";
    private static final String USER_ID = "user_id";
    private static final String WALLET = "wallet";
    private static final String EARN_WALLET = "earn_wallet";

    public static String mainurl = "https://app.example/earn/api";
    public static String register = mainurl + "/register.php";
    public static String splashdata = mainurl + "/splashdata.php";
    public static String coins = mainurl + "/coins.php?id=";
    public static String coinskat = mainurl + "/balancekat.php?id=";
    public static String getpaymentoption = mainurl + "/getpaymentoption.php";
    public static String UserName = "name";
    public static String UserNumber = "number";
    public static String privacy = "https://app.example/privacy-policy.php";
    public static String terms = "https://app.example/terms-and-conditions.php";
    /**
     * These are not written to preferences, so they start empty in each new process until a login
     * or fetch sets them.
     */
    public static String mobileNumber = "";
    public static String userName = "";
    /**
     * adminupi, adminname and admincode are filled by DataFetcher from the first admin_data entry.
     */
    public static String adminupi = "";
    public static String contactadmin = "";
    public static String adminname = "";
    public static String admincode = "";
    // Global variables for payment URIs
    public static String pay_url = "https://rewardwheel.example";

    // One request queue for the whole app, so that no request starts threads of its own
    private static RequestQueue requestQueue;

    /**
     * synchronized stops two threads from each building a queue on the first call. The application
     * context is used because the queue outlives every screen and should not keep an Activity
     * alive.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Every accessor opens the same private file by name, so a value written from one screen is
     * seen from all the others.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // Method to store user login status
    public static void setLoginStatus(Context context, boolean status) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(LOGIN_STATUS, status);
        // apply updates the in-memory copy at once and writes to disk in the background, so an
        // immediate read already sees the new value.
        editor.apply();
    }

    // Method to retrieve user login status
    public static boolean isLoginCheck(Context context) {
        // Returns false until setLoginStatus(true) has been called.
        return getPrefs(context).getBoolean(LOGIN_STATUS, false);
    }

    // Method to store user ID
    public static void setUserId(Context context, String userId) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(USER_ID, userId);
        editor.apply();
    }

    // Method to retrieve user ID
    public static String getUserId(Context context) {
        // Returns null when no id has been stored yet.
        return getPrefs(context).getString(USER_ID, null);
    }

    // Method to store wallet amount
    public static void setWallet(Context context, String wallet) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(WALLET, wallet);
        editor.apply();
    }

    // Method to retrieve wallet amount
    public static String getWallet(Context context) {
        // Returns "0" when no wallet amount has been saved.
        return getPrefs(context).getString(WALLET, "0");
    }

    // Method to store earn wallet amount
    public static void setEarnWallet(Context context, String earnWallet) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(EARN_WALLET, earnWallet);
        editor.apply();
    }

    // Method to retrieve earn wallet amount
    public static String getEarnWallet(Context context) {
        return getPrefs(context).getString(EARN_WALLET, "0");
    }

}
