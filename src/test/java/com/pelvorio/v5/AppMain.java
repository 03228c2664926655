/*
 * Runs the app interactively under Robolectric. main starts the backend replacement, points
 * api.host at it and runs Session as a single JUnit test. Session launches MenuActivity and then
 * reads one command per line from standard input, keeping its own stack of activities in screens.
 * After each command that changes state, settle opens started activities, pops finished ones and
 * passes back their results, then the new toasts and the texts of the front window are printed.
 * Place answers Geocoder lookups with the address that locate stored.
 */
package com.pelvorio.v5;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.pelvorio.v5.push.PopupPushActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: the backend replacement on this machine, the api.host
 * setting pointing at it, MenuActivity as the launcher. It prints the texts on screen, writes screen.png and
 * then reads commands from standard input (see README).
 */
public class AppMain {
    /**
     * JUnitCore.run returns only when Session's test ends, and failures come back in the Result
     * rather than being thrown. System.exit(0) then ends the process even if server or app threads
     * are still alive, and the exit code is 0 whether or not the session failed.
     */
    public static void main(String[] args) throws Exception {
        // The port comes from the system property "port" (for example -Dport=9090) and is 8080
        // when that property is absent.
        BackendServer server = BackendServer.start(Integer.getInteger("port", 8080));
        // Set before Session runs, so the app started inside the test sees the replacement's
        // address.
        System.setProperty("api.host", server.baseUrl());
        System.out.println("backend replacement: " + server.baseUrl());
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        server.stop();
        System.exit(0);
    }

    /**
     * RobolectricTestRunner gives Session a simulated Android environment. NATIVE graphics mode
     * makes View.draw produce real pixels for shot. The Config line installs Place as the shadow
     * of Geocoder.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = Place.class)
    public static class Session {
        /**
         * The top of this stack is the current screen. Only settle pushes and pops activities, and
         * run pushes the first one.
         */
        private final Deque<Activity> screens = new ArrayDeque<>();
        private final Application app = RuntimeEnvironment.getApplication();
        /**
         * Index into the shadow application's list of shown toasts. Everything before it has
         * already been printed, so each toast appears once.
         */
        private int toasts;

        @Test
        public void run() throws Exception {
            // setup() drives MenuActivity through create, start and resume, and it becomes the
            // bottom of the stack.
            screens.push(Robolectric.buildActivity(MenuActivity.class).setup().get());
            settle();
            show();
            shot("screen.png");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            // The loop ends at end of input or on a line that is "quit" once surrounding spaces
            // are trimmed.
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                System.out.println("> " + line);
                // The line splits into at most three parts: command, first argument and the
                // untouched rest, so "type ID some text" keeps its spaces. A missing argument
                // raises ArrayIndexOutOfBoundsException, which is caught below and printed as an
                // error.
                String[] w = line.trim().split(" ", 3);
                try {
                    switch (w[0]) {
                        case "click": find(w[1]).performClick(); break;
                        case "tap": tap(w[1]); break;
                        case "type": ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                        // text and shot change nothing, so continue skips settle and the reprint
                        // of the screen.
                        case "text": System.out.println(((TextView) find(w[1])).getText()); continue;
                        case "shot": shot(w[1]); continue;
                        case "back": // a showing popup closes first, as on a phone
                            PopupWindow popup = showingPopup();
                            if (popup != null) popup.dismiss();
                            else screens.peek().onBackPressed();
                            break;
                        // For "locate LAT LNG DISTRICT STREET NUMBER", w[1] is the latitude and
                        // the rest splits into longitude, district, street and number; the number
                        // keeps any further spaces.
                        case "locate": locate(w[1], w[2].split(" ", 4)); break;
                        case "pull": pull(find(w[1])); break;
                        case "date":
                            // LocalDate.parse accepts yyyy-MM-dd. DatePickerDialog counts months
                            // from 0, so a March date is passed as month 2. If the latest dialog
                            // is not a date picker, the cast fails and the error is printed.
                            LocalDate day = LocalDate.parse(w[1]);
                            ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
                            break;
                        case "push":
                            // The summary is the first word after the title, and everything after
                            // it goes whole into EXTRA_MAP. Without extras, p[1] throws and the
                            // error is printed.
                            String[] p = w[2].split(" ", 2);
                            // Sent through the application, so any receiver the app registered for
                            // this action gets it when settle runs the looper.
                            app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION).putExtra(MessageReceiver.EXTRA_TITLE, w[1])
                                    .putExtra(MessageReceiver.EXTRA_SUMMARY, p[0]).putExtra(MessageReceiver.EXTRA_MAP, p[1]));
                            break;
                        case "open": open(); break;
                        case "popup":
                            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the
                            // application context. The recorded intent is built into a screen by
                            // settle.
                            app.startActivity(new Intent(app, PopupPushActivity.class).putExtra(MessageReceiver.EXTRA_MAP, w[1]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            break;
                        // Both commands go to engine, and the boolean chooses between a menu tap
                        // and an event.
                        case "menu": case "event": engine(w[0].equals("menu"), w[1]); break;
                        // An unknown command prints the usage and continues, skipping settle.
                        default: System.out.println("commands: click ID | tap TEXT | type ID TEXT | text ID | shot FILE.png | back | locate LAT LNG DISTRICT STREET NUMBER"
                                + " | pull ID | date YYYY-MM-DD | push TITLE SUMMARY EXTRAS | open | popup EXTRAS | menu ITEM | event NAME | quit"); continue;
                    }
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
                settle();
                List<Toast> shown = shadowOf(app).getShownToasts();
                // Prints only the toasts shown since the previous command, reading each one's text
                // by reflection from its shadow's "text" field.
                for (; toasts < shown.size(); toasts++) System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
                // When the last activity has finished, for example after back on the first screen,
                // the session ends.
                if (screens.isEmpty()) break;
                show();
            }
            System.out.println("the app has closed");
        }

        /** Gives the device a fix (the last known location) and the place that the Geocoder names for it. */
        private void locate(String lat, String[] more) {
            // The provider is also marked enabled, so app code that checks it before reading the
            // last known location finds this fix.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(lat));
            fix.setLongitude(Double.parseDouble(more[0]));
            LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            Address address = new Address(Locale.CHINA);
            address.setSubLocality(more[1]);
            address.setThoroughfare(more[2]);
            address.setSubThoroughfare(more[3]);
            // Replaces the static list wholesale, and the address stays in effect for every later
            // lookup in the session.
            Place.named = Collections.singletonList(address);
        }

        /** A finger swiping the list up from its bottom to its top. */
        private void pull(View list) {
            // Every event shares the down time t, and the event times are synthetic (t+10 up to
            // t+110), so nothing actually waits.
            long t = SystemClock.uptimeMillis();
            // x is the horizontal middle and h the last pixel row. With a height of 801, h is 800
            // and the moves go to y = 720, 640, … 0.
            float x = list.getWidth() / 2f, h = list.getHeight() - 1;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h, 0));
            // Ten steps of a tenth of the height each give the list's touch handling a gradual
            // drag rather than a jump.
            for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, h - h * i / 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 0, 0));
        }

        /** A tap on the latest notification: it sends its intent and goes away. */
        private void open() throws Exception {
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // "Latest" here means the highest notification id, not the most recent post time. With
            // no active notification, the IllegalStateException is printed as an error.
            StatusBarNotification latest = Arrays.stream(manager.getActiveNotifications()).max(Comparator.comparingInt(StatusBarNotification::getId))
                    .orElseThrow(() -> new IllegalStateException("no notification"));
            // Fires the notification's PendingIntent. Any activity it starts is picked up by
            // settle after the command.
            latest.getNotification().contentIntent.send();
            // Cancelling removes the notification, as tapping a notification usually does.
            manager.cancel(latest.getId());
        }

        /** The engine's side for the running mini-program: a capsule menu tap or an event; prints the app's answer. */
        private void engine(boolean menu, String name) {
            // Uses the first running mini-program in MyApplication.mUniMPCaches. When none is
            // running, the IllegalStateException is printed as an error.
            DCUniMPSDK.UniMP mp = (DCUniMPSDK.UniMP) MyApplication.mUniMPCaches.values().stream().filter(u -> u.isRuning()).findFirst()
                    .orElseThrow(() -> new IllegalStateException("no mini-program runs"));
            // A menu tap goes to clickMenuButton with the item name, and an event goes to
            // deliverUniMPEvent with null data; its reply is printed.
            if (menu) DCUniMPSDK.getInstance().clickMenuButton(mp.getAppid(), name);
            else System.out.println("reply: " + DCUniMPSDK.getInstance().deliverUniMPEvent(mp.getAppid(), name, null));
            // Prints whether the mini-program still runs and the last event and data it received,
            // which shows how the app answered.
            System.out.println(mp.getAppid() + (mp.isRuning() ? " runs" : " closed") + ", last sent to it: " + mp.getLastEvent() + " " + mp.getLastData());
        }

        /** Lets background calls finish, opens the activities that were started and closes the finished ones. */
        private void settle() throws InterruptedException {
            // Rounds repeat until one changes nothing, because each opened or finished activity
            // can start or finish others.
            for (boolean changed = true; changed; ) {
                changed = false;
                // Thirty rounds of idling and a 20 ms sleep give about 600 ms for background
                // threads to post their results to the main looper.
                for (int i = 0; i < 30; i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(20);
                }
                Intent next;
                // Drains every recorded start. Each intent whose class can be loaded becomes the
                // new top screen, and the others are reported and dropped.
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    try {
                        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                        screens.push(Robolectric.buildActivity(type, next).setup().get());
                        changed = true;
                    } catch (ClassNotFoundException e) {
                        System.out.println("not a screen of this app: " + next);
                    }
                }
                // Only the top activity is popped per round. If several have finished, later
                // rounds pop them in turn because changed is set.
                if (!screens.isEmpty() && screens.peek().isFinishing()) {
                    Activity done = screens.pop();
                    Activity back = screens.peek();
                    // If the screen below has an outstanding request for a result, it receives the
                    // finished screen's result code and intent, as on a device. peek checks that a
                    // request exists, and getNext consumes it.
                    if (back != null && !back.isFinishing() && shadowOf(back).peekNextStartedActivityForResult() != null) {
                        Intent request = shadowOf(back).getNextStartedActivityForResult().intent;
                        shadowOf(back).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    changed = true;
                }
            }
        }

        /**
         * Only the most recent popup is checked, so an older popup that is still showing is not
         * seen.
         */
        private PopupWindow showingPopup() {
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            return popup != null && popup.isShowing() ? popup : null;
        }

        /**
         * Commands and printing act on what is in front: a showing popup first, then a showing
         * latest dialog, then the top activity's window.
         */
        private View root() {
            PopupWindow popup = showingPopup();
            if (popup != null) return popup.getContentView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
            return screens.peek().getWindow().getDecorView();
        }

        /**
         * idName is a resource entry name in the app's package; for example, "login_phone"
         * resolves to R.id.login_phone. An unknown name gives id 0 and skips the front window. The
         * top activity is searched as well, so views behind a dialog are still found.
         */
        private View find(String idName) {
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.pelvorio.v5");
            View view = id == 0 ? null : root().findViewById(id);
            if (view == null) view = screens.peek().findViewById(id);
            if (view == null) throw new IllegalArgumentException("no view " + idName);
            return view;
        }

        /**
         * Finds the first matching text depth-first, then climbs to the nearest clickable
         * ancestor. The climb stops at a direct child of an AdapterView so that list rows go
         * through performItemClick, which notifies the list's item listener.
         */
        private void tap(String text) {
            View view = byText(root(), text);
            if (view == null) throw new IllegalArgumentException("nothing shows " + text);
            // The climb also stops at the top of the hierarchy, where the parent is no longer a
            // View.
            while (view.getParent() instanceof View && !view.isClickable() && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        }

        private View byText(View view, String text) {
            // Skips INVISIBLE and GONE views together with their whole subtree.
            if (view.getVisibility() != View.VISIBLE) return null;
            // EditText is excluded so typed input never matches. The match is by prefix, so "tap
            // Sign" hits a view showing "Sign in".
            if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().toString().startsWith(text)) return view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = byText(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private void show() {
            // The heading names the top activity even when a popup or dialog is what gets printed.
            System.out.println("== " + screens.peek().getClass().getSimpleName());
            print(root());
            System.out.println("==");
        }

        private void print(View view) {
            if (view.getVisibility() != View.VISIBLE) return;
            // Views with empty text are left out. An id is printed as [name] when it has a
            // resource name.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                // getId() > 0 excludes NO_ID, which is -1.
                String id = view.getId() > 0 ? safeName(view.getId()) : "";
                System.out.println("  " + id + " " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
            }
        }

        /**
         * Ids created at runtime have no resource entry. getResourceEntryName then throws
         * Resources.NotFoundException, a RuntimeException, and the id is printed without a name.
         */
        private String safeName(int id) {
            try {
                return "[" + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + "]";
            } catch (RuntimeException e) {
                return "";
            }
        }

        private void shot(String file) throws Exception {
            // getRootView climbs to the top of the front view's window, so a popup or dialog is
            // captured without the activity behind it.
            View view = root().getRootView();
            // A view that has not been laid out has width or height 0, which createBitmap rejects,
            // so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);
        }
    }

    /** The device's Geocoder: it names the place given by locate (none before). */
    @Implements(Geocoder.class)
    public static class Place {
        /**
         * Static, so every Geocoder instance shares it. It stays empty until locate sets it.
         */
        static List<Address> named = Collections.emptyList();

        /**
         * The coordinates and max are ignored: every lookup returns the same list.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return named;
        }
    }
}
