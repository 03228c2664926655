// Plain stand-in for MobSDK's callback (the app passes none).
package com.mob;

public interface OperationCallback<T> {
}
