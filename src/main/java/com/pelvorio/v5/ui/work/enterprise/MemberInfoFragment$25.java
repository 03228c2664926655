package com.pelvorio.v5.ui.work.enterprise;

import android.text.TextUtils;
import android.widget.TextView;

import com.pelvorio.v5.comm.popup.ShopPopup;
import com.pelvorio.v5.entity.workhome.Shop;

import java.util.List;

class MemberInfoFragment$25
	implements ShopPopup.OnItemClickListener {

	MemberInfoFragment$25(MemberInfoFragment fragment, List shoplist, TextView textView) {
		this.fragment = fragment;
		this.shoplist = shoplist;
		this.et_member_roleselect = textView;
	}

	/**
	 * Joins the names flagged select == 1 in list order, whatever the position; "A" and "C" give
	 * "A,C".
	 */
	public void onItemClick(int position) {
		int i = 0;
		String select = "";
		while (i < shoplist.size()) {
			if (((Shop.ShopList) shoplist.get(i)).getSelect() == 1)
				select = select + ((Shop.ShopList) shoplist.get(i)).getShopName() + ",";
			// Must run for every entry, selected or not, or the loop never ends.
			i++;
		}
		// drop the trailing separator
		if (!TextUtils.isEmpty(select) && select.substring(select.length() - 1).equals(","))
			select = select.substring(0, select.length() - 1);
		et_member_roleselect.setText(select);
	}

	final MemberInfoFragment fragment;
	final List shoplist;
	final TextView et_member_roleselect;
}
