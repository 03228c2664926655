// Plain stand-in for AliHA (Aliyun crash reporting, a remote service): it keeps its plugins and config and
// reports nothing.
package com.alibaba.ha.adapter;

import java.util.ArrayList;
import java.util.List;

public class AliHaAdapter {
    private static final AliHaAdapter instance = new AliHaAdapter();
    public final List<Plugin> plugins = new ArrayList<>();
    public AliHaConfig config;

    public static AliHaAdapter getInstance() {
        return instance;
    }

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public void start(AliHaConfig config) {
        this.config = config;
    }
}
