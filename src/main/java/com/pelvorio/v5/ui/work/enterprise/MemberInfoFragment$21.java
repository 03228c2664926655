package com.pelvorio.v5.ui.work.enterprise;

import android.widget.TextView;

import com.pelvorio.v5.comm.popup.RolePopup;
import com.pelvorio.v5.entity.workhome.Role;

import java.util.List;

class MemberInfoFragment$21
	implements RolePopup.OnItemClickListener {

	MemberInfoFragment$21(MemberInfoFragment fragment, TextView et_member_role, List rolelist, RolePopup rolePopup) {
		this.fragment = fragment;
		this.et_member_role = et_member_role;
		this.rolelist = rolelist;
		this.rolePopup = rolePopup;
	}

	/**
	 * Copies the role name at the clicked index into et_member_role and closes the popup; an index
	 * outside rolelist throws, and entries must be Role.RoleList.
	 */
	public void onItemClick(int position) {
		et_member_role.setText(((Role.RoleList) rolelist.get(position)).getRoleName());
		rolePopup.dismiss();
	}

	final MemberInfoFragment fragment;
	final TextView et_member_role;
	final List rolelist;
	final RolePopup rolePopup;
}
