/*
 * Walks through the quick checkout screen. Tapped items become rows in a RecyclerView backed by
 * QuickMoneyAdapter, and the total and receivable sums follow quantities, discounts, member
 * prices, commissions and staff bonus shares. Each test sets the screen field, through the menu or
 * second("quickMoney"), and every helper reads from it. choose scrolls a list until the entry is
 * bound and clicks it, inside waitFor so it retries until the list has loaded, and pickMember goes
 * through SearchActivity and hands its result back. Real spinner selection is switched on before
 * each test and off after it, because addStaff relies on selected views.
 */
package com.pelvorio.v5;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvorio.v5.adapter.QuickMoneyAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuickMoneyTest extends AppTestBase {
    private Activity screen;

    @Before
    public void realSpinner() {
        // else Robolectric's spinner reports a selection without its view
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void clearSpinner() {
        // Cleared so that the property does not reach later tests in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private RecyclerView rows() {
        return screen.findViewById(R.id.qm_rows);
    }

    /** Clicks the first entry whose text (of the view id, or 0: of the entry) starts with the text. */
    private static void choose(RecyclerView list, int id, String text) {
        waitFor(() -> {
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                // Scrolling and then idling binds the holder at p; a holder that is still unbound
                // comes back null and is skipped.
                list.scrollToPosition(p);
                ShadowLooper.idleMainLooper();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
                // An id of 0 compares the entry's own text, which is how tap uses it.
                if (holder != null && t(holder.itemView, id).startsWith(text)) {
                    click(holder.itemView);
                    return true;
                }
            }
            return false;
        });
    }

    private void tap(String name) {
        choose(screen.findViewById(R.id.qm_items), 0, name);
    }

    private View row(int i) {
        // Idles first so that binds pending after an edit or a delete are done before the holder
        // is read.
        ShadowLooper.idleMainLooper();
        return rows().findViewHolderForAdapterPosition(i).itemView;
    }

    private static String t(View view, int id) {
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    private static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
        // Idling after setText lets the listeners update the sums and related fields before the
        // test reads them.
        ShadowLooper.idleMainLooper();
    }

    private String sums() {
        // Total, then receivable, for example "326.00 257.00".
        return text(screen, R.id.qm_total) + " " + text(screen, R.id.qm_receivable);
    }

    /** Picks the member through SearchActivity, as a tap on the member field does. */
    private void pickMember(String name) {
        click(screen.findViewById(R.id.qm_member));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText(name);
        choose(search.findViewById(R.id.search_list), R.id.item_member_name, name);
        // The search screen's result intent is passed back to the checkout screen with
        // receiveResult, the same way the search would return it.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitFor(() -> text(screen, R.id.qm_member).equals(name));
    }

    private static void addStaff(View row, String name) {
        click(row.findViewById(R.id.memberRecharge_plusStaff));
        LinearLayout group = row.findViewById(R.id.staffGroup);
        Spinner spinner = group.getChildAt(group.getChildCount() - 1).findViewById(R.id.staff_list);
        // Waits until the spinner has names beyond its first entry and a selected view.
        waitFor(() -> spinner.getCount() > 1 && spinner.getSelectedView() != null);
        // as a person would, another name is picked once the pre-selected adviser's bonus has come back
        TextView bonus = group.getChildAt(group.getChildCount() - 1).findViewById(R.id.bonus_money);
        // A selection of 请选择 means no adviser was pre-selected; otherwise a dot in the bonus shows
        // that its answer has arrived.
        waitFor(() -> "请选择".equals(spinner.getSelectedItem()) || bonus.getText().toString().contains("."));
        for (int k = 0; k < spinner.getCount(); k++) {
            // There is no break, so if a name appeared twice the last match would be selected.
            if (name.equals(spinner.getItemAtPosition(k))) spinner.setSelection(k);
        }
        waitFor(() -> name.equals(((TextView) spinner.getSelectedView()).getText().toString()));
    }

    /** Each staff row as name:performance/quantity share/bonus. */
    private static String staff(View row) {
        LinearLayout group = row.findViewById(R.id.staffGroup);
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < group.getChildCount(); k++) {
            View v = group.getChildAt(k);
            // Example: a staff with performance 99.00, share 0.5 and bonus 10.00 appears as
            // name:99.00/0.5/10.00.
            b.append(k > 0 ? " " : "").append(((Spinner) v.findViewById(R.id.staff_list)).getSelectedItem()).append(":")
                    .append(t(v, R.id.performance_money)).append("/").append(t(v, R.id.et_percent)).append("/").append(t(v, R.id.bonus_money));
        }
        return b.toString();
    }

    /** The adviser's position handed to the adapter once the member's details arrive. */
    private int adviserPosition() {
        // The field is private and is read by reflection; a missing field becomes an
        // AssertionError that fails the test.
        try {
            Field field = QuickMoneyAdapter.class.getDeclaredField("adviserPosition");
            field.setAccessible(true);
            return field.getInt(rows().getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String prices(View row) {
        // Unit price, discount and discounted amount, separated by spaces.
        return t(row, R.id.goods_unitMoney) + " " + t(row, R.id.goods_discount) + " " + t(row, R.id.goods_discountMoney);
    }

    @Test
    public void menuOpensQuickCheckoutWhereTappedItemsBecomeRowsAndTheSumsFollow() {
        signIn();
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        while (nextStarted() != null) ;
        click(menu.findViewById(R.id.menu_quick_money));
        screen = Robolectric.buildActivity(SecondActivity.class, nextStarted()).setup().get();
        assertEquals("快速收银", text(screen, R.id.title));

        pickMember("陈晓梅"); // receivable at member prices: 158.00 and 99.00
        tap("产后盆底修复");
        tap("产后修复精油");
        tap("产后修复疗程卡-产后盆底修复"); // a card item adds nothing to the sums
        assertEquals("产后盆底修复", t(row(0), R.id.goods_name));
        assertEquals("158.00 1 158.00", prices(row(0)));
        // Trace: the total is 198.00 + 128.00 = 326.00 at list prices, and the receivable is
        // 158.00 + 99.00 = 257.00 at member prices; the card adds nothing.
        assertEquals("326.00 257.00", sums());

        type(row(0), R.id.goods_num, "2");
        // With quantity 2, the total is 2 × 198 + 128 = 524.00 and the receivable is 2 × 158 + 99
        // = 415.00.
        assertEquals("524.00 415.00", sums());
        // the whole screen scrolls, with every row bound: the first row keeps its quantity
        NestedScrollView scroll = (NestedScrollView) rows().getParent().getParent();
        // Scrolling to the bottom and back rebinds the rows, and the quantity and sums must
        // survive it.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        ShadowLooper.idleMainLooper();
        assertTrue(scroll.getScrollY() > 0);
        scroll.scrollTo(0, 0);
        assertEquals("2", t(row(0), R.id.goods_num));
        assertEquals("524.00 415.00", sums());
        type(row(1), R.id.goods_discount, "0.5");
        // Discount 0.5 on the second row: 316.00 + 99.00 × 0.5 = 365.50.
        assertEquals("524.00 365.50", sums());

        // Deleting the card first and then the first row leaves the second item at row 0, at
        // 128.00 total and 99.00 receivable.
        click(row(2).findViewById(R.id.quick_del));
        click(row(0).findViewById(R.id.quick_del));
        assertEquals("产后修复精油", t(row(0), R.id.goods_name));
        assertEquals("128.00 99.00", sums());
        click(row(0).findViewById(R.id.quick_del));
        assertEquals("0.00 0.00", sums());
    }

    @Test
    public void memberPriceRuleMeansDiscountOneOtherwiseTheMemberDiscountAndAReferrerGivesCommission() {
        screen = second("quickMoney").get();
        pickMember("陈晓梅"); // gold type (0.8) with a member price, no referrer
        tap("产后盆底修复");
        tap("骨盆调理"); // no member price
        // A member price gives discount 1 at 158.00, while the item without one takes the member
        // type's 0.8: 258 × 0.8 = 206.40. The sums are 198 + 258 = 456.00 and 158 + 206.40 =
        // 364.40.
        assertEquals("158.00 1 158.00", prices(row(0)));
        assertEquals("0", t(row(0), R.id.goods_commission));
        assertEquals("258.00 0.8 206.40", prices(row(1)));
        assertEquals("456.00 364.40", sums());

        pickMember("林静"); // silver type (0.9), the rules have no price for it
        // Changing the member reprices the existing rows: 198 × 0.9 = 178.20.
        assertEquals("198.00 0.9 178.20", prices(row(0)));

        pickMember("朱晓燕"); // gold type with a referrer: commission 99.00 × 12.80%
        tap("产后修复精油");
        assertEquals("99.00 1 99.00", prices(row(2)));
        // 99.00 × 12.80% = 12.672, shown rounded to 12.67.
        assertEquals("12.67", t(row(2), R.id.goods_commission));
    }

    @Test
    public void staffSharePerformanceAndQuantityAndGetTheBonusOfTheirType() {
        screen = second("quickMoney").get();
        tap("产后盆底修复"); // bonus: type 1 fixed 20 per unit, type 2 rate 5%
        addStaff(row(0), "张丽");
        addStaff(row(0), "王芳");
        // Quantity 1 at 198.00 shared by two staff: performance 99.00 and share 0.5 each. The type
        // 1 bonus is 20 × 0.5 = 10.00 and the type 2 bonus is 99.00 × 5% = 4.95.
        assertEquals("张丽:99.00/0.5/10.00 王芳:99.00/0.5/4.95", staff(row(0)));

        type(row(0), R.id.goods_num, "10");
        addStaff(row(0), "李娜");
        // Quantity 10 gives 1980.00 split three ways, 660.00 each, with shares 3.33, 3.33 and 3.34
        // summing to 10. The type 1 bonus is 20 × 10 / 3 = 66.67 and the type 2 bonus is 660.00 ×
        // 5% = 33.00.
        assertEquals("张丽:660.00/3.33/66.67 王芳:660.00/3.33/33.00 李娜:660.00/3.34/33.00", staff(row(0)));

        click(((LinearLayout) row(0).findViewById(R.id.staffGroup)).getChildAt(0).findViewById(R.id.close_staff));
        // Removing the first staff leaves two: 990.00 and share 5.0 each, with a bonus of 990.00 ×
        // 5% = 49.50.
        assertEquals("王芳:990.00/5.0/49.50 李娜:990.00/5.0/49.50", staff(row(0)));
    }

    @Test
    public void cardRowTakesHkPriceAndBonusFromTheBackendAndIsCappedAtItsUses() {
        screen = second("quickMoney").get();
        pickMember("陈晓梅"); // adviser 李娜 comes pre-picked on new rows
        // Waits until the adapter knows the adviser's position, so that new rows start with the
        // adviser.
        waitFor(() -> adviserPosition() == 3);
        tap("产后修复疗程卡-产后盆底修复"); // 5 uses left, hk 80.00 a use, staff bonus 10 a use
        View card = row(0);
        assertEquals("80.00", t(card, R.id.goods_discountMoney));
        addStaff(card, "张丽"); // the item's rule for type 1: 12 a use, shared by two
        // Card rows carry no performance, and two staff share 0.5 use each: 12 × 0.5 = 6.00 for
        // type 1, and 0.00 for the adviser.
        waitFor(() -> staff(card).equals("李娜:0/0.5/0.00 张丽:0/0.5/6.00"));
        assertEquals("0.00 0.00", sums());

        LinearLayout group = card.findViewById(R.id.staffGroup);
        click(group.getChildAt(1).findViewById(R.id.close_staff));
        waitFor(() -> staff(card).equals("李娜:0/1.0/0.00")); // its bonus asked again
        click(group.getChildAt(0).findViewById(R.id.close_staff));
        type(card, R.id.goods_num, "9");
        // Typing 9 is cut back to the 5 uses left.
        assertEquals("5", t(card, R.id.goods_num));
        QuickMoneyAdapter adapter = (QuickMoneyAdapter) rows().getAdapter();
        // The backend answer for 5 uses gives a bonus of 5 × 10 = 50.00 and an hk of 5 × 80.00 =
        // 400.00.
        waitFor(() -> "50.00".equals(adapter.dataList.get(0).getSwipe().getFinalBonus()));
        assertEquals("400.00", adapter.dataList.get(0).getSwipe().getFinalHk());
        assertEquals("400.00", t(card, R.id.goods_discountMoney));
        addStaff(card, "张丽");
        // A lone staff takes all 5 uses and the whole 50.00 bonus.
        assertEquals("张丽:0/5.0/50.00", staff(card));

        tap("产后修复疗程卡-腹直肌修复"); // no limit of uses
        type(row(1), R.id.goods_num, "9");
        assertEquals("9", t(row(1), R.id.goods_num));
        // With no cap, 9 stays, and the hk amount arrives as 540.00.
        waitFor(() -> t(row(1), R.id.goods_discountMoney).equals("540.00"));
    }

    @Test
    public void hkPriceIsCappedAtTheDiscountedPrice() {
        screen = second("quickMoney").get();
        tap("产后盆底修复");
        type(row(0), R.id.goods_hk_price, "250");
        // A value above the discounted price of 198.00 is cut to it, while 120, being below it,
        // stays as typed.
        assertEquals("198.00", t(row(0), R.id.goods_hk_price));
        type(row(0), R.id.goods_hk_price, "120");
        assertEquals("120", t(row(0), R.id.goods_hk_price));
    }

    @Test
    public void pricesEditedByHandKeepTheRowAndTheSumsRight() {
        screen = second("quickMoney").get();
        tap("产后修复精油"); // goods, no member
        type(row(0), R.id.goods_discount, "");
        type(row(0), R.id.goods_unitMoney, "100"); // no discount: the amount stays
        assertEquals("128.00 128.00", sums());

        tap("产后盆底修复");
        row(1).findViewById(R.id.goods_discountMoney).requestFocus();
        type(row(1), R.id.goods_discountMoney, "150"); // the discount follows the typed price
        // 150 / 198 = 0.757..., shown as 0.76, and the receivable becomes 128 + 150 = 278.00.
        assertEquals("198.00 0.76 150", prices(row(1)));
        assertEquals("326.00 278.00", sums());

        pickMember("陈晓梅");
        tap("产后修复疗程卡-产后盆底修复");
        // Picking the member reprices both rows to member prices, 158.00 + 99.00 = 257.00, which
        // drops the typed 150; the card adds nothing.
        assertEquals("326.00 257.00", sums());
        row(2).findViewById(R.id.goods_discountMoney).requestFocus();
        type(row(2), R.id.goods_discountMoney, "100"); // a card's total use is not charged
        assertEquals("326.00 257.00", sums());
    }

    @Test
    public void deletingARowLeavesTheOthersTheirItemsQuantitiesAndAmounts() {
        screen = second("quickMoney").get();
        String names = "腹直肌修复 骨盆调理 产后修复精油 收腹带 孕妇营养包 产后盆底修复";
        tap("产后盆底修复");
        // The tapped names add six rows after the first, the last name repeating the first item,
        // for seven rows in all.
        for (String name : names.split(" ")) tap(name);
        addStaff(row(1), "张丽");
        type(row(1), R.id.goods_num, "3");
        click(row(0).findViewById(R.id.quick_del)); // more rows than the view pool holds: holders move
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 6; i++) shown.append(i > 0 ? " " : "").append(t(row(i), R.id.goods_name));
        assertEquals(names, shown.toString());
        // Row 0 is now the former row 1 and keeps its quantity of 3.
        assertEquals("3", t(row(0), R.id.goods_num));
        assertEquals("1413.00 1413.00", sums());
        // the staff rows are gone, and so is the item's staff
        assertEquals("", staff(row(0)));
        QuickMoneyAdapter adapter = (QuickMoneyAdapter) rows().getAdapter();
        // The item's staff serialises as an empty array.
        assertTrue(new Gson().toJson(adapter.dataList.get(0).getService()).contains("\"staff\":[]"));

        type(row(0), R.id.goods_num, "2");
        // One unit fewer lowers both sums by 168.00, the price of one unit.
        assertEquals("1245.00 1245.00", sums());
    }

    @Test
    public void cardRowFallsBackToItsHkPricePerUseWhenTheBackendFails() {
        screen = second("quickMoney").get();
        pickMember("陈晓梅");
        tap("产后修复疗程卡-产后盆底修复"); // hk 80.00 a use
        View card = row(0);
        type(card, R.id.goods_num, "2");
        QuickMoneyAdapter adapter = (QuickMoneyAdapter) rows().getAdapter();
        waitFor(() -> "160.00".equals(adapter.dataList.get(0).getSwipe().getFinalHk())); // its answer is in

        // From here on, requests fail because nothing listens on port 1.
        System.setProperty("api.host", "http://127.0.0.1:1");
        type(card, R.id.goods_num, "3"); // not the 160.00 of 2 uses
        // The fallback uses the per-use hk price: 3 × 80.00 = 240.00.
        waitFor(() -> t(card, R.id.goods_discountMoney).equals("240.00"));
    }
}
