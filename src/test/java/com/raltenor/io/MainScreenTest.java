/*
 * Exercises the main screen for a logged-in user: the drawer and its menu items, switching between
 * the wheel, deposit and withdraw sections, the withdraw choices, sharing, the exit and WhatsApp
 * dialogs, the random ticker, the permission request, and SpinningWheelView on its own.
 * Robolectric's paused main looper keeps time still, so the helpers move it on by hand with
 * idleFor or idle, while select and answer act as taps on menu items and dialog buttons.
 */
package com.raltenor.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.raltenor.io.api.config;
import com.raltenor.io.spin.SpinningWheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainScreenTest extends AppTest {
    private MainActivity main;

    @Before
    public void openMainScreen() {
        // Each test starts with a logged-in user so that MainActivity stays open instead of
        // sending the user to LoginActivity.
        logIn();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    private void idleFor(long millis) {
        // Moves the looper clock forward and runs every task due in that span, so that timers and
        // animations can be stepped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void select(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    // Which of the wheel, deposit and withdraw sections show
    private void showing(boolean wheel, boolean deposit, boolean withdraw) {
        assertEquals(wheel, main.findViewById(R.id.spinsystem).getVisibility() == View.VISIBLE);
        assertEquals(deposit, main.findViewById(R.id.item_deposit).getVisibility() == View.VISIBLE);
        assertEquals(withdraw, main.findViewById(R.id.item_withdraw).getVisibility() == View.VISIBLE);
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuButtonOpensAndClosesTheDrawer() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.openNav).performClick();
        // Sixty frames of 16 ms give the drawer almost a second to settle.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.openNav).performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    // Robolectric doesn't draw: each frame, move the drawer as the draw pass would
    private void slide(DrawerLayout drawer) {
        for (int frame = 0; frame < 60; frame++) {
            idleFor(16);
            drawer.computeScroll();
        }
    }

    @Test
    public void cardsAndDrawerItemsSwitchSectionsAndBackReturnsToTheWheel() {
        select(R.id.withdraw);
        showing(false, false, true);
        select(R.id.addcoins);
        showing(false, true, false);
        select(R.id.home);
        showing(true, false, false);

        // The more_spin card opens the deposit section, and back from it returns to the wheel
        // rather than leaving.
        main.findViewById(R.id.more_spin).performClick();
        showing(false, true, false);
        main.onBackPressed();
        showing(true, false, false);
        main.findViewById(R.id.card_withdraw).performClick();
        showing(false, false, true);
        main.onBackPressed();
        showing(true, false, false);
        assertFalse(main.isFinishing());
        // Only a back press with the wheel already showing finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withdrawChoicesShowTheirOwnFieldsAndTheButtonToastsTheMinimum() {
        int[] choices = {R.id.paytmRadio, R.id.upiRadio, R.id.bankRadio};
        int[] fields = {R.id.paytmEditText, R.id.upiEditText, R.id.bankLayout};
        for (int choice = 0; choice < choices.length; choice++) {
            main.findViewById(choices[choice]).performClick();
            for (int field = 0; field < fields.length; field++) {
                // Each radio button shows its own field and hides the other two.
                assertEquals(field == choice, main.findViewById(fields[field]).getVisibility() == View.VISIBLE);
            }
        }
        main.findViewById(R.id.with_button).performClick();
        // No winnings were added for this user, so the withdraw button stops at the minimum check.
        assertEquals("Minimum Winning Amount Should Be 500..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void referSharesTheReferralText() {
        // Drops the activities started while the screen opened, so the next one read is the share
        // chooser.
        shadowOf(main).clearNextStartedActivities();
        select(R.id.refer);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Refer and earn"));
    }

    @Test
    public void exitAsksThenClosesTheApp() {
        select(R.id.exit);
        // The negative button only closes the dialog; the positive one finishes the activity.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        select(R.id.exit);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void whatsappAsksThenOpensWaMeInTheWebview() {
        shadowOf(main).clearNextStartedActivities();
        select(R.id.whatsapp);
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Webview.class.getName(), page.getComponent().getClassName());
        // The chat page's url is built from config.contactadmin and opened in Webview rather than
        // in an outside app.
        assertEquals("https://wa.me/" + config.contactadmin, page.getStringExtra("url"));
    }

    @Test
    public void tickerShowsARandomAmountAndNumberEveryTwoSeconds() {
        // Two seconds of looper time are enough for the ticker to fill both views.
        idleFor(2000);
        String amount = ((TextView) main.findViewById(R.id.randomamount)).getText().toString();
        assertTrue(amount.endsWith("\u20b9  "));
        // The amount text is the number followed by the rupee sign and two spaces; stripping those
        // leaves a value between 500 and 999.
        int value = Integer.parseInt(amount.replace("\u20b9", "").trim());
        assertTrue(value >= 500 && value <= 999);
        int phone = Integer.parseInt(((TextView) main.findViewById(R.id.randomphone)).getText().toString());
        assertTrue(phone >= 1000 && phone <= 9999);
    }

    @Test
    public void startAsksForTheNotificationPermission() {
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.POST_NOTIFICATIONS));
    }

    @Test
    public void spinningWheelViewPicksANumberOnceItsTurnEnds() {
        SpinningWheelView wheel = new SpinningWheelView(main);
        main.setContentView(wheel);
        // A second spin while the first turn runs keeps the same animation, so a tap during a turn
        // does not restart it.
        wheel.spin();
        Animation turn = wheel.getAnimation();
        assertNotNull(turn);
        wheel.spin();
        assertSame(turn, wheel.getAnimation());

        // 8.5 seconds of looper time let the turn end and the number be chosen.
        idleFor(8500);
        int number = Integer.parseInt(wheel.getSelectedNumber());
        assertTrue(number >= 1 && number <= 10);
        // The number is drawn at the centre as well as on the rim
        List<String> drawn = new ArrayList<>();
        // A Canvas subclass records every drawText call instead of drawing, so the test can count
        // the texts drawn.
        wheel.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(2, Collections.frequency(drawn, wheel.getSelectedNumber()));
    }
}
