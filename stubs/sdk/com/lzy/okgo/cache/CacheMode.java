// Replacement of OkGo's cache modes (com.lzy.okgo); the modes are kept, no cache is implemented.
package com.lzy.okgo.cache;

public enum CacheMode {
    REQUEST_FAILED_READ_CACHE
}
