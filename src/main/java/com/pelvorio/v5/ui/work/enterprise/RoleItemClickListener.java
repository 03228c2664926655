/*
 * Reacts to a pick in a role popup by copying the picked entry's role name into a text view and
 * then closing the popup.
 */
package com.pelvorio.v5.ui.work.enterprise;

import android.widget.TextView;

import com.pelvorio.v5.comm.popup.RolePopup;
import com.pelvorio.v5.entity.workhome.Role;

import java.util.List;

class RoleItemClickListener
	implements RolePopup.OnItemClickListener {

	RoleItemClickListener(MemberInfoFragment fragment, TextView et_member_role, List rolelist, RolePopup rolePopup) {
		this.fragment = fragment;
		this.et_member_role = et_member_role;
		this.rolelist = rolelist;
		this.rolePopup = rolePopup;
	}

	@Override
	public void onItemClick(int position) {
		// The position indexes rolelist directly, so it must be in range, and the element must be
		// a Role.RoleList or the cast throws.
		et_member_role.setText(((Role.RoleList)rolelist.get(position)).getRoleName());
		rolePopup.dismiss();
	}

	final MemberInfoFragment fragment;
	final TextView et_member_role;
	final List rolelist;
	final RolePopup rolePopup;
}
