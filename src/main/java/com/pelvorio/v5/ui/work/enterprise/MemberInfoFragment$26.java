package com.pelvorio.v5.ui.work.enterprise;

import android.text.TextUtils;
import android.widget.TextView;

import com.pelvorio.v5.comm.popup.ShopPopup;
import com.pelvorio.v5.entity.workhome.Shop;

import java.util.List;

class MemberInfoFragment$26
	implements ShopPopup.OnItemClickListener {

	MemberInfoFragment$26(MemberInfoFragment fragment, List shoplist, TextView textView) {
		this.fragment = fragment;
		this.shoplist = shoplist;
		this.et_member_roleselect = textView;
	}

	/**
	 * Shows the names of entries flagged select == 1, joined by commas; position is not read, and
	 * with none selected the text is empty.
	 */
	public void onItemClick(int position) {
		int i = 0;
		String select = "";
		while (i < shoplist.size()) {
			if (((Shop.ShopList) shoplist.get(i)).getSelect() == 1)
				select = select + ((Shop.ShopList) shoplist.get(i)).getShopName() + ",";
			// Advances past every entry, selected or not; otherwise the loop would not end.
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
