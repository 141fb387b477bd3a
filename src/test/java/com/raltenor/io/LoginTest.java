/*
 * Drives LoginActivity against the test server. A valid name and number create or reuse a user,
 * store its id and login flag, and open MainActivity. Bad input, an unreachable server, a missing
 * page, a reply that is not JSON and a refusal in JSON each end in their own toast with nobody
 * logged in. submit fills the two fields and taps login; logsIn then waits for the activity to
 * finish and checks what it left behind.
 */
package com.raltenor.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.raltenor.io.Login.LoginActivity;
import com.raltenor.io.api.config;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import gameserver.GameServer;

public class LoginTest extends AppTest {
    private static LoginActivity submit(String name, String number) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_number)).setText(number);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static void logsIn(String number) throws Exception {
        LoginActivity login = submit("Asha", number);
        // Finishing marks the end of a successful login, once the server's reply has come back
        // through Volley.
        waitFor(login::isFinishing);
        assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(config.isLoginCheck(login));
        // Registering the same number again on the server returns the existing id, so this
        // compares against the id the login stored.
        assertEquals(server.register(number), config.getUserId(login));
    }

    @Test
    public void startThenLoginMakesTheUserAndOpensTheMainScreen() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Logged out, the main screen hands over to LoginActivity first.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logsIn("9876543210");
        // The first user on a reset server gets id 1.
        assertEquals("1", config.getUserId(main));
        // The same number again: "User already exists", and the same user logs in
        config.setUserId(main, null);
        logsIn("9876543210");
        assertEquals("1", config.getUserId(main));
        // A new number gets 2, so the repeated login made no second user.
        assertEquals("2", server.register("9000000000"));
    }

    @Test
    public void badInputAndBadRepliesToastTheirOwnMessage() throws Exception {
        for (String[] input : new String[][] {{"", "9876543210"}, {"Asha", "987654321"}}) {
            submit(input[0], input[1]);
            assertEquals("Please enter a valid name and 10-digit number", ShadowToast.getTextOfLatestToast());
            // Bad input is refused on the spot: the toast is already there and no dialog is shown.
            assertNull(ShadowDialog.getLatestDialog());
        }

        // A server that is made and stopped at once leaves a port that refuses connections, which
        // the screen reports as having no Internet.
        GameServer stopped = new GameServer(0);
        stopped.stop();
        config.register = stopped.url() + "/register.php";
        submit("Asha", "9876543210");
        waitFor(() -> "Cannot connect to Internet...Please check your connection!".equals(ShadowToast.getTextOfLatestToast()));

        // A path the test server does not serve brings its own server-not-found toast.
        config.register = server.url() + "/missing.php";
        submit("Asha", "9876543210");
        waitFor(() -> "The server could not be found. Please try again after some time!!".equals(ShadowToast.getTextOfLatestToast()));

        // coins.php knows no such user, and answers in plain text
        config.register = server.url() + "/coins.php";
        submit("Asha", "9876543210");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to parse JSON response"));
        assertFalse(config.isLoginCheck(RuntimeEnvironment.getApplication()));

        // A reply in JSON with another message, as a refusing server gives: no user is kept
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"message\":\"Number is blocked\",\"id\":\"7\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        config.register = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/register.php";
        LoginActivity login = submit("Asha", "9876543210");
        waitFor(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
        refusing.stop(0);
        // Neither the flag nor the id from the reply is kept, and the screen stays open for
        // another try.
        assertFalse(config.isLoginCheck(login));
        assertNull(config.getUserId(login));
        assertFalse(login.isFinishing());
    }
}
