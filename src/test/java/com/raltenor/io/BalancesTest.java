/*
 * Checks that the main screen fills in the wallet and winnings fetched for the logged-in user, and
 * that it toasts when the fetch fails.
 */
package com.raltenor.io;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.raltenor.io.api.config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BalancesTest extends AppTest {
    @Test
    public void mainScreenShowsTheUsersWalletAndWinnings() throws Exception {
        String id = logIn();
        server.add(id, "wallet", 40);
        server.add(id, "earn_wallet", 25);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TextView wallet = main.findViewById(R.id.tv_Deposits);
        TextView winnings = main.findViewById(R.id.winning_balance);

        // The balances arrive through Volley, so the test runs the looper until both views show
        // the 40 and 25 added on the server.
        waitFor(() -> wallet.getText().toString().equals("40") && winnings.getText().toString().equals("25"));
        assertEquals("Admin", config.adminname);
    }

    @Test
    public void failedFetchToasts() throws Exception {
        // Id 99 was never registered on the reset test server, so the balance fetch for it fails.
        config.setUserId(RuntimeEnvironment.getApplication(), "99");
        config.setLoginStatus(RuntimeEnvironment.getApplication(), true);
        Robolectric.setupActivity(MainActivity.class);

        waitFor(() -> "Data fetch failed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
