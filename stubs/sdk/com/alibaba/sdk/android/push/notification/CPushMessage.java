// Plain stand-in for the Aliyun push SDK's CPushMessage: a pushed message (not a notification); the app reads
// none of its parts.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
}
