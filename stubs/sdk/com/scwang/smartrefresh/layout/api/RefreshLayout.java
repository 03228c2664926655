// Replacement of com.scwang.smartrefresh.layout (SmartRefreshLayout): the layout type handed to listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishLoadMore();
}
