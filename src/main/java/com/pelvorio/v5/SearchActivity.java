/*
 * Member search screen that reloads the whole list on every text change. search posts page 1 with
 * the current text to vip/getVipList, parses data.list into VipInfo objects and replaces the
 * adapter's rows. The adapter's tap callback is pick, which copies the member into a VipUser, sets
 * it as the result and closes the screen; MenuActivity reads that result under PICK_MEMBER.
 */
package com.pelvorio.v5;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.pelvorio.v5.adapter.MemberManageAdapter;
import com.pelvorio.v5.comm.API.ApiController;
import com.pelvorio.v5.comm.net.OkHttpUtils;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.entity.work.vip.VipInfo;
import com.pelvorio.v5.entity.work.vip.VipUser;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Member picker: the "tag" extra is its title; a tapped member is returned as a VipUser under
 * "vipUser" with RESULT_OK.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Shared between onCreate and the search callbacks; each accepted answer replaces its whole
     * content.
     */
    private MemberManageAdapter adapter;
    /**
     * Kept as a field so a search answer can compare the text it was sent for with what is typed
     * now.
     */
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        String tag = getIntent().getStringExtra("tag");
        ((TextView) findViewById(R.id.search_title)).setText(tag);

        RecyclerView list = findViewById(R.id.search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // this::pick serves as the MemberFragment.MemberManageCallBack, so tapping a row ends the
        // picker.
        adapter = new MemberManageAdapter(this::pick);
        list.setAdapter(adapter);

        input = findViewById(R.id.search_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request with no delay: typing "ab" sends "a" and then
                // "ab", and the staleness check below drops a late "a" answer.
                search(s.toString());
            }
        });
        // An empty search on open fills the list before anything is typed.
        search("");
    }

    private void search(String text) {
        Map<String, String> map = new HashMap<>();
        // Only page 1 is requested; later pages of the list are never loaded here.
        map.put("p", "1");
        map.put("search", text);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        // getVipList returns a raw ResponseBody, which is parsed by hand below; the request runs
        // on the io scheduler and its answer arrives on the main thread, where the adapter can be
        // changed.
        OkHttpUtils.newInstant().createNoneGson(ApiController.class, "https://vip-api.example")
                .getVipList(TokenUtils.initTokenUtils(this).getToken(), TokenUtils.initTokenUtils(this).getShopId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    // string() reads the whole body once, and status 1 is the only value treated
                    // as success.
                    JSONObject obj = new JSONObject(responseBody.string());
                    // an answer to an older text that arrives late is dropped
                    if (obj.getInt("status") == 1 && text.equals(input.getText().toString())) {
                        // data.list is turned back into a JSON string so fastjson can map it to
                        // VipInfo, and the adapter's add replaces the rows rather than appending.
                        String array = obj.getJSONObject("data").getJSONArray("list").toString();
                        List<VipInfo> vips = JSON.parseArray(array, VipInfo.class);
                        adapter.add(vips);
                    }
                });
    }

    /**
     * The result extra carries a VipUser, so the VipInfo fields are copied over one by one; only
     * the thirteen fields set here go back with the result.
     */
    private void pick(VipInfo vip) {
        VipUser user = new VipUser();
        user.setId(vip.getId());
        user.setVip_id(vip.getVip_id());
        user.setName(vip.getName());
        user.setTel(vip.getTel());
        user.setJm_tel(vip.getJm_tel());
        user.setMoney(vip.getMoney());
        user.setShop_name(vip.getShop_name());
        user.setIntegral(vip.getIntegral());
        user.setType_name(vip.getType_name());
        user.setTid(vip.getTid());
        user.setPic_url(vip.getPic_url());
        user.setDiscount(vip.getDiscount());
        user.setRid(vip.getRid());
        // MenuActivity reads this back with getSerializableExtra and passes it on to
        // SecondActivityPad.
        setResult(RESULT_OK, new Intent().putExtra("vipUser", user));
        finish();
    }
}
