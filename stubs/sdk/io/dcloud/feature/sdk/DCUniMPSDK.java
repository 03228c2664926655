// Plain stand-in for the uni-app mini-program engine (uni-MP SDK): no engine runs here. It keeps the
// callbacks the app sets, and clickMenuButton / deliverUniMPEvent play the engine's side of them.
package io.dcloud.feature.sdk;

import android.content.Context;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

public class DCUniMPSDK {
    private static final DCUniMPSDK instance = new DCUniMPSDK();
    private boolean initialized;
    private DCSDKInitConfig config;
    private IMenuButtonClickCallBack menuButtonClickCallBack;
    private IOnUniMPEventCallBack eventCallBack;
    private IUniMPOnCloseCallBack closeCallBack;

    public static DCUniMPSDK getInstance() {
        return instance;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.config = config;
        initialized = true;
        callback.onInitFinished(true);
    }

    public boolean isInitialize() {
        return initialized;
    }

    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
        menuButtonClickCallBack = callBack;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        closeCallBack = callBack;
    }

    public IUniMP openUniMP(Context context, String appid, String redirectPath) {
        return new UniMP(appid, redirectPath);
    }

    /** Engine side: a tap on the capsule menu item menuId of the mini-program appid. */
    public void clickMenuButton(String appid, String menuId) {
        if (menuButtonClickCallBack != null) {
            menuButtonClickCallBack.onClick(appid, menuId);
        }
    }

    /** Engine side: the mini-program appid sends an event to the app; gives back the app's reply. */
    public Object deliverUniMPEvent(String appid, String event, Object data) {
        DCUniMPJSCallback callback = new DCUniMPJSCallback();
        if (eventCallBack != null) {
            eventCallBack.onUniMPEventReceive(appid, event, data, callback);
        }
        return callback.getReply();
    }

    /** A mini-program opened by openUniMP; it keeps the last event the app sent it. */
    public class UniMP implements IUniMP {
        private final String appid;
        private final String redirectPath;
        private boolean running = true;
        private String lastEvent;
        private Object lastData;

        UniMP(String appid, String redirectPath) {
            this.appid = appid;
            this.redirectPath = redirectPath;
        }

        @Override
        public String getAppid() {
            return appid;
        }

        @Override
        public boolean isRuning() {
            return running;
        }

        @Override
        public void sendUniMPEvent(String event, Object data) {
            lastEvent = event;
            lastData = data;
        }

        @Override
        public void closeUniMP() {
            running = false;
            if (closeCallBack != null) {
                closeCallBack.onClose(appid);
            }
        }

        public String getRedirectPath() {
            return redirectPath;
        }

        public String getLastEvent() {
            return lastEvent;
        }

        public Object getLastData() {
            return lastData;
        }
    }
}
