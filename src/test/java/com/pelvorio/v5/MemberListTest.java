/*
 * Exercises the member-management list: the header count and sums, paging by pull-up, the filter
 * drawer with its spinners, day fields and date pickers, the search box, and failed requests. The
 * field a holds the screen under test, each test sets it first, and every helper reads views from
 * it. expect waits until the header count and the adapter's row count both match, which is how
 * each test keeps in step with the asynchronous loads. openDrawer comes before any drawer input
 * and sure, because it waits for the spinners' items to arrive.
 */
package com.pelvorio.v5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.v5.entity.work.vip.VipUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MemberListTest extends AppTestBase {

    /**
     * Screen under test; set at the start of each test and set again when a row opens the member's
     * details.
     */
    private Activity a;

    private RecyclerView list() {
        return a.findViewById(R.id.memberManage_list);
    }

    private int rows() {
        return list().getAdapter().getItemCount();
    }

    /** Waits for the header count and the number of rows. */
    private void expect(String count, int rows) {
        waitFor(() -> text(a, R.id.memberManage_sumCount).equals(count) && rows() == rows);
    }

    private SmartRefreshLayout refresh() {
        return a.findViewById(R.id.memberManage_swipeLayout);
    }

    /**
     * A spinner counts as loaded once it has an item at index 3; getItemAtPosition throws
     * IndexOutOfBoundsException while it has fewer items, and that maps to false.
     */
    private boolean loaded(int spinner) {
        try {
            ((NiceSpinner) a.findViewById(spinner)).getItemAtPosition(3);
            return true;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }

    private void openDrawer() {
        click(a.findViewById(R.id.screen_searchButton));
        waitFor(() -> loaded(R.id.fg_member_tv_cks) && loaded(R.id.fg_member_tv_type));
    }

    /** Picks a label from a spinner's list. */
    private void pick(int spinner, String label) {
        click(a.findViewById(spinner));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Looks the label up among the dialog's items, so tests name choices by text, not by
        // position.
        shadowOf(d).clickOnItem(Arrays.asList(shadowOf(d).getItems()).indexOf(label));
        assertEquals(label, text(a, spinner));
    }

    private void sure() {
        click(a.findViewById(R.id.fg_member_bt_sure));
    }

    private void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * DatePickerDialog months are zero-based, hence getMonthValue() - 1. After confirming, the
     * field must show the day as yyyy-MM-dd, the form LocalDate.toString gives.
     */
    private void pickDate(int id, LocalDate day) {
        click(a.findViewById(id));
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(d.getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals(day.toString(), text(a, id));
    }

    @Test
    public void memberListFromTheMenu() {
        signIn();
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        while (nextStarted() != null) ;
        click(menu.findViewById(R.id.menu_member));
        a = Robolectric.buildActivity(SecondActivity.class, nextStarted()).setup().get();
        assertEquals("会员管理", text(a, R.id.title));
        // 23 members in all, with 10 rows on the first page.
        expect("23", 10);
        assertEquals("32004.50", text(a, R.id.memberManage_sumMoney));
        assertEquals("1100.00", text(a, R.id.memberManage_defaultMoney));

        // pull-up pages on, the footer shows until the page arrives
        View footer = refresh().getChildAt(1);
        refresh().autoLoadMore();
        assertEquals(View.VISIBLE, footer.getVisibility());
        // Pages of 10: 10, then 20, then the last 3 make 23. A further pull adds nothing and
        // toasts that the end is reached.
        expect("23", 20);
        assertEquals(View.GONE, footer.getVisibility());
        refresh().autoLoadMore();
        expect("23", 23);
        refresh().autoLoadMore();
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
        assertEquals(23, rows());

        openDrawer();
        pick(R.id.fg_member_tv_type, "金卡会员");
        sure();
        // Header count, row count and sum now cover only the filtered members.
        expect("5", 5);
        assertEquals("23980.00", text(a, R.id.memberManage_sumMoney));

        // a search keeps the drawer's filters and refreshes only the list
        type(R.id.memberManage_search, "陈");
        click(a.findViewById(R.id.memberManage_searchButton));
        // The header keeps 5 while the rows drop to the single match.
        expect("5", 1);

        // A measure and a layout at a fixed size make the RecyclerView bind its holders, so
        // findViewHolderForAdapterPosition can return the first row.
        list().measure(0, 0);
        list().layout(0, 0, 1000, 2000);
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("陈晓梅", ((TextView) row.findViewById(R.id.item_member_name)).getText().toString());
        click(row);
        // A row tap starts SecondActivity for memberInfo and carries the row's VipUser as a
        // Serializable extra.
        Intent intent = nextStarted();
        assertEquals("memberInfo", intent.getStringExtra("view"));
        assertEquals("NO1001", ((VipUser) intent.getSerializableExtra("mutableLiveData")).getVip_id());
        a = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        // The null check covers the moment before the detail layout is in place.
        waitFor(() -> a.findViewById(R.id.add_name) != null && text(a, R.id.add_name).equals("陈晓梅"));
        assertEquals("13900000001", text(a, R.id.add_phone));
    }

    @Test
    public void staffSpinnersFilterByTheirOwnKeysAndKeepTheirChoice() {
        a = second("member").get();
        expect("23", 10);
        openDrawer();
        // 产康师 is sent as adviser (李娜 is id 3), 顾问 as staff_id (王芳 is id 2); staff not 正常 are left out
        assertEquals("李娜", ((NiceSpinner) a.findViewById(R.id.fg_member_tv_cks)).getItemAtPosition(3));
        pick(R.id.fg_member_tv_cks, "李娜");
        sure();
        // Reopening shows the earlier choice, and adding the adviser narrows 9 to 4, so both
        // filters are sent together.
        expect("9", 9);
        openDrawer();
        assertEquals("李娜", text(a, R.id.fg_member_tv_cks));
        pick(R.id.fg_member_tv_adviser, "王芳");
        sure();
        expect("4", 4);
    }

    @Test
    public void dayFieldsAndDatesFilterAndPagingFollowsTheFilter() {
        a = second("member").get();
        expect("23", 10);
        openDrawer();
        // whole days only
        type(R.id.fg_member_yc_et, "0");
        // Typing 0 leaves the field empty, so zero is refused while 7 is kept.
        assertEquals("", text(a, R.id.fg_member_yc_et));
        type(R.id.fg_member_yc_et, "7");
        sure();
        expect("4", 4);

        // not visited in the last 30 days: two pages, the next page keeps the filter
        openDrawer();
        // Clears the first day field so that only the new one filters.
        type(R.id.fg_member_yc_et, "");
        type(R.id.fg_member_kx_et, "30");
        sure();
        expect("12", 10);
        refresh().autoLoadMore();
        expect("12", 12);
        refresh().autoLoadMore();
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());

        openDrawer();
        type(R.id.fg_member_kx_et, "");
        // A range from ten days back to today, both ends picked through the dialog.
        pickDate(R.id.fg_member_rg_stime, LocalDate.now().minusDays(10));
        pickDate(R.id.fg_member_rg_etime, LocalDate.now());
        sure();
        expect("6", 6);
    }

    @Test
    public void theNextPullLoadsWhatAFailedRequestMissed() {
        a = second("member").get();
        expect("23", 10);
        View footer = refresh().getChildAt(1);
        System.setProperty("api.host", "http://127.0.0.1:1"); // nothing listens there
        refresh().autoLoadMore();
        // A failed page still hides the footer, and the next pull fetches the missed page,
        // reaching 20 rows.
        waitFor(() -> footer.getVisibility() == View.GONE);
        System.setProperty("api.host", server.baseUrl());
        refresh().autoLoadMore();
        expect("23", 20);

        // a failed search leaves the rows shown; a pull then brings the search's first page
        System.setProperty("api.host", "http://127.0.0.1:1");
        type(R.id.memberManage_search, "陈");
        // Remembers the toast count so that the wait below sees a new toast and not an older one.
        int toasts = ShadowToast.shownToastCount();
        click(a.findViewById(R.id.memberManage_searchButton));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        System.setProperty("api.host", server.baseUrl());
        refresh().autoLoadMore();
        // The header keeps 23 while the rows become the one search match.
        expect("23", 1);
    }

    @Test
    public void statusLabelsMapToCodes() {
        a = second("member").get();
        expect("23", 10);
        openDrawer();
        // A blank status means no status filter is applied.
        assertEquals("", text(a, R.id.fg_member_tv_status));
        pick(R.id.fg_member_tv_status, "锁定");
        sure();
        expect("2", 2);
        assertEquals("150.00", text(a, R.id.memberManage_defaultMoney));
        openDrawer();
        pick(R.id.fg_member_tv_status, "正常");
        sure();
        // Picking 正常 brings back all 23, the same result as no status filter.
        expect("23", 10);
    }
}
