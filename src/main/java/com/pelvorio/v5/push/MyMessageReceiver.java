/*
 * Receives push callbacks from the push SDK and turns them into app navigation. A shown
 * notification first sends an in-process "CHAT" broadcast, then is withdrawn if it is a chat-type
 * push while the chat mini program is running. An opened notification's JSON extras are parsed and
 * handed to the static open method, which picks a screen by push type, by whether a user is signed
 * in, and by team membership. The mini-program helpers share MyApplication.mUniMPCaches:
 * enterUniapp stores opened chat instances there, and onNotification and the close menu look them
 * up. showSingleAlertDialog keeps its dialog in a field so its buttons can dismiss it.
 */
package com.pelvorio.v5.push;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.pelvorio.v5.MenuActivity;
import com.pelvorio.v5.MyApplication;
import com.pelvorio.v5.OpenUniAppActivity;
import com.pelvorio.v5.ScTeamTuwenActivity;
import com.pelvorio.v5.ScTeamWrittingActivity;
import com.pelvorio.v5.ScWrittingActivity;
import com.pelvorio.v5.comm.API.Constant;
import com.pelvorio.v5.comm.tools.ACache;
import com.pelvorio.v5.entity.PushExtras;
import com.pelvorio.v5.entity.base.ScUser;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.ui.login.LoginActivityNew;
import com.pelvorio.v5.utils.ToastUtil;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.MenuActionSheetItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyMessageReceiver extends MessageReceiver {

    /**
     * Set just before the dialog is shown and read by its buttons; each new dialog replaces it, so
     * the buttons dismiss the latest one.
     */
    private AlertDialog alertDialog;

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        try {
            // Sent before the extras are read, so listeners in this process hear of each
            // notification even when parsing the id below throws.
            Intent intent = new Intent("CHAT");
            intent.putExtra("total","num");
            LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);

            String type = extraMap.get("type");
            // A missing or non-numeric id throws NumberFormatException, caught below, which skips
            // the cancel step.
            int id = Integer.parseInt(extraMap.get("_ALIYUN_NOTIFICATION_ID_"));//推送id

            //聊天小程序正在运行时取消该条通知
            IUniMP mIUniMP = MyApplication.mUniMPCaches.get(ACache.get(MyApplication.getInstance()).getAsString(Constant.CHAT));
            // The cache value under Constant.CHAT is the chat mini program's appid; a null
            // instance short-circuits, so type is not read then.
            if (mIUniMP != null&&type.equals("6")) {
                if (mIUniMP.isRuning()) {
                    NotificationManager manager = (NotificationManager) MyApplication.getInstance().getSystemService(MyApplication.getInstance().NOTIFICATION_SERVICE);
                    // Cancels by the push SDK's notification id, so a chat push does not stay in
                    // the tray while the chat mini program is open.
                    manager.cancel(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 推送通知被打开
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        try {
            // fastjson maps the JSON string of extras; a null result means there is nothing to
            // route, and malformed JSON is caught below.
            PushExtras extras = JSON.parseObject(extraMap, PushExtras.class);
            if(extras==null){
                return;
            }
            open(context, extras.getType(), extras.getId(), extras.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the page of an opened push of this type (id: 要跳转内容id, path: a mini-program's page), or
     * the sign-in page when nobody is signed in; PopupPushActivity and LoginActivityNew open pushes
     * here too. Gives false when it opened nothing.
     */
    public static boolean open(Context context, String type, String id, String path) {
        try {
            Intent intent = null;
            ScUser scUser = TokenUtils.initTokenUtils(context).getScUser();
            if (scUser == null) {
                //跳转到登录界面
                intent = new Intent(context.getApplicationContext(), LoginActivityNew.class);
                intent.putExtra("id", id);//要接收的id
                intent.putExtra("type", type);//消息类型
                // Each launch wraps its intent in a PendingIntent with request code 0 and
                // FLAG_CANCEL_CURRENT, so an earlier one for the same target activity is cancelled
                // and replaced with these fresh extras.
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
            } else {
                //按类型打开页面
                if ("2".equals(type)) {
                    intent = new Intent(context.getApplicationContext(), MenuActivity.class);
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
                } else if ("4".equals(type)) {
                    intent = new Intent(context.getApplicationContext(), ScWrittingActivity.class);
                    intent.putExtra("id", id);//要接收的id
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
                } else if ("5".equals(type)) {
                    intent = new Intent(context.getApplicationContext(), MenuActivity.class);
                    intent.putExtra("pushType", 5);
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
                }else if ("6".equals(type)) {//小程序
                    // A type 6 push with no page path opens nothing; PopupPushActivity passes a
                    // null path, so it always gets false for type 6.
                    if(TextUtils.isEmpty(path)){
                        return false;
                    }
                    intent = new Intent(context.getApplicationContext(), OpenUniAppActivity.class);
                    intent.putExtra("pushType", 5);
                    intent.putExtra("pushPath", path);
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
                }

                // Types 3 and 1 open only for users in a team (teamid above 0); they are not
                // handled above, so at most one screen opens per call. Example: type 3 with teamid
                // 0 leaves intent null and returns false.
                if (scUser.getTeamid() > 0) {
                    if ("3".equals(type)) {
                        intent = new Intent(context.getApplicationContext(), ScTeamWrittingActivity.class);
                        intent.putExtra("id", id);//要接收的id
                        intent.putExtra("teamtype", scUser.getTeamtype());
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
                    } else if ("1".equals(type)) {
                        intent = new Intent(context.getApplicationContext(), ScTeamTuwenActivity.class);
                        intent.putExtra("teamtype", scUser.getTeamtype());
                        // If ScTeamTuwenActivity is already on top it is reused rather than
                        // stacked again.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
                    }
                }
            }
            // An unknown type gives false; a send that throws jumps to the catch and also gives
            // false.
            return intent != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void enterUniapp(String pageKey, String redirectPath) throws Exception {
        // pageKey is a cache key whose stored value is the appid; the package must already be in
        // the external cache dir as appid plus ".wgt", e.g. appid abc gives .../abc.wgt.
        String appId = ACache.get(MyApplication.getInstance()).getAsString(pageKey);
        String wgtPath = MyApplication.getInstance().getExternalCacheDir().getPath() + File.separator + appId + ".wgt";

        //判断小程序是否存在
        File file = new File(wgtPath);
        if (file.exists()) {
            // Only Constant.CHAT opens anything; another key with an existing package does nothing
            // and shows no toast.
            switch (pageKey) {
                case Constant.CHAT:
                    IUniMP mIUniMP = DCUniMPSDK.getInstance().openUniMP(MyApplication.getInstance(), appId, redirectPath);
                    // Cached by appid so onNotification can tell whether chat is running and the
                    // close menu can find the instance.
                    MyApplication.mUniMPCaches.put(mIUniMP.getAppid(), mIUniMP);
                    break;
            }
        } else {
            ToastUtil.toast("打开错误，请先在应用下载小程序！");
        }
    }

    private void initUniapp(IDCUniMPPreInitCallback call) {
        //仅在主进程初始化小程序SDK
        boolean mainPRocess = "com.pelvorio.v5".equals(getProcessName(MyApplication.getInstance()));
        if (mainPRocess) {
            // Its "close" action is the string matched in the click handler below.
            MenuActionSheetItem item3 = new MenuActionSheetItem("关闭小程序", "close");

            List<MenuActionSheetItem> sheetItems = new ArrayList<MenuActionSheetItem>();
            sheetItems.add(item3);

            DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                    .setCapsule(true)
                    .setMenuDefFontSize("16px")
                    .setMenuDefFontColor("#333333")
                    .setMenuDefFontWeight("normal")
                    .setMenuActionSheetItems(sheetItems)
                    .setEnableBackground(true)
                    .build();

            DCUniMPSDK.getInstance().initialize(MyApplication.getInstance(), config, call);
            // On "close" the instance cached under the clicked appid is closed; if none is cached,
            // the exception is caught and printed.
            DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(new IMenuButtonClickCallBack() {
                @Override
                public void onClick(String appid, final String action) {
                    switch (action) {
                        case "close":
                            try {
                                MyApplication.mUniMPCaches.get(appid).closeUniMP();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    //获取当前进程名
    private String getProcessName(Context cxt) {
        // Finds this process's name by matching its pid in the running-process list; gives null
        // for a null context or when no entry matches.
        if (cxt == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Messages that carry no notification arrive here and are dropped.
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> map, int i, String s2, String s3) {

    }

    /**
     * 通知被清除的回调
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {

    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    //弹选择企业窗口
    public void showSingleAlertDialog(String[] items,String pathUrl) {
        // A dialog needs an activity's window; the application context has none to show it in.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ActivityUtils.getTopActivity());
        alertBuilder.setTitle("选择企业");
        // Row 0 starts selected, and the chosen row is not read; confirm opens pathUrl whatever
        // row is picked.
        alertBuilder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.dismiss();
                // pathUrl arrives URL-encoded and is decoded into the mini-program page path.
                String path = EncodeUtils.urlDecode(pathUrl);
                // If the SDK is not set up yet, Constant.initUniapp runs first and the page opens
                // from its callback whatever the success flag; otherwise it opens at once.
                if (!DCUniMPSDK.getInstance().isInitialize()) {
                    Constant.initUniapp(new IDCUniMPPreInitCallback() {
                        @Override
                        public void onInitFinished(boolean b) {
                            try {
                                enterUniapp(Constant.CHAT, path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    try {
                        enterUniapp(Constant.CHAT, path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.dismiss();
            }
        });

        // Stored before show so the button listeners, which run later, find it set.
        alertDialog = alertBuilder.create();
        alertDialog.show();
    }
}
