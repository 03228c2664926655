// Plain stand-in for the uni-MP SDK's callback of a closed mini-program.
package io.dcloud.feature.sdk.Interface;

public interface IUniMPOnCloseCallBack {
    void onClose(String appid);
}
