/*
 * Robolectric tests for the member tag screen of SecondActivityPad, which shows a member's bound
 * tags in one layout and the tags that can still be added in another. tags reads the text of each
 * child of a layout, and tag maps a name back to its child through that list's index. pad builds
 * the screen and waits until the add layout fills, and padIntent builds an intent for a member id
 * without going through the search. The tests check three things: a tap moves a tag only after the
 * server answers, the result survives a fresh screen, and refusals leave both layouts unchanged.
 */
package com.pelvorio.v5;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.v5.entity.work.vip.VipUser;
import com.pelvorio.v5pad.activity.SecondActivityPad;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TagTest extends AppTestBase {

    /** Tag names shown in one of the two tag layouts. */
    private static List<String> tags(Activity pad, int layout) {
        List<String> names = new ArrayList<>();
        ViewGroup group = pad.findViewById(layout);
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // A child is either a TextView itself or a view whose text sits in its button_text
            // child; the choice is made per child.
            names.add(((TextView) (v instanceof TextView ? v : v.findViewById(R.id.button_text))).getText().toString());
        }
        return names;
    }

    private static View tag(Activity pad, int layout, String name) {
        ViewGroup group = pad.findViewById(layout);
        // An absent name gives index -1, and getChildAt then returns null, so the caller's click
        // fails with a NullPointerException.
        return group.getChildAt(tags(pad, layout).indexOf(name));
    }

    private Activity pad(Intent intent) {
        Activity pad = Robolectric.buildActivity(SecondActivityPad.class, intent).setup().get();
        // Waits on the add layout, since a member may have no bound tags; unknown members leave it
        // empty, so that case does not use this helper.
        waitFor(() -> !tags(pad, R.id.memberTag_itemAddLayout).isEmpty());
        return pad;
    }

    private Intent padIntent(String id) {
        VipUser user = new VipUser();
        user.setId(id);
        return new Intent(app(), SecondActivityPad.class).putExtra("view", "tag").putExtra("vipUser", user);
    }

    @Test
    public void pickedMemberTagsBindUnbindAndStayStored() {
        signIn();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        while (nextStarted() != null) ;
        click(menu.findViewById(R.id.menu_tag));
        Intent searchIntent = nextStarted();
        assertEquals(SearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        assertEquals("选择会员", searchIntent.getStringExtra("tag"));

        Activity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        RecyclerView list = search.findViewById(R.id.search_list);
        // Waits for the full list before typing, so the later wait for exactly one item sees the
        // filter narrow a loaded list.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        ((TextView) search.findViewById(R.id.search_input)).setText("陈晓梅");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView has no child views in a test until it is measured and laid out; 800x1200
        // is large enough to hold the first row.
        list.measure(0, 0);
        list.layout(0, 0, 800, 1200);
        click(list.getChildAt(0));
        // Robolectric does not return the search's result by itself; handing it to the menu is
        // what makes the menu start the pad screen.
        shadowOf(menu).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Intent padIntent = nextStarted();
        assertEquals(SecondActivityPad.class.getName(), padIntent.getComponent().getClassName());
        assertEquals("tag", padIntent.getStringExtra("view"));

        Activity pad = pad(padIntent);
        assertEquals("标签管理", text(pad, R.id.pad_title));
        assertEquals("陈晓梅", text(pad, R.id.tv_name));
        assertEquals("13900000001", text(pad, R.id.tv_phone));
        assertEquals("NO1001", text(pad, R.id.tv_vid));
        assertEquals("2680.00", text(pad, R.id.tv_yue));
        assertEquals("520", text(pad, R.id.tv_integral));
        assertEquals("悦宝产后修复中心", text(pad, R.id.tv_shop));
        assertEquals("金卡会员", text(pad, R.id.tv_vip_type));
        assertEquals(View.VISIBLE, pad.findViewById(R.id.tv_vip_type).getVisibility());
        assertEquals(Arrays.asList("二胎", "高消费"), tags(pad, R.id.memberTag_itemTagsLayout));
        assertEquals(Arrays.asList("剖腹产", "需回访", "老客户"), tags(pad, R.id.memberTag_itemAddLayout));

        // bind: moves only once the replacement answers
        tag(pad, R.id.memberTag_itemAddLayout, "需回访").performClick();
        // Checked straight after the tap: the tag stays in the add list until the server's answer
        // arrives.
        assertEquals(Arrays.asList("剖腹产", "需回访", "老客户"), tags(pad, R.id.memberTag_itemAddLayout));
        waitFor(() -> tags(pad, R.id.memberTag_itemTagsLayout).contains("需回访"));
        assertEquals(Arrays.asList("剖腹产", "老客户"), tags(pad, R.id.memberTag_itemAddLayout));

        // unbind
        click(tag(pad, R.id.memberTag_itemTagsLayout, "二胎"));
        waitFor(() -> tags(pad, R.id.memberTag_itemAddLayout).contains("二胎"));
        // The newly bound tag sits after the one left over, so bound tags keep the order in which
        // they arrive.
        assertEquals(Arrays.asList("高消费", "需回访"), tags(pad, R.id.memberTag_itemTagsLayout));

        // A fresh screen from the same intent reloads from the server, so these lists show what
        // was stored, not the first screen's state.
        Activity again = pad(padIntent);
        assertEquals(Arrays.asList("高消费", "需回访"), tags(again, R.id.memberTag_itemTagsLayout));
        assertEquals(Arrays.asList("二胎", "剖腹产", "老客户"), tags(again, R.id.memberTag_itemAddLayout));
    }

    @Test
    public void failuresShowTheMessageAndMoveNothing() {
        signIn();
        // Both screens load before any change, so the stale one still lists 剖腹产 as addable.
        Activity first = pad(padIntent("1"));
        Activity stale = pad(padIntent("1"));
        click(tag(first, R.id.memberTag_itemAddLayout, "剖腹产"));
        waitFor(() -> tags(first, R.id.memberTag_itemTagsLayout).contains("剖腹产"));

        // the second screen still offers the tag that the member now has
        click(tag(stale, R.id.memberTag_itemAddLayout, "剖腹产"));
        waitFor(() -> "会员已有该标签".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, both of the stale screen's layouts keep their initial contents.
        assertEquals(Arrays.asList("二胎", "高消费"), tags(stale, R.id.memberTag_itemTagsLayout));
        assertEquals(Arrays.asList("剖腹产", "需回访", "老客户"), tags(stale, R.id.memberTag_itemAddLayout));

        // Built directly, because the add layout of an unknown member never fills and pad() would
        // wait on it forever.
        Activity unknown = Robolectric.buildActivity(SecondActivityPad.class, padIntent("999")).setup().get();
        waitFor(() -> "会员不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A sum of zero means neither layout received any child.
        assertEquals(0, tags(unknown, R.id.memberTag_itemTagsLayout).size() + tags(unknown, R.id.memberTag_itemAddLayout).size());
    }
}
