/*
 * Single host activity: onCreate switches on the "view" extra and adds the matching fragment to
 * fragment_container. Six names map straight to a new fragment. "memberInfo" first fetches the
 * member's details by vip_id and adds an AddFragment built from them only if that request
 * succeeds. An unknown name adds nothing and leaves the container empty.
 */
package com.pelvorio.v5;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pelvorio.v5.comm.API.ApiController;
import com.pelvorio.v5.comm.net.OkHttpUtils;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.entity.work.plan.IntentionMember;
import com.pelvorio.v5.entity.work.vip.VipUser;
import com.pelvorio.v5.ui.work.add.AddFragment;
import com.pelvorio.v5.ui.work.add.MemberFragment;
import com.pelvorio.v5.ui.work.enterprise.MemberInfoFragment;
import com.pelvorio.v5.ui.work.money.QuickMoneyFragment;
import com.pelvorio.v5.ui.work.plan.WarningFragment;
import com.pelvorio.v5.ui.work.sign.SignFragment;
import com.pelvorio.v5.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Host of the phone work screens: shows the fragment named by the "view" extra.
 */
public class SecondActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // Switching on a null String throws NullPointerException, so every caller must set the
        // "view" extra.
        switch (getIntent().getStringExtra("view")) {
            case "sign":
                show(new SignFragment());
                break;
            case "member":
                show(new MemberFragment());
                break;
            case "add":
                // Without an "intentionMember" extra this is the same as AddFragment()
                show(new AddFragment((IntentionMember.ListBean) getIntent().getSerializableExtra("intentionMember")));
                break;
            case "warning":
                show(new WarningFragment());
                break;
            case "quickMoney":
                show(new QuickMoneyFragment());
                break;
            case "enterprise":
                show(new MemberInfoFragment());
                break;
            case "memberInfo":
                // The member arrives under the "mutableLiveData" key, and only its vip_id is used.
                showMemberInfo((VipUser) getIntent().getSerializableExtra("mutableLiveData"));
                break;
        }
    }

    private void show(Fragment fragment) {
        // Adds the fragment in one commit; showMemberInfo calls this later from the network
        // callback once the details arrive.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    //会员详情，打开编辑表单
    private void showMemberInfo(VipUser vipUser) {
        // The body is the JSON object {"vip_id": ...} that getVipDetails takes.
        Map<String, String> map = new HashMap<>();
        map.put("vip_id", vipUser.getVip_id());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        // The request runs on io and the answer is observed on the main thread, so show can touch
        // the fragment manager.
        OkHttpUtils.newInstant().create(ApiController.class, "https://vip-api.example")
                .getVipDetails(TokenUtils.initTokenUtils(this).getToken(), TokenUtils.initTokenUtils(this).getShopId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> {
                    // Status 1 opens AddFragment on the details' data. Any other status, or a
                    // request error, is toasted and the container stays empty.
                    if (details.getStatus() == 1) {
                        show(new AddFragment(details.getData()));
                    } else {
                        ToastUtil.toast(this, details.getMsg());
                    }
                }, e -> ToastUtil.toast(this, e.getMessage()));
    }

    // Toolbar home for the fragments that don't handle it themselves (AddFragment and
    // MemberFragment do, in onOptionsItemSelected)
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
