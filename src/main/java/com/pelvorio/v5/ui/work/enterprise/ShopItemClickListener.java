/*
 * Reacts to a click in a shop popup by rebuilding a text view from every shop marked as selected;
 * the clicked position itself is not read.
 */
package com.pelvorio.v5.ui.work.enterprise;

import android.text.TextUtils;
import android.widget.TextView;

import com.pelvorio.v5.comm.popup.ShopPopup;
import com.pelvorio.v5.entity.workhome.Shop;

import java.util.List;

class ShopItemClickListener
	implements ShopPopup.OnItemClickListener {

	ShopItemClickListener(MemberInfoFragment fragment, List shoplist, TextView textView) {
		this.fragment = fragment;
		this.shoplist = shoplist;
		this.et_member_roleselect = textView;
	}

	public void onItemClick(int position) {
		String select = "";
		// Appends each shop name whose select flag is 1, followed by a comma, so selected shops A
		// and C give "A,C," before trimming.
		for (int i = 0; i < shoplist.size(); i++) {
			if (((Shop.ShopList) shoplist.get(i)).getSelect() == 1)
				select = select + ((Shop.ShopList) shoplist.get(i)).getShopName() + ",";

		}

		// drop the trailing separator
		if (!TextUtils.isEmpty(select) && select.substring(select.length() - 1).equals(","))
			select = select.substring(0, select.length() - 1);

		// If no shop is selected, the view is set to an empty string.
		et_member_roleselect.setText(select);
	}

	final MemberInfoFragment fragment;
	final List shoplist;
	final TextView et_member_roleselect;
}
