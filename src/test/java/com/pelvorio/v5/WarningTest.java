/*
 * Robolectric tests for the member warning screen, where each tab runs a search and lists members
 * under a "共N人" count. The day tabs read the number in et_day, while the date tabs read the start
 * and end texts instead. kind is the central helper: it sets the days, clears the count and taps a
 * tab. It then waits for the count to refill, reads each row's name by binding a fresh view
 * holder, and checks that the count matches the rows. The expected names depend on the server's
 * seeded members, whose dates are relative to TODAY.
 */
package com.pelvorio.v5;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.v5.entity.work.vip.VipUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WarningTest extends AppTestBase {

    /**
     * Taken once when the class loads; every relative date in these tests is built from it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void menuOpensWarningsAndATabSearchListsPagedMembersWithCount() {
        signIn();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        while (nextStarted() != null) ;
        click(menu.findViewById(R.id.menu_warning));
        Activity a = Robolectric.buildActivity(SecondActivity.class, nextStarted()).setup().get();
        assertEquals("会员预警", text(a, R.id.title));
        // 预警 with 7 days is searched at once
        waitFor(() -> text(a, R.id.tv_count).equals("共4人"));
        // The 预警 tab is selected when the screen opens.
        assertTrue(a.findViewById(R.id.tv_alarm).isSelected());

        click(a.findViewById(R.id.tv_total_member));
        assertTrue(a.findViewById(R.id.tv_total_member).isSelected());
        assertFalse(a.findViewById(R.id.tv_alarm).isSelected());
        // Switching to a date tab hides the days row and shows the date range.
        assertEquals(View.GONE, a.findViewById(R.id.ll_day_num).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_customize_time).getVisibility());

        click(a.findViewById(R.id.rl_time_start));
        // The start-date click opens a DatePickerDialog, which becomes the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate start = TODAY.minusDays(1000);
        // DatePicker months are zero-based, so March (3) is passed as 2.
        picker.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(start.toString(), text(a, R.id.tv_time_start));

        ((TextView) a.findViewById(R.id.tv_count)).setText("");
        // The count was cleared just before, so this wait can only end on the new search's answer.
        click(a.findViewById(R.id.tv_search));
        waitFor(() -> text(a, R.id.tv_count).equals("共25人"));
        // The first page holds 10 of the 25 members; autoLoadMore fetches the next page, bringing
        // the list to 20.
        assertEquals(10, rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty).getVisibility());
        ((SmartRefreshLayout) a.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitFor(() -> rows(a) == 20);

        // Clicks position 0 through a freshly bound holder, which fires the adapter's click
        // handling for that member.
        row(a, 0).performClick();
        Intent intent = nextStarted();
        assertEquals("memberInfo", intent.getStringExtra("view"));
        // The member arrives as a serialized VipUser under the "mutableLiveData" key.
        assertEquals("NO1024", ((VipUser) intent.getSerializableExtra("mutableLiveData")).getVip_id());
    }

    @Test
    public void dayKindsCountExpectedDatesAndVisitsAgainstDays() {
        Activity a = open();
        // expected within the next N days, the N-th day included
        assertEquals(Arrays.asList("彭璐", "梁晨", "胡佳", "徐静怡", "林静"), kind(a, R.id.tv_alarm, "9"));
        // Dropping from 9 days to 8 removes one member who is expected on day 9, which shows that
        // the N-th day is included.
        assertEquals(Arrays.asList("梁晨", "胡佳", "徐静怡", "林静"), kind(a, R.id.tv_alarm, "8"));
        // visited, but not within the last 33 days (罗娜 came 33 days ago; never-visited members are out)
        assertEquals(Arrays.asList("高洁", "曾美玲", "谢芳", "孙悦", "邓倩", "吴雪"), kind(a, R.id.tv_total_sleep, "33"));
        // never visited, registered more than 40 days ago (黄丽娟 registered 40 days ago)
        assertEquals(Arrays.asList("郭敏", "唐瑶"), kind(a, R.id.tv_totla_miss, "40"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_day_num).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_customize_time).getVisibility());
    }

    @Test
    public void dateKindsCountRegistrationsAndVisitsBetweenTheDates() {
        Activity a = open();
        ((TextView) a.findViewById(R.id.tv_time_start)).setText(TODAY.minusDays(60).toString());
        ((TextView) a.findViewById(R.id.tv_time_end)).setText(TODAY.minusDays(20).toString());
        List<String> registered = Arrays.asList("冯丹", "徐静怡", "罗娜", "黄丽娟", "韩雪", "马丽");
        assertEquals(registered, kind(a, R.id.tv_new_member, ""));
        // The total tab lists the newly registered members first and then the three old ones.
        List<String> total = new ArrayList<>(registered);
        total.addAll(Arrays.asList("高洁", "曾美玲", "谢芳"));
        assertEquals(total, kind(a, R.id.tv_total_member, ""));
        // registered before the first date (马丽 registered on it) and visited between the dates
        assertEquals(Arrays.asList("高洁", "曾美玲", "谢芳"), kind(a, R.id.tv_old_member, ""));

        ((TextView) a.findViewById(R.id.tv_time_start)).setText(TODAY.plusDays(1).toString());
        ((TextView) a.findViewById(R.id.tv_time_end)).setText(TODAY.plusDays(9).toString());
        // A future range matches no registrations, so the empty view shows and the count reads
        // 共0人.
        assertEquals(Arrays.asList(), kind(a, R.id.tv_new_member, ""));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("共0人", text(a, R.id.tv_count));
    }

    @Test
    public void daysThatAreNoWholeNumberAboveZeroToastAndSendNothing() {
        Activity a = open();
        TextView day = a.findViewById(R.id.et_day);
        List<String> bad = Arrays.asList("0", "1.5"); // not above zero, not whole
        for (String n : bad) {
            day.setText(n);
            click(a.findViewById(R.id.tv_search));
            assertEquals("请输入正确的天数", ShadowToast.getTextOfLatestToast());
        }
        // an answer from the backend would add a toast or change the list
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        // Exactly one toast per bad input, so no answer added another.
        assertEquals(bad.size(), ShadowToast.shownToastCount());
        // The count is still the one from opening, so no search ran.
        assertEquals("共4人", text(a, R.id.tv_count));
        // the date kinds don't read the days
        ((TextView) a.findViewById(R.id.tv_time_start)).setText(TODAY.minusDays(30).toString());
        ((TextView) a.findViewById(R.id.tv_time_end)).setText(TODAY.toString());
        // "abc" in the days field does not stop a date tab from searching.
        assertEquals(9, kind(a, R.id.tv_new_member, "abc").size());
    }

    /** The warnings screen once its first search (预警, 7 days) has answered. */
    private Activity open() {
        Activity a = second("warning").get();
        waitFor(() -> text(a, R.id.tv_count).equals("共4人"));
        return a;
    }

    /** Enters the days, taps the tab (which searches) and gives the listed names. */
    private static List<String> kind(Activity a, int tab, String days) {
        ((TextView) a.findViewById(R.id.et_day)).setText(days);
        ((TextView) a.findViewById(R.id.tv_count)).setText("");
        // The count was just cleared, so the wait ends only when this tab's search answers,
        // including an empty answer of 共0人.
        click(a.findViewById(tab));
        waitFor(() -> !text(a, R.id.tv_count).isEmpty());
        List<String> names = new ArrayList<>();
        // rows() is read again on each pass, and each position is bound on demand, so rows outside
        // any layout are read too.
        for (int i = 0; i < rows(a); i++) {
            names.add(((TextView) row(a, i).findViewById(R.id.item_member_name)).getText().toString());
        }
        assertEquals("共" + names.size() + "人", text(a, R.id.tv_count));
        return names;
    }

    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    @SuppressWarnings("unchecked")
    private static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Every holder is created with view type 0, so the adapter is taken to have one row type.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void sleep() {
        try {
            // The short pause gives background work time to finish between looper idles.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
