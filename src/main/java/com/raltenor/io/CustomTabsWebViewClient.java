/*
 * A WebView client whose URL-change callback turns each reported URL into a local broadcast with
 * action MainActivity.CLOSE_TAB_ACTION and the URL under the "url" extra. The same behaviour is
 * built twice: one callback goes to the superclass, the other is kept here and exposed through
 * getCallback.
 */
package com.raltenor.io;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CustomTabsWebViewClient extends WebViewClientWithCallback {

    private WebViewClientWithCallback.CustomTabsCallback callback;
    private Context context;

    public CustomTabsWebViewClient(Context context) {
        // The superclass call cannot use instance fields, so this callback reads the constructor
        // parameter directly.
        super(new WebViewClientWithCallback.CustomTabsCallback() {
            @Override
            public void onUrlChange(String url) {
                // Send the URL to listeners using a local broadcast
                Intent intent = new Intent(MainActivity.CLOSE_TAB_ACTION);
                intent.putExtra("url", url);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
        this.context = context;
        // getCallback returns this copy, since the one held by the superclass is private there.
        this.callback = new WebViewClientWithCallback.CustomTabsCallback() {
            @Override
            public void onUrlChange(String url) {
                // Send the URL to listeners using a local broadcast
                Intent intent = new Intent(MainActivity.CLOSE_TAB_ACTION);
                intent.putExtra("url", url);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
    }

    public WebViewClientWithCallback.CustomTabsCallback getCallback() {
        return callback;
    }
}
