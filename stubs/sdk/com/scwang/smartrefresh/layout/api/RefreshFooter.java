// Replacement of com.scwang.smartrefresh.layout (SmartRefreshLayout): a footer view shown while loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
