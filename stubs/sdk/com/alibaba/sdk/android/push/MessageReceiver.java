// Plain stand-in for the Aliyun push SDK's MessageReceiver: no push service can be had here, so a push
// arrives as a broadcast with one of the actions below and its title, summary and extras (a JSON string).
package com.alibaba.sdk.android.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION = "com.alibaba.push2.action.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    public static final String ACTION_NOTIFICATION_NO_ACTION = "com.alibaba.push2.action.NOTIFICATION_CLICKED_NO_ACTION";
    public static final String ACTION_MESSAGE = "com.alibaba.push2.action.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_MAP = "extraMap";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    private static final String NOTIFICATION_ID = "_ALIYUN_NOTIFICATION_ID_";
    private static int lastId;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extras = intent.getStringExtra(EXTRA_MAP);
        if (ACTION_NOTIFICATION.equals(action)) {
            Map<String, String> extraMap = parseMap(extras);
            // The SDK numbers each notification it shows and adds the number to its extras.
            extraMap.putIfAbsent(NOTIFICATION_ID, String.valueOf(++lastId));
            int id = Integer.parseInt(extraMap.get(NOTIFICATION_ID));
            // A tap on the notification comes back here as an opened notification.
            Intent opened = new Intent(intent).setAction(ACTION_NOTIFICATION_OPENED).setClass(context, getClass());
            Notification notification = new Notification.Builder(context, "1")
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(title)
                    .setContentText(summary)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, id, opened,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
            onNotification(context, title, summary, extraMap);
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, extras);
        } else if (ACTION_NOTIFICATION_NO_ACTION.equals(action)) {
            onNotificationClickedWithNoAction(context, title, summary, extras);
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
        } else if (ACTION_MESSAGE.equals(action)) {
            // The pushed message's content is dropped: an empty CPushMessage goes on, where the
            // Aliyun SDK hands over one filled with the message id, title and content.
            onMessage(context, new CPushMessage());
        }
    }

    static Map<String, String> parseMap(String json) {
        return json == null ? new HashMap<String, String>() : JSON.parseObject(json, new TypeReference<Map<String, String>>() {});
    }

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    public abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    public abstract void onMessage(Context context, CPushMessage message);

    // No in-app notification arrives here; the app overrides it all the same.
    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                                        int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);
}
