/*
 * Builds a quick checkout screen. It loads the shop's services and goods and, once a member is
 * picked, that member's card items, all into one tappable list; each tap parses the item's saved
 * JSON into a new QuickMoneyAdapter row with quantity 1. The adapter reports two sums through
 * showSum, which rounds both to two decimals and pushes the second one into MoneyViewModel. Staff
 * names, the shop pay config and the member's adviser are fetched by separate requests and handed
 * to the adapter as each arrives. Every response is observed on the main thread, so rows and the
 * item lists are only touched there.
 */
package com.pelvorio.v5.ui.work.money;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvorio.v5.R;
import com.pelvorio.v5.SearchActivity;
import com.pelvorio.v5.adapter.QuickMoneyAdapter;
import com.pelvorio.v5.comm.API.ApiController;
import com.pelvorio.v5.comm.net.OkHttpUtils;
import com.pelvorio.v5.entity.StaffList;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.entity.work.BuyGoods;
import com.pelvorio.v5.entity.work.BuyService;
import com.pelvorio.v5.entity.work.CardNew;
import com.pelvorio.v5.entity.work.QuickMoneyData;
import com.pelvorio.v5.entity.work.money.ShopPayConfig;
import com.pelvorio.v5.entity.work.vip.VipUser;
import com.pelvorio.v5.model.MoneyViewModel;
import com.pelvorio.v5.model.VipUserModel;
import com.pelvorio.v5.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Quick checkout: pick a member (optional), tap services, goods or the member's card items to add
 * rows to QuickMoneyAdapter, and see the two sums. No order is submitted.
 */
public class QuickMoneyFragment extends Fragment {
    /**
     * Host given to every ApiController that api() builds, so every request in this class goes to
     * it.
     */
    private static final String BASE_URL = "https://api.shop.example";

    private TextView qm_member;
    private TextView qm_total;
    private TextView qm_receivable;
    private QuickMoneyAdapter adapter;
    /**
     * addRow appends here and then notifies the adapter of an insert at the new last index.
     */
    private final List<QuickMoneyData> rows = new ArrayList<>();
    // 可添加的项目：服务、商品、卡项，各自保存原始 json，每次添加时重新解析出独立的对象
    private final List<Item> services = new ArrayList<>();
    private final List<Item> goods = new ArrayList<>();
    private final List<Item> cards = new ArrayList<>();
    /**
     * Flat list shown by ItemAdapter, in the order services, goods, cards. loadItems rebuilds it
     * in full after any one of the three lists arrives, so lists loaded earlier keep showing.
     */
    private final List<Item> items = new ArrayList<>();
    private ItemAdapter itemAdapter;
    /**
     * Spinner entries, with the placeholder at index 0. onVipUser looks the adviser up here. While
     * this is still the empty initial list, indexOf gives -1, which is clamped to 0.
     */
    private List<String> staffNames = new ArrayList<>();
    private VipUserModel vipUserModel;
    /**
     * Created directly, not through ViewModelProviders, so it belongs to this fragment instance
     * only; showSum writes each receivable total to it.
     */
    private final MoneyViewModel moneyViewModel = new MoneyViewModel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_money, container, false);
        ((TextView) view.findViewById(R.id.title)).setText("快速收银");
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar((Toolbar) view.findViewById(R.id.title_toolbar));
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.back);
        }
        qm_member = view.findViewById(R.id.qm_member);
        qm_total = view.findViewById(R.id.qm_total);
        qm_receivable = view.findViewById(R.id.qm_receivable);

        RecyclerView qm_items = view.findViewById(R.id.qm_items);
        qm_items.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemAdapter();
        qm_items.setAdapter(itemAdapter);

        RecyclerView qm_rows = view.findViewById(R.id.qm_rows);
        qm_rows.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new QuickMoneyAdapter(getContext());
        adapter.add(rows);
        // The adapter's first sum goes to qm_total and its second to qm_receivable, both via
        // showSum.
        adapter.setOnSumChangeListener(this::showSum);
        // 删除最后一行时没有行再去汇总，合计归零
        adapter.setOnItemCancleListener((canceledData, dataListSize) -> {
            if (dataListSize == 1) {
                showSum(0, 0);
            }
        });
        qm_rows.setAdapter(adapter);

        qm_member.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            intent.putExtra("tag", "选择会员");
            // Request code 4 is matched in onActivityResult, where the chosen member comes back as
            // the Serializable extra vipUser.
            startActivityForResult(intent, 4);
        });
        vipUserModel = ViewModelProviders.of(getActivity()).get(VipUserModel.class);
        // The model is scoped to the activity, so a member set by another fragment of the same
        // activity also reaches onVipUser. A member already stored there is delivered when this
        // fragment's lifecycle becomes active.
        vipUserModel.getMutableLiveData().observe(this, this::onVipUser);

        // These four loads run independently and may finish in any order; each one updates only
        // its own part of the adapters.
        getStaffList();
        getShopPayConfig();
        loadItems(api().getServiceList(token(), shopId()), "service", services);
        loadItems(api().getGoodsList(token(), shopId()), "goods", goods);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            // Writing to the shared LiveData, rather than calling onVipUser directly, lets the
            // observer above do the work.
            vipUserModel.setMutableLiveData((VipUser) data.getExtras().getSerializable("vipUser"));
        }
    }

    // 选中会员：价格按会员重算，加载会员卡项和顾问
    private void onVipUser(VipUser vipUser) {
        qm_member.setText(vipUser.getName());
        adapter.setVipUser(vipUser);
        adapter.notifyDataSetChanged();
        // The two requests use different fields: the card list is keyed by getId under vid, and
        // the details by getVip_id under vip_id.
        Map<String, String> map = new HashMap<>();
        map.put("vid", vipUser.getId());
        // Choosing another member replaces the cards list, but rows already added from the
        // previous member's cards stay in rows.
        loadItems(api().getVipCardList(token(), shopId(), jsonBody(map)), "swipe", cards);

        map = new HashMap<>();
        map.put("vip_id", vipUser.getVip_id());
        api().getVipDetails(token(), shopId(), jsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> {
                    if (details.getStatus() == 1) {
                        // Example: with staff names [placeholder, A, B] and adviser B, the index
                        // is 2. An adviser not in the list, including one left out because their
                        // status isn't "0", gives -1, which falls back to 0, the placeholder.
                        adapter.setAdviserPosition(Math.max(0, staffNames.indexOf(details.getData().getAdviser_name())));
                    }
                }, error -> ToastUtil.toast(getContext(), "访问错误：" + error.getMessage()));
    }

    private void showSum(double unDmoneySum, double DmoneySum) {
        // BigDecimal.valueOf goes through Double.toString, so 12.345 rounds half-up to 12.35 and 0
        // becomes 0.00, without binary-fraction surprises.
        BigDecimal receivable = BigDecimal.valueOf(DmoneySum).setScale(2, BigDecimal.ROUND_HALF_UP);
        qm_total.setText(BigDecimal.valueOf(unDmoneySum).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        qm_receivable.setText(receivable.toString());
        moneyViewModel.setMutableLiveData(receivable);
    }

    // 点击项目，添加一行（数量 1）
    private void addRow(Item item) {
        QuickMoneyData data = new QuickMoneyData();
        data.setType(item.type);
        data.setNum(1);
        Gson gson = new Gson();
        // The type picks which of the three setters is filled. Any other type leaves all three
        // empty, yet the row is still added.
        switch (item.type) {
            case "service":
                data.setService(gson.fromJson(item.json, BuyService.class));
                break;
            case "goods":
                data.setGoods(gson.fromJson(item.json, BuyGoods.class));
                break;
            case "swipe":
                data.setSwipe(gson.fromJson(item.json, CardNew.ServiceAndGoodsInfo.class));
                break;
        }
        rows.add(data);
        adapter.notifyItemInserted(rows.size() - 1);
    }

    private void getStaffList() {
        api().getStafffList(token(), shopId(), 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(staffList -> {
                    if (staffList.getStatus() == 1) {
                        List<String> names = new ArrayList<>();
                        // With the placeholder first, each real name's spinner position equals its
                        // index in names, which is what onVipUser relies on for the adviser.
                        names.add("请选择");
                        Map<String, StaffList.ListBean> staffMap = new HashMap<>();
                        for (StaffList.ListBean bean : staffList.getData().getList()) {
                            // Only staff with status "0" are listed. staffMap is keyed by name, so
                            // two staff sharing a name keep only the later bean, while both names
                            // still appear in the spinner.
                            if ("0".equals(bean.getStatus())) {
                                names.add(bean.getName());
                                staffMap.put(bean.getName(), bean);
                            }
                        }
                        staffNames = names;
                        adapter.setStaffList(new ArrayAdapter<>(getContext(), R.layout.item_select, names));
                        adapter.setStaffMap(staffMap);
                    } else {
                        ToastUtil.toast(getContext(), staffList.getMsg());
                    }
                }, error -> ToastUtil.toast(getContext(), "访问错误：" + error.getMessage()));
    }

    private void getShopPayConfig() {
        api().getShopPayConfig(token(), shopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    // A body that isn't JSON, or that lacks status, throws here; RxJava then
                    // routes the exception to the error consumer, which shows the access-error
                    // toast.
                    JSONObject obj = new JSONObject(responseBody.string());
                    if (obj.getInt("status") == 1) {
                        // Any status other than 1 is ignored without a toast, leaving the adapter
                        // without a pay config.
                        adapter.setShopPayConfig(new Gson().fromJson(obj.getJSONObject("data").toString(), ShopPayConfig.class));
                    }
                }, error -> ToastUtil.toast(getContext(), "访问错误：" + error.getMessage()));
    }

    // 读取 {status, msg, data:[...]}，填入对应的项目列表
    private void loadItems(Observable<ResponseBody> call, String type, List<Item> target) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    JSONObject obj = new JSONObject(responseBody.string());
                    // A non-1 status shows msg and returns before target and items are touched, so
                    // the previous entries stay.
                    if (obj.getInt("status") != 1) {
                        ToastUtil.toast(getContext(), obj.optString("msg"));
                        return;
                    }
                    JSONArray array = obj.getJSONArray("data");
                    // Clearing first makes a reload replace the list rather than add to it; for
                    // example, a second member's card list swaps out the first member's cards.
                    target.clear();
                    for (int i = 0; i < array.length(); i++) {
                        target.add(new Item(type, array.getJSONObject(i)));
                    }
                    // The list is rebuilt from all three lists, not just target, so the order
                    // stays services, goods, cards whichever response arrived last.
                    items.clear();
                    items.addAll(services);
                    items.addAll(goods);
                    items.addAll(cards);
                    itemAdapter.notifyDataSetChanged();
                }, error -> ToastUtil.toast(getContext(), "访问错误：" + error.getMessage()));
    }

    private ApiController api() {
        // A new ApiController is created on every call; nothing here keeps one.
        return OkHttpUtils.newInstant().create(ApiController.class, BASE_URL);
    }

    private String token() {
        // The token and shop id are read fresh for every request.
        return TokenUtils.initTokenUtils(getContext()).getToken();
    }

    private String shopId() {
        return TokenUtils.initTokenUtils(getContext()).getShopId();
    }

    private static RequestBody jsonBody(Map<String, String> map) {
        // Example: a map holding vid 12 is sent as the JSON text {"vid":"12"}, because the map's
        // values are strings.
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
    }

    static class Item {
        final String type;
        final String name;
        final String json;

        /**
         * The display name and the saved JSON come from the same object. Card items read as
         * parentCardName-name, such as "Gold-Facial"; others read as name, two spaces, then ¥ and
         * money, such as "Wash  ¥30". optString turns a missing key into an empty string.
         */
        Item(String type, JSONObject obj) {
            this.type = type;
            this.json = obj.toString();
            this.name = "swipe".equals(type)
                    ? obj.optString("parentCardName") + "-" + obj.optString("name")
                    : obj.optString("name") + "  ¥" + obj.optString("money");
        }
    }

    // 可添加项目的列表，一行一个 item_select
    class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The empty anonymous subclass exists because RecyclerView.ViewHolder is abstract. The
            // root of item_select is cast straight to TextView in onBindViewHolder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Item item = items.get(position);
            ((TextView) holder.itemView).setText(item.name);
            // The listener is set again on every bind, so a recycled view always adds the item now
            // at its position.
            holder.itemView.setOnClickListener(v -> addRow(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
