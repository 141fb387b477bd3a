/*
 * Drives the deposit section of the main screen against the test server: the amount checks, the
 * quick-pick card, the payment-option dialog built from the server's settings, and both ways to
 * pay. Each test goes through depositOf, which logs in a fresh user, types an amount and taps
 * addmoney, so the server's option flags and orders must be set before depositOf is called.
 */
package com.raltenor.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.raltenor.io.api.config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DepositTest extends AppTest {
    /**
     * The user id that depositOf logged in, used later to check the wallet and the payment URL.
     */
    private String id;

    private MainActivity depositOf(String amount) throws Exception {
        id = logIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The notification permission's request
        shadowOf(main).clearNextStartedActivities();
        ((EditText) main.findViewById(R.id.edit_Deposits)).setText(amount);
        // A refusal made on the spot has already toasted when depositOf returns; results that
        // depend on the server still need waitFor.
        main.findViewById(R.id.addmoney).performClick();
        return main;
    }

    @Test
    public void addmoneyRefusesAnEmptyOrSmallAmount() throws Exception {
        MainActivity main = depositOf("");
        assertEquals("Please enter an amount", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.edit_Deposits)).setText("59");
        main.findViewById(R.id.addmoney).performClick();
        assertEquals("Amount should be at least 60", ShadowToast.getTextOfLatestToast());

        // Gives any request the click might have started time to answer; the unchanged toast and
        // the absent dialog show that 59 never got as far as the payment options.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Amount should be at least 60", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void quickPickCardFillsTheAmount() throws Exception {
        MainActivity main = depositOf("");
        main.findViewById(R.id.cardView150).performClick();
        String amount = ((EditText) main.findViewById(R.id.edit_Deposits)).getText().toString();
        assertEquals(amount, ((TextView) main.findViewById(R.id.textView150)).getText().toString());
        // The card's amount is read back from its own label rather than fixed, so only the range
        // 150 to 155 is checked.
        assertTrue(Integer.parseInt(amount) >= 150 && Integer.parseInt(amount) <= 155);
    }

    @Test
    public void bothOptionsAreListedInTheServersOrderAndPhonePeOpensTheCustomTab() throws Exception {
        server.upiEnabled = true;
        server.phonePeEnabled = true;
        // The lower order comes first: PhonePe's 1 puts it above UPI's 2 in the radio group.
        server.upiOrder = 2;
        server.phonePeOrder = 1;
        config.userName = "Asha";
        config.mobileNumber = "9876543210";
        MainActivity main = depositOf("100");
        // The dialog appears only once the payment options have come back from the server.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup options = dialog.findViewById(R.id.radioGroupPayment);
        assertEquals("PhonePe", ((RadioButton) options.getChildAt(0)).getText().toString());
        assertEquals("UPI", ((RadioButton) options.getChildAt(1)).getText().toString());

        options.check(options.getChildAt(0).getId());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // PhonePe leaves the app through a plain ACTION_VIEW of the payment page, carrying the
        // user id, phone, amount and name set above.
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://rewardwheel.example/users/walletpayment.php?userid=" + id + "&phone=9876543210&by_amount=100&name=Asha",
                tab.getDataString());
    }

    @Test
    public void upiAlonePaysThroughTheUpiAppAndItsResultCreditsTheWallet() throws Exception {
        server.upiEnabled = true;
        server.phonePeEnabled = false;
        MainActivity main = depositOf("100");
        // With UPI as the only option and no app to take its intent, the first tap only toasts.
        waitFor(() -> "No UPI app found, please install one to continue".equals(ShadowToast.getTextOfLatestToast()));

        // The UPI app's stand-in, which the chooser finds
        ComponentName upiApp = new ComponentName("com.example.upi", "com.example.upi.Pay");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(upiApp);
        // The filter lets the package manager resolve the chooser intent to the registered
        // activity, so the second tap starts it for a result.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(upiApp, filter);
        main.findViewById(R.id.addmoney).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // The chooser wraps the UPI payment intent; its query carries the payee address, payee
        // name, merchant code and amount.
        Uri pay = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("admin@upi", pay.getQueryParameter("pa"));
        assertEquals("Admin", pay.getQueryParameter("pn"));
        assertEquals("0000", pay.getQueryParameter("mc"));
        assertEquals("100", pay.getQueryParameter("am"));

        // The UPI app's reply is a query-style string in the response extra; a FAILURE status only
        // toasts, and the wallet later gains just the one successful payment.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=7&Status=FAILURE"));
        assertEquals("Transaction Failed.", ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=8&Status=SUCCESS"));
        assertEquals("Transaction Successful.", ShadowToast.getTextOfLatestToast());
        // balance_add's bonus: 100 gives 110
        waitFor(() -> server.wallet(id) == 110);
    }

    @Test
    public void noOptionEnabledToasts() throws Exception {
        // With both flags off the server offers no option, and the screen answers with a toast.
        server.upiEnabled = false;
        server.phonePeEnabled = false;
        depositOf("100");
        waitFor(() -> "No payment methods available".equals(ShadowToast.getTextOfLatestToast()));
    }
}
