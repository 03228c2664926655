package com.pelvorio.v5;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.ui.login.LoginActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: the backend replacement on a free port, the api.host setting, consent and sign-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty("api.host", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.host");
    }

    protected MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Stores consent as MenuActivity's dialog does and runs the application's init. */
    protected void agree() {
        app().getSharedPreferences("agree", 0).edit().putBoolean("agree", true).commit();
        app().init();
    }

    /** Signs in through LoginActivityNew against the backend replacement. */
    protected void signIn() {
        agree();
        Activity login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText(PHONE);
        ((TextView) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> TokenUtils.initTokenUtils(app()).getToken() != null);
    }

    /** Signs in and shows SecondActivity with the given view. */
    protected ActivityController<SecondActivity> second(String view) {
        signIn();
        Intent intent = new Intent(app(), SecondActivity.class).putExtra("view", view);
        return Robolectric.buildActivity(SecondActivity.class, intent).setup();
    }

    /** Runs the main looper until the condition holds, letting background calls finish in between. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Clicks a view and idles the looper, so that ButterKnife's debouncing lets the next click through. */
    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A field of the replacement's objects, e.g. field(server, "db"). */
    protected static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    protected Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
