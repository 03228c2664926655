package com.pelvorio.v5.push;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.pelvorio.v5.MenuActivity;
import com.pelvorio.v5.ScTeamTuwenActivity;
import com.pelvorio.v5.ScTeamWrittingActivity;
import com.pelvorio.v5.ScWrittingActivity;
import com.pelvorio.v5.entity.base.ScUser;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.ui.login.LoginActivityNew;

import java.util.Map;

/**
 * Receives system notifications opened through the push SDK's popup route and dispatches them by
 * "type", like MyMessageReceiver.onNotificationOpened, but without type "6".
 */
public class PopupPushActivity extends AndroidPopupActivity{
    static final String TAG = "PopupPushActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extra) {


        try {
            Intent intent;
            // Extras arrive here as a Map, not as a JSON string.
            String type = extra.get("type");//消息类型
            String id = extra.get("id");//要跳转到的业务页面的id
            ScUser scUser = TokenUtils.initTokenUtils(this).getScUser();
            if (scUser == null) {
                //跳转到登录界面
                intent = new Intent(getApplicationContext(), LoginActivityNew.class);
                intent.putExtra("id", id);//要接收的id
                intent.putExtra("type", type);
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
                // Closes this routing screen once the login page is launched; the type "2", "4"
                // and "5" branches below do not call finish().
                finish();
            } else {
                //按类型打开页面
                if ("2".equals(type)) {
                    intent = new Intent(this, MenuActivity.class);
                    PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
                } else if ("4".equals(type)) {
                    intent = new Intent(this, ScWrittingActivity.class);
                    intent.putExtra("id", id);//要接收的id
                    PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
                }else if ("5".equals(type)) {
                    intent = new Intent(this, MenuActivity.class);
                    intent.putExtra("pushType", 5);
                    PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
                }

                // Team pages (types "3" and "1") open only for users with a positive team id;
                // other users get no page for these types.
                if (scUser.getTeamid() > 0) {
                    if ("3".equals(type)) {
                        intent = new Intent(getApplicationContext(), ScTeamWrittingActivity.class);
                        intent.putExtra("id", id);//要接收的id
                        intent.putExtra("teamtype", scUser.getTeamtype());
                        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
                        finish();
                    } else if ("1".equals(type)) {
                        intent = new Intent(getApplicationContext(), ScTeamTuwenActivity.class);
                        intent.putExtra("teamtype", scUser.getTeamtype());
                        // SINGLE_TOP reuses the page if it is already on top instead of stacking
                        // another copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
                        finish();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
