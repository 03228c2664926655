package com.pelvorio.v5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: the backend replacement on this machine, the api.host
 * setting pointing at it, MenuActivity as the launcher. It prints the texts on screen, writes screen.png and
 * then reads commands from standard input (see README).
 */
public class AppMain {
    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("port", 8080));
        System.setProperty("api.host", server.baseUrl());
        System.out.println("backend replacement: " + server.baseUrl());
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        server.stop();
        System.exit(0);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        private final Deque<Activity> screens = new ArrayDeque<>();

        @Test
        public void run() throws Exception {
            screens.push(Robolectric.buildActivity(MenuActivity.class).setup().get());
            settle();
            show();
            shot("screen.png");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                System.out.println("> " + line);
                String[] w = line.trim().split(" ", 3);
                try {
                    switch (w[0]) {
                        case "click": find(w[1]).performClick(); break;
                        case "tap": tap(w[1]); break;
                        case "type": ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                        case "text": System.out.println(((TextView) find(w[1])).getText()); continue;
                        case "shot": shot(w[1]); continue;
                        case "back": screens.peek().onBackPressed(); break;
                        default: System.out.println("commands: click ID | tap TEXT | type ID TEXT | text ID | shot FILE.png | back | quit"); continue;
                    }
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
                settle();
                if (screens.isEmpty()) break;
                show();
            }
            System.out.println("the app has closed");
        }

        /** Lets background calls finish, opens the activities that were started and closes the finished ones. */
        private void settle() throws InterruptedException {
            for (boolean changed = true; changed; ) {
                changed = false;
                for (int i = 0; i < 30; i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(20);
                }
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    try {
                        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                        screens.push(Robolectric.buildActivity(type, next).setup().get());
                        changed = true;
                    } catch (ClassNotFoundException e) {
                        System.out.println("not a screen of this app: " + next);
                    }
                }
                if (!screens.isEmpty() && screens.peek().isFinishing()) {
                    Activity done = screens.pop();
                    Activity back = screens.peek();
                    if (back != null && !back.isFinishing() && shadowOf(back).peekNextStartedActivityForResult() != null) {
                        Intent request = shadowOf(back).getNextStartedActivityForResult().intent;
                        shadowOf(back).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    changed = true;
                }
            }
        }

        private View root() {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) return popup.getContentView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
            return screens.peek().getWindow().getDecorView();
        }

        private View find(String idName) {
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.pelvorio.v5");
            View view = id == 0 ? null : root().findViewById(id);
            if (view == null) view = screens.peek().findViewById(id);
            if (view == null) throw new IllegalArgumentException("no view " + idName);
            return view;
        }

        private void tap(String text) {
            View view = byText(root(), text);
            if (view == null) throw new IllegalArgumentException("nothing shows " + text);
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
            if (view.getVisibility() != View.VISIBLE) return null;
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
            System.out.println("== " + screens.peek().getClass().getSimpleName());
            print(root());
            System.out.println("==");
        }

        private void print(View view) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                String id = view.getId() > 0 ? safeName(view.getId()) : "";
                System.out.println("  " + id + " " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
            }
        }

        private String safeName(int id) {
            try {
                return "[" + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + "]";
            } catch (RuntimeException e) {
                return "";
            }
        }

        private void shot(String file) throws Exception {
            View view = root().getRootView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);
        }
    }
}
