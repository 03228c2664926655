// Plain stand-in for the uni-MP SDK's capsule menu item: a title and the id its tap reports.
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {
    private final String title;
    private final String id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
