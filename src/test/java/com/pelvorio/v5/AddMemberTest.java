/*
 * Robolectric tests of the add and edit member form shown in SecondActivity. Each test fills
 * fields through the helpers below, taps save, then checks the latest toast and the member stored
 * in server's db, found by phone number. open sets form and waits until the level group has a
 * third child and the consultant spinner holds more than one entry. save waits for the activity to
 * finish, while saveFails checks the toast and that the form stays open. DatePickerDialog months
 * are 0-based, so each stored month is one higher than the number passed to pickDate.
 */
package com.pelvorio.v5;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvorio.v5.entity.work.vip.VipUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddMemberTest extends AppTestBase {

    /**
     * Every helper below reads views from this activity, so it must be set, through open or
     * directly, before they are used.
     */
    private Activity form;

    @Test
    public void fullFormIsStoredAndTheScreenCloses() throws Exception {
        open(second("add").get());
        set(R.id.add_name, "新会员");
        set(R.id.add_phone, "13911112222");
        // Member type comes before the level; eachFormCheckRefusesTheSave shows that a level is
        // required once add_member is checked.
        click(v(R.id.add_member));
        click(level(1)); // 银卡会员, discount 0.9
        // Spinner positions 2, 2 and 3 come back as source_id=2, staff_id=2 and adviser=3 in the
        // has check below.
        select(R.id.add_source, 2);
        select(R.id.add_consultantSpinner, 2);
        select(R.id.add_chankangshi, 3);
        click(v(R.id.add_sexWoman));
        // Month 4 is stored as 05 because the dialog's months are 0-based.
        pickDate(v(R.id.add_member_birthdayButton), 1990, 4, 6);
        click(v(R.id.add_babyBornButton));
        // The has check expects baby_born=2 after these two taps.
        click(v(R.id.pregnancy_addLineButton));
        click(v(R.id.pregnancy_addLineButton));
        View baby = addBaby();
        ((TextView) baby.findViewById(R.id.add_babyName)).setText("小宝");
        // The has check expects bb_tai=2 after this one tap.
        click(baby.findViewById(R.id.addLineButton));
        pickDate(baby.findViewById(R.id.add_baby_birthdayButton), 2020, 0, 2);
        save();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // bb_* are one-element lists
        has(stored("13911112222"), "name=新会员", "type=1", "tid=2", "discount=0.9", "source_id=2", "staff_id=2", "adviser=3",
                "sex=1", "birthday_type=1", "birthday=1990-05-06", "baby_born=2", "bb_name=小宝", "bb_tai=2",
                "bb_birthday=2020-01-02", "bb_birthday_type=1");
    }

    @Test
    public void editFormOpensFilledAndSavesChanges() throws Exception {
        signIn();
        VipUser user = new VipUser();
        user.setVip_id("NO1001");
        // This memberInfo intent, carrying a VipUser with only vip_id set, matches what
        // WarningFragment.clickCallBack sends; the form loads the rest of the member itself.
        Intent intent = new Intent(app(), SecondActivity.class).putExtra("view", "memberInfo").putExtra("mutableLiveData", user);
        open(Robolectric.buildActivity(SecondActivity.class, intent).setup().get());
        // Waiting for the name makes sure the member's details have arrived before the other
        // fields are checked.
        waitFor(() -> text(form, R.id.add_name).equals("陈晓梅"));
        assertEquals("编辑会员", text(form, R.id.title));
        assertEquals("13900000001", text(form, R.id.add_phone));
        for (View box : new View[]{v(R.id.add_sexWoman), v(R.id.add_member), level(2)}) assertTrue(((CheckBox) box).isChecked());
        assertEquals("0.8", text(form, R.id.add_memberDiscount));
        assertEquals("朋友推荐 张丽 李娜", selected(R.id.add_source) + " " + selected(R.id.add_consultantSpinner) + " " + selected(R.id.add_chankangshi));

        // an emptied password is refused in edit mode
        set(R.id.add_password, "");
        saveFails("密码不能为空");
        set(R.id.add_password, "654321");
        set(R.id.add_address, "海淀区1号");
        save();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // level(i) maps to tid=i+1: level(1) gave tid=2 in the first test, and level(2) gives
        // tid=3 here.
        has(stored("13900000001"), "id=1", "pwd=654321", "address=海淀区1号", "tid=3");
    }

    @Test
    public void savingUnchangedKeepsTheExpectedDate() throws Exception {
        signIn();
        // expected_date is read from the store before the edit, so the later assertion compares
        // against the server's own value rather than a fixed one.
        String expected = s(stored("13900000002"), "expected_date");
        VipUser user = new VipUser();
        user.setVip_id("NO1002");
        Intent intent = new Intent(app(), SecondActivity.class).putExtra("view", "memberInfo").putExtra("mutableLiveData", user);
        open(Robolectric.buildActivity(SecondActivity.class, intent).setup().get());
        waitFor(() -> text(form, R.id.add_name).equals("林静"));
        set(R.id.add_password, "123456"); // she has none, and edit mode needs one
        save();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(expected, s(stored("13900000002"), "expected_date"));
        // After the save, the warning screen's first query must still report 4 members.
        Activity warning = Robolectric.buildActivity(SecondActivity.class, new Intent(app(), SecondActivity.class).putExtra("view", "warning")).setup().get();
        waitFor(() -> text(warning, R.id.tv_count).equals("共4人"));
    }

    @Test
    public void pickedReferrerAndCroppedPhotoAreSent() throws Exception {
        open(second("add").get());
        click(v(R.id.add_recommend));
        // nextStarted yields the intent the form launched. It is used both to build SearchActivity
        // and as the request intent passed to receiveResult.
        Intent pick = nextStarted();
        assertEquals(SearchActivity.class.getName(), pick.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchActivity.class, pick).setup().get();
        RecyclerView list = search.findViewById(R.id.search_list);
        ((TextView) search.findViewById(R.id.search_input)).setText("林静");
        // Typing the name must narrow the search list to exactly one row before it is clicked.
        waitFor(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        assertTrue(search.isFinishing());
        // receiveResult hands SearchActivity's own result code and intent back to the form.
        shadowOf(form).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("林静", text(form, R.id.add_recommend));

        click(v(R.id.add_pic));
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pick_photo));
        pick = nextStarted();
        // The picked Uri makes the form start a crop; the test then writes an 8x8 PNG to that
        // crop's EXTRA_OUTPUT path.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        Intent crop = nextStarted();
        try (FileOutputStream o = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The crop returns RESULT_OK with no data intent, so the form has to read the image from
        // the output file.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);
        // shown: the small placeholder gives way to the upload, cropped to the view's size
        ImageView pic = (ImageView) v(R.id.add_pic);
        waitFor(() -> pic.getDrawable().getIntrinsicWidth() == pic.getWidth());
        set(R.id.add_name, "新会员");
        set(R.id.add_phone, "13911113333");
        click(v(R.id.add_member));
        click(v(R.id.add_sexWoman));
        save();
        JsonObject m = stored("13911113333");
        // The referrer picked in SearchActivity is expected as rid=2.
        assertEquals("2", s(m, "rid"));
        // The first argument is the failure message, so a mismatch prints the actual pic_url.
        assertTrue(s(m, "pic_url"), s(m, "pic_url").matches("img/up\\d+\\.jpg"));
    }

    @Test
    public void eachFormCheckRefusesTheSave() throws Exception {
        open(second("add").get());
        // Comparing against before at the end shows that none of the refused saves stored a
        // member.
        int before = members().size();
        saveFails("请输入用户名");
        set(R.id.add_name, "新会员");
        saveFails("请输入手机号");
        set(R.id.add_phone, "13911115555");
        saveFails("请选择会员类型");
        // non-member clears the levels
        click(v(R.id.add_noneMember));
        // Switching from non-member back to member leaves no level selected, hence the level
        // toast.
        click(v(R.id.add_member));
        saveFails("请选择会员等级");
        click(level(0));
        saveFails("请选择性别");
        click(v(R.id.add_sexMan));
        set(R.id.add_memberDiscount, "1.2");
        saveFails("会员折扣不能大于1");
        set(R.id.add_memberDiscount, "0.95");
        // Position 1 of add_bonus makes a bank number required, and position 1 of the timeliness
        // spinner makes an end date required; they are stored as blevel_id=1 and blevel_choose=1.
        select(R.id.add_bonus, 1);
        saveFails("银行卡号不能为空");
        set(R.id.et_add_bank, "6222000011112222");
        select(R.id.add_bonus_timeliness, 1);
        saveFails("有效时间不能为空");
        // Month 11 is stored as 12, giving blevel_time ending in -12-31.
        pickDate(v(R.id.add_timelinessButton), 2030, 11, 31);
        View baby = addBaby();
        ((TextView) baby.findViewById(R.id.add_babyTaiCount)).setText("");
        saveFails("请填写胎数");
        ((TextView) baby.findViewById(R.id.add_babyTaiCount)).setText("1");
        saveFails("请填写宝宝姓名");
        ((TextView) baby.findViewById(R.id.add_babyName)).setText("小宝");
        saveFails("请选择宝宝生日");
        assertEquals(before, members().size());

        pickDate(baby.findViewById(R.id.add_baby_birthdayButton), 2021, 5, 1);
        save();
        has(stored("13911115555"), "blevel_id=1", "blevel_choose=1", "blevel_time=2030-12-31", "blevel_bank=6222000011112222");
    }

    @Test
    public void formWhoseListsFailedToLoadStillSavesANonMember() throws Exception {
        signIn();
        int toasts = ShadowToast.shownToastCount();
        // api.host is changed before the activity is built and restored right after, so only the
        // startup requests fail and the save still reaches the test server.
        System.setProperty("api.host", "http://127.0.0.1:1"); // nothing listens there
        form = Robolectric.buildActivity(SecondActivity.class, new Intent(app(), SecondActivity.class).putExtra("view", "add")).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2); // config and staff list
        // The latest of the two toasts is the server-error message.
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        System.setProperty("api.host", server.baseUrl());
        set(R.id.add_name, "新会员");
        set(R.id.add_phone, "13911116666");
        click(v(R.id.add_noneMember));
        click(v(R.id.add_sexMan));
        save();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // With both lists failed, source and staff are sent empty. Because s returns "" for a
        // missing key too, "source_id=" passes whether the key is empty or absent.
        has(stored("13911116666"), "type=0", "source_id=", "staff_id=");
    }

    // waits for the config and staff lists
    private void open(Activity activity) {
        form = activity;
        // level(2) != null needs at least three levels, and getCount() > 1 needs at least one
        // consultant beyond the first entry.
        waitFor(() -> v(R.id.add_vipLevelGroup) != null && level(2) != null && ((Spinner) v(R.id.add_consultantSpinner)).getCount() > 1);
    }

    private View v(int id) {
        return form.findViewById(id);
    }

    private View level(int i) {
        return ((ViewGroup) v(R.id.add_vipLevelGroup)).getChildAt(i);
    }

    private View addBaby() {
        click(v(R.id.add_babyButton));
        // Only child 0 is returned, so each test works with a single baby.
        return ((ViewGroup) v(R.id.add_babyLinearLayout)).getChildAt(0);
    }

    private Object selected(int id) {
        return ((Spinner) v(id)).getSelectedItem();
    }

    private void set(int id, String value) {
        ((TextView) v(id)).setText(value);
    }

    private void select(int id, int position) {
        ((Spinner) v(id)).setSelection(position);
        // Idling the main looper delivers the spinner's selection callback before the next step
        // runs.
        ShadowLooper.idleMainLooper();
    }

    private void save() {
        click(v(R.id.add_saveButton));
        // save waits on isFinishing, so it fits only saves that are expected to succeed; refused
        // saves use saveFails.
        waitFor(form::isFinishing);
    }

    private void saveFails(String toast) {
        click(v(R.id.add_saveButton));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    private static void pickDate(View button, int year, int month, int day) {
        click(button);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // Calling updateDate and then the positive button reaches the dialog's listener as a user
        // pick would, with the month still 0-based.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String s(JsonObject o, String key) {
        // A missing key reads as "", the same as an empty value.
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** The replacement's stored members. */
    private List<JsonObject> members() throws Exception {
        return (List<JsonObject>) field(field(server, "db"), "members");
    }

    private static void has(JsonObject m, String... pairs) {
        // Each pair splits at the first '=', so "name=新会员" checks key name against 新会员, and a
        // value may itself contain '='. The pair is the failure message.
        for (String kv : pairs) assertEquals(kv, kv.substring(kv.indexOf('=') + 1), s(m, kv.substring(0, kv.indexOf('='))));
    }

    private JsonObject stored(String tel) throws Exception {
        // Returns the first member with that tel and throws AssertionError when there is none.
        for (JsonObject m : members()) if (tel.equals(s(m, "tel"))) return m;
        throw new AssertionError("no member " + tel);
    }
}
