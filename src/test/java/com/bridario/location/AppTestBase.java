package com.bridario.location;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bridario.billing.BillingStandIn;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.util.ViewClickUtil;
import com.bridario.server.ApiServer;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Runs each test in the app as it starts, against the API server replacement on its default port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;
    protected Application app;

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = ApiServer.start(18089);
        }
        server.reset();
        app = RuntimeEnvironment.getApplication();
        Host.prepare(app);
        // The double-tap guard remembers the last test's taps.
        Field lastClickTime = ViewClickUtil.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.set(null, 0L);
    }

    @After
    public void closeApp() {
        closeActivities();
        SPStaticUtils.clear(true);
        BillingStandIn.setPaidForTest(false);
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets running requests finish.
     */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A tap on the view, and what the main looper has to do after it.
     */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the last toast, utilcode's (which shows its own view) or the platform's.
     */
    protected static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    protected void grantLocation() {
        Host.grantLocation(app);
    }

    /**
     * Location granted and on, with a GPS fix at that place.
     */
    protected void givenAFix(double latitude, double longitude) {
        Host.giveFix(app, latitude, longitude);
    }

    protected Intent nextStartedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    protected void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the test
            }
        }
        controllers.clear();
    }

    /**
     * Starts the activity as a phone would, closed again after the test.
     */
    protected <T extends Activity> T launch(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    /**
     * The activity goes to the background and comes back, as from another screen.
     */
    protected void comeBack(Activity activity) {
        controllerOf(activity).pause().resume();
    }

    /**
     * The activity is made again, as after a rotation.
     */
    protected Activity recreate(Activity activity) {
        return controllerOf(activity).recreate().get();
    }

    private ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not started by the test");
    }

    /**
     * Starts the activity that the app asked for last.
     */
    protected <T extends Activity> T launchStarted(Class<T> clazz) {
        Intent intent = nextStartedActivity();
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
        return launch(clazz, intent);
    }

    /**
     * The dialog fragment of that class that the activity shows.
     */
    protected static <T extends android.app.DialogFragment> T dialog(Activity activity, Class<T> clazz) {
        activity.getFragmentManager().executePendingTransactions();
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (clazz.isInstance(fragment)) {
                return clazz.cast(fragment);
            }
        }
        throw new AssertionError("no " + clazz.getSimpleName());
    }

    /**
     * Lays the view out on a phone-sized screen, so that lists make their rows.
     */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Makes a user on the server through its login calls and stores the tokens as a login does.
     */
    protected static String loggedInAs(String phone) throws Exception {
        String token = register(phone);
        UserInfoManager.setUserToken(token);
        return token;
    }

    /**
     * Logs another phone's user in on the server and gives its token.
     */
    protected static String register(String phone) throws Exception {
        call("/v1/login/sendPhoneCode", "phone=" + phone, null);
        return call("/v1/login/submit", "phone=" + phone + "&code=" + server.sentCode(phone), null)
                .getJSONObject("data").getString("token");
    }

    /**
     * One call to the API server, as another phone would make it.
     */
    protected static JSONObject call(String path, String form, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:18089" + path).openConnection();
            connection.setDoOutput(true);
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
