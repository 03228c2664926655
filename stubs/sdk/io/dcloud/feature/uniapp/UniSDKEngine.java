// Plain stand-in for the uni-app engine's module registry: it keeps the registered module classes.
package io.dcloud.feature.uniapp;

import com.taobao.weex.common.WXException;

import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class UniSDKEngine {
    private static final Map<String, Class<? extends UniModule>> modules = new HashMap<>();

    public static void registerModule(String name, Class<? extends UniModule> moduleClass) throws WXException {
        modules.put(name, moduleClass);
    }
}
