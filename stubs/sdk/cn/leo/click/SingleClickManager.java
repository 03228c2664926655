// Replacement of cn.leo.click (SingleClickManager): keeps the click interval the app sets.
package cn.leo.click;

public class SingleClickManager {

    private static int clickInterval;

    public static void setClickInterval(int interval) {
        clickInterval = interval;
    }
}
