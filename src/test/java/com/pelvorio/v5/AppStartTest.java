/*
 * Checks app startup against the backend replacement from AppTestBase. It covers the consent
 * dialog on a first start and what agreeing or refusing does, the statistics and menu after
 * sign-in, the toast for unhandled Rx errors, the fixed font scale, and the design width each
 * screen size is scaled to. Each test builds activities with Robolectric and checks the outcome
 * through shadows, shared preferences and started intents.
 */
package com.pelvorio.v5;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.lzy.okgo.OkGo;
import com.pelvorio.v5.ui.login.LoginActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import hu.akarnokd.rxjava2.debug.RxJavaAssemblyTracking;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestBase {

    private NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void firstStartAsksConsentThenAgreeingInitsAndLeadsToSignIn() {
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        // The consent dialog is already showing once setup() returns, so it is the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Before consent, neither notification channel "1" nor a stored deviceId exists, which
        // shows that agreeing triggers both.
        assertNull(notifications().getNotificationChannel("1"));
        assertFalse(app().getSharedPreferences("push", 0).contains("deviceId"));

        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertNotNull(notifications().getNotificationChannel("1"));
        assertTrue(app().getSharedPreferences("push", 0).contains("deviceId"));
        assertNotNull(OkGo.getInstance().getOkHttpClient());
        // nextStarted consumes the oldest recorded start, so the login screen must be the first
        // activity started.
        assertEquals(LoginActivityNew.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(menu.get().isFinishing());
    }

    @Test
    public void disagreeingClosesTheApp() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Button disagree = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        click(disagree);
        assertTrue(menu.isFinishing());
        // getBoolean defaults to false, so this passes whether the key is absent or stored as
        // false.
        assertFalse(app().getSharedPreferences("agree", 0).getBoolean("agree", false));
    }

    @Test
    public void signedInStartShowsStatisticsAndMenuOpensScreens() {
        signIn();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The statistics arrive asynchronously from the replacement, so the test polls until the
        // total shows before checking today's count.
        waitFor(() -> text(menu, R.id.menu_vip_total).equals("25"));
        assertEquals("1", text(menu, R.id.menu_sign_today));

        while (nextStarted() != null) ;
        click(menu.findViewById(R.id.menu_member));
        Intent intent = nextStarted();
        assertEquals(SecondActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("member", intent.getStringExtra("view"));
    }

    @Test
    public void unhandledRxErrorWithAssemblyInfoShowsToastForRxJava2And3() {
        agree();
        // With assembly tracking on, errors from Observables assembled afterwards carry
        // information about where they were assembled.
        RxJavaAssemblyTracking.enable();
        AtomicReference<Throwable> tracked = new AtomicReference<>();
        // This subscriber handles the error itself, storing it for the RxJava 3 case without
        // showing a toast. The next subscription has no error handler, so its error reaches the
        // global handler that shows the toast.
        Observable.error(new IllegalStateException("boom")).subscribe(v -> { }, tracked::set);
        Observable.error(new IllegalStateException("boom")).subscribe();
        waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));

        // Clears the recorded toasts so the next wait can only pass on a new toast.
        ShadowToast.reset();
        // An RxJava 3 error with the tracked RxJava 2 throwable must produce the same toast text.
        io.reactivex.rxjava3.core.Observable.error(tracked.get()).subscribe();
        waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fontScaleStaysOne() {
        Configuration config = new Configuration(app().getResources().getConfiguration());
        config.fontScale = 1.3f;
        // Raises the font scale both in the configuration handed to the app and in Robolectric's
        // environment. The app's resources must still report 1.0 afterwards.
        RuntimeEnvironment.setFontScale(1.3f);
        app().onConfigurationChanged(config);
        assertEquals(1.0f, app().getResources().getConfiguration().fontScale, 0.001);
    }

    @Test
    public void phoneScreenSpansThePhoneDesignWidth() {
        assertEquals(375, widthInDp(), 0.5);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void largeScreenSpansThePadDesignWidth() {
        assertEquals(1280, widthInDp(), 0.5);
    }

    private float widthInDp() {
        DisplayMetrics metrics = Robolectric.buildActivity(LoginActivityNew.class).setup().get().getResources().getDisplayMetrics();
        // Width in dp is pixels divided by density, and both tests allow half a dp of rounding.
        return metrics.widthPixels / metrics.density;
    }
}
