/*
 * Starts the manifest's launcher activity under Robolectric, draws its window into a bitmap and
 * writes it as target/start.png, printing the launcher class, the application class and the file
 * path.
 */
package com.velvora.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's example: Robolectric starts the app as Android does (the application class of the
 * manifest, then its launcher screen) and saves a screenshot of that screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is taken from the manifest's launch intent, so this test follows
        // whichever screen the manifest names.
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start and resume, so the decor view is measured and laid out before
        // it is drawn.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        View decor = screen.getWindow().getDecorView();
        // NATIVE graphics mode is what makes draw() produce real pixels here.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        // The relative path resolves against the working directory; if target/ is missing,
        // FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcher.getSimpleName() + " of " + app.getClass().getSimpleName() + ", screenshot: " + file.getAbsolutePath());
    }
}
