package com.raltenor.io;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

// Shows the page the "url" extra names, and hands the URLs the page reports on to MainActivity
public class Webview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        WebView webView = findViewById(R.id.webview);
        // The page reaches androidCallback only through script, so JavaScript must stay on.
        webView.getSettings().setJavaScriptEnabled(true);
        CustomTabsWebViewClient client = new CustomTabsWebViewClient(this);
        webView.setWebViewClient(client);
        // The page's script and the client report to the same callback object, so both routes
        // reach one handler.
        webView.addJavascriptInterface(new WebViewClientWithCallback.JavaScriptInterface(client.getCallback()), "androidCallback");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
