package com.raltenor.io;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raltenor.io.api.config;
import com.raltenor.io.spin.after_spin;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

// Host setup for the tests: the game server stand-in with config pointed at it, and no browser
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    // One per run: balance_add fixes its URL from config.mainurl when it is first loaded
    static GameServer server;

    @Before
    public void setUpHost() throws Exception {
        if (server == null) {
            server = new GameServer(0);
        }
        // The server object lives across tests, so each test first returns it to its empty state.
        server.reset();
        // Every URL below is built from mainurl, so they must be set after it. For example,
        // coinskat becomes the server's URL plus "/balancekat.php?id=", and callers append the id.
        config.mainurl = server.url();
        config.register = config.mainurl + "/register.php";
        config.splashdata = config.mainurl + "/splashdata.php";
        config.coins = config.mainurl + "/coins.php?id=";
        config.coinskat = config.mainurl + "/balancekat.php?id=";
        config.getpaymentoption = config.mainurl + "/getpaymentoption.php";
        // A device without the browser refuses the bind to its Custom Tabs service
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    @After
    public void resetStatics() throws Exception {
        // These statics would otherwise carry one test's fetcher, queue, dialog and broadcast
        // manager into the next test's new application.
        clearStatic(balncefetch.class, "instance");
        clearStatic(config.class, "requestQueue");
        clearStatic(after_spin.class, "winDialog");
        clearStatic(LocalBroadcastManager.class, "mInstance");
    }

    // A user of the stand-in, logged in as LoginActivity leaves one; answers the user's id
    static String logIn() {
        String id = server.register("9876543210");
        config.setUserId(RuntimeEnvironment.getApplication(), id);
        config.setLoginStatus(RuntimeEnvironment.getApplication(), true);
        return id;
    }

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The receiver is null because every field cleared here is static.
        field.set(null, null);
    }

    // Runs the main looper's work until the condition holds, waiting for Volley's replies
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Volley replies from its own threads and posts them to the main looper. Each pass sleeps,
        // then runs the looper so the replies are delivered. Ten seconds without the condition
        // fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
