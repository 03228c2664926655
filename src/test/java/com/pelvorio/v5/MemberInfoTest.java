/*
 * Drives the staff-info screen of SecondActivity and the JsonConvert response envelope under
 * Robolectric. The first test reaches the screen from the menu after sign-in and the second
 * through second("enterprise"). Both pick a role from a single-choice popup and shops from a
 * multi-choice popup, and the second checks that saving and reopening shows the same choices. The
 * last two tests feed JSON bodies to JsonConvert through convert. They check that a Void envelope
 * drops its data, and that non-zero codes raise IllegalStateException with either a fixed text or
 * one built from the code and the message.
 */
package com.pelvorio.v5;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.pelvorio.v5.callback.JsonConvert;
import com.pelvorio.v5.callback.LzyResponse;
import com.pelvorio.v5.entity.workhome.Role;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MemberInfoTest extends AppTestBase {

    @Test
    public void menuOpensStaffInfoWhereRoleAndShopsArePicked() {
        signIn();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        while (nextStarted() != null) ;
        click(menu.findViewById(R.id.menu_enterprise));
        Activity a = Robolectric.buildActivity(SecondActivity.class, nextStarted()).setup().get();
        assertEquals("员工信息", text(a, R.id.title));
        // 张丽's role and own shops (1 and 2) come selected
        waitFor(() -> text(a, R.id.et_member_role).equals("店长")
                && text(a, R.id.et_member_roleselect).equals("悦宝总店,悦宝东城店"));

        click(a.findViewById(R.id.et_member_role));
        PopupWindow rolePopup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(rolePopup.isShowing());
        // Picking position 1 replaces the role text and dismisses the popup, as the isShowing
        // check after it confirms.
        pick(rolePopup, 1);
        assertEquals("顾问", text(a, R.id.et_member_role));
        assertFalse(rolePopup.isShowing());

        // Unlike the role popup, the shop popup stays open. Each pick toggles one row, and the
        // field lists the checked shops in row order, joined by commas.
        click(a.findViewById(R.id.et_member_roleselect));
        PopupWindow shopPopup = shadowOf(app()).getLatestPopupWindow();
        ListView shops = (ListView) shopPopup.getContentView();
        assertTrue(shops.isItemChecked(0) && shops.isItemChecked(1) && !shops.isItemChecked(2));
        // Trace: rows 0 and 1 start checked; picking 0 leaves only row 1; picking 2 adds row 2;
        // picking 1 and then 2 leaves none, so the text is empty.
        pick(shopPopup, 0);
        assertEquals("悦宝东城店", text(a, R.id.et_member_roleselect));
        pick(shopPopup, 2);
        assertEquals("悦宝东城店,悦宝西城店", text(a, R.id.et_member_roleselect));
        assertTrue(shops.isItemChecked(2) && !shops.isItemChecked(0));
        pick(shopPopup, 1);
        pick(shopPopup, 2);
        assertEquals("", text(a, R.id.et_member_roleselect));
        // Emptying the choice does not close the popup.
        assertTrue(shopPopup.isShowing());
    }

    @Test
    public void pickedRoleAndShopsAreSavedAndShownAgain() {
        Activity a = second("enterprise").get();
        waitFor(() -> text(a, R.id.et_member_role).equals("店长") && text(a, R.id.et_member_roleselect).equals("悦宝总店,悦宝东城店"));
        click(a.findViewById(R.id.et_member_role));
        pick(shadowOf(app()).getLatestPopupWindow(), 1);
        click(a.findViewById(R.id.et_member_roleselect));
        // Adds the third shop to the two preselected ones, so three shops are expected after the
        // reload.
        pick(shadowOf(app()).getLatestPopupWindow(), 2);
        click(a.findViewById(R.id.member_saveButton));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh activity built from the same extra has to get the saved role and shops from the
        // backend, since it shares no views with the first screen.
        Activity again = Robolectric.buildActivity(SecondActivity.class,
                new Intent(app(), SecondActivity.class).putExtra("view", "enterprise")).setup().get();
        waitFor(() -> text(again, R.id.et_member_role).equals("顾问")
                && text(again, R.id.et_member_roleselect).equals("悦宝总店,悦宝东城店,悦宝西城店"));
    }

    @Test
    public void aVoidEnvelopeIsReadWithoutData() throws Throwable {
        // The body carries a data object, yet with Void as the type argument the converter leaves
        // data null while it still reads code and msg.
        LzyResponse<Void> empty = convert(new TypeToken<LzyResponse<Void>>() {}.getType(),
                "{\"code\":0,\"msg\":\"已保存\",\"data\":{\"x\":1}}");
        assertEquals(0, empty.code);
        assertEquals("已保存", empty.msg);
        assertNull(empty.data);
    }

    @Test
    public void otherCodesFailWithFixedOrServerMessages() throws Throwable {
        // the backend answers 104 to an sc token it did not issue
        signIn();
        // Replaces the stored sc token, so the screen's first request carries it.
        app().getSharedPreferences("token", 0).edit().putString("sc_token", "not-issued").commit();
        Robolectric.buildActivity(SecondActivity.class,
                new Intent(app(), SecondActivity.class).putExtra("view", "enterprise")).setup();
        // Code 104 from the screen's load reaches the user as this toast.
        waitFor(() -> "用户授权信息无效".equals(ShadowToast.getTextOfLatestToast()));

        Type type = new TypeToken<LzyResponse<Role>>() {}.getType();
        // Each case pairs a body with the expected exception message: 105 gets a fixed text that
        // ignores msg, while a code such as 3 gets its code and msg joined.
        String[][] cases = {
                {"{\"code\":105,\"msg\":\"token过期\"}", "用户收取信息已过期"},
                {"{\"code\":3,\"msg\":\"角色不存在\"}", "错误代码：3，错误信息：角色不存在"}};
        for (String[] c : cases) {
            try {
                convert(type, c[0]);
                // Reached only if convert returns normally, and it then fails the case with the
                // body as the message.
                fail(c[0]);
            } catch (IllegalStateException e) {
                assertEquals(c[1], e.getMessage());
            }
        }
    }

    /**
     * Clicks a popup's list row the way a tap would: the row view comes from the adapter, and the
     * position also serves as the item id.
     */
    private static void pick(PopupWindow popup, int position) {
        ListView list = (ListView) popup.getContentView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Wraps the JSON in a 200 OkHttp response; the local request URL is never contacted, and
     * Response.Builder just needs a request, a protocol, a code and a message to build.
     */
    private static <T> T convert(Type type, String json) throws Throwable {
        Response raw = new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        return new JsonConvert<T>(type).convertResponse(raw);
    }
}
