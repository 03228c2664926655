/*
 * Robolectric tests drive the attendance sign screen of SecondActivity against the server object
 * inherited from AppTestBase. placeDevice gives the shadow LocationManager a GPS fix, and the
 * shadow geocoder turns any coordinates into one fixed address, so the screen's address text
 * settles. Each test signs in first and then taps the same sign button twice, once to sign in and
 * once to sign out. Answers arrive asynchronously, so every click is followed by a wait on the
 * time view it fills. The statistics test edits the server's shop hours before signing so the late
 * and early tags are certain.
 */
package com.pelvorio.v5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = SignTest.PlacedGeocoder.class)
public class SignTest extends AppTestBase {

    /** The device's fix; PlacedGeocoder names its place 朝阳区建国路88号. */
    private void placeDevice() {
        // The coordinates only need to form a fix; the shadow geocoder ignores them and always
        // returns the same address.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.908);
        fix.setLongitude(116.46);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled as well as given a last-known fix; the no-fix test skips this
        // method, so no location exists there.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Robolectric's Geocoder answers per instance; the stand-in makes its own, so every one answers here. */
    @Implements(Geocoder.class)
    public static class PlacedGeocoder {
        /**
         * Applies to every Geocoder in this class's tests and ignores lat, lng and max; the
         * one-element list makes index 0 the only candidate.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.CHINA);
            address.setSubLocality("朝阳区");
            address.setThoroughfare("建国路");
            address.setSubThoroughfare("88号");
            return Collections.singletonList(address);
        }
    }

    /** SignFragment's screen with the location delivered. */
    private Activity signScreen() {
        // Opens the sign view directly through the "view" extra, without the menu; setup() runs
        // the activity through resume.
        Activity a = Robolectric.buildActivity(SecondActivity.class,
                new Intent(app(), SecondActivity.class).putExtra("view", "sign")).setup().get();
        // The address view starts empty and fills once location and geocoding answer. Without a
        // fix it fills with the failure text, so the wait ends in that case too.
        waitFor(() -> !text(a, R.id.sign_address).isEmpty());
        return a;
    }

    private static int buttonColour(Activity a) {
        // The cast requires the background to be a GradientDrawable, otherwise it throws
        // ClassCastException. The colour is only compared between states, never checked against a
        // fixed value.
        return ((GradientDrawable) a.findViewById(R.id.sign_button).getBackground()).getColor().getDefaultColor();
    }

    private static int width(Drawable d) {
        // Returns -1 for anything that is not a bitmap, so the picture wait keeps polling until a
        // real bitmap is shown.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    @Test
    public void signsInAndOutFromTheMenuEntry() {
        placeDevice();
        signIn();
        // Intents started by sign-in and menu creation are drained next, so the following
        // nextStarted() returns the one started by the menu click.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        while (nextStarted() != null) ;
        click(menu.findViewById(R.id.menu_sign));
        Activity a = Robolectric.buildActivity(SecondActivity.class, nextStarted()).setup().get();

        waitFor(() -> !text(a, R.id.sign_address).isEmpty());
        assertEquals("张丽", text(a, R.id.sign_staffName));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()), text(a, R.id.sign_date));
        assertEquals("朝阳区建国路88号", text(a, R.id.sign_address));
        assertEquals(View.GONE, a.findViewById(R.id.sign_todayInfo).getVisibility());
        // Colour of the button before any sign, the baseline for both later comparisons.
        int notSigned = buttonColour(a);
        // the staff's picture replaces the placeholder
        ImageView pic = a.findViewById(R.id.sign_pic);
        int placeholder = width(a.getResources().getDrawable(R.mipmap.title_icon));
        // The wait ends only when the shown bitmap's width differs from the placeholder's, so the
        // loaded picture must differ in width.
        waitFor(() -> width(pic.getDrawable()) > 0 && width(pic.getDrawable()) != placeholder);

        // Taken before the click. isAfter is strict, so 09:00:00 counts as 正常 and 09:00:01 as 迟到.
        LocalTime now = LocalTime.now();
        click(a.findViewById(R.id.sign_button));
        waitFor(() -> !text(a, R.id.sign_upTime).isEmpty());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.sign_upWorkInfo).getVisibility());
        assertTrue(text(a, R.id.sign_upTime).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("朝阳区建国路88号", text(a, R.id.sign_upAddress));
        assertEquals(now.isAfter(LocalTime.of(9, 0)) ? "迟到" : "正常", text(a, R.id.sign_upTag));
        assertEquals("下班打卡", text(a, R.id.sign_timeText));
        int signedIn = buttonColour(a);
        assertTrue(signedIn != notSigned);

        // A second tap on the same button signs out.
        click(a.findViewById(R.id.sign_button));
        waitFor(() -> !text(a, R.id.sign_downTime).isEmpty());
        assertEquals("签退成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.sign_downWorkInfo).getVisibility());
        assertEquals("朝阳区建国路88号", text(a, R.id.sign_downAddress));
        // isBefore is strict: 17:59:59 gives 早退, and 18:00:00 gives 正常.
        assertEquals(LocalTime.now().isBefore(LocalTime.of(18, 0)) ? "早退" : "正常", text(a, R.id.sign_downTag));
        assertEquals("今日打卡已完成", text(a, R.id.sign_timeText));
        int signedOut = buttonColour(a);
        assertTrue(signedOut != signedIn && signedOut != notSigned);
        // The listener is gone after sign-out, which is why the refused third sign is tried from a
        // second screen in another test.
        assertFalse(a.findViewById(R.id.sign_button).hasOnClickListeners());

        // the toolbar menu opens the statistics page
        Toolbar toolbar = a.findViewById(R.id.title_toolbar);
        // Fires the menu item directly; only the started intent is checked, and the statistics
        // activity is not built.
        toolbar.getMenu().performIdentifierAction(R.id.sign_total, 0);
        assertEquals(SignTotalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutAFixTheAddressFailsAndTheServerRefusesTheSign() {
        // placeDevice is not called, so there is no last-known location.
        signIn();
        Activity a = signScreen();
        assertEquals("定位失败", text(a, R.id.sign_address));
        click(a.findViewById(R.id.sign_button));
        // Waits for the first toast that the refused sign produces.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("定位失败，请重新定位后再打卡", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.sign_upWorkInfo).getVisibility());
    }

    @Test
    public void aSignAfterTheDaysSignOutIsRefused() {
        placeDevice();
        signIn();
        // Both screens load before any sign, so each one still offers an active button.
        Activity stale = signScreen();
        Activity other = signScreen();
        click(other.findViewById(R.id.sign_button));
        waitFor(() -> !text(other, R.id.sign_upTime).isEmpty());
        click(other.findViewById(R.id.sign_button));
        waitFor(() -> !text(other, R.id.sign_downTime).isEmpty());

        // the screen opened before the sign-out still offers the button: its third sign is refused
        click(stale.findViewById(R.id.sign_button));
        // Waits on the exact text, because toasts from the other screen's two signs are already
        // recorded.
        waitFor(() -> "今天已签退，无需重复打卡".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theStatisticsCountTodaysLateSignInAndEarlySignOut() throws Exception {
        // shop hours that make any time of day late and early
        JsonObject shop = (JsonObject) field(field(server, "db"), "shop");
        // With a start of 00:00, any sign-in time is late; with an end of 23:59:59, any earlier
        // sign-out is early.
        shop.addProperty("work_start", "00:00");
        shop.addProperty("work_end", "23:59:59");
        placeDevice();
        signIn();
        Activity sign = signScreen();
        click(sign.findViewById(R.id.sign_button));
        waitFor(() -> !text(sign, R.id.sign_upTime).isEmpty());
        click(sign.findViewById(R.id.sign_button));
        waitFor(() -> !text(sign, R.id.sign_downTime).isEmpty());

        Activity a = Robolectric.buildActivity(SignTotalActivity.class).setup().get();
        waitFor(() -> !text(a, R.id.sign_total_days).isEmpty());
        assertEquals("考勤统计", text(a, R.id.title));
        // the seed's 迟到 yesterday counts unless the month began today
        boolean yesterday = LocalDate.now().getDayOfMonth() > 1;
        assertEquals(yesterday ? "2" : "1", text(a, R.id.sign_total_days));
        assertEquals(yesterday ? "2" : "1", text(a, R.id.sign_total_late));
        assertEquals("1", text(a, R.id.sign_total_early));
        ViewGroup list = a.findViewById(R.id.sign_total_list);
        // The last child is taken as today's row, so rows are expected in ascending date order.
        String row = ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
        assertEquals(LocalDate.now() + "  签到 " + text(sign, R.id.sign_upTime) + " 迟到  签退 " + text(sign, R.id.sign_downTime) + " 早退", row);
        assertEquals(View.GONE, a.findViewById(R.id.sign_total_empty).getVisibility());
    }
}
