/*
 * Collects shared string keys and user messages, builds fixed upload parts and starts the uni-app
 * mini-program SDK. initUniapp calls getProcessName and initialises the SDK only when the current
 * process name equals the app package. It then registers a close-menu handler that looks up the
 * running mini-program in MyApplication.mUniMPCaches.
 */
package com.pelvorio.v5.comm.API;

import android.app.ActivityManager;
import android.content.Context;

import com.pelvorio.v5.MyApplication;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.MenuActionSheetItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Constant {

    /**
     * Most keys here are non-final statics, so unlike CHAT and ISPLAYPAGE they are not
     * compile-time constants, and any code may reassign them at run time.
     */
    public static String ISREFRESH = "isRefresh";
    /**
     * Refresh and move flags are stored as the strings true and false rather than booleans, so
     * compare them with equals, not ==.
     */
    public static String ISREFRESH_TRUE = "true";
    public static String ISREFRESH_FALSE = "false";
    public static String PYON = "py_on";
    public static String NURSING_VIP_ID = "nursing_vip_id";//VIP会员
    /**
     * A plain static flag that defaults to false; code that reads it sees any change made at run
     * time.
     */
    public static boolean DEBUG = false;
    public static String HXDD = "hxdd";

    /**
     * TICKETERROR and TICKETERROR1 differ only by a trailing exclamation mark, so an exact string
     * comparison matches only one of them.
     */
    public static String TICKETERROR = "ticket错误";

    public static String TICKETERROR1 = "ticket错误!";
    public static String LOGINTIME = "登录已失效，请重新登录！";
    public static String LOGINERROR = "用户未登录！";
    public static String NETWORKERROR = "网络异常，请检查网络重试！";

    public static final String CHAT = "chat";
    public static String WORK = "work";
    public static String HYJ = "hyj";
    public static String ZXDP = "zxdp";
    public static String ORDER = "ddgl";
    public static String VISITOR = "visitor";
    public static String SHOPCONF = "shopConf";
    public static String COMPANYID = "companyId";
    public static String COMPANYNAME = "companyName";

    public static String COMPANYLIST = "companylist";
    public static String ENTERPRISE = "enterprise";
    public static String CREATENTERPRISE = "createnterprise";
    public static String JOINENTERPRISE = "joinenterprise";
    public static String JOINMAINENTERPRISE = "joinmianenterprise";
    public static String CREATENTERPRISENEXT = "createnterprisenext";
    public static String CREATENTERPRISESUCCESS = "createnterprisesuccess";
    public static String JOINENTERPRISESUCCESS = "joinenterprisesuccess";
    public static String BRANCHLIST = "branchlist";
    public static String INITMEMBER = "initmember";
    public static String SEARCHMEMBERINFO = "searchmemberinfo";
    public static String MEMBERINFO = "memberinfo";
    public static String ADDMEMBERINFO = "addmemberinfo";
    public static String ADDMEMBERBYQCODE = "addmemberbyqcode";
    public static String ADDMAINMEMBERINFO = "addmainmemberinfo";
    public static String BRANCHINFO = "branchinfo";
    public static String BRANCHDATA = "branchData";
    public static String ISMOVEMEMBER = "ismovemember";
    public static String ISMOVEMEMBER_TRUE = "true";
    public static String ISMOVEMEMBER_FALSE = "false";
    public static String BESITELEVELID = "besitelevelid";
    public static String BESITEID = "besiteid";

    public static String SENDBESITE = "sendbesite";
    public static String BENSITESELECT = "besiteselect";
    public static String BENSITESELECTBEAN = "besiteselectbean";
    public static String BONUSMEMBERS = "bonusmembers";
    public static String BONUSSELECT = "bonusselect";
    public static String BONUSSELECTBEAN = "bonusselectbean";
    public static String BONUSHISTORY = "bonushistory";
    public static String NURSESLISTITEM = "nurseslistitem";

    public static String BRANCHLISTSELECT = "branchlistselect";

    public static String CLOSESEND = "closesend";

    public final static String ISPLAYPAGE = "isPlayPage";

    /*
    * uniap测试appid
    */
    public static String TINGAPPTEST = "UNIAPP_TEST_APPID";
    public static String TINGAPPHYJ = "UNIAPP_HYJ_APPID";

    /*
    * 商城appID
    */
    public static String TINGAPPSHOP = "UNIAPP_SHOP_APPID";
    public static String TINGAPPSXY = "UNIAPP_SXY_APPID";

    /**
     * A bare host name with no scheme, unlike the URLs in APIUrl.
     */
    public static String TINGAPPHYJURL = "applet-host.example";

    /**
     * Returns a new map on each call, so callers can add parts without affecting other uploads;
     * both values are sent as text/plain bodies.
     */
    public static HashMap<String, RequestBody> uploadPrams() {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("cate", RequestBody.create(MediaType.parse("text/plain"), "1"));
        map.put("nameSpaceId", RequestBody.create(MediaType.parse("text/plain"), "32zs"));
        return map;
    }

    public static void initUniapp(IDCUniMPPreInitCallback callback){
        // With a null context, or when no process matches the current pid, this is null, and the
        // check below skips initialisation.
        String processName = getProcessName(MyApplication.getInstance());
        // 只在主进程中初始化小程序SDK
        if ("com.pelvorio.v5".equals(processName)) {
                // The menu id close must match the case label in the click handler below, or the
                // item does nothing.
                MenuActionSheetItem item = new MenuActionSheetItem("关闭小程序", "close");
                List<MenuActionSheetItem> sheetItems = new ArrayList<MenuActionSheetItem>();
                sheetItems.add(item);
                DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                        .setCapsule(true) //显示胶囊
                        .setMenuDefFontSize("16px") //默认菜单字体大小
                        .setMenuDefFontColor("#333333") //菜单字体颜色
                        .setMenuDefFontWeight("normal") //菜单字体样式
                        .setMenuActionSheetItems(sheetItems) //菜单项
                        .setEnableBackground(true)
                        .build();
                // The caller's callback goes straight to the SDK; it is never invoked when the
                // process check fails.
                DCUniMPSDK.getInstance().initialize(MyApplication.getInstance(), config, callback);

                // The handler is registered right after initialize and only in the main process,
                // so no menu handler exists in other processes.
                DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(new IMenuButtonClickCallBack() {
                            @Override
                            public void onClick(String appid, String menuId) {
                                switch (menuId) {
                                    case "close":
                                        try {
                                            // Any exception from the lookup or from closeUniMP,
                                            // such as one for an appid with no cached entry, is
                                            // caught and printed instead of being thrown out of
                                            // the SDK callback.
                                            MyApplication.mUniMPCaches.get(appid).closeUniMP();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        }
                );
        }

    }

    /**
     * Scans the running app processes for the one whose pid equals this process's pid and returns
     * its name; returns null when the context is null or no entry matches.
     */
    public static String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
