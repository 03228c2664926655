// Plain stand-in for MobSDK (a remote service): the user's answer to the privacy policy goes nowhere.
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
    }
}
