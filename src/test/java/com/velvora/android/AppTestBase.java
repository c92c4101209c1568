package com.velvora.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import com.velvora.android.activities.LoginActivity;
import com.velvora.android.sessions.SessionManager;
import com.velvora.android.stubs.ApiServer;
import com.velvora.android.webservice.AppGlobal;
import java.net.URI;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs each test against a fresh API stub, on the port of the app's server-address setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer api;

    @Before
    public void startApi() throws Exception {
        api = new ApiServer(URI.create(AppGlobal.BaseUrl).getPort(), "stubs/seed.tsv");
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Runs the main looper until the condition holds: requests finish on background threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }

    /** Waits for the alert showing the message. */
    protected static AlertDialog awaitAlert(String message) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for the alert showing the message and presses its OK or Yes. */
    protected static void confirm(String message) throws InterruptedException {
        awaitAlert(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that the activity started, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the launcher with an open session of a seed user: it leads to that user's first screen. */
    protected static <T extends Activity> T home(String loginId, String userType) throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication())
                .createLoginSession(loginId, "Seed user", "user@example.com", "9876543210", "secret", userType, "");
        return next(Robolectric.setupActivity(LoginActivity.class));
    }
}
