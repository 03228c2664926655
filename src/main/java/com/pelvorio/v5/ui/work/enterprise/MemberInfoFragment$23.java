package com.pelvorio.v5.ui.work.enterprise;

import android.text.TextUtils;
import android.widget.TextView;

import com.pelvorio.v5.comm.popup.ShopPopup;
import com.pelvorio.v5.entity.workhome.Shop;

import java.util.List;

class MemberInfoFragment$23
	implements ShopPopup.OnItemClickListener {

	MemberInfoFragment$23(MemberInfoFragment fragment, List shoplist, TextView textView) {
		this.fragment = fragment;
		this.shoplist = shoplist;
		this.et_member_roleselect = textView;
	}

	/**
	 * Builds the shown text from all entries whose select flag is 1, not from position; selected
	 * "A" and "C" become "A,C".
	 */
	public void onItemClick(int position) {
		String select = "";
		for (int i = 0; i < shoplist.size(); i++) {
			if (((Shop.ShopList) shoplist.get(i)).getSelect() == 1)
				select = select + ((Shop.ShopList) shoplist.get(i)).getShopName() + ",";

		}

		// drop the trailing separator
		if (!TextUtils.isEmpty(select) && select.substring(select.length() - 1).equals(","))
			select = select.substring(0, select.length() - 1);

		// Empty when no entry is selected.
		et_member_roleselect.setText(select);
	}

	final MemberInfoFragment fragment;
	final List shoplist;
	final TextView et_member_roleselect;
}
