/*
 * Starts MainActivity with nobody logged in and checks that it toasts, starts LoginActivity and
 * finishes itself.
 */
package com.raltenor.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raltenor.io.Login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {
    @Test
    public void loggedOutStartOpensLogin() {
        // There is no logIn call here, so the stored login flag is unset when the screen starts.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("Not Login Success", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
