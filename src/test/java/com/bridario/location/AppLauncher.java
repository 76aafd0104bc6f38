package com.bridario.location;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bridario.location.inital.activity.SplashActivity;
import com.bridario.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a phone would (README): the API server replacement, then
 * MyApplication and SplashActivity; the person accepts the protocol and allows the location, the
 * host's location manager has a fix, and the app's own start-up chain runs. The screen it reaches
 * is written to target/NAME.png, NAME being that activity. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ApiServer server = ApiServer.start(Integer.getInteger("api.port", 18089));
        Application app = RuntimeEnvironment.getApplication();
        Host.prepare(app);
        Host.giveFix(app, 39.9087, 116.3975);

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment protocol = (DialogFragment) screen.getFragmentManager().findFragmentByTag("");
        if (protocol != null) {
            protocol.getView().findViewById(R.id.tv_confirm).performClick();
        }
        // The host starts each activity the app asks for, until the app rests.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                Class<? extends Activity> clazz = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(clazz, next).setup().get();
                end = System.currentTimeMillis() + 3000;
            }
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        AppTestBase.layOut(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[AppLauncher] reached " + screen.getClass().getName() + ", screen written to " + png.getAbsolutePath());
        server.stop();
    }
}
