/*
 * Binds to a browser's Custom Tabs service, warms it up and opens a session whose navigation
 * callback restarts MainActivity when a page finishes loading and the activity's launch data
 * equals MainActivity.TARGET_URL. The client, connection and session live in fields shared by
 * bind, unbind and the getters. Binding is asynchronous, so getSession and
 * getCustomTabsIntentBuilder see a null session until the connection callback has run, and again
 * after unbinding.
 */
package com.raltenor.io;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

public class CustomTabHelper {
    /**
     * Set when the service connects; cleared on disconnect or unbind.
     */
    private CustomTabsClient customTabsClient;
    private CustomTabsServiceConnection customTabsServiceConnection;
    /**
     * Stays null until onCustomTabsServiceConnected runs; the intent builder picks up whatever
     * value is here at call time.
     */
    private CustomTabsSession customTabsSession;
    /**
     * Each call replaces the stored connection, so unbindCustomTabsService only releases the most
     * recent one.
     */
    public void bindCustomTabsService(Context context, String packageName) {
        customTabsServiceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                customTabsClient = client;
                // Asks the browser to start its process ahead of use; 0 passes no flags.
                customTabsClient.warmup(0);
                // Initialize the Custom Tabs session
                customTabsSession = customTabsClient.newSession(new CustomTabsCallback() {
                    @Override
                    public void onNavigationEvent(int navigationEvent, Bundle extras) {
                        // Only finished navigations are checked; started, failed or aborted events
                        // do nothing.
                        if (navigationEvent == CustomTabsCallback.NAVIGATION_FINISHED) {
                            // The captured context must be a MainActivity itself; with an
                            // application context the callback never acts.
                            if (context instanceof MainActivity) {
                                MainActivity mainActivity = (MainActivity) context;
                                // Check if the deep link matches the payment success URL
                                if (mainActivity.getIntent().getData() != null && MainActivity.TARGET_URL.equals(mainActivity.getIntent().getData().toString())) {
                                    // Finish MainActivity and start it again
                                    mainActivity.finish();
                                    // The new intent carries no data, so the restarted activity
                                    // does not match TARGET_URL again and the restart does not
                                    // repeat.
                                    Intent intent = new Intent(mainActivity, MainActivity.class);
                                    mainActivity.startActivity(intent);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the client is cleared here; the session field keeps its old value until
                // unbind.
                customTabsClient = null;
            }
        };

        // Returns before connecting; the fields fill in later when the connection callback fires.
        CustomTabsClient.bindCustomTabsService(context, packageName, customTabsServiceConnection);
    }

    public void unbindCustomTabsService(Context context) {
        // Skips unbinding when bind was never called.
        if (customTabsServiceConnection != null) {
            // Unbind the Custom Tabs service
            context.unbindService(customTabsServiceConnection);
            customTabsClient = null;
            customTabsSession = null;
        }
    }

    public CustomTabsSession getSession() {
        return customTabsSession;
    }

    // Get Chrome Package Name
    public String getPackageNameToUse(Context context) {
        // The context argument is not read; the result is fixed.
        return "com.android.chrome";
    }

    // Create a CustomTabsIntent.Builder for building the intent
    public CustomTabsIntent.Builder getCustomTabsIntentBuilder() {
        // A null session before connection gives a builder without a session attached.
        return new CustomTabsIntent.Builder(getSession());
    }
}
