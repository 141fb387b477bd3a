/*
 * After each page finishes loading, injects a script that reports the current URL, and again on
 * every hash change, to window.androidCallback.onUrlChange. That script name must be bound to a
 * JavaScriptInterface, which forwards each call to its CustomTabsCallback.
 */
package com.raltenor.io;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientWithCallback extends WebViewClient {
    private CustomTabsCallback callback;

    public interface CustomTabsCallback {
        void onUrlChange(String url);
    }

    public static class JavaScriptInterface {
        private CustomTabsCallback callback;

        public JavaScriptInterface(CustomTabsCallback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public void onUrlChange(String url) {
            callback.onUrlChange(url);
        }
    }

    public WebViewClientWithCallback(CustomTabsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Inject JavaScript to listen for URL changes continuously
        String js = "javascript:(function() { " +
                "window.androidCallback.onUrlChange(window.location.href); " +
                "window.addEventListener('hashchange', function() { " +
                "window.androidCallback.onUrlChange(window.location.href); " +
                "}); " +
                "})()";
        // A javascript: URL runs the script in the current page instead of navigating; each
        // finished load adds another hashchange listener.
        view.loadUrl(js);
    }
}
