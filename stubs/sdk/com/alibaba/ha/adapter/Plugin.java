// Plain stand-in for the AliHA plugins.
package com.alibaba.ha.adapter;

public enum Plugin {
    crashreporter
}
