// Plain stand-in for the uni-MP SDK's capsule menu callback.
package io.dcloud.feature.sdk.Interface;

public interface IMenuButtonClickCallBack {
    void onClick(String appid, String menuId);
}
