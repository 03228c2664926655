/*
 * Checks how pushed notifications are received, shown and opened, and how the chat mini-program is
 * started and closed through DCUniMPSDK and MyMessageReceiver. push broadcasts a notification
 * intent with a title and a JSON extras map, then idles the main looper so the receiver runs. open
 * sends a tap either through that broadcast or by building PopupPushActivity, and returns the page
 * started, or null if none. Tests share static state: MyApplication.mUniMPCaches and
 * MenuActivity.isFirst are reset before each test, and engineNotStarted clears the engine's
 * initialised flag by reflection.
 */
package com.pelvorio.v5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.blankj.utilcode.util.Utils;
import com.pelvorio.v5.comm.API.Constant;
import com.pelvorio.v5.comm.tools.ACache;
import com.pelvorio.v5.push.MyMessageReceiver;
import com.pelvorio.v5.push.PopupPushActivity;
import com.pelvorio.v5.ui.login.LoginActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {
    /**
     * App id under which the chat mini-program is cached and run; its package file is named after
     * it.
     */
    private static final String CHAT_ID = "__UNI__CHAT";

    @Before
    public void clearStatics() {
        MyApplication.mUniMPCaches.clear();
        MenuActivity.isFirst = false;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The chat mini-program's app id as the wider app caches it, and its downloaded package. */
    private void chatDownloaded() throws Exception {
        ACache.get(app()).put(Constant.CHAT, CHAT_ID);
        // Created empty; the run checks in these tests only need the file to exist.
        new File(app().getExternalCacheDir(), CHAT_ID + ".wgt").createNewFile();
    }

    private DCUniMPSDK.UniMP chat() {
        return (DCUniMPSDK.UniMP) MyApplication.mUniMPCaches.get(CHAT_ID);
    }

    private void push(String action, String extras) {
        // EXTRA_MAP carries the JSON as a string, and idling the main looper delivers the
        // broadcast before push returns.
        app().sendBroadcast(new Intent(action).putExtra(MessageReceiver.EXTRA_TITLE, "新消息").putExtra(MessageReceiver.EXTRA_MAP, extras));
        ShadowLooper.idleMainLooper();
    }

    /** Opens a notification through the receiver or PopupPushActivity; gives the page started. */
    private Intent open(boolean popup, String extras) {
        while (nextStarted() != null) ;
        if (popup) {
            Intent intent = new Intent(app(), PopupPushActivity.class).putExtra(MessageReceiver.EXTRA_MAP, extras);
            Robolectric.buildActivity(PopupPushActivity.class, intent).setup();
        } else {
            push(MessageReceiver.ACTION_NOTIFICATION_OPENED, extras);
        }
        // Null when the route started no page, which the tests use to show that a push was
        // ignored.
        return nextStarted();
    }

    private static void assertPage(Class<?> page, Intent intent) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
    }

    private static String extras(String type, String more) {
        // Example: extras("4", "") gives {"type":"4","id":"42"}, so any extra fields passed in
        // must start with a comma.
        return "{\"type\":\"" + type + "\",\"id\":\"42\"" + more + "}";
    }

    @Test
    public void pushedChatMessageArrivesAndItsTapOpensTheChat() throws Exception {
        signIn();
        chatDownloaded();
        List<Intent> chats = new ArrayList<>();
        // Collects local broadcasts on the CHAT action, which arrive when chat pushes are
        // received.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                chats.add(intent);
            }
        }, new IntentFilter("CHAT"));
        // The path is URL-encoded, and the notification id 7 is the key used to find the
        // notification in the manager.
        push(MessageReceiver.ACTION_NOTIFICATION, extras("6", ",\"path\":\"pages%2Fchat%3Fid%3D3\",\"_ALIYUN_NOTIFICATION_ID_\":\"7\""));
        assertEquals("num", chats.get(0).getStringExtra("total"));
        assertEquals("1", shadowOf(notifications()).getNotification(7).getChannelId());

        while (nextStarted() != null) ;
        // Firing the content intent acts as the user's tap, and idling lets the resulting start
        // take place.
        shadowOf(notifications()).getNotification(7).contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent page = nextStarted();
        assertPage(OpenUniAppActivity.class, page);
        assertEquals("pages%2Fchat%3Fid%3D3", page.getStringExtra("pushPath"));
        // OpenUniAppActivity finishes at once after handing the path to the chat, which is why the
        // extra stays encoded while the redirect path is decoded.
        assertTrue(Robolectric.buildActivity(OpenUniAppActivity.class, page).setup().get().isFinishing());
        assertEquals("pages/chat?id=3", chat().getRedirectPath());

        // while the chat runs, its own notifications (type 6) are taken back, others stay
        push(MessageReceiver.ACTION_NOTIFICATION, extras("6", ",\"_ALIYUN_NOTIFICATION_ID_\":\"8\""));
        push(MessageReceiver.ACTION_NOTIFICATION, extras("2", ",\"_ALIYUN_NOTIFICATION_ID_\":\"9\""));
        assertNull(shadowOf(notifications()).getNotification(8));
        assertNotNull(shadowOf(notifications()).getNotification(9));
        // Three CHAT broadcasts, one for each received push, the type 2 push included.
        assertEquals(3, chats.size());
    }

    @Test
    public void signedOutOpenedNotificationLeadsToSignInWithIdAndType() {
        // Both tap routes must behave alike, so each case runs once through the receiver and once
        // through PopupPushActivity.
        for (boolean popup : new boolean[]{false, true}) {
            // Without sign-in, a type 4 push leads to LoginActivityNew and carries its id and
            // type, so the page can still be opened after sign-in.
            Intent page = open(popup, extras("4", ""));
            assertPage(LoginActivityNew.class, page);
            assertEquals("42", page.getStringExtra("id"));
            assertEquals("4", page.getStringExtra("type"));
        }
    }

    @Test
    public void signedInOpenedNotificationOpensThePageOfItsType() {
        signIn();
        for (boolean popup : new boolean[]{false, true}) {
            // Type routing traced here: 2 goes to the menu, 4 to article writing with its id, 5 to
            // the menu with pushType 5, and 3 and 1 to team pages with teamtype 1, the last one as
            // single-top.
            assertPage(MenuActivity.class, open(popup, extras("2", "")));
            Intent page = open(popup, extras("4", ""));
            assertPage(ScWrittingActivity.class, page);
            assertEquals("42", page.getStringExtra("id"));
            page = open(popup, extras("5", ""));
            assertPage(MenuActivity.class, page);
            assertEquals(5, page.getIntExtra("pushType", 0));
            page = open(popup, extras("3", ""));
            assertPage(ScTeamWrittingActivity.class, page);
            assertEquals("42", page.getStringExtra("id"));
            assertEquals("1", page.getStringExtra("teamtype"));
            page = open(popup, extras("1", ""));
            assertPage(ScTeamTuwenActivity.class, page);
            assertEquals("1", page.getStringExtra("teamtype"));
            assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, page.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // a mini-program message needs a path, and the popup route has none
        assertNull(open(false, extras("6", "")));
        assertNull(open(true, extras("6", ",\"path\":\"pages%2Fchat\"")));

        // team pages only for a staff in a team
        app().getSharedPreferences("token", 0).edit().putString("scuser", "{\"teamid\":0,\"teamtype\":\"1\"}").commit();
        for (boolean popup : new boolean[]{false, true}) {
            assertNull(open(popup, extras("3", "")));
            assertNull(open(popup, extras("1", "")));
        }
    }

    @Test
    public void enterUniappOpensTheChatOnlyWhenItsPackageIsDownloaded() throws Exception {
        agree();
        ACache.get(app()).put(Constant.CHAT, CHAT_ID);
        // Without the .wgt package, enterUniapp only toasts and caches no chat.
        new MyMessageReceiver().enterUniapp(Constant.CHAT, "pages/chat");
        ShadowLooper.idleMainLooper();
        assertEquals("打开错误，请先在应用下载小程序！", ShadowToast.getTextOfLatestToast());
        assertNull(chat());

        chatDownloaded();
        new MyMessageReceiver().enterUniapp(Constant.CHAT, "pages/chat");
        // With the package present, the chat starts without any looper idling.
        assertTrue(chat().isRuning());
        assertEquals("pages/chat", chat().getRedirectPath());
    }

    @Test
    public void confirmingTheCompanyChoiceStartsTheEngineAndOpensTheDecodedPath() throws Exception {
        engineNotStarted();
        chatDownloaded();
        Utils.init(app()); // utilcode keeps the first test's application otherwise
        Activity shown = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        // Two company names and an encoded path; confirming the single-choice dialog opens the
        // chat.
        new MyMessageReceiver().showSingleAlertDialog(new String[]{"企业一", "企业二"}, "pages%2Fchat%3Fid%3D3");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // shown in the screen's window: the application has none
        assertSame(shown, ((ContextWrapper) dialog.getContext()).getBaseContext());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        // Confirming initialises the engine that engineNotStarted had cleared, then opens the path
        // in decoded form.
        assertTrue(DCUniMPSDK.getInstance().isInitialize());
        assertEquals("pages/chat?id=3", chat().getRedirectPath());
    }

    @Test
    public void capsuleCloseAndCloseEventCloseTheRunningChat() throws Exception {
        agree();
        chatDownloaded();
        new MyMessageReceiver().enterUniapp(Constant.CHAT, "pages/chat");
        DCUniMPSDK.UniMP first = chat();
        // The capsule's close item sends the chat a close NativeEvent and stops it, and
        // assertClosed also expects isFirst to be set.
        DCUniMPSDK.getInstance().clickMenuButton(CHAT_ID, "close");
        assertClosed(first);

        new MyMessageReceiver().enterUniapp(Constant.CHAT, "pages/chat");
        // Every event gets this reply; only closehyj closes the chat, so after other it keeps
        // running.
        assertEquals("收到消息", DCUniMPSDK.getInstance().deliverUniMPEvent(CHAT_ID, "other", null));
        assertTrue(chat().isRuning());
        // Reset so that the closehyj check proves the flag was set again.
        MenuActivity.isFirst = false;
        assertEquals("收到消息", DCUniMPSDK.getInstance().deliverUniMPEvent(CHAT_ID, "closehyj", null));
        assertClosed(chat());

        // opened from a push before the engine ran: Constant's menu handler closes it
        engineNotStarted();
        Robolectric.buildActivity(OpenUniAppActivity.class,
                new Intent(app(), OpenUniAppActivity.class).putExtra("pushPath", "pages%2Fchat")).setup();
        assertTrue(chat().isRuning());
        DCUniMPSDK.getInstance().clickMenuButton(CHAT_ID, "close");
        assertFalse(chat().isRuning());
    }

    /** Shows the page that an opened push started. */
    @SuppressWarnings("unchecked")
    private static Activity show(Intent page) throws Exception {
        // The class comes from the intent's component name, and the unchecked cast holds as long
        // as that class is an Activity.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(page.getComponent().getClassName()), page).setup().get();
    }

    @Test
    public void openedArticleTeamArticleAndTeamCircleShowWhatTheyWereOpenedFor() throws Exception {
        signIn();
        // Article 2 is opened through the receiver and team article 1 through the popup route;
        // each screen loads its text asynchronously, hence the waits on the content.
        Activity article = show(open(false, "{\"type\":\"4\",\"id\":\"2\"}"));
        waitFor(() -> !text(article, R.id.article_content).isEmpty());
        assertEquals("文章详情", text(article, R.id.title));
        assertEquals("盆底修复的黄金期", text(article, R.id.article_title));
        assertEquals("2026-11-20", text(article, R.id.article_time));
        assertEquals("产后一年内是盆底修复的黄金期，越早评估，恢复越好。", text(article, R.id.article_content));
        Activity team = show(open(true, "{\"type\":\"3\",\"id\":\"1\"}"));
        waitFor(() -> !text(team, R.id.article_content).isEmpty());
        assertEquals("团队文章", text(team, R.id.title));
        assertEquals("本月团队服务之星", text(team, R.id.article_title));

        // Type 1 opens the team circle, whose list holds one view group per post with name, text
        // and time views.
        ViewGroup posts = show(open(false, "{\"type\":\"1\"}")).findViewById(R.id.release_list);
        waitFor(() -> posts.getChildCount() == 2);
        ViewGroup post = (ViewGroup) posts.getChildAt(0);
        assertEquals("王芳", ((TextView) post.getChildAt(0)).getText().toString());
        assertEquals("今天为三位宝妈做了盆底评估，大家恢复得都不错！", ((TextView) post.getChildAt(1)).getText().toString());
        assertEquals("2026-12-10 16:20", ((TextView) post.getChildAt(2)).getText().toString());

        // an unknown article, and another team's article, are answered with an error shown as a toast
        show(open(false, "{\"type\":\"4\",\"id\":\"9\"}"));
        // The counts are absolute: this test shows no toast before this point, so the first error
        // makes the count 1 and the second makes it 2.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("错误代码：1，错误信息：文章不存在", ShadowToast.getTextOfLatestToast());
        Activity other = show(open(false, "{\"type\":\"3\",\"id\":\"2\"}"));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("错误代码：1，错误信息：文章不存在", ShadowToast.getTextOfLatestToast());
        // The title stays empty because the answer was an error.
        assertEquals("", text(other, R.id.article_title));
    }

    @Test
    public void pushOpenedWhileSignedOutOpensItsPageAfterSignIn() {
        agree();
        // Sign-in starts from the intent a signed-out popup tap produced, so it carries id 42 and
        // type 3.
        Activity login = Robolectric.buildActivity(LoginActivityNew.class, open(true, extras("3", ""))).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText(PHONE);
        ((TextView) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
        // After sign-in, the login screen finishes and starts only the team article page named by
        // the push.
        Intent page = nextStarted();
        assertPage(ScTeamWrittingActivity.class, page);
        assertEquals("42", page.getStringExtra("id"));
        assertEquals("1", page.getStringExtra("teamtype"));
        assertNull(nextStarted());
    }

    @Test
    public void signInDownloadsTheChatThatATypeSixPushThenOpens() throws Exception {
        ACache cache = ACache.get(app());
        File wgt = new File(app().getExternalCacheDir(), CHAT_ID + ".wgt");
        signIn();
        // Sign-in fetches the chat package asynchronously; the stored version reaching 2 marks the
        // download as done, and the content starting with PK, the zip signature, shows an archive
        // was written.
        waitFor(() -> "2".equals(cache.getAsString(Constant.CHAT + "_version")));
        assertEquals(CHAT_ID, cache.getAsString(Constant.CHAT));
        assertEquals("PK", new String(Files.readAllBytes(wgt.toPath())).substring(0, 2));

        // a newer version replaces the stored one at the next sign-in
        cache.put(Constant.CHAT + "_version", "1");
        // An older version number and junk content; the next sign-in must replace both.
        Files.write(wgt.toPath(), "old".getBytes());
        signIn();
        waitFor(() -> "2".equals(cache.getAsString(Constant.CHAT + "_version")));
        assertEquals("PK", new String(Files.readAllBytes(wgt.toPath())).substring(0, 2));

        // With the package downloaded, a type 6 push with a path opens the chat at the decoded
        // path.
        Intent page = open(false, extras("6", ",\"path\":\"pages%2Fchat\""));
        Robolectric.buildActivity(OpenUniAppActivity.class, page).setup();
        assertEquals("pages/chat", chat().getRedirectPath());
    }

    private static void assertClosed(DCUniMPSDK.UniMP chat) {
        assertEquals("NativeEvent", chat.getLastEvent());
        assertEquals("close", ((JSONObject) chat.getLastData()).getString("close"));
        assertFalse(chat.isRuning());
        assertTrue(MenuActivity.isFirst);
    }

    /** The engine stand-in is process-wide; a fresh app start finds it not initialised. */
    private static void engineNotStarted() throws Exception {
        // The flag is private, so it is reached through reflection.
        Field initialized = DCUniMPSDK.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(DCUniMPSDK.getInstance(), false);
    }
}
