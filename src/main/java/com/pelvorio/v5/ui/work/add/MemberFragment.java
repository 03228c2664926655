/*
 * Shows a paged list of members with summary totals, a search box and a side drawer of filters,
 * and opens a member's detail screen on tap. onCreateView binds the views, sets up the toolbar,
 * list and load-more footer, then asks getHeadData for the totals and getVipList for page 1.
 * getHeadData, getVipList and goToSearch each build the same JSON filter map from the search box,
 * the drawer text fields and the string fields that loadData's spinner listeners write. Load-more
 * advances p through getVipList. The search button and the drawer's confirm button reset p and
 * totalList, then call goToSearch. The tags string switches the title and whether the home button
 * returns RESULT_OK.
 */
package com.pelvorio.v5.ui.work.add;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvorio.v5.R;
import com.pelvorio.v5.SecondActivity;
import com.pelvorio.v5.adapter.MemberManageAdapter;
import com.pelvorio.v5.comm.API.ApiController;
import com.pelvorio.v5.comm.net.OkHttpUtils;
import com.pelvorio.v5.entity.StaffList;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.entity.work.vip.VipConfig;
import com.pelvorio.v5.entity.work.vip.VipInfo;
import com.pelvorio.v5.entity.work.vip.VipUser;
import com.pelvorio.v5.utils.RegexEditText;
import com.pelvorio.v5.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose bound views stay usable only after ButterKnife.bind in onCreateView, so every
 * request method and click handler depends on onCreateView having run first.
 */
public class MemberFragment extends Fragment {

    @BindView(R.id.memberManage_searchButton)
    TextView memberManage_searchButton;
    @BindView(R.id.memberManage_sumCount)
    TextView memberManage_sumCount;
    @BindView(R.id.memberManage_sumMoney)
    TextView memberManage_sumMoney;
    @BindView(R.id.memberManage_defaultMoney)
    TextView memberManage_defaultMoney;
    @BindView(R.id.memberManage_search)
    EditText memberManage_search;
    @BindView(R.id.memberManage_closeButton)
    ImageButton memberManage_closeButton;
    @BindView(R.id.memberManage_list)
    RecyclerView memberManage_list;
    @BindView(R.id.memberManage_swipeLayout)
    SmartRefreshLayout memberManage_swipeLayout;
    @BindView(R.id.screen_searchButton)
    TextView screen_searchButton;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_toolbar)
    Toolbar toolbar;

    /**
     * Built in onCreateView with clickCallBack as its row-click callback, and given the whole
     * accumulated totalList after each successful page.
     */
    private MemberManageAdapter adapter; //适配器
    /**
     * Null with the no-argument constructor; when non-empty it selects the referrer-query title
     * and makes the home button set RESULT_OK before finishing.
     */
    private String tags;

    /**
     * Leaves tags null, which TextUtils.isEmpty treats as empty, so the default member title and a
     * plain finish on home are used.
     */
    public MemberFragment() {

    }
    public MemberFragment(String tags){
        this.tags=tags;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment receives the toolbar home click in onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member, container, false);
        // Must run before anything below, because the drawer fields read by getHeadData and
        // getVipList are bound here.
        ButterKnife.bind(this, view);

        if(TextUtils.isEmpty(tags)){
            title.setText(R.string.title_member);
        }else{
            title.setText("推荐人查询");
        }

        // Assumes the host is an AppCompatActivity; installing the toolbar as the support action
        // bar is what routes the home button to onOptionsItemSelected.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);//设置返回按钮可用
            actionBar.setHomeAsUpIndicator(R.mipmap.back);//设置返回按钮图标
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        memberManage_list.setLayoutManager(layoutManager);
        // The adapter calls back through MemberManageCallBack, which this method reference
        // satisfies.
        adapter = new MemberManageAdapter(this::clickCallBack);
        memberManage_list.setAdapter(adapter);

        // Only load-more stays enabled, so paging is driven entirely by the footer listener in
        // initListener.
        memberManage_swipeLayout.setEnableRefresh(false);  //关闭下拉刷新
        memberManage_swipeLayout.setRefreshFooter(new ClassicsFooter(getContext()));  //设置底部样式

        // Found by id rather than bound, and must be set here before clickDoThing opens or closes
        // the drawer.
        drawerLayout = view.findViewById(R.id.member_drawerlayout);
        drawerLayout_ll = view.findViewById(R.id.drawerlayout_ll);
        // Order matters: the listeners exist before data arrives, and both first requests go out
        // with p at 1, an empty search and blank filters, so status "0" is sent.
        initListener();
        getHeadData();
        getVipList();

        return view;
    }

    private void initListener(){
        memberManage_swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // p and p_total come from the last getVipList reply; with p 2 and p_total 3 page 3
                // is requested, and at p 3 the toast shows and the footer is finished here because
                // no request will finish it.
                if (p < p_total) {
                    p++;
                    getVipList();
                } else {
                    ToastUtil.toast(getContext(),"已经到底了");
                    memberManage_swipeLayout.finishLoadMore();
                }
            }
        });
        memberManage_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button visible only while the search box holds text.
                if(s.length()==0){
                    memberManage_closeButton.setVisibility(View.GONE);
                }else{
                    memberManage_closeButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //获取头部信息
    public void getHeadData(){
        // Sends the current filters to getVipTotal and, on status 1, writes vip_total, money and
        // arrears from data into the three summary views, otherwise it toasts the server's msg.
        Map<String, String> map = new HashMap<>();
        map.put("p", String.valueOf(p));
        map.put("search", memberManage_search.getText().toString());
        if(fg_member_yc_et.getText().toString().equals("[1-9]\\d*")) {
            map.put("expected_date", "");
        }else{
            map.put("expected_date", fg_member_yc_et.getText().toString());
        }
        if(fg_member_kx_et.getText().toString().equals("[1-9]\\d*")) {
            map.put("e_time", "");
        }else{
            map.put("e_time",fg_member_kx_et.getText().toString());
        }
        map.put("start",(String) fg_member_rg_stime.getText());
        map.put("end",(String) fg_member_rg_etime.getText());
        map.put("adviser", fg_member_tv_cks_text);
        map.put("tid", fg_member_tv_type_text);
        map.put("staff_id", fg_member_tv_gw_text);
        // A blank status and the normal label both send "0", the locked label sends "1", and any
        // other non-empty text would send no status key at all.
        if(!TextUtils.isEmpty(fg_member_tv_status_text)){
            if(fg_member_tv_status_text.equals("正常")){
                map.put("status", "0");
            }
            if(fg_member_tv_status_text.equals("锁定")){
                map.put("status", "1");
            }
        }else{
            map.put("status", "0");
        }


        // Gson turns the map into a flat JSON object whose values are all strings.
        String jsondata = new Gson().toJson(map); //map自动解析成json
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json"), jsondata);
        OkHttpUtils.newInstant().create(ApiController.class, "https://vip-api.example")
                .getVipTotal(TokenUtils.initTokenUtils(getContext()).getToken(), TokenUtils.initTokenUtils(getActivity()).getShopId(), requestbody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> ToastUtil.toast(getContext(), "访问错误：" + error.getMessage()))
                .subscribe(responseBody -> {
                    JSONObject obj = new JSONObject(responseBody.string());
                    // The reply body is read as a raw string and parsed with org.json, and status
                    // 1 marks success.
                    if(obj.getInt("status")==1){
                        JSONObject data=obj.getJSONObject("data");
                        memberManage_sumCount.setText(data.getString("vip_total"));
                        memberManage_sumMoney.setText(data.getString("money"));
                        memberManage_defaultMoney.setText(data.getString("arrears"));
                    }else{
                        ToastUtil.toast(getContext(),obj.getString("msg"));
                    }
                });
    }

    // 回调vip，供适配器回调用的
    public interface MemberManageCallBack {
        /**
         * Implemented by clickCallBack below, which the adapter invokes with the tapped row.
         */
        public void clickCallBack(VipInfo vip);
    }

    /**
     * Current 1-based page, advanced by load-more and overwritten by the page number in each
     * getVipList reply.
     */
    private int p = 1;
    /**
     * Page count from the last reply; starting at 1 makes a load-more before any reply end at the
     * toast without a request.
     */
    private int p_total = 1;
    //获取vip列表
    private List<VipInfo> totalList=new ArrayList<>();
    /**
     * Requests page p with the current filters and appends the returned rows to totalList.
     */
    public void getVipList() {
        Map<String, String> map = new HashMap<>();
        map.put("p", String.valueOf(p));
        map.put("search", memberManage_search.getText().toString());
        if(fg_member_yc_et.getText().toString().equals("[1-9]\\d*")) {
            map.put("expected_date", "");
        }else{
            map.put("expected_date", fg_member_yc_et.getText().toString());
        }
        if(fg_member_kx_et.getText().toString().equals("[1-9]\\d*")) {
            map.put("e_time", "");
        }else{
            map.put("e_time",fg_member_kx_et.getText().toString());
        }
        map.put("start",(String) fg_member_rg_stime.getText());
        map.put("end",(String) fg_member_rg_etime.getText());
        map.put("adviser", fg_member_tv_cks_text);
        map.put("tid", fg_member_tv_type_text);
        map.put("staff_id", fg_member_tv_gw_text);
        if(!TextUtils.isEmpty(fg_member_tv_status_text)){
            if(fg_member_tv_status_text.equals("正常")){
                map.put("status", "0");
            }
            if(fg_member_tv_status_text.equals("锁定")){
                map.put("status", "1");
            }
        }else{
            map.put("status", "0");
        }

        String jsondata = new Gson().toJson(map); //map自动解析成json
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json"), jsondata);
        OkHttpUtils.newInstant().createNoneGson(ApiController.class, "https://vip-api.example")
                .getVipList(TokenUtils.initTokenUtils(getContext()).getToken(),
                TokenUtils.initTokenUtils(getActivity()).getShopId(),
                requestbody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                // A failed request stops the footer too and steps p back, so the next load-more
                // asks for the same page again.
                .doOnError(error -> {
                    p--;
                    memberManage_swipeLayout.finishLoadMore();
                })
                .subscribe(responseBody -> {
                    // Finished before the status check so the footer also stops when the server
                    // answers with a status other than 1.
                    memberManage_swipeLayout.finishLoadMore();
                    JSONObject obj =new JSONObject(responseBody.string());
                    if(obj.getInt("status")==1){
                        JSONArray array = obj.getJSONObject("data").getJSONArray("list");
                        Gson gson= new Gson();
                        // Page numbers arrive as strings here and are parsed with
                        // Integer.parseInt, which throws NumberFormatException on non-numeric
                        // text.
                        p = Integer.parseInt(obj.getJSONObject("data").getString("p"));
                        p_total = Integer.parseInt(obj.getJSONObject("data").getString("p_total"));

                        // The rows are parsed with fastjson's parseArray into VipInfo objects
                        // rather than with the Gson instance above.
                        List<VipInfo> list= com.alibaba.fastjson.JSONObject.parseArray(array.toString(), VipInfo.class);
                        totalList.addAll(list);
                        // The adapter receives the whole accumulated list, not only the page just
                        // added.
                        adapter.add(totalList);
                    }
                });
    }

    //顶部返回按钮
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu click is passed on to the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                // When tags is set, the caller gets RESULT_OK with an empty intent before the
                // activity finishes; otherwise it only finishes.
                if(!TextUtils.isEmpty(tags)){
                    Intent intent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }else{
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Drawer and its panel, used by clickDoThing to open and close the filter panel.
     */
    public DrawerLayout  drawerLayout;
    public LinearLayout drawerLayout_ll;
    private ActionBarDrawerToggle drawerbar;
    /**
     * Text field whose content is sent as e_time.
     */
    @BindView(R.id.fg_member_kx_et) RegexEditText fg_member_kx_et;
    //抽屉样式
    @BindView(R.id.fg_member_tv_cks) NiceSpinner fg_member_tv_cks;
    /**
     * Staff id chosen in the fg_member_tv_cks spinner, sent as adviser; empty means the blank
     * entry.
     */
    String fg_member_tv_cks_text="";
    /**
     * Spinner whose selection writes fg_member_tv_gw_text, which is sent as staff_id.
     */
    @BindView(R.id.fg_member_tv_adviser) NiceSpinner fg_member_tv_adviser;
    String fg_member_tv_gw_text="";
    @BindView(R.id.fg_member_tv_type) NiceSpinner fg_member_tv_type;
    /**
     * Member type id chosen in the type spinner, sent as tid.
     */
    String fg_member_tv_type_text="";
    @BindView(R.id.fg_member_tv_status) NiceSpinner fg_member_tv_status;
    /**
     * Text field whose content is sent as expected_date.
     */
    @BindView(R.id.fg_member_yc_et) RegexEditText fg_member_yc_et;
    /**
     * Start and end dates shown as year-month-day text by showDatePickerDialog and sent as start
     * and end.
     */
    @BindView(R.id.fg_member_rg_stime) TextView fg_member_rg_stime;
    @BindView(R.id.fg_member_rg_etime) TextView fg_member_rg_etime;
    /**
     * Holds the displayed status label, not a code; the request methods map it to "0" or "1".
     */
    private String fg_member_tv_status_text="";

    /**
     * Only the ids with a case below do anything; clicks on the spinners and drawer text fields
     * fall through the switch.
     */
    @OnClick({R.id.screen_searchButton,R.id.memberManage_closeButton,R.id.memberManage_searchButton,R.id.fg_member_rg_stime,R.id.fg_member_rg_etime,R.id.fg_member_bt_cancel,R.id.fg_member_bt_sure,R.id.fg_member_kx_et,R.id.fg_member_tv_adviser,R.id.fg_member_tv_cks,R.id.fg_member_tv_status,R.id.fg_member_tv_type,R.id.fg_member_yc_et})
    public void clickDoThing(View view) {
        switch (view.getId()) {
            // A new search restarts at page 1 with an empty list and does not refresh the summary
            // totals.
            case R.id.memberManage_searchButton:
                p=1;
                totalList.clear();
                goToSearch(p);
                break;
            case R.id.memberManage_closeButton:
                memberManage_search.setText("");
                break;
            case R.id.screen_searchButton:
                // The drawer options are reloaded from the server each time it opens.
                drawerLayout.openDrawer(drawerLayout_ll);
                loadData();
                break;
            case R.id.fg_member_rg_stime:
                showDatePickerDialog(fg_member_rg_stime);
                break;
            case R.id.fg_member_rg_etime:
                showDatePickerDialog(fg_member_rg_etime);
                break;
            // Closing without confirming keeps any spinner choices already made, since the
            // listeners write the fields at once.
            case R.id.fg_member_bt_cancel:
                drawerLayout.closeDrawer(drawerLayout_ll);
                break;
            case R.id.fg_member_bt_sure:
                //抽屉处确定按钮
                totalList.clear();
                drawerLayout.closeDrawer(drawerLayout_ll);
                p=1;
                getHeadData();
                goToSearch(p);
                break;
        }
    }

    //侧拉页面处理
    public void loadData(){
        // Status options are blank, normal and locked; the loop picks the index whose label equals
        // the saved text and keeps 0, the blank entry, when none matches.
        LinkedList data = new LinkedList<>(Arrays.asList("", "正常", "锁定"));
        fg_member_tv_status.attachDataSource(data);
        int pos =0;
        for (int j = 0; j < data.size(); j++) {
            if(fg_member_tv_status_text.equals(data.get(j))){
                pos=j;
            }
        }
        fg_member_tv_status.setSelectedIndex(pos);
        fg_member_tv_status.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Stores the label itself, which the request methods translate into a status code.
                fg_member_tv_status_text= (String) parent.getItemAtPosition(position);
            }
        });

        // Loads the staff list that fills both staff spinners.
        OkHttpUtils.newInstant().create(ApiController.class, "https://vip-api.example")
                .getStafffList(TokenUtils.initTokenUtils(getContext()).getToken(), TokenUtils.initTokenUtils(getActivity()).getShopId(),100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data2 -> {
                    List<String> listData = new ArrayList<>();
                    List<String> listData2 = new ArrayList<>();
                    // Index 0 in both lists is a blank entry, so spinner position i maps to
                    // listData2.get(i) and the blank choice sends an empty id.
                    listData.add("");
                    listData2.add("");
                    if (data2.getStatus() == 1) {
                        // A null data object or an empty list returns early, leaving both staff
                        // spinners without new entries.
                        if (data2.getData() == null) {
                            return;
                        }
                        if(data2.getData().getList().size()<=0){
                            return;
                        }
                        for (StaffList.ListBean bean : data2.getData().getList()) {
                            // Only staff whose status is "0" are offered.
                            if("0".equals(bean.getStatus())) {
                                listData.add(bean.getName());
                                listData2.add(bean.getId());
                            }
                        }
                        fg_member_tv_cks.attachDataSource(listData);

                        // Restores the saved choice by id; if the saved id is at index 2 of
                        // listData2 the spinner shows index 2, and if it is not found index 0 is
                        // shown.
                        int cksi=0;
                        for (int i = 0; i < listData2.size(); i++) {
                            if(fg_member_tv_cks_text.equals(listData2.get(i))) {
                                cksi = i;
                            }
                        }
                        fg_member_tv_cks.setSelectedIndex(cksi);
                        fg_member_tv_cks.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                            @Override
                            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                                fg_member_tv_cks_text = listData2.get(position);
                            }
                        });

                        // The adviser spinner reuses the same names and ids, but its choice goes
                        // to staff_id instead of adviser.
                        fg_member_tv_adviser.attachDataSource(listData);
                        int gwi=0;
                        for (int j = 0; j < listData2.size(); j++) {
                            if(fg_member_tv_gw_text.equals(listData2.get(j))){
                                gwi=j;
                            }
                        }
                        fg_member_tv_adviser.setSelectedIndex(gwi);
                        fg_member_tv_adviser.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                            @Override
                            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                                fg_member_tv_gw_text = listData2.get(position);
                            }
                        });
                    }else{
                        ToastUtil.toast(getContext(), data2.getMsg());
                    }
                });

        // Loads member types for the type spinner, with the same blank first entry and early
        // return on missing data.
        OkHttpUtils.newInstant().create(ApiController.class, "https://vip-api.example")
                .getVipType(TokenUtils.initTokenUtils(getContext()).getToken(), TokenUtils.initTokenUtils(getActivity()).getShopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    List<String> listData = new ArrayList<>();
                    List<String> listData2 = new ArrayList<>();
                    listData.add("");
                    listData2.add("");
                    if (config.getStatus() == 1) {
                        if (config.getData() == null) {
                            return;
                        }
                        if(config.getData().getList().size()<=0){
                            return;
                        }
                        // Unlike the staff list, every type is offered without a status check.
                        for (VipConfig.DataBean.TypeDataBean bean : config.getData().getList()) {
                            listData.add(bean.getName());
                            listData2.add(bean.getId());
                        }
                        fg_member_tv_type.attachDataSource(listData);
                        int typei=0;
                        for (int i = 0; i < listData2.size(); i++) {
                            if(fg_member_tv_type_text.equals(listData2.get(i))) {
                                typei = i;
                            }
                        }
                        fg_member_tv_type.setSelectedIndex(typei);
                        fg_member_tv_type.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                            @Override
                            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                                fg_member_tv_type_text = listData2.get(position);
                            }
                        });
                    }else{
                        ToastUtil.toast(getContext(), config.getMsg());
                    }
                });
    }

    //此处展示日期选择对话框
    public void showDatePickerDialog(final View btnView ) {
        // The dialog opens at today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                //设置日期，更新button
                StringBuffer sb=new StringBuffer();
                // The view's id picks which text field receives the chosen date.
                switch(btnView.getId()){
                    case R.id.fg_member_rg_stime:
                        // DatePicker months start at 0, so 1 is added, and month and day are
                        // zero-padded; monthOfYear 2 and dayOfMonth 5 give "-03-05".
                        sb.append(year).append("-").append(((monthOfYear + 1) >= 10)? (monthOfYear + 1):("0"+( monthOfYear + 1))).append("-").append((dayOfMonth >= 10)? dayOfMonth:("0"+  dayOfMonth ));
                        fg_member_rg_stime.setText(sb.toString());
                        break;
                    case R.id.fg_member_rg_etime:
                        sb.append(year).append("-").append(((monthOfYear + 1) >= 10)? (monthOfYear + 1):("0"+( monthOfYear + 1))).append("-").append((dayOfMonth >= 10)? dayOfMonth:("0"+  dayOfMonth ));
                        fg_member_rg_etime.setText(sb.toString());
                        break;
                }

            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }


    /**
     * Loads one page for a new search. The parameter shadows the field, so the page sent is
     * whatever the caller passes. The field p is left unchanged unless the request fails, and only
     * p_total is read from the reply.
     */
    public void goToSearch(int p) {
        Map<String, String> map = new HashMap<>();
        // Sends the page given as the parameter, which both callers pass as 1.
        map.put("p", ""+p);
        map.put("search", memberManage_search.getText().toString());
        if(fg_member_yc_et.getText().toString().equals("[1-9]\\d*")) {
            map.put("expected_date", "");
        }else{
            map.put("expected_date", fg_member_yc_et.getText().toString());
        }
        if(fg_member_kx_et.getText().toString().equals("[1-9]\\d*")) {
            map.put("e_time", "");
        }else{
            map.put("e_time",fg_member_kx_et.getText().toString());
        }
        map.put("start",(String) fg_member_rg_stime.getText());
        map.put("end",(String) fg_member_rg_etime.getText());
        map.put("adviser", fg_member_tv_cks_text);
        map.put("tid", fg_member_tv_type_text);
        map.put("staff_id", fg_member_tv_gw_text);
        if(!TextUtils.isEmpty(fg_member_tv_status_text)){
            if(fg_member_tv_status_text.equals("正常")){
                map.put("status", "0");
            }
            if(fg_member_tv_status_text.equals("锁定")){
                map.put("status", "1");
            }
        }else{
            map.put("status", "0");
        }

        String jsondata = new Gson().toJson(map); //map自动解析成json
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json"), jsondata);

        OkHttpUtils.newInstant().createNoneGson(ApiController.class, "https://vip-api.example")
                .getVipList(TokenUtils.initTokenUtils(getContext()).getToken(),
                        TokenUtils.initTokenUtils(getActivity()).getShopId(),
                        requestbody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                // No page of this search has come, so the next load-more asks for page 1.
                .doOnError(error -> this.p = 0)
                .subscribe(responseBody -> {
                    JSONObject obj =new JSONObject(responseBody.string());
                    if(obj.getInt("status")==1){
                        JSONArray array = obj.getJSONObject("data").getJSONArray("list");
                        Gson gson= new Gson();
                        // p_total is read with getInt here, whereas getVipList parses it from a
                        // string.
                        p_total = obj.getJSONObject("data").getInt("p_total");
                        BigDecimal amountOwedTotal=BigDecimal.ZERO;
                        for (int i = 0; i < array.length(); i++) {
                            // Each array element is parsed separately with Gson and appended to
                            // totalList.
                            VipInfo bean=gson.fromJson(array.getString(i),VipInfo.class);
                            amountOwedTotal.add(new BigDecimal(TextUtils.isEmpty(bean.getMoney())?"0":bean.getMoney()));
                            totalList.add(bean);
                        }
                        // The callers clear totalList first, so the adapter receives only this
                        // search's rows.
                        adapter.add(totalList);
                    }
                });
    }


    // 回调vip，供适配器回调用的
    public void clickCallBack(VipInfo vip) {
        // Only the member id is copied into a new VipUser, which travels as the "mutableLiveData"
        // extra while "memberInfo" tells SecondActivity which screen to show.
        VipUser vipUser = new VipUser();
        vipUser.setVip_id(vip.getVip_id());
        Intent intent = new Intent(getActivity().getApplicationContext(), SecondActivity.class);
        intent.putExtra("view", "memberInfo");
        intent.putExtra("mutableLiveData", vipUser);
        startActivity(intent);
    }
}
