/*
 * Shows and edits the staff member's role and shops. onCreateView wires the toolbar, both pickers
 * and the save button, then requests both lists; each load refills its shared list in place and
 * sets its text from the entries flagged 1. save reads the role text and the shop flags back out,
 * posts them, and on code 0 reloads both lists so the screen shows what the server stored. Until
 * the loads return both lists are empty, so an early popup shows nothing and an early save sends
 * empty ids.
 */
package com.pelvorio.v5.ui.work.enterprise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelvorio.v5.R;
import com.pelvorio.v5.callback.JsonCallback;
import com.pelvorio.v5.callback.LzyResponse;
import com.pelvorio.v5.comm.API.APIUrl;
import com.pelvorio.v5.comm.popup.RolePopup;
import com.pelvorio.v5.comm.popup.ShopPopup;
import com.pelvorio.v5.entity.workhome.Role;
import com.pelvorio.v5.entity.workhome.Shop;
import com.pelvorio.v5.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in staff's role and shops from the company centre, saved back with 保存. The popups'
 * picks go through RoleItemClickListener and ShopItemClickListener.
 */
public class MemberInfoFragment extends Fragment {
    private TextView et_member_role;
    private TextView et_member_roleselect;
    /**
     * Never reassigned. The same instances go to the popups and listeners, and each load clears
     * and refills them so those holders see new data.
     */
    private List<Role.RoleList> rolelist = new ArrayList<>();
    private List<Shop.ShopList> shoplist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_info, container, false);
        ((TextView) view.findViewById(R.id.title)).setText("员工信息");
        // Assumes an AppCompatActivity host; any other host fails this cast.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar((Toolbar) view.findViewById(R.id.title_toolbar));
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.back);
        }
        et_member_role = view.findViewById(R.id.et_member_role);
        et_member_roleselect = view.findViewById(R.id.et_member_roleselect);

        // 角色：单选，选中后关闭弹窗
        et_member_role.setOnClickListener(v -> {
            // A new popup is built on each tap over the current rolelist, so it shows whatever the
            // last load left.
            RolePopup rolePopup = new RolePopup(getContext(), rolelist);
            rolePopup.setOnItemClickListener(new RoleItemClickListener(this, et_member_role, rolelist, rolePopup));
            rolePopup.showAsDropDown(et_member_role);
        });
        // 门店：多选，显示所有选中的门店
        et_member_roleselect.setOnClickListener(v -> {
            ShopPopup shopPopup = new ShopPopup(getContext(), shoplist);
            shopPopup.setOnItemClickListener(new ShopItemClickListener(this, shoplist, et_member_roleselect));
            shopPopup.showAsDropDown(et_member_roleselect);
        });
        view.findViewById(R.id.member_saveButton).setOnClickListener(v -> save());

        // Both requests go out together and may return in either order; each touches only its own
        // list and text view.
        getRoleList();
        getShopList();
        return view;
    }

    // 编辑用户：所选角色的 id 和选中门店的 id（逗号分隔），成功后重新读取保存的角色和门店
    private void save() {
        // Matches by the displayed name with no break. No match leaves roleId empty, and if two
        // roles are both named "A" the later one's id is sent.
        String roleId = "";
        for (Role.RoleList role : rolelist) {
            if (role.getRoleName().equals(et_member_role.getText().toString())) roleId = role.getId();
        }
        String shopId = "";
        for (Shop.ShopList shop : shoplist) {
            // Joins the ids of flagged shops with commas: ids 3, 5 and 8 flagged 1, 0 and 1 give
            // "3,8". With none flagged, an empty string is sent.
            if (shop.getSelect() == 1) shopId = shopId + (shopId.isEmpty() ? "" : ",") + shop.getId();
        }
        OkGo.<LzyResponse<Void>>post(APIUrl.UPDATEUSER)
                .params("role_id", roleId)
                .params("shop_id", shopId)
                .execute(new JsonCallback<LzyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        // The message is shown whether or not the update was accepted.
                        ToastUtil.toast(getContext(), response.body().msg);
                        // LzyResponse<Void> is not checked for its code on the way in
                        if (response.body().code == 0) {
                            getRoleList();
                            getShopList();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        ToastUtil.toast(getContext(), response.getException().getMessage());
                    }
                });
    }

    private void getRoleList() {
        OkGo.<LzyResponse<Role>>post(APIUrl.ROLELIST).execute(new JsonCallback<LzyResponse<Role>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Role>> response) {
                rolelist.clear();
                rolelist.addAll(response.body().data.getList());
                for (Role.RoleList role : rolelist) {
                    // No break: if several roles are flagged 1, the last one's name shows. With
                    // none flagged, the text keeps its earlier value.
                    if (role.getSelect() == 1) {
                        et_member_role.setText(role.getRoleName());
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<Role>> response) {
                // A failed load leaves the previous list as it was, because clear runs only on
                // success.
                ToastUtil.toast(getContext(), response.getException().getMessage());
            }
        });
    }

    private void getShopList() {
        OkGo.<LzyResponse<Shop>>post(APIUrl.SHOPLIST).execute(new JsonCallback<LzyResponse<Shop>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Shop>> response) {
                shoplist.clear();
                shoplist.addAll(response.body().data.getList());
                // The listener ignores position and rebuilds the shop text from the flags, so this
                // call just shows the freshly loaded selection.
                new ShopItemClickListener(MemberInfoFragment.this, shoplist, et_member_roleselect).onItemClick(0);
            }

            @Override
            public void onError(Response<LzyResponse<Shop>> response) {
                ToastUtil.toast(getContext(), response.getException().getMessage());
            }
        });
    }
}
