/*
 * Builds a popup window holding a plain list of role names, copied in the roles' order, so a
 * reported position indexes straight back into the caller's role list. The click handler reads the
 * listener field at tap time, so setOnItemClickListener may be called after construction. Until
 * then, taps do nothing. The popup never dismisses itself on a tap.
 */
package com.pelvorio.v5.comm.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvorio.v5.entity.workhome.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of role names. A tap reports the position; the listener closes the popup.
 */
public class RolePopup extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public RolePopup(Context context, List<Role.RoleList> roleList) {
        super(context);
        List<String> names = new ArrayList<>();
        for (Role.RoleList role : roleList) {
            names.add(role.getRoleName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // The null check lets taps arrive before any listener is set.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onItemClick(position);
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Focusable together with outside-touchable lets a touch outside the window close the
        // popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
