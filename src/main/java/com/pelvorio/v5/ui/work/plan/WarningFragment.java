/*
 * Shows a member-warning list for one of six types chosen by tab. Three of the types filter by a
 * number of days typed into et_day; the other three filter by a start and end date. selectTime
 * sets the type and which input is visible, then calls Search, which checks the days, resets to
 * page 1 and calls getWarningList. Load-more asks for the next page only while the current page is
 * below the server's p_total. Each response replaces the list on page 1, appends to it otherwise,
 * and updates the count and the empty view.
 */
package com.pelvorio.v5.ui.work.plan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelvorio.v5.R;
import com.pelvorio.v5.SecondActivity;
import com.pelvorio.v5.adapter.MemberManageAdapter;
import com.pelvorio.v5.comm.API.ApiController;
import com.pelvorio.v5.comm.net.OkHttpUtils;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.entity.work.vip.VipInfo;
import com.pelvorio.v5.entity.work.vip.VipUser;
import com.pelvorio.v5.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Member warnings: six kinds (by days or by a date range), a paged member list and its count.
 * Fields and handlers are wired by WarningFragment_ViewBinding.
 */
public class WarningFragment extends Fragment {
    /**
     * These fields are assigned by ButterKnife.bind in onCreateView, so none may be used before
     * that call.
     */
    TextView title;
    Toolbar title_toolbar;
    LinearLayout ll_tab;
    LinearLayout ll_day_num;
    RelativeLayout rl_people_num;
    LinearLayout ll_customize_time;
    TextView tv_time_start;
    TextView tv_time_end;
    EditText et_day;
    RecyclerView recyclerview;
    TextView tv_search;
    TextView tv_empty;
    TextView tv_count;
    SmartRefreshLayout smartRefreshLayout;

    private MemberManageAdapter adapter;
    /**
     * Holds one of alarm, total, new, old, sleep or miss and is sent unchanged in each request;
     * alarm is the starting tab.
     */
    private String type = "alarm";
    /**
     * Sent as "p" in the next request. Search sets it to 1, load-more raises it, and each
     * successful response overwrites it with the server's value.
     */
    private int p = 1;
    /**
     * Starts at 1, so a load-more before any response only shows the at-bottom toast.
     */
    private int p_total = 1;
    /**
     * Holds every page loaded so far; the adapter is handed this whole list after each page.
     */
    private List<VipInfo> totalList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warning, container, false);
        ButterKnife.bind(this, view);
        title.setText("会员预警");
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(title_toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.back);
        }

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MemberManageAdapter(this::clickCallBack);
        recyclerview.setAdapter(adapter);

        // Pull-to-refresh is off, so reloading from page 1 happens only through Search.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Example: after page 2 of 3, p=2 is below 3, so page 3 is requested. After that p=3,
            // and the next pull only shows the toast. finishLoadMore is called in that branch
            // because no request will stop the footer.
            if (p < p_total) {
                p++;
                getWarningList();
            } else {
                ToastUtil.toast(getContext(), "已经到底了");
                smartRefreshLayout.finishLoadMore();
            }
        });

        // 默认：预警 7 天，日期为本月 1 日至今天
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Setting day 1 after the end date has been formatted keeps both dates in the current
        // month: on the 15th, the range runs from the 1st to the 15th.
        Calendar calendar = Calendar.getInstance();
        tv_time_end.setText(format.format(calendar.getTime()));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        tv_time_start.setText(format.format(calendar.getTime()));
        et_day.setText("7");
        // Selecting the alarm tab runs the first query. et_day already holds 7, so the days check
        // passes.
        selectTime(view.findViewById(R.id.tv_alarm));
        return view;
    }

    // 切换预警类型：选中的标签决定类型和输入方式，然后查询
    void selectTime(View view) {
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            ll_tab.getChildAt(i).setSelected(false);
        }
        view.setSelected(true);
        // An id not listed here keeps the previous type.
        switch (view.getId()) {
            case R.id.tv_alarm:
                type = "alarm";
                break;
            case R.id.tv_total_member:
                type = "total";
                break;
            case R.id.tv_new_member:
                type = "new";
                break;
            case R.id.tv_old_member:
                type = "old";
                break;
            case R.id.tv_total_sleep:
                type = "sleep";
                break;
            case R.id.tv_totla_miss:
                type = "miss";
                break;
        }
        // Only one of the two inputs is visible at a time, but getWarningList sends both
        // regardless.
        ll_day_num.setVisibility(isDayType() ? View.VISIBLE : View.GONE);
        ll_customize_time.setVisibility(isDayType() ? View.GONE : View.VISIBLE);
        Search();
    }

    private boolean isDayType() {
        return "alarm".equals(type) || "sleep".equals(type) || "miss".equals(type);
    }

    // 自定义起止日期
    void setCustomizeTime(View view) {
        // Any view other than rl_time_start sets the end date.
        TextView textView = view.getId() == R.id.rl_time_start ? tv_time_start : tv_time_end;
        Calendar calendar = Calendar.getInstance();
        // The picker opens at today, not at the date already shown. Its month is 0-based, so month
        // 0, day 5 is written as -01-05.
        new DatePickerDialog(getActivity(), (datePicker, year, month, day) ->
                textView.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    // 查询第一页
    void Search() {
        // The day count must be a positive integer with no leading zero: "7" and "30" pass, while
        // "0", "07", "-3" and "" fail. Date-range types skip this check, and the dates themselves
        // are never checked.
        if (isDayType() && !et_day.getText().toString().trim().matches("[1-9]\\d*")) {
            ToastUtil.toast(getContext(), "请输入正确的天数");
            return;
        }
        // With p reset, the response carries page 1, which clears totalList before the new items
        // are appended.
        p = 1;
        getWarningList();
    }

    private void getWarningList() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // All four filters go into every request, whatever the type.
        map.put("day", et_day.getText().toString().trim());
        map.put("start", tv_time_start.getText().toString());
        map.put("end", tv_time_end.getText().toString());
        map.put("p", p);
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        OkHttpUtils.newInstant().create(ApiController.class, "https://vip-api.example")
                .getWarningList(TokenUtils.initTokenUtils(getContext()).getToken(),
                        TokenUtils.initTokenUtils(getContext()).getShopId(), requestbody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    // finishLoadMore runs first, so the footer stops even if the parsing below
                    // throws.
                    smartRefreshLayout.finishLoadMore();
                    JSONObject obj = new JSONObject(responseBody.string());
                    if (obj.getInt("status") == 1) {
                        JSONObject data = obj.getJSONObject("data");
                        // The page the server returns, not the one requested, decides below
                        // whether the list is replaced.
                        p = data.getInt("p");
                        p_total = data.getInt("p_total");
                        // 第一页替换列表，后续页追加
                        if (p == 1) {
                            totalList.clear();
                        }
                        totalList.addAll(com.alibaba.fastjson.JSONObject.parseArray(data.getJSONArray("list").toString(), VipInfo.class));
                        // The whole accumulated list is passed after each page, not just the new
                        // items.
                        adapter.add(totalList);
                        // count comes from the server, not from the loaded size, so it can exceed
                        // the rows shown so far.
                        tv_count.setText("共" + data.getString("count") + "人");
                        tv_empty.setVisibility(totalList.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        ToastUtil.toast(getContext(), obj.getString("msg"));
                    }
                }, error -> ToastUtil.toast(getContext(), "访问错误：" + error.getMessage()));
    }

    // 点击会员，打开会员详情
    public void clickCallBack(VipInfo vip) {
        // Only vip_id is set on the VipUser passed along; every other field stays as new VipUser()
        // leaves it.
        VipUser vipUser = new VipUser();
        vipUser.setVip_id(vip.getVip_id());
        Intent intent = new Intent(getActivity().getApplicationContext(), SecondActivity.class);
        intent.putExtra("view", "memberInfo");
        intent.putExtra("mutableLiveData", vipUser);
        startActivity(intent);
    }
}
