// Plain stand-in for AliHA (Aliyun crash reporting, a remote service): it starts nothing and reports nothing.
package com.alibaba.ha.adapter;

public class AliHaAdapter {
    private static final AliHaAdapter instance = new AliHaAdapter();

    public static AliHaAdapter getInstance() {
        return instance;
    }

    public void addPlugin(Plugin plugin) {
    }

    public void start(AliHaConfig config) {
    }
}
