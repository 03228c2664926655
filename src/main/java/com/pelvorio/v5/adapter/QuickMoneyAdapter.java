/*
 * Shows the items of a quick checkout as editable rows: goods, services and card uses ("swipe").
 * It keeps each row's unit price, quantity, discount, discounted price, commission, hk price and
 * staff split in step with its QuickMoneyData. onBindViewHolder fills a row through bindTo and
 * calcGoodsMoney, then attaches text watchers. Edits to unit price, quantity, discount or discount
 * price re-run calcGoodsMoney, and all but the unit-price edit also re-split the staff through the
 * shared staffManage. Each bind creates parallel lists of staff beans and their performance, bonus
 * and count fields, shared by the row's staff views and watchers. Totals before and after discount
 * go out through reportSums, and card rows fetch hk price and bonus from a server.
 */
package com.pelvorio.v5.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelvorio.v5.R;
import com.pelvorio.v5.comm.API.ApiController;
import com.pelvorio.v5.comm.net.OkHttpUtils;
import com.pelvorio.v5.comm.tools.EmptyUtils;
import com.pelvorio.v5.entity.StaffList;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.entity.work.Bonus;
import com.pelvorio.v5.entity.work.BonusHk;
import com.pelvorio.v5.entity.work.BuyGoods;
import com.pelvorio.v5.entity.work.BuyService;
import com.pelvorio.v5.entity.work.CardNew;
import com.pelvorio.v5.entity.work.QuickMoneyData;
import com.pelvorio.v5.entity.work.money.ShopPayConfig;
import com.pelvorio.v5.entity.work.money.StaffSaleBean;
import com.pelvorio.v5.entity.work.vip.VipMoneyRule;
import com.pelvorio.v5.entity.work.vip.VipUser;
import com.pelvorio.v5.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class QuickMoneyAdapter extends RecyclerView.Adapter<QuickMoneyAdapter.QuickMoneyViewHolder> {
    /**
     * The rows, one per item. add replaces this reference with the caller's own list, and every
     * position captured by a bind indexes into whichever list is current.
     */
    public List<QuickMoneyData> dataList;
    /**
     * One adapter shared by every staff spinner in every row. adviserPosition is an index into it.
     */
    private ArrayAdapter<String> staffArrayAdapter;  //员工列表
    /**
     * Maps a spinner's display name to the staff record. onItemSelected needs an entry for every
     * name other than the placeholder, while onChangeBonus skips a staff member without one.
     */
    Map<String, StaffList.ListBean> staffMap;
    /**
     * The last name picked in any spinner of any row. It is only passed on to onChangeBonus, whose
     * body reads names from the staff beans instead.
     */
    private String staffName;
    private Context context;
    /**
     * Spinner index of a staff member to preselect. When it is non-zero, each bind adds one staff
     * row with that selection; 0 adds none.
     */
    private int adviserPosition = 0;
    /**
     * The member being served, or null. It decides rule prices, the default discount and whether
     * commission is computed.
     */
    private VipUser vipUser;
    /**
     * Pay settings. edit_orderinfo locks or unlocks the editable money fields, and open_hk decides
     * whether card rows show their hk total.
     */
    private ShopPayConfig config;
    /**
     * Row label backgrounds, indexed in bindTo as service, goods, swipe.
     */
    private int[] res = {R.drawable.tips_one, R.drawable.tips_two, R.drawable.tips_three};


    //员工列表填充
    public void setStaffList(ArrayAdapter<String> staffArrayAdapter) {
        this.staffArrayAdapter = staffArrayAdapter;
    }

    public void setStaffMap(Map<String, StaffList.ListBean> staffMap) {
        this.staffMap = staffMap;
    }

    public void setAdviserPosition(int adviserPosition) {
        this.adviserPosition = adviserPosition;
    }

    public void setShopPayConfig(ShopPayConfig config) {
        this.config = config;
    }

    /**
     * Told about a row the user deletes. dataListSize is the count before removal, because the
     * call comes ahead of dataList.remove.
     */
    public static interface OnItemCancleListener {
        void onItemCancle(QuickMoneyData canceledData, int dataListSize);
    }

    /**
     * Receives the undiscounted and discounted sums computed by reportSums.
     */
    public static interface OnSumChangeListener {
        void onSumChange(double unDmoneySum, double DmoneySum);
    }

    private OnItemCancleListener onItemCancleListener;
    private OnSumChangeListener onSumChangeListener;

    public QuickMoneyAdapter() {
        // Leaves context null. bindTo, onPlusStaffClick, toasts and the token lookups all read
        // context, so binding rows needs the Context constructor.
        dataList = new ArrayList<>();
    }

    public QuickMoneyAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setVipUser(VipUser vipUser) {
        this.vipUser = vipUser;
    }

    @NonNull
    @Override
    public QuickMoneyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself. Every view
        // type gets the same item_goods layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods,
                parent, false);
        return new QuickMoneyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final QuickMoneyViewHolder holder, final int position) {
        // 绑定数据
        // The permanent watchers of the holder's last bind go first: they hold that bind's position,
        // item and lists, and would otherwise run on another row's data. (The focus watchers go
        // when the field loses focus.)
        for (TextWatcher watcher : holder.watchers) {
            for (EditText et : new EditText[]{holder.goods_unitMoney, holder.goods_num, holder.goods_discount, holder.goods_hk_price}) {
                et.removeTextChangedListener(watcher);
            }
        }
        holder.watchers.clear();
        // These four lists are parallel: index i in each belongs to the i-th counted staff row.
        // They are new on each bind, so staff rows from the previous bind drop out of every later
        // computation.
        final List<EditText> performanceList = new ArrayList<>();  //业绩EditText
        final List<EditText> bonusList = new ArrayList<>();      //奖金EditText
        final List<EditText> percentList = new ArrayList<>();      //次数EditText
        final List<StaffSaleBean> staffSaleBeanList = new ArrayList<>();

        dataList.get(position).setPerformanceViewList(performanceList);  //传递业绩影响集合
        dataList.get(position).setBonusViewList(bonusList);  //传递奖金层叠加
        dataList.get(position).setPercentViewList(percentList);  //传递次数层叠加
        // The old staff rows go below, so the item's staff starts again from the new, empty list.
        giveStaff(dataList.get(position), staffSaleBeanList);

        // bindTo runs before this bind's watchers are attached at the end. The texts it writes
        // therefore start no recomputation, and it performs the row's one calculation itself.
        holder.bindTo(dataList.get(position), position);  //每次进来都获取数据
        // Removes the staff views of the previous bind. Their entries are not in the new lists.
        holder.staffGroup.removeAllViews();
        if (adviserPosition != 0) {
            onPlusStaffClick(holder.staffGroup, dataList.get(position), adviserPosition, performanceList, bonusList, staffSaleBeanList, percentList);
        }

        // Uses the position captured at bind, and the cancel listener must be set before any
        // delete. notifyItemRangeChanged rebinds the following rows so their captured positions
        // move down by one. add(dataList) then redraws everything with the same list.
        holder.quick_del.setOnClickListener(view -> {
            onItemCancleListener.onItemCancle(dataList.get(position), dataList.size());
            dataList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, dataList.size());
            add(dataList);
        });

        //员工加号点击事件
        holder.memberRecharge_plusStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds another staff row sharing this bind's lists. It is counted only once a
                // staff name is picked in it.
                onPlusStaffClick(holder.staffGroup, dataList.get(position), adviserPosition, performanceList, bonusList, staffSaleBeanList, percentList);
            }
        });

        staffManage = new StaffManage() {
            @Override
            public String onChangePerformance(int staffNum, QuickMoneyData data) {
                //业绩改变规则  商品正常计算  卡项为0
                if ("swipe".equals(data.getType())) {
                    // Card rows earn no performance. Otherwise each staff member gets Dmoney
                    // divided by the staff count, rounded half up: Dmoney 100 with 3 staff gives
                    // 33.33. Callers pass a list size from inside a loop over that list, so
                    // staffNum is at least 1.
                    return "0";
                } else {
                    BigDecimal performance = new BigDecimal(Double.parseDouble(data.getDmoney())).divide(new BigDecimal(staffNum), 2,
                            BigDecimal.ROUND_HALF_UP);
                    return performance.toString();
                }
            }

            @Override
            public void onChangeBonus(int staffNum, String staffName, List<EditText> bonusList, List<StaffSaleBean> staffSaleBeanList, int i, QuickMoneyData data) {
                //奖金改变规则
                StaffList.ListBean listBean = staffMap.get(staffSaleBeanList.get(i).getName());// 根据员工名获取员工对象
                if (null == listBean) {
                    return;
                }
                String tid = listBean.getTid();
                String staffBonus = "0";
                switch (data.getType()) {
                    case "goods": {
                        List<Bonus> bonuses = data.getGoods().getBonus();
                        // The field starts at 0, so a staff member without a matching entry earns
                        // nothing. If several entries share the staff's tid, the last one's value
                        // remains.
                        bonusList.get(i).setText("0");
                        if (null != bonuses && bonuses.size() > 0) {
                            for (Bonus bonus : bonuses) {
                                if (String.valueOf(bonus.getId()).equals(tid)) {
                                    if ("0".equals(bonus.getType())) {
                                        // A blank content counts as 0. Example: content 5,
                                        // quantity 3 and 2 staff give 15 / 2 = 7.50.
                                        BigDecimal unitBonus = new BigDecimal(Double.parseDouble(TextUtils.isEmpty(bonus.getConent().trim()) ? "0" : bonus.getConent()));
                                        // 若为“0”，按照公式：数量*提成金额/人数  计算
                                        staffBonus = unitBonus.multiply(new BigDecimal(data.getNum())).divide(new BigDecimal(staffNum),
                                                2, BigDecimal.ROUND_HALF_UP).toString();
                                    } else {
                                        // 若为“1”，按照公式：售价*提成比例/人数  计算
                                        BigDecimal price = new BigDecimal(Double.parseDouble(data.getDmoney()));
                                        // Example: Dmoney 200, rate 10 and 3 staff: 2000 / 3
                                        // rounds to 666.67, then / 100 gives 6.6667, which is
                                        // rounded to 6.67. Dividing by 100 always terminates, so
                                        // the divide without a scale cannot throw.
                                        BigDecimal priceTimesRate = price.multiply(new BigDecimal(Double.parseDouble(TextUtils.isEmpty(bonus.getConent().trim()) ? "0" : bonus.getConent())));
                                        BigDecimal perStaff = priceTimesRate.divide(new BigDecimal(staffNum), 2, BigDecimal.ROUND_HALF_UP);
                                        BigDecimal perStaffBonus = perStaff.divide(new BigDecimal(100));
                                        staffBonus = perStaffBonus.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                                    }
                                    bonusList.get(i).setText(staffBonus);
                                }
                            }
                        }
                        break;
                    }
                    case "service": {
                        // Same rules as for goods, using the service's bonus entries.
                        List<Bonus> bonuses = data.getService().getBonus();
                        bonusList.get(i).setText("0");
                        if (null != bonuses && bonuses.size() > 0) {
                            for (Bonus bonus : bonuses) {
                                if (String.valueOf(bonus.getId()).equals(tid)) {
                                    if ("0".equals(bonus.getType())) {
                                        BigDecimal unitBonus = new BigDecimal(Double.parseDouble(TextUtils.isEmpty(bonus.getConent().trim()) ? "0" : bonus.getConent()));
                                        staffBonus = unitBonus.multiply(new BigDecimal(data.getNum())).divide(new BigDecimal(staffNum),
                                                2, BigDecimal.ROUND_HALF_UP).toString();
                                    } else {
                                        BigDecimal price = new BigDecimal(Double.parseDouble(data.getDmoney()));
                                        staffBonus = price.multiply(new BigDecimal(Double.parseDouble(TextUtils.isEmpty(bonus.getConent().trim()) ? "0" : bonus.getConent())))
                                                .divide(new BigDecimal(staffNum), 2, BigDecimal.ROUND_HALF_UP).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP)
                                                .toString();
                                    }
                                    bonusList.get(i).setText(staffBonus);
                                }
                            }
                        }
                        break;
                    }
                    case "swipe": {
                        bonusList.get(i).setText("0");
                        CardNew.ServiceAndGoodsInfo info = data.getSwipe();
                        //判断有没有已有的奖金
                        if (!TextUtils.isEmpty(info.getFinalBonus()) && !info.getFinalBonus().equals("0")) {
                            bonusList.get(i).setText(info.getFinalBonus());
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("card_id", info.getParentCardId());
                            String type = info.getTag();
                            // For a giveData entry, the type comes from its own type code ("2"
                            // means service), its data_id identifies it, and give_type is "1".
                            if ("giveData".equals(type)) {
                                type = "2".equals(info.getType()) ? "service" : "goods";
                            }
                            map.put("other_type", type);
                            map.put("other_id", "giveData".equals(info.getTag()) ? info.getData_id() : info.getId());
                            map.put("tid", tid);
                            map.put("give_type", "giveData".equals(info.getTag()) ? "1" : "0");
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
                            // The reply is handled on the main thread after this method has
                            // returned. It writes to bonusList.get(i) as the list stands then,
                            // using the staffNum and data captured now.
                            OkHttpUtils.newInstant().create(ApiController.class, "https://api.shop.example")
                                    .getCardBonus(TokenUtils.initTokenUtils(context).getToken(), TokenUtils.initTokenUtils(context).getShopId(), requestBody)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseBody -> {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseBody.string());
                                    // Only status 1 carries rules, and they are applied with the
                                    // same formulas as for goods. Any other status shows the
                                    // server's msg.
                                    if (jsonObject.getInt("status") == 1) {
                                        List<Bonus> bonuses = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getJSONArray("data").toString(), Bonus.class);
                                        if (null != bonuses && bonuses.size() > 0) {
                                            for (Bonus bonus : bonuses) {
                                                if (String.valueOf(bonus.getId()).equals(listBean.getTid())) {
                                                    if ("0".equals(bonus.getType())) {
                                                        BigDecimal unitBonus = new BigDecimal(Double.parseDouble(TextUtils.isEmpty(bonus.getConent().trim()) ? "0" : bonus.getConent()));
                                                        // 若为“0”，按照公式：数量*提成金额/人数  计算
                                                        String bonusMoney = unitBonus.multiply(new BigDecimal(data.getNum())).divide(new BigDecimal(staffNum),
                                                                2, BigDecimal.ROUND_HALF_UP).toString();
                                                        bonusList.get(i).setText(bonusMoney);
                                                    } else {
                                                        // 若为“1”，按照公式：售价*提成比例/人数  计算
                                                        BigDecimal price = new BigDecimal(Double.parseDouble(data.getDmoney()));
                                                        BigDecimal priceTimesRate = price.multiply(new BigDecimal(Double.parseDouble(TextUtils.isEmpty(bonus.getConent().trim()) ? "0" : bonus.getConent())));
                                                        BigDecimal perStaff = priceTimesRate.divide(new BigDecimal(staffNum), 2, BigDecimal.ROUND_HALF_UP);
                                                        BigDecimal perStaffBonus = perStaff.divide(new BigDecimal(100));
                                                        String bonusMoney = perStaffBonus.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                                                        bonusList.get(i).setText(bonusMoney);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        ToastUtil.toast(context, jsonObject.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    // A failure while reading or parsing the reply only shows a
                                    // generic error, so the field keeps the 0 set above.
                                    e.printStackTrace();
                                    ToastUtil.toast(context, "系统出现错误");
                                }
                            });
                        }
                        break;
                    }
                }
            }
        };

        //改变售价
        holder.goods_unitMoney.addTextChangedListener(holder.keep(new goods_unitMoneyTextChange(holder, position)));
        // 改变数量
        holder.goods_num.addTextChangedListener(holder.keep(new goods_numTextChange(holder, position, performanceList, bonusList, percentList, staffSaleBeanList)));
        // 折扣比例变化
        holder.goods_discount.addTextChangedListener(holder.keep(new goods_discountTextChange(holder, position, performanceList, bonusList, percentList, staffSaleBeanList)));
        // 折后价变化
        goods_discountTextChange discountChange = new goods_discountTextChange(holder, position, performanceList, bonusList, percentList, staffSaleBeanList);
        goods_discountMoneyTextChange goods_discountMoneyTextChange = new goods_discountMoneyTextChange(holder, position, performanceList, bonusList, percentList, staffSaleBeanList);
        // While the discount field has focus, discountChange runs in addition to its permanent
        // watcher. The discount-price watcher runs only while its own field has focus, so prices
        // that calcGoodsMoney writes there never turn back into a discount.
        holder.goods_discount.setOnFocusChangeListener(new goods_discountFocus(discountChange, holder));
        holder.goods_discountMoney.setOnFocusChangeListener(new goods_discountMoneyFocus(goods_discountMoneyTextChange, holder));
        // hk价格变化，不超过折后价
        holder.goods_hk_price.addTextChangedListener(holder.keep(new Goods_hk_priceChange(holder.goods_hk_price, holder.goods_discountMoney, dataList.get(position))));
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void add(List<QuickMoneyData> posts) {
        // Keeps the caller's list itself rather than a copy, and redraws every row.
        dataList = posts;
        notifyDataSetChanged();
    }

    public void cleanall() {
        // Empties the list in place, so a list passed to add is emptied for its owner too.
        dataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemCancleListener(OnItemCancleListener listener) {
        this.onItemCancleListener = listener;
    }

    public void setOnSumChangeListener(OnSumChangeListener listener) {
        this.onSumChangeListener = listener;
    }

    // Reports the sums of all rows before and after discount.
    private void reportSums() {
        // Does nothing without a listener. The loop stops at the first row whose UnDmoney is
        // empty, so rows 10, empty, 5 report only 10. Card rows add 0 to both sums.
        if (null != onSumChangeListener) {
            double unDmoneySum = 0;
            double DmoneySum = 0;
            for (QuickMoneyData obj : dataList) {
                String unDmoneyStr = obj.getUnDmoney();
                if (TextUtils.isEmpty(unDmoneyStr)) {
                    break;
                }
                unDmoneySum += Double.parseDouble(unDmoneyStr);
                DmoneySum += Double.parseDouble(obj.getDmoney());
            }
            onSumChangeListener.onSumChange(unDmoneySum, DmoneySum);
        }
    }

    private static void giveStaff(QuickMoneyData data, List<StaffSaleBean> staffSaleBeanList) {
        // Gives the row's entity (goods, service or card use) the bind's staff list. Any other
        // type is left untouched.
        switch (data.getType()) {
            case "goods":
                data.getGoods().setStaff(staffSaleBeanList);
                break;
            case "service":
                data.getService().setStaff(staffSaleBeanList);
                break;
            case "swipe":
                data.getSwipe().setStaff(staffSaleBeanList);
                break;
        }
    }


    // 提供精确地除法运算方法div
    public static double div(double v1, double v2, int scale) {
        // A negative scale is rejected here, while mul and sub clamp it to 0 instead.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Converting through Double.toString makes 0.1 divide as 0.1 rather than its binary value.
        // The quotient is truncated: div(10, 3, 2) is 3.33 and div(2, 3, 2) is 0.66. A v2 of 0
        // throws ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    // 提供精确地乘法运算方法mul
    public static double mul(String v1, String v2, int scale) {
        // Both strings must be decimal numbers, such as a double's toString. The product is
        // truncated: mul("2", "3.33", 2) is 6.66.
        if (scale < 0) {
            scale = 0;
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    // 提供精确地减法运算方法sub
    public static double sub(String v1, String v2, int scale) {
        // Truncates like mul. sub("10", "6.66", 2) is 3.34, which is the share left for the last
        // staff member.
        if (scale < 0) {
            scale = 0;
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }


    /**
     * Holds one row's views and that row's permanent watchers. bindTo and calcGoodsMoney write the
     * row, reading the adapter's vipUser, config and dataList.
     */
    public class QuickMoneyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_name)
        TextView goods_name;
        @BindView(R.id.goods_unitMoney)
        EditText goods_unitMoney;
        @BindView(R.id.goods_num)
        EditText goods_num;
        @BindView(R.id.goods_discount)
        EditText goods_discount;
        @BindView(R.id.goods_discountMoney)
        EditText goods_discountMoney;
        @BindView(R.id.quick_del)
        Button quick_del;
        @BindView(R.id.tv_goods_discountMoney)
        TextView tv_goods_discountMoney;
        @BindView(R.id.goods_commission)
        TextView goods_commission;
        @BindView(R.id.tv_goods_discount)
        View tv_goods_discount;
        @BindView(R.id.cl_goods_discount)
        View cl_goods_discount;
        @BindView(R.id.tv_goods_commission)
        View tv_goods_commission;
        @BindView(R.id.cl_goods_commission)
        View cl_goods_commission;
        @BindView(R.id.tv_goods_unitMoney)
        View tv_goods_unitMoney;
        @BindView(R.id.cl_goods_unitMoney)
        View cl_goods_unitMoney;
        @BindView(R.id.memberRecharge_plusStaff)
        ImageButton memberRecharge_plusStaff;  //添加员工图标
        @BindView(R.id.staffGroup)
        LinearLayout staffGroup;       //员工Layout
        @BindView(R.id.staff)
        TextView staff;
        @BindView(R.id.performance)
        TextView performance;
        @BindView(R.id.commission)
        TextView commission;
        @BindView(R.id.percent)
        TextView percent;
        @BindView(R.id.ll_staff)
        View ll_staff;    //员工模块父View
        @BindView(R.id.tv_goods_hk_price)
        TextView tv_goods_hk_price;
        @BindView(R.id.goods_hk_price)
        EditText goods_hk_price;
        @BindView(R.id.cl_goods_hk_price)
        View cl_goods_hk_price;
        // The permanent text watchers added by the last bind, removed on the next one.
        final List<TextWatcher> watchers = new ArrayList<>();

        <T extends TextWatcher> T keep(T watcher) {
            // Records the watcher so the next bind removes it, and hands it back so it can go
            // straight into addTextChangedListener.
            watchers.add(watcher);
            return watcher;
        }

        public QuickMoneyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills every @BindView field through the generated binding. A missing
            // required id fails here.
            ButterKnife.bind(this, itemView);
        }

        // 加号图标，读完即关闭资源流
        private void setPlusIcon(int id) {
            try (InputStream in = context.getResources().openRawResource(id)) {
                memberRecharge_plusStaff.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //给数据控件赋值的
        public void bindTo(QuickMoneyData data, int position) {
            // Styling is chosen by type, and only service rows leave the hk price editable. A row
            // of any other type keeps the styling its view had from a previous bind.
            switch (data.getType()) {
                case "service":
                    goods_name.setBackgroundResource(res[0]);
                    ll_staff.setBackground(context.getDrawable(R.drawable.staff_list_one));
                    staff.setTextColor(Color.parseColor("#FF59C2FF"));
                    performance.setTextColor(Color.parseColor("#FF59C2FF"));
                    commission.setTextColor(Color.parseColor("#FF59C2FF"));
                    percent.setTextColor(Color.parseColor("#FF59C2FF"));
                    setPlusIcon(R.mipmap.add_blue);
                    goods_hk_price.setEnabled(true);
                    goods_hk_price.setFocusableInTouchMode(true);
                    goods_hk_price.setFocusable(true);
                    break;
                case "goods":
                    goods_name.setBackgroundResource(res[1]);
                    ll_staff.setBackground(context.getDrawable(R.drawable.staff_list_two));
                    staff.setTextColor(Color.parseColor("#FFFF955C"));
                    performance.setTextColor(Color.parseColor("#FFFF955C"));
                    commission.setTextColor(Color.parseColor("#FFFF955C"));
                    percent.setTextColor(Color.parseColor("#FFFF955C"));
                    setPlusIcon(R.mipmap.add_yellow);
                    goods_hk_price.setEnabled(false);
                    goods_hk_price.setFocusableInTouchMode(false);
                    goods_hk_price.setFocusable(false);
                    break;
                case "swipe":
                    goods_name.setBackgroundResource(res[2]);
                    ll_staff.setBackground(context.getDrawable(R.drawable.staff_list_three));
                    staff.setTextColor(Color.parseColor("#FFC17AFF"));
                    performance.setTextColor(Color.parseColor("#FFC17AFF"));
                    commission.setTextColor(Color.parseColor("#FFC17AFF"));
                    percent.setTextColor(Color.parseColor("#FFC17AFF"));
                    setPlusIcon(R.mipmap.add_purple);
                    goods_hk_price.setEnabled(false);
                    goods_hk_price.setFocusableInTouchMode(false);
                    goods_hk_price.setFocusable(false);
                    break;
            }

            // A bind shows the row's stored quantity, 1 for a new row.
            goods_num.setText(data.getNum() + "");   //给数量默认赋值
            // With a member discount, a matching VIP rule sets the unit price and a discount of 1,
            // because the rule price already is the member price. No match or no rules means the
            // member's discount applies. If several rules match the member's tid, the last one's
            // price remains.
            if (null != vipUser && !TextUtils.isEmpty(vipUser.getDiscount())) {
                if ("service".equals(data.getType())) {
                    BuyService service = data.getService();
                    if (null != service.getVip_money_rule() && service.getVip_money_rule().size() > 0) {
                        boolean ruleMatched = false;
                        for (VipMoneyRule rule : service.getVip_money_rule()) {
                            if (vipUser.getTid().equals(rule.getId())) {
                                goods_unitMoney.setText(rule.getMoney());
                                ruleMatched = true;
                            }
                        }

                        if (ruleMatched) {
                            goods_discount.setText("1");
                        } else {
                            goods_discount.setText(vipUser.getDiscount());
                        }
                    } else {
                        goods_discount.setText(vipUser.getDiscount());
                    }
                }

                if ("goods".equals(data.getType())) {
                    BuyGoods goods = data.getGoods();
                    if (null != goods.getVip_money_rule() && goods.getVip_money_rule().size() > 0) {
                        boolean ruleMatched = false;
                        for (VipMoneyRule rule : goods.getVip_money_rule()) {
                            if (vipUser.getTid().equals(rule.getId())) {
                                goods_unitMoney.setText(rule.getMoney());
                                ruleMatched = true;
                            }
                        }
                        if (ruleMatched) {
                            goods_discount.setText("1");
                        } else {
                            goods_discount.setText(vipUser.getDiscount());
                        }
                    } else {
                        goods_discount.setText(vipUser.getDiscount());
                    }
                }

                if ("swipe".equals(data.getType())) {
                    // Card rows always get discount 1, as does every row when there is no member
                    // or the member has no discount.
                    goods_discount.setText("1");
                }
            } else {
                goods_discount.setText("1");  //给折扣默认赋值
            }

            // calcGoodsMoney may write the unit price again from the rule or list price.
            calcGoodsMoney(data.getNum(), data, position, false, false);   //计算默认总价
        }

        public void calcGoodsMoney(int num, QuickMoneyData data, int position, boolean isNumChange, boolean isUnitMoneyChange) {
            // With a pay config, edit_orderinfo 0 locks unit price, discount and discount price,
            // and any other value unlocks them; a recycled row needs that unlock. Without a config
            // their focus state stays as it was.
            if (null != config && !TextUtils.isEmpty(config.getEdit_orderinfo() + "")) {
                if (config.getEdit_orderinfo() == 0) {
                    goods_discount.setFocusable(false);
                    goods_discount.setFocusableInTouchMode(false);
                    goods_discountMoney.setFocusable(false);
                    goods_discountMoney.setFocusableInTouchMode(false);
                    goods_unitMoney.setFocusable(false);
                    goods_unitMoney.setFocusableInTouchMode(false);
                } else {
                    goods_discount.setFocusable(true);
                    goods_discount.setFocusableInTouchMode(true);
                    goods_discountMoney.setFocusable(true);
                    goods_discountMoney.setFocusableInTouchMode(true);
                    goods_unitMoney.setFocusable(true);
                    goods_unitMoney.setFocusableInTouchMode(true);
                }
            }

            // ruleMatched is shared by both type branches. Only one branch runs per call, since
            // the type decides which.
            boolean ruleMatched = false;
            // Service rows show every money field, undoing any hiding a card row left on this
            // recycled view.
            if ("service".equals(data.getType())) {
                tv_goods_discountMoney.setText("折后价");
                BuyService service = data.getService();
                goods_name.setText(service.getName()); //给商品名赋值
                goods_discountMoney.setVisibility(View.VISIBLE);
                tv_goods_discountMoney.setVisibility(View.VISIBLE);
                tv_goods_discount.setVisibility(View.VISIBLE);
                cl_goods_discount.setVisibility(View.VISIBLE);
                tv_goods_commission.setVisibility(View.VISIBLE);
                cl_goods_commission.setVisibility(View.VISIBLE);
                tv_goods_unitMoney.setVisibility(View.VISIBLE);
                cl_goods_unitMoney.setVisibility(View.VISIBLE);
                goods_discountMoney.setVisibility(View.VISIBLE);
                tv_goods_discountMoney.setVisibility(View.VISIBLE);
                // 计算时判断收费规则
                if (vipUser != null) {
                    // Unless the user typed the unit price, it is reset to the member's rule price
                    // or the list price. Writing it fires the unit-price watcher once that is
                    // attached, which calls back here with isUnitMoneyChange true. That nested
                    // call skips this write, so the chain stops after one level.
                    if (!isUnitMoneyChange) {
                        if (null != service.getVip_money_rule() && service.getVip_money_rule().size() > 0) {
                            for (VipMoneyRule rule : service.getVip_money_rule()) {
                                if (vipUser.getTid().equals(rule.getId())) {
                                    goods_unitMoney.setText(rule.getMoney());
                                    ruleMatched = true;
                                }
                            }
                            if (!ruleMatched) {
                                goods_unitMoney.setText(service.getMoney());
                            }
                        } else {
                            goods_unitMoney.setText(service.getMoney());
                        }
                    }

                    try {
                        BigDecimal price = new BigDecimal(Double.parseDouble(TextUtils.isEmpty(goods_unitMoney.getText().toString()) ? "0" : goods_unitMoney.getText().toString()));
                        // Example: unit price 12.5, quantity 2 and discount 0.8 give slightly more
                        // than 20 unrounded, and 20.00 after rounding. An empty discount field
                        // makes parseDouble throw, which leaves Dmoney and Disc unchanged.
                        BigDecimal unroundedDmoney = price.multiply(new BigDecimal(num).multiply(new BigDecimal(Double.parseDouble(goods_discount.getText().toString()))));
                        String DmoneyStr = unroundedDmoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        data.setDmoney(DmoneyStr);   //将数据添加进入对应的bean类
                        goods_discountMoney.setText(DmoneyStr);
                        // Commission counts only for a member with a non-zero rid, and it is taken
                        // from the unrounded Dmoney: 20 with commission 5 gives 1.00.
                        if (TextUtils.isEmpty(vipUser.getRid()) || "0".equals(vipUser.getRid())) {
                            goods_commission.setText("0");
                        } else {
                            goods_commission.setText(unroundedDmoney.multiply(new BigDecimal(Double.parseDouble(service.getCommission()))).
                                    divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        }
                        data.setDisc(goods_discount.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Without a member only the list price applies, unless the user typed one,
                        // and commission is 0.
                        if (!isUnitMoneyChange) {
                            goods_unitMoney.setText(service.getMoney());
                        }
                        String dmoney = new BigDecimal(Double.parseDouble(TextUtils.isEmpty(goods_unitMoney.getText().toString()) ? "0" : goods_unitMoney.getText().toString()))
                                .multiply(new BigDecimal(num).multiply(new BigDecimal(Double.parseDouble(goods_discount.getText().toString()))))
                                .setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        data.setDmoney(dmoney);   //将数据添加进入对应的bean类
                        goods_discountMoney.setText(dmoney);
                        goods_commission.setText("0");
                        data.setDisc(goods_discount.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // UnDmoney uses the list price, not the typed or rule price: 12.5 times 2 is
                    // 25.00. It feeds the undiscounted sum.
                    data.setUnDmoney(new BigDecimal(Double.parseDouble(service.getMoney()) * num).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same computation as for services, using the goods record. Only the non-member path
            // below differs in how it handles parse failures.
            if ("goods".equals(data.getType())) {
                tv_goods_discountMoney.setText("折后价");
                BuyGoods goods = data.getGoods();
                goods_name.setText(goods.getName()); //给商品名赋值
                goods_discountMoney.setVisibility(View.VISIBLE);
                tv_goods_discountMoney.setVisibility(View.VISIBLE);
                tv_goods_discount.setVisibility(View.VISIBLE);
                cl_goods_discount.setVisibility(View.VISIBLE);
                tv_goods_commission.setVisibility(View.VISIBLE);
                cl_goods_commission.setVisibility(View.VISIBLE);
                tv_goods_unitMoney.setVisibility(View.VISIBLE);
                cl_goods_unitMoney.setVisibility(View.VISIBLE);
                goods_discountMoney.setVisibility(View.VISIBLE);
                tv_goods_discountMoney.setVisibility(View.VISIBLE);
                // 计算时判断收费规则
                if (vipUser != null) {
                    if (!isUnitMoneyChange) {
                        if (null != goods.getVip_money_rule() && goods.getVip_money_rule().size() > 0) {
                            for (VipMoneyRule rule : goods.getVip_money_rule()) {
                                if (vipUser.getTid().equals(rule.getId())) {
                                    goods_unitMoney.setText(rule.getMoney());
                                    ruleMatched = true;
                                }
                            }
                            if (!ruleMatched) {
                                goods_unitMoney.setText(goods.getMoney());
                            }
                        } else {
                            goods_unitMoney.setText(goods.getMoney());
                        }
                    }

                    try {
                        BigDecimal price = new BigDecimal(Double.parseDouble(TextUtils.isEmpty(goods_unitMoney.getText().toString()) ? "0" : goods_unitMoney.getText().toString()));
                        BigDecimal unroundedDmoney = price.multiply(new BigDecimal(num).multiply(new BigDecimal(Double.parseDouble(goods_discount.getText().toString()))));
                        String DmoneyStr = unroundedDmoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        data.setDmoney(DmoneyStr);   //将数据添加进入对应的bean类
                        goods_discountMoney.setText(DmoneyStr);
                        if (TextUtils.isEmpty(vipUser.getRid()) || "0".equals(vipUser.getRid())) {
                            goods_commission.setText("0");
                        } else {
                            goods_commission.setText(unroundedDmoney.multiply(new BigDecimal(Double.parseDouble(goods.getCommission()))).
                                    divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        }
                        data.setDisc(goods_discount.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (!isUnitMoneyChange) {
                            goods_unitMoney.setText(goods.getMoney());
                        }
                        // If parsing fails, Dmoney keeps its previous value and the discount price
                        // field keeps its old text.
                        BigDecimal price = null;
                        String dmoney = data.getDmoney();
                        try {
                            price = new BigDecimal(Double.parseDouble(TextUtils.isEmpty(goods_unitMoney.getText().toString()) ? "0" : goods_unitMoney.getText().toString()));
                            dmoney = price
                                    .multiply(new BigDecimal(num).multiply(new BigDecimal(Double.parseDouble(goods_discount.getText().toString()))))
                                    .setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        data.setDmoney(dmoney);   //将数据添加进入对应的bean类
                        if (price != null) {
                            goods_discountMoney.setText(price.multiply(new BigDecimal(num).multiply(new BigDecimal(Double.parseDouble(goods_discount.getText().toString()))))
                                    .setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        }
                        goods_commission.setText("0");
                        data.setDisc(goods_discount.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    data.setUnDmoney(new BigDecimal(Double.parseDouble(goods.getMoney()) * num).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if ("swipe".equals(data.getType())) {
                CardNew.ServiceAndGoodsInfo swipe = data.getSwipe();
                goods_name.setText(swipe.getParentCardName() + "-" + swipe.getName());
                tv_goods_discountMoney.setText("总耗卡");
                goods_commission.setText("0");
                // Card rows hide the unit price, discount, commission and hk fields. The total
                // consumption field shows only when open_hk is "1", and stays as it was when there
                // is no config.
                tv_goods_discount.setVisibility(View.GONE);
                cl_goods_discount.setVisibility(View.GONE);
                tv_goods_commission.setVisibility(View.GONE);
                cl_goods_commission.setVisibility(View.GONE);
                tv_goods_unitMoney.setVisibility(View.GONE);
                cl_goods_unitMoney.setVisibility(View.GONE);
                tv_goods_hk_price.setVisibility(View.GONE);
                cl_goods_hk_price.setVisibility(View.GONE);
                if (config != null) {
                    if ("1".equals(config.getOpen_hk())) {
                        goods_discountMoney.setVisibility(View.VISIBLE);
                        tv_goods_discountMoney.setVisibility(View.VISIBLE);
                    } else {
                        goods_discountMoney.setVisibility(View.GONE);
                        tv_goods_discountMoney.setVisibility(View.GONE);
                    }
                }
                // 已获取的hk价格优先，其次按卡项hk单价计算
                if (!TextUtils.isEmpty(swipe.getFinalHk())) {
                    goods_discountMoney.setText(swipe.getFinalHk());
                    swipe.setHk_price(swipe.getFinalHk());
                    data.setDmoney("0");   //将数据添加进入对应的bean类
                } else if (!TextUtils.isEmpty(swipe.getCard_hkprice())) {
                    try {
                        // Example: a per-use hk price of 15 and quantity 3 show 45.00.
                        BigDecimal hkUnitPrice = new BigDecimal(Double.parseDouble(TextUtils.isEmpty(swipe.getCard_hkprice()) ? "0" : swipe.getCard_hkprice()));
                        goods_discountMoney.setText(hkUnitPrice.multiply(new BigDecimal(num)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        data.setDmoney("0");   //将数据添加进入对应的bean类
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    goods_discountMoney.setText("0");
                    data.setDmoney("0");   //将数据添加进入对应的bean类
                }
                // Dmoney and UnDmoney of 0 keep card rows out of both sums, so the value shown
                // here is only the hk total.
                data.setUnDmoney("0");
            }

            // 为每项商品统计售价综合
            if (isNumChange || (position == dataList.size() - 1)) {
                // Quantity and unit-price edits always report. Other calls report only for the
                // last row, so the binds of the other rows do not each report.
                reportSums();
            }
        }

    }


    //员工加号点击事件
    public void onPlusStaffClick(LinearLayout staffGroup, QuickMoneyData data, int adviserPosition, List<EditText> performanceList,
                                 List<EditText> bonusList, List<StaffSaleBean> staffSaleBeanList, List<EditText> percentList) {
        // The row is inflated without a parent, so explicit layout params are set before it joins
        // staffGroup at the end.
        LinearLayout staff = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.item_staff_performance_2, null);
        staff.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获取LinearLayout布局里面的员工名字
        final Spinner staffNameSp = (Spinner) staff.findViewById(R.id.staff_list);
        staffNameSp.setAdapter(staffArrayAdapter);
        // The tag records whether this row's bean and fields are already in the lists. A later
        // change of name then updates the same entry instead of adding a second one.
        staffNameSp.setTag("unSelected");

        final EditText et_performance = (EditText) staff.findViewById(R.id.performance_money);
        final EditText et_bonus_money = (EditText) staff.findViewById(R.id.bonus_money);
        final EditText et_percent = (EditText) staff.findViewById(R.id.et_percent);

        // Same lock rule as in calcGoodsMoney, applied to this row's performance, bonus and count
        // fields.
        if (null != config && !TextUtils.isEmpty(config.getEdit_orderinfo() + "")) {
            if (config.getEdit_orderinfo() == 0) {
                et_performance.setFocusable(false);
                et_performance.setFocusableInTouchMode(false);
                et_bonus_money.setFocusable(false);
                et_bonus_money.setFocusableInTouchMode(false);
                et_percent.setFocusable(false);
                et_percent.setFocusableInTouchMode(false);
            } else {
                et_performance.setFocusable(true);
                et_performance.setFocusableInTouchMode(true);
                et_bonus_money.setFocusable(true);
                et_bonus_money.setFocusableInTouchMode(true);
                et_percent.setFocusable(true);
                et_percent.setFocusableInTouchMode(true);
            }
        }

        // One bean per staff row, reused for every name picked in it.
        final StaffSaleBean staffSaleBean = new StaffSaleBean();

        if (adviserPosition != 0) {
            staffNameSp.setSelection(adviserPosition);
        }

        staffNameSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // staffName is shared by all rows. The placeholder "请选择" leaves the lists alone,
                // but the re-split below still runs.
                staffName = ((TextView) view).getText().toString();
                if (!"请选择".equals(staffName)) {
                    StaffList.ListBean listBean = staffMap.get(staffName);
                    staffSaleBean.setSid(listBean.getId());
                    staffSaleBean.setName(listBean.getName());
                    if ("unSelected".equals(staffNameSp.getTag())) {
                        // On the first real pick, the bean and the three fields are appended
                        // together, so all four lists stay aligned at the same index.
                        staffSaleBeanList.add(staffSaleBean);
                        performanceList.add(et_performance);
                        percentList.add(et_percent);
                        bonusList.add(et_bonus_money);
                        staffNameSp.setTag("selected");
                    }
                }

                for (int i = 0; i < performanceList.size(); i++) {
                    // 设置业绩
                    performanceList.get(i).setText(staffManage.onChangePerformance(performanceList.size(), data));
                    if (i == performanceList.size() - 1 && performanceList.size() > 1) {
                        double per = div(new BigDecimal(data.getNum()).doubleValue(), new BigDecimal(performanceList.size()).doubleValue(), 2);
                        double v = mul(performanceList.size() - 1 + "", per + "", 2);
                        percentList.get(i).setText(sub(data.getNum() + "", v + "", 2) + "");
                    } else {
                        double per = div(new BigDecimal(data.getNum()).doubleValue(), new BigDecimal(performanceList.size()).doubleValue(), 2);
                        percentList.get(i).setText(per + "");
                    }
                    //修改下面奖金
                    staffManage.onChangeBonus(bonusList.size(), staffName, bonusList, staffSaleBeanList, i, data);
                }

                // Hands the list to the entity again after the change.
                giveStaff(data, staffSaleBeanList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 关闭员工列表
        ImageButton close_staff = (ImageButton) staff.findViewById(R.id.close_staff);
        close_staff.setOnClickListener(view -> {
            if (staffGroup.getChildCount() > 0) {
                // A row whose name was never picked was never added to the lists, so these
                // removals find nothing for it. The rest are re-split as in onItemSelected: 10
                // among the 2 left gives 5.0 and 5.0.
                staffSaleBeanList.remove(staffSaleBean);
                performanceList.remove(et_performance);
                percentList.remove(et_percent);
                bonusList.remove(et_bonus_money);
                staffGroup.removeView(staff);
                for (int i = 0; i < performanceList.size(); i++) {
                    performanceList.get(i).setText(staffManage.onChangePerformance(performanceList.size(), data));
                    if (i == performanceList.size() - 1 && performanceList.size() > 1) {
                        double per = div(new BigDecimal(data.getNum()).doubleValue(), new BigDecimal(performanceList.size()).doubleValue(), 2);
                        double v = mul(performanceList.size() - 1 + "", per + "", 2);
                        percentList.get(i).setText(sub(data.getNum() + "", v + "", 2) + "");
                    } else {
                        double per = div(new BigDecimal(data.getNum()).doubleValue(), new BigDecimal(performanceList.size()).doubleValue(), 2);
                        percentList.get(i).setText(per + "");
                    }

                    //修改下面奖金
                    staffManage.onChangeBonus(bonusList.size(), staffName, bonusList, staffSaleBeanList, i, data);
                }
            }
        });
        staffGroup.addView(staff);
    }

    // hk价格变化，限制不超过折后价
    class Goods_hk_priceChange implements TextWatcher {
        private EditText goods_hk_price;
        private EditText goods_discountMoney;
        private QuickMoneyData data;

        public Goods_hk_priceChange(EditText goods_hk_price, EditText goods_discountMoney, QuickMoneyData data) {
            this.goods_hk_price = goods_hk_price;
            this.goods_discountMoney = goods_discountMoney;
            this.data = data;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text counts as 0, and any hk price counts as 0 while the discount price is
            // empty. A value above the discount price is replaced by it, with the cursor at the
            // end: discount 80 and typed 95 become 80. That setText re-enters this method with an
            // equal value, which passes unchanged.
            String hk_price = EmptyUtils.getInstance().isEmpty(editable.toString()) ? "0" : editable.toString();
            if (EmptyUtils.getInstance().isEmpty(goods_discountMoney.getText().toString())) {
                hk_price = "0";
            }

            if (Double.parseDouble(hk_price) > Double.parseDouble(!EmptyUtils.getInstance().isEmpty(goods_discountMoney.getText().toString()) ?
                    goods_discountMoney.getText().toString() : "0")) {
                String discountMoney = goods_discountMoney.getText().toString();
                hk_price = discountMoney;
                goods_hk_price.setText(discountMoney);
                goods_hk_price.setSelection(discountMoney.length());
            }

            // The value is stored on the row captured at bind.
            data.setHk_price(hk_price);
        }
    }

    // 折后价变化
    class goods_discountMoneyTextChange implements TextWatcher {
        int position;
        QuickMoneyViewHolder holder;
        /**
         * The constructor always replaces these with the bind's shared lists, so the initial empty
         * lists are never used.
         */
        List<EditText> performanceList = new ArrayList<>();  //业绩EditText
        List<EditText> bonusList = new ArrayList<>();      //奖金EditText
        List<EditText> percentList = new ArrayList<>();      //次数EditText
        List<StaffSaleBean> staffSaleBeanList = new ArrayList<>();

        public goods_discountMoneyTextChange(QuickMoneyViewHolder holder, int position,
                                             List<EditText> performanceList, List<EditText> bonusList, List<EditText> percentList, List<StaffSaleBean> staffSaleBeanList) {
            this.position = position;
            this.holder = holder;
            this.performanceList = performanceList;
            this.bonusList = bonusList;
            this.percentList = percentList;
            this.staffSaleBeanList = staffSaleBeanList;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String str = editable.toString();
            // The discount is the typed price divided by the unit price, rounded half up to 2
            // places: unit price 50 and typed 40 give 0.8. A unit price of 0 gives NaN (0 / 0) or
            // Infinity (40 / 0), and an unreadable one throws; these leave the discount at 0.
            double price = Double.parseDouble((TextUtils.isEmpty(str) ? "0" : str));
            String zhekou = "0";
            try {
                zhekou = String.valueOf(price / Double.parseDouble(holder.goods_unitMoney.getText().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (zhekou.equals("NaN") || zhekou.equals("Infinity")) {
                zhekou = "0";
            }
            BigDecimal zhekou_Double = new BigDecimal(zhekou).setScale(2, BigDecimal.ROUND_HALF_UP);
            holder.goods_discount.setText(String.valueOf(zhekou_Double.doubleValue()));
            // Copies the typed price into the hk field, whose watcher caps it at the discount
            // price it equals.
            holder.goods_hk_price.setText(str);
            dataList.get(position).setDisc(holder.goods_discount.getText().toString());
            dataList.get(position).setHk_price(str);

            QuickMoneyData data = dataList.get(position); // 商品对象
            // Dmoney is the typed amount, not one recomputed from the rounded ratio: the discount
            // watchers skip the write above while this field has focus. Example: unit price 3,
            // typed 1 gives discount 0.33, which would give 0.99, but Dmoney stays 1. A card row's
            // total consumption stays out of the sums, as in calcGoodsMoney.
            data.setDmoney("swipe".equals(data.getType()) || TextUtils.isEmpty(str) ? "0" : str);
            // Nothing else recomputes here, so the sums are reported as calcGoodsMoney does.
            reportSums();
            if (null != data) {
                // Re-splits the staff as in onPlusStaffClick, using the Dmoney just stored.
                for (int i = 0; i < performanceList.size(); i++) {
                    performanceList.get(i).setText(staffManage.onChangePerformance(performanceList.size(), data));
                    if (i == performanceList.size() - 1 && performanceList.size() > 1) {
                        double per = div(new BigDecimal(data.getNum()).doubleValue(), new BigDecimal(performanceList.size()).doubleValue(), 2);
                        double v = mul(performanceList.size() - 1 + "", per + "", 2);
                        percentList.get(i).setText(sub(data.getNum() + "", v + "", 2) + "");
                    } else {
                        double per = div(new BigDecimal(data.getNum()).doubleValue(), new BigDecimal(performanceList.size()).doubleValue(), 2);
                        percentList.get(i).setText(per + "");
                    }

                    //修改下面奖金
                    staffManage.onChangeBonus(bonusList.size(), staffName, bonusList, staffSaleBeanList, i, data);
                }
            }
        }
    }

    // 折扣比例变化
    class goods_discountTextChange implements TextWatcher {
        int position;
        QuickMoneyViewHolder holder;
        List<EditText> performanceList = new ArrayList<>();  //业绩EditText
        List<EditText> bonusList = new ArrayList<>();      //奖金EditText
        List<EditText> percentList = new ArrayList<>();      //次数EditText
        List<StaffSaleBean> staffSaleBeanList = new ArrayList<>();

        public goods_discountTextChange(QuickMoneyViewHolder holder, int position, List<EditText> performanceList,
                                        List<EditText> bonusList, List<EditText> percentList, List<StaffSaleBean> staffSaleBeanList) {
            this.position = position;
            this.holder = holder;
            this.performanceList = performanceList;
            this.bonusList = bonusList;
            this.percentList = percentList;
            this.staffSaleBeanList = staffSaleBeanList;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String zhekou = editable.toString();
            // An empty discount changes nothing. A position past the list end belongs to a removed
            // row.
            if (TextUtils.isEmpty(zhekou)) {
                return;
            }
            if (dataList.size() <= position) {
                return;
            }
            // While the discount price has focus, the discount was derived from the typed price.
            // Recomputing would write that price back and re-run its watcher without end.
            if (holder.goods_discountMoney.hasFocus()) {
                return;
            }
            String nums = holder.goods_num.getText().toString();
            // An empty quantity counts as 1. isNumChange is false, so the sums are reported from
            // here only for the last row.
            int num = Integer.parseInt(TextUtils.isEmpty(nums) ? "1" : nums);
            QuickMoneyData data = dataList.get(position);
            holder.calcGoodsMoney(num, data, position, false, false);
            if (null != data) {
                for (int i = 0; i < performanceList.size(); i++) {
                    performanceList.get(i).setText(staffManage.onChangePerformance(performanceList.size(), data));
                    if (i == performanceList.size() - 1 && performanceList.size() > 1) {
                        double per = div(new BigDecimal(data.getNum()).doubleValue(), new BigDecimal(performanceList.size()).doubleValue(), 2);
                        double v = mul(performanceList.size() - 1 + "", per + "", 2);
                        percentList.get(i).setText(sub(data.getNum() + "", v + "", 2) + "");
                    } else {
                        double per = div(new BigDecimal(data.getNum()).doubleValue(), new BigDecimal(performanceList.size()).doubleValue(), 2);
                        percentList.get(i).setText(per + "");
                    }

                    //修改下面奖金
                    staffManage.onChangeBonus(bonusList.size(), staffName, bonusList, staffSaleBeanList, i, data);
                }
            }
        }
    }

    // 折后价焦点
    class goods_discountMoneyFocus implements View.OnFocusChangeListener {
        private goods_discountMoneyTextChange discountMoneyTextChange;
        private QuickMoneyViewHolder holder;

        public goods_discountMoneyFocus(goods_discountMoneyTextChange discountMoneyTextChange, QuickMoneyViewHolder holder) {
            this.discountMoneyTextChange = discountMoneyTextChange;
            this.holder = holder;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The ratio watcher is attached only while this field has focus, so values
            // calcGoodsMoney writes here never flow back into the discount.
            if (hasFocus) {
                // 此处为得到焦点时的处理内容
                holder.goods_discountMoney.addTextChangedListener(discountMoneyTextChange);
            } else {
                // 此处为失去焦点时的处理内容
                holder.goods_discountMoney.removeTextChangedListener(discountMoneyTextChange);
            }
        }
    }

    // 折扣焦点
    class goods_discountFocus implements View.OnFocusChangeListener {
        private goods_discountTextChange goodsDiscountTextChange;
        private QuickMoneyViewHolder holder;

        public goods_discountFocus(goods_discountTextChange goodsDiscountTextChange, QuickMoneyViewHolder holder) {
            this.goodsDiscountTextChange = goodsDiscountTextChange;
            this.holder = holder;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // While focused, this watcher runs on every change alongside the permanent discount
            // watcher from the bind.
            if (hasFocus) {
                // 此处为得到焦点时的处理内容
                holder.goods_discount.addTextChangedListener(goodsDiscountTextChange);
            } else {
                // 此处为失去焦点时的处理内容
                holder.goods_discount.removeTextChangedListener(goodsDiscountTextChange);
            }
        }
    }

    //数量
    class goods_numTextChange implements TextWatcher {
        int position;
        QuickMoneyViewHolder holder;
        List<EditText> performanceList = new ArrayList<>();  //业绩EditText
        List<EditText> bonusList = new ArrayList<>();      //奖金EditText
        List<EditText> percentList = new ArrayList<>();      //次数EditText
        List<StaffSaleBean> staffSaleBeanList = new ArrayList<>();

        public goods_numTextChange(QuickMoneyViewHolder holder, int position,
                                   List<EditText> performanceList, List<EditText> bonusList, List<EditText> percentList, List<StaffSaleBean> staffSaleBeanList) {
            this.position = position;
            this.holder = holder;
            this.performanceList = performanceList;
            this.bonusList = bonusList;
            this.percentList = percentList;
            this.staffSaleBeanList = staffSaleBeanList;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String nums = editable.toString();
            // An empty quantity leaves the row at its previous quantity.
            if (TextUtils.isEmpty(nums)) {
                return;
            }
            if (dataList.size() <= position) {
                return;
            }
            int num = Integer.parseInt(nums);
            // Anything below 1 becomes 1. The setText re-enters this method with "1", which runs
            // to the end before this call continues with the same value.
            if (num < 1) {
                holder.goods_num.setText("1");
                num = 1;
            }

            QuickMoneyData data = dataList.get(position);
            if ("swipe".equals(data.getType())) {
                CardNew.ServiceAndGoodsInfo swipe = data.getSwipe();
                String useNum = swipe.getUse_num();
                // Card rows with limited uses (not_num "false") cap the quantity at use_num: 4
                // uses left and 6 typed give 4.
                if ("false".equals(swipe.getNot_num()) && num > Integer.parseInt(useNum)) {
                    num = Integer.parseInt(useNum);
                    holder.goods_num.setText(num + "");
                }

                // Asks the server for the card's hk price and per-staff bonus at the new quantity,
                // which requires a non-null vipUser. Tags other than service and goods send no
                // type. Until the reply arrives, calcGoodsMoney below still shows any hk price
                // fetched for an earlier quantity.
                Map<String, String> map = new HashMap<>();
                map.put("card_id", swipe.getParentCardId());
                map.put("num", num + "");
                map.put("vid", EmptyUtils.getInstance().isEmpty(vipUser.getId()) ? "" : vipUser.getId());
                map.put("other_id", swipe.getId());
                map.put("is_pack", swipe.getPack_info() != null ? "1" : "0");
                String type = swipe.getTag();
                switch (type) {
                    case "service":
                        map.put("type", "0");
                        break;
                    case "goods":
                        map.put("type", "1");
                        break;
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
                OkHttpUtils.newInstant().create(ApiController.class, "https://api.shop.example")
                        .getBonusHk(TokenUtils.initTokenUtils(context).getToken(), TokenUtils.initTokenUtils(context).getShopId(), requestBody)
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> {
                            BonusHk bonusHk = new Gson().fromJson(responseBody.string(), BonusHk.class);
                            // A returned hk price becomes the row's final one, which
                            // calcGoodsMoney prefers. A returned bonus replaces every staff bonus
                            // field and becomes the value onChangeBonus keeps.
                            if (!TextUtils.isEmpty(bonusHk.getHk_price())) {
                                swipe.setFinalHk(bonusHk.getHk_price());
                                swipe.setHk_price(bonusHk.getHk_price());
                                holder.goods_discountMoney.setText(bonusHk.getHk_price());
                            }

                            if (!TextUtils.isEmpty(bonusHk.getSbonus())) {
                                swipe.setFinalBonus(bonusHk.getSbonus());
                                for (EditText et : bonusList) {
                                    et.setText(bonusHk.getSbonus());
                                }
                            }
                        }, error -> {
                            // The values fetched for the old quantity no longer hold: the row falls
                            // back to the card's hk price per use, the bonus to "0" until asked again.
                            ToastUtil.toast(context, "访问错误：" + error.getMessage());
                            swipe.setFinalHk("");
                            swipe.setFinalBonus("");
                            holder.calcGoodsMoney(data.getNum(), data, position, false, false);
                            for (EditText et : bonusList) {
                                et.setText("0");
                            }
                        });
            }

            // The quantity is stored only after the card checks, so the split below uses the
            // capped value. isNumChange true makes calcGoodsMoney report the sums.
            data.setNum(num);
            holder.calcGoodsMoney(num, dataList.get(position), position, true, false);

            if (null != data) {
                for (int i = 0; i < performanceList.size(); i++) {
                    performanceList.get(i).setText(staffManage.onChangePerformance(performanceList.size(), data));
                    if (i == performanceList.size() - 1 && performanceList.size() > 1) {
                        double per = div(new BigDecimal(data.getNum()).doubleValue(), new BigDecimal(performanceList.size()).doubleValue(), 2);
                        double v = mul(performanceList.size() - 1 + "", per + "", 2);
                        percentList.get(i).setText(sub(data.getNum() + "", v + "", 2) + "");
                    } else {
                        double per = div(new BigDecimal(data.getNum()).doubleValue(), new BigDecimal(performanceList.size()).doubleValue(), 2);
                        percentList.get(i).setText(per + "");
                    }

                    //修改下面奖金
                    staffManage.onChangeBonus(bonusList.size(), staffName, bonusList, staffSaleBeanList, i, data);
                }
            }
        }
    }

    //售价
    class goods_unitMoneyTextChange implements TextWatcher {
        int position;
        QuickMoneyViewHolder holder;

        public goods_unitMoneyTextChange(QuickMoneyViewHolder holder, int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Recomputes the row while keeping the typed unit price (isUnitMoneyChange true) and
            // reports the sums. Staff performance and bonus are not re-split here. An empty
            // quantity counts as 1.
            if (dataList.size() <= position) {
                return;
            }
            String nums = holder.goods_num.getText().toString();
            int num = Integer.parseInt(TextUtils.isEmpty(nums) ? "1" : nums);
            holder.calcGoodsMoney(num, dataList.get(position), position, true, true);
        }
    }

    /**
     * Set by every bind and null until the first one. Its behavior reads only its parameters and
     * adapter fields, so the instance from the last bind serves all rows.
     */
    StaffManage staffManage;

    /**
     * Per-staff rules: the share of the row's Dmoney credited as performance, and the bonus
     * written into the i-th staff member's field.
     */
    public interface StaffManage {

        String onChangePerformance(int staffNum, QuickMoneyData data);

        void onChangeBonus(int staffNum, String staffName, List<EditText> bonusList, List<StaffSaleBean> staffSaleBeanList, int i, QuickMoneyData data);
    }
}
