/*
 * Robolectric tests of the in-app Webview page, each run after logIn() from AppTest: one follows
 * the privacy menu item from MainActivity through the started intent to the URL the WebView loads,
 * the other feeds a firebaseapp URL to the page's JavaScript bridge and checks the toast, the
 * delayed MainActivity start and that MainActivity finishes.
 */
package com.raltenor.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;
import com.raltenor.io.api.config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class WebviewTest extends AppTest {
    @Test
    public void privacyItemOpensItsPageInTheWebview() {
        logIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Runs the item's action as a tap would, so the intent is the one MainActivity itself
        // builds.
        nav.getMenu().performIdentifierAction(R.id.privacy, 0);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Webview.class.getName(), intent.getComponent().getClassName());
        assertEquals(config.privacy, intent.getStringExtra("url"));
        // The page is built from the captured intent, so the loaded URL proves the "url" extra is
        // what Webview reads.
        Webview page = Robolectric.buildActivity(Webview.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals(config.privacy, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void firebaseUrlFromThePageRestartsMainActivity() {
        logIn();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // Clears starts recorded during setup, so the later lookup sees only the start the bridge
        // causes.
        shadowOf(main).clearNextStartedActivities();
        Intent intent = new Intent(main, Webview.class).putExtra("url", config.terms);
        Webview page = Robolectric.buildActivity(Webview.class, intent).setup().get();
        // The bridge is fetched under the name the page registers it with, "androidCallback".
        WebViewClientWithCallback.JavaScriptInterface bridge = (WebViewClientWithCallback.JavaScriptInterface)
                shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("androidCallback");

        bridge.onUrlChange("https://example.firebaseapp.com/done");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Firebase detected, redirecting...", ShadowToast.getTextOfLatestToast());
        // Three seconds of main-looper time let the delayed restart run; a plain idle would not
        // reach it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // Once the screen is destroyed it hears no more
        screen.pause().stop().destroy();
        // Clears the earlier toast, so a null later means no new toast was shown.
        ShadowToast.reset();
        bridge.onUrlChange("https://example.firebaseapp.com/done");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
