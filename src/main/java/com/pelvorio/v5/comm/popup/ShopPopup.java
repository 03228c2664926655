/*
 * Shows the shops' names in a multiple-choice list. Each row's check state starts from its shop's
 * select flag and writes back into the same shop objects, so the caller's list changes in place as
 * the user taps. Names are copied in list order, so positions match the caller's list. The
 * listener is read at tap time and may be set after construction. The popup does not dismiss
 * itself on a tap.
 */
package com.pelvorio.v5.comm.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvorio.v5.entity.workhome.Shop;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down multi-choice list of shops, checked where select is 1. A tap flips that shop's
 * select between 0 and 1, then reports the position.
 */
public class ShopPopup extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public ShopPopup(Context context, List<Shop.ShopList> shopList) {
        super(context);
        List<String> names = new ArrayList<>();
        for (Shop.ShopList shop : shopList) {
            names.add(shop.getShopName());
        }
        ListView listView = new ListView(context);
        // Multiple choice mode is what lets setItemChecked keep a separate check per row.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
        // Only select exactly 1 shows as checked. Any other value, such as 2, shows unchecked and
        // becomes 1 on its first tap.
        for (int i = 0; i < shopList.size(); i++) {
            listView.setItemChecked(i, shopList.get(i).getSelect() == 1);
        }
        // The list has already flipped the row's check mark when this runs.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Writes the row's new state back: a row that was checked with select 1 turns
            // unchecked on the tap and gets select 0.
            shopList.get(position).setSelect(listView.isItemChecked(position) ? 1 : 0);
            if (listener != null) listener.onItemClick(position);
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
