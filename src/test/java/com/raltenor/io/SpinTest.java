/*
 * Plays spins on the main screen against the test server and checks both sides: the wheel's result
 * dialog, and the wallet and winnings the server ends up with. mainScreenWith adds to the user's
 * wallet on the server and opens the screen, then waits until the shown wallet matches the
 * server's total, so every spin starts from balances the screen already knows. Four seconds of
 * looper time are enough for a spin to end and its dialog to show.
 */
package com.raltenor.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class SpinTest extends AppTest {
    private MainActivity mainScreenWith(String id, int wallet) throws Exception {
        server.add(id, "wallet", wallet);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TextView shown = main.findViewById(R.id.tv_Deposits);
        // Compares with the server's total, not with the amount added, because add piles on top of
        // what an earlier spin left.
        waitFor(() -> shown.getText().toString().equals(String.valueOf(server.wallet(id))));
        return main;
    }

    @Test
    public void spinChargesTurnsTheWheelAndAddsTheWin() throws Exception {
        // The launcher first runs logged out, then sends the user to log in
        Robolectric.setupActivity(MainActivity.class);
        String id = logIn();
        MainActivity main = mainScreenWith(id, 20);
        main.findViewById(R.id.btnSpin).performClick();
        // The button is off from the tap until the result dialog is closed.
        assertFalse(main.findViewById(R.id.btnSpin).isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int won = Integer.parseInt(((TextView) dialog.findViewById(R.id.tv_win_amount)).getText().toString());
        // With winnings below 350, the win is one of these five amounts.
        assertTrue(Arrays.asList(51, 85, 35, 55, 87).contains(won));
        // The spin charged 10 of the 20, and the server added the win to the winnings.
        waitFor(() -> server.wallet(id) == 10 && server.earnWallet(id) == won);

        dialog.findViewById(R.id.spin_more_button).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog with spin-more turns the button back on and makes the screen show the
        // new balances.
        assertTrue(main.findViewById(R.id.btnSpin).isEnabled());
        TextView wallet = main.findViewById(R.id.tv_Deposits);
        TextView winnings = main.findViewById(R.id.winning_balance);
        waitFor(() -> wallet.getText().toString().equals("10") && winnings.getText().toString().equals(String.valueOf(won)));
        // One tap, one turn: the balance refreshes start no other
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(dialog.isShowing());
        assertEquals(won, server.earnWallet(id));
    }

    @Test
    public void aScreenMadeAgainShowsItsOwnWinAndBalances() throws Exception {
        String id = logIn();
        server.add(id, "wallet", 30);
        // buildActivity keeps a controller so that the first screen can later be taken through
        // pause, stop and destroy.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        TextView firstWallet = first.get().findViewById(R.id.tv_Deposits);
        waitFor(() -> firstWallet.getText().toString().equals("30"));
        first.get().findViewById(R.id.btnSpin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog firstDialog = ShadowDialog.getLatestDialog();
        int firstWin = Integer.parseInt(((TextView) firstDialog.findViewById(R.id.tv_win_amount)).getText().toString());
        // The first spin took the wallet from 30 down to 20 and added its win.
        waitFor(() -> server.wallet(id) == 20 && server.earnWallet(id) == firstWin);
        // Turned while the win shows: the screen is destroyed and made again
        first.pause().stop().destroy();

        // Adding 0 leaves the wallet at the 20 the first spin left, and the new screen waits until
        // it shows that.
        MainActivity main = mainScreenWith(id, 0);
        main.findViewById(R.id.btnSpin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The result dialog belongs to the new activity, not to the destroyed one.
        assertSame(main, ((ContextWrapper) dialog.getContext()).getBaseContext());
        int won = Integer.parseInt(((TextView) dialog.findViewById(R.id.tv_win_amount)).getText().toString());
        TextView wallet = main.findViewById(R.id.tv_Deposits);
        TextView winnings = main.findViewById(R.id.winning_balance);
        // The winnings shown are the sum of both wins, and the wallet is 10 after the second
        // charge.
        waitFor(() -> wallet.getText().toString().equals("10") && winnings.getText().toString().equals(String.valueOf(firstWin + won)));
    }

    @Test
    public void winningsOf350OrMoreTurnTheOtherWheel() throws Exception {
        String id = logIn();
        // 400 in winnings is past the 350 mark, so the other wheel's amounts apply.
        server.add(id, "earn_wallet", 400);
        MainActivity main = mainScreenWith(id, 20);
        TextView winnings = main.findViewById(R.id.winning_balance);
        waitFor(() -> winnings.getText().toString().equals("400"));
        main.findViewById(R.id.btnSpin).performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int won = Integer.parseInt(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_win_amount)).getText().toString());
        // That wheel only takes away: -20 or -11, subtracted from the 400.
        assertTrue(Arrays.asList(-20, -11).contains(won));
        waitFor(() -> server.wallet(id) == 10 && server.earnWallet(id) == 400 + won);
    }

    @Test
    public void lowBalanceOrNoNetworkRefusesTheSpin() throws Exception {
        String id = logIn();
        // Nine in the wallet is less than the 10 a spin takes in the tests above, so the tap only
        // toasts.
        MainActivity main = mainScreenWith(id, 9);
        main.findViewById(R.id.btnSpin).performClick();
        assertEquals("Your balance is low", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the next tap toast instead of spinning.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.btnSpin).performClick();
        assertEquals("No internet connection available", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Neither refused tap reached the server or left the button off.
        assertEquals(9, server.wallet(id));
        assertEquals(0, server.earnWallet(id));
        assertTrue(main.findViewById(R.id.btnSpin).isEnabled());
    }
}
