// Plain stand-in for MobSDK (a remote service): it keeps the user's answer to the privacy policy.
package com.mob;

public class MobSDK {
    public static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
