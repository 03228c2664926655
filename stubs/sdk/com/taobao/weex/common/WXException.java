// Plain stand-in for the uni-app (weex) engine's checked exception.
package com.taobao.weex.common;

public class WXException extends Exception {
}
