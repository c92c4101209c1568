/*
 * Startup tests: the manifest launches LoginActivity, and a clean start sends no error report. An
 * uncaught exception on another thread must be written to crash_report.txt in the app's files
 * folder, then sent as an error log entry and removed when onCreate runs again.
 */
package com.velvora.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.velvora.android.activities.LoginActivity;
import com.velvora.android.multipart.MyApp;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void startOpensLoginScreenAndSendsNoReport() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNotNull(login.findViewById(R.id.btnLogin));

        // Runs the startup code again; the sleep and the main-looper idle give background and
        // posted work time to finish before the errors table is checked.
        app.onCreate();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // With no crash report on disk, startup must send nothing.
        assertTrue(api.table("errors").isEmpty());
    }

    @Test
    public void crashIsKeptAndSentAtNextStart() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("wash failed");
        });
        // Joining before the check means the uncaught exception has already been handled on the
        // crashing thread.
        crashing.start();
        crashing.join();
        File report = new File(app.getFilesDir(), "crash_report.txt");
        assertTrue(report.exists());

        app.onCreate();
        // The report file is deleted once it has been sent; its text must reach the API as the
        // error message.
        await(() -> !report.exists());
        assertTrue(api.table("errors").get(0).get("ErrorMessage").contains("wash failed"));
    }
}
