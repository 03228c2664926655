// Plain stand-in for the uni-MP SDK's handle of an opened mini-program.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    String getAppid();

    boolean isRuning();

    void sendUniMPEvent(String event, Object data);

    void closeUniMP();
}
