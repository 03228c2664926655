// Plain stand-in for Aliyun MAN analytics (a remote service): init sends nothing.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANServiceProvider {
    private static final MANService service = new MANService();

    public static MANService getService() {
        return service;
    }

    public static class MANService {
        private final MANAnalytics analytics = new MANAnalytics();

        public MANAnalytics getMANAnalytics() {
            return analytics;
        }
    }

    public static class MANAnalytics {
        /**
         * Empty here; the Aliyun MAN SDK's init starts analytics reporting.
         */
        public void init(Application application, Context context) {
        }
    }
}
