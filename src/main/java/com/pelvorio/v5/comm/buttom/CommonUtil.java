/*
 * Sets each given CheckBox to unchecked; an empty list does nothing.
 */
package com.pelvorio.v5.comm.buttom;

import android.widget.CheckBox;

import java.util.List;

public class CommonUtil {

    public static void unCheck(List<CheckBox> boxes) {
        for (CheckBox box : boxes) {
            box.setChecked(false);
        }
    }
}
