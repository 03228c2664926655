/*
 * Builds the add-or-edit member form. onCreateView binds the views, builds the sex, member and
 * birthday-type checkbox groups, and starts a config request and a staff request whose answers
 * fill the level checkboxes and the source, bonus, consultant and adviser spinners. The form is
 * prefilled from an intention record or from an existing member. Exclusive checkbox groups live in
 * vipMap keyed by tag, and datas maps each shown label back to the value or bean the server
 * expects. Photo choice runs through activity results 1 to 3 plus an upload, and the recommender
 * comes back as result 4. On save, checkFormData validates and fills the blevel fields, then
 * getFormData turns the views into a JSON body that is posted to the add or edit endpoint.
 */
package com.pelvorio.v5.ui.work.add;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.internal.FlowLayout;
import com.google.gson.Gson;
import com.pelvorio.v5.MyApplication;
import com.pelvorio.v5.R;
import com.pelvorio.v5.SearchActivity;
import com.pelvorio.v5.comm.API.ApiController;
import com.pelvorio.v5.comm.buttom.CommonUtil;
import com.pelvorio.v5.comm.net.OkHttpUtils;
import com.pelvorio.v5.comm.tools.DrawableUtil;
import com.pelvorio.v5.comm.tools.EmptyUtils;
import com.pelvorio.v5.comm.view.PasswordEditText;
import com.pelvorio.v5.entity.StaffList;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.entity.work.plan.IntentionMember;
import com.pelvorio.v5.entity.work.vip.VipConfig;
import com.pelvorio.v5.entity.work.vip.VipDetails;
import com.pelvorio.v5.entity.work.vip.VipUser;
import com.pelvorio.v5.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddFragment extends Fragment implements View.OnClickListener {

    /**
     * These constants serve both as vipMap keys and as checkbox tags. clickSexChexBox looks a
     * box's group up by its tag. Level boxes get LEVEL in code here, and the static sex, member
     * and birthday-type boxes get no tag in this code.
     */
    public static final String SEX = "sex";
    public static final String MEMBER = "member";
    public static final String MEMBER_BIRTH = "member_birth";
    public static final String LEVEL = "level";
    public static final String PAY = "pay";
    public static final String TIME = "time";

    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.add_pic)
    ImageView addPicView;
    @BindView(R.id.add_name)
    EditText add_name;
    @BindView(R.id.btn_cancle)
    Button btn_cancle;
    @BindView(R.id.rootview)
    View rootview;
    @BindView(R.id.add_recommend)
    TextView add_recommend;
    @BindView(R.id.add_phone)
    EditText add_phone;

    @BindView(R.id.add_sexMan)
    CheckBox add_sexMan;
    @BindView(R.id.add_sexWoman)
    CheckBox add_sexWoman;
    @BindView(R.id.add_member)
    CheckBox add_member;
    @BindView(R.id.add_noneMember)
    CheckBox add_noneMember;
    @BindView(R.id.add_member_birthdayNewDay)
    CheckBox add_member_birthdayNewDay;
    @BindView(R.id.add_member_birthdayOldDay)
    CheckBox add_member_birthdayOldDay;
    @BindView(R.id.add_password)
    PasswordEditText add_password;
    @BindView(R.id.add_identity)
    EditText add_identity;
    @BindView(R.id.add_pregnancyCount)
    EditText add_pregnancyCount;
    @BindView(R.id.add_address)
    EditText add_address;
    @BindView(R.id.add_info)
    EditText add_info;
    @BindView(R.id.add_memberDiscount)
    EditText add_memberDiscount;
    @BindView(R.id.add_integral)
    EditText add_integral;
    @BindView(R.id.add_vipTypeGroup)
    LinearLayout add_vipTypeGroup;
    @BindView(R.id.add_vipLevelGroup)
    FlowLayout add_vipLevelGroup;
    @BindView(R.id.pregnancy_addLineButton)
    ImageView pregnancy_addLineButton;
    @BindView(R.id.pregnancy_deleteLineButton)
    ImageView pregnancy_deleteLineButton;
    @BindView(R.id.add_babyButton)
    Button add_babyButton;
    @BindView(R.id.add_babyBornButton)
    Button add_babyBornButton;
    @BindView(R.id.del_babyBornButton)
    Button del_babyBornButton;
    @BindView(R.id.add_babyLinearLayout)
    LinearLayout add_babyLinearLayout;
    @BindView(R.id.add_saveButton)
    Button add_saveButton;
    @BindView(R.id.add_consultantSpinner)
    Spinner add_consultantSpinner;
    @BindView(R.id.add_source)
    Spinner add_source;
    @BindView(R.id.add_chankangshi)
    Spinner add_chankangshi;
    @BindView(R.id.text_chankangshi)
    TextView text_chankangshi;
    @BindView(R.id.add_member_birthday)
    TextView add_member_birthday;
    @BindView(R.id.add_member_birthdayButton)
    ImageView add_member_birthdayButton;

    @BindView(R.id.gl_baby_born)
    View gl_baby_born;
    @BindView(R.id.gl_baby_born2)
    View  gl_baby_born2;
    @BindView(R.id.item_ib_confinement_content)
    TextView item_ib_confinement_content;
    @BindView(R.id.add_bonus)
    Spinner add_bonus;
    @BindView(R.id.tv_bonus)
    TextView tv_bonus;
    @BindView(R.id.add_bonus_timeliness)
    Spinner add_bonus_timeliness;
    @BindView(R.id.gl_timeliness)
    GridLayout gl_timeliness;
    @BindView(R.id.tv_add_timeliness)
    TextView tv_add_timeliness;
    @BindView(R.id.add_timeliness)
    TextView add_timeliness;
    @BindView(R.id.add_timelinessButton)
    ImageView add_timelinessButton;
    @BindView(R.id.add_card)
    EditText add_card;
    @BindView(R.id.add_member_ctime)
    TextView add_member_ctime;
    @BindView(R.id.gl_member_ctime)
    GridLayout gl_member_ctime;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.et_add_bank)
    EditText et_add_bank;

    /**
     * The activity window and its attributes, captured in onCreateView. openPic lowers alpha to
     * 0.7 to dim the screen behind the photo popup, and the popup's dismiss listener sets it back
     * to 1.
     */
    private Window dialogWindow;
    private WindowManager.LayoutParams lp;
    /**
     * The file returned by DrawableUtil.goToCrop for a captured or picked photo. It is uploaded
     * only when request 3 later returns OK.
     */
    private File imageCropFile;
    /**
     * The photo-source popup and its inflated root. Both are created on the first openPic call and
     * reused after that.
     */
    private PopupWindow popupWindow;
    private View popRootView;
    /**
     * The server path from the last successful upload. getFormData sends it as pic_url in
     * preference to the edited member's existing picture.
     */
    private String currentPotoPath;
    /**
     * The consultant and adviser names of the edited member. The staff callback compares them with
     * staff names to find the spinner positions to preselect.
     */
    private String adviserName;
    private String staffName;
    /**
     * The config flag read from the server. "1" shows the adviser spinner, and it is the only
     * value that makes getFormData send the adviser choice.
     */
    private String open_adviser;

    /**
     * Lookup from shown text to server value. Level names map to ids, and sex, member and
     * birthday-type labels map to codes. Boss names map to BossList beans, while source and staff
     * names carry a suffix and map to their beans.
     */
    private Map<String, Object> datas = new HashMap<>();
    /**
     * The recommender chosen in SearchActivity via request 4. getFormData puts its id as rid after
     * the intention record's rid, so this choice wins.
     */
    private VipUser vipUser;

    /**
     * The source name of the edited member. It stays empty in add mode or when the member has
     * none, and then no source position is preselected.
     */
    private String sourceName = "";
    /**
     * Bonus-level values written by checkFormData only while a bonus entry other than the
     * placeholder is selected. getFormData always sends all four, so they keep their empty
     * defaults when no such entry has been validated.
     */
    private String blevel_time="";
    private String blevel_choose="";
    private String blevel_id="";
    private String blevel_bank="";


    /**
     * Tag to checkbox-group map. clickSexChexBox unchecks the whole group of a clicked box,
     * getChekBoxNoneStatus tests whether a group has a checked box, and getFormData reads the
     * checked box of each group.
     */
    private Map<String, List<CheckBox>> vipMap = new HashMap<>();

    /**
     * Exactly one of these is set by the non-default constructors. intentionMember prefills a new
     * member from an intention record, and vipInfo switches the form to editing that member. With
     * both null the form starts blank.
     */
    IntentionMember.ListBean intentionMember;
    VipDetails.VipInfoBean vipInfo;
    /**
     * Holds the config and staff subscriptions made in onCreateView so onDestroy can drop their
     * callbacks.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    public AddFragment() {
        // Required empty public constructor
    }

    /**
     * Edit mode: initView fills the fields from this member, and the request callbacks restore its
     * level, source, bonus and staff choices.
     */
    public AddFragment(VipDetails.VipInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    /**
     * Creates the form prefilled from an intention record. Its id and vid are sent as intention_id
     * and id on save.
     */
    public AddFragment(IntentionMember.ListBean intentionMember) {
        this.intentionMember = intentionMember;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the toolbar's up arrow would not reach onOptionsItemSelected, which
        // finishes the activity.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The config and staff answers only fill this form. A save already sent is left to complete.
        disposables.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add, container, false);
        ButterKnife.bind(this, view);
        // Makes the fragment's own toolbar the activity's action bar so the back indicator set
        // below appears and reports android.R.id.home.
        Toolbar titleToolbar = view.findViewById(R.id.title_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(titleToolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.back);
        }
        titleView.setText("添加会员");

        // Saved here so openPic can change the window alpha without fetching the window again.
        dialogWindow = getActivity().getWindow();
        lp = dialogWindow.getAttributes();

        //获取可选的会员等级
        disposables.add(OkHttpUtils.newInstant().create(ApiController.class, "https://app.example").getVipConfigData(TokenUtils.initTokenUtils(getActivity()).getToken(),TokenUtils.initTokenUtils(getActivity()).getShopId()).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(vipConfig -> {
                    //等级和折扣
                    if (vipConfig.getStatus() == 1) {
                        // Runs on the main thread once the config answer arrives, and only for
                        // status 1. Each type becomes an inflated level checkbox in the flow
                        // layout, and its name is mapped to its id in datas for getFormData's tid.
                        List<CheckBox> checkBoxes = new ArrayList<>();
                        for (VipConfig.DataBean.TypeDataBean typeDataBean : vipConfig.getData().getType_data()) {
                            CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.checkbox, null, false);
                            checkBox.setText(typeDataBean.getName());
                            datas.put(typeDataBean.getName(), typeDataBean.getId());
                            // In edit mode the member's tid decides which level starts checked and
                            // also fills its discount. In add mode a type whose defaults is "1"
                            // starts checked, but the discount field is left empty.
                            if(vipInfo!=null &&typeDataBean.getId().equals(vipInfo.getTid())){
                                checkBox.setChecked(true);
                                add_memberDiscount.setText(typeDataBean.getDiscount());
                            }else if(vipInfo==null&&!TextUtils.isEmpty(typeDataBean.getDefaults()) &&"1".equals(typeDataBean.getDefaults())){
                                checkBox.setChecked(true);
                            }
                            // The LEVEL tag lets clickSexChexBox find this group in vipMap, which
                            // is put after the loop.
                            checkBox.setTag(AddFragment.LEVEL);
                            // Reuses the member checkbox's layout params so the dynamic level
                            // boxes are sized like the static ones.
                            checkBox.setLayoutParams(add_member.getLayoutParams());
                            // A level can be picked only while the member box is checked;
                            // otherwise the tap is undone with a toast. clickSexChexBox leaves the
                            // tapped box checked, so the discount field follows the last level
                            // tapped.
                            checkBox.setOnClickListener(v -> {
                                CheckBox box = (CheckBox) v;
                                if (!add_member.isChecked()){
                                    ToastUtil.toast(getContext(),"请选择会员类型");
                                    box.setChecked(false);
                                }else {
                                    clickSexChexBox(box);
                                    if (box.isChecked()) {
                                        add_memberDiscount.setText(typeDataBean.getDiscount());
                                    }
                                }

                            });
                            add_vipLevelGroup.addView(checkBox);
                            checkBoxes.add(checkBox);
                        }
                        // Stored only after all boxes are built. Until this runs, vipMap has no
                        // LEVEL entry: clickSexChexBox checks for that null, and
                        // getChekBoxNoneStatus reports a missing group as nothing selected.
                        vipMap.put(AddFragment.LEVEL, checkBoxes);

                        //初始化来源
                        List<VipConfig.DataBean.SourceListBean> sourceListBeans = vipConfig.getData().getSourceList();
                        // Position 0 is the placeholder, so real sources start at position 1. That
                        // is why the counter i below starts at 1.
                        List<String> sources = new ArrayList<>();
                        sources.add("请选择");
                        if(vipInfo!=null){
                            sourceName =EmptyUtils.getInstance().isEmpty(vipInfo.getSource_name())?"":vipInfo.getSource_name();
                        }
                        // Worked example: sources ["请选择", A, B] with the member's source B gives i
                        // = 2 at B, so sourcePos = 2. sourcePos starts at 1 but is applied only if
                        // the name is found.
                        int i =1;
                        int sourcePos=1;
                        for (VipConfig.DataBean.SourceListBean sourceListBean : sourceListBeans) {
                            sources.add(sourceListBean.getName());
                            // The 来源 suffix keeps source keys apart from level, boss, staff and
                            // label keys that may share a name. getFormData appends the same
                            // suffix when it reads the spinner back.
                            datas.put(sourceListBean.getName()+"来源", sourceListBean);
                            if(sourceName.equals(sourceListBean.getName())){
                                sourcePos=i;
                            }
                            i++;
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_select, sources);
                        add_source.setAdapter(adapter);
                        // Selects a position only when the member's source name is in the list.
                        // With an empty name nothing is selected and the placeholder stays.
                        if(sources.contains(sourceName)){
                            add_source.setSelection(sourcePos,true);
                        }

                        // Kept in a field because getFormData checks it again when deciding
                        // whether to send an adviser.
                        open_adviser = vipConfig.getData().getOpen_adviser();
                        if("1".equals(open_adviser)){
                            text_chankangshi.setVisibility(View.VISIBLE);
                            add_chankangshi.setVisibility(View.VISIBLE);
                        }

                        // When the config turns on bonus bosses, the bonus spinner, bank field and
                        // validity row appear. The validity date and its button stay hidden until
                        // the validity spinner chooses a limited time.
                        if(vipConfig.getData() !=null && !TextUtils.isEmpty(vipConfig.getData().getOpen_bonus_boss())&&vipConfig.getData().getOpen_bonus_boss().equals("1")){
                            tv_bonus.setVisibility(View.VISIBLE);
                            add_bonus.setVisibility(View.VISIBLE);
                            tv_bank.setVisibility(View.VISIBLE);
                            et_add_bank.setVisibility(View.VISIBLE);
                            //有效时间
                            tv_add_timeliness.setVisibility(View.VISIBLE);
                            gl_timeliness.setVisibility(View.VISIBLE);
                            add_timeliness.setVisibility(View.GONE);
                            add_timelinessButton.setVisibility(View.GONE);
                            // pos becomes the spinner position of the edited member's boss, offset
                            // by one for the placeholder. It stays 0 when there is no match.
                            int pos=0;
                            if(!vipConfig.getData().getBoss_list().isEmpty()){
                                List<String> bosses = new ArrayList<>();
                                bosses.add("请选择");
                                for (int j = 0; j < vipConfig.getData().getBoss_list().size() ; j++) {
                                    bosses.add(vipConfig.getData().getBoss_list().get(j).getName());
                                    datas.put(vipConfig.getData().getBoss_list().get(j).getName(), vipConfig.getData().getBoss_list().get(j));
                                    // Example: a member whose blevel_id equals the id of the boss
                                    // at index 1 gets pos = 2, because the placeholder takes
                                    // position 0.
                                    if(vipInfo!=null &&!TextUtils.isEmpty(vipInfo.getBlevel_id()) && vipInfo.getBlevel_id().equals(vipConfig.getData().getBoss_list().get(j).getId())){
                                        pos=j+1;
                                    }
                                }

                                ArrayAdapter<String> bossAdaper = new ArrayAdapter<>(getContext(), R.layout.item_select, bosses);
                                add_bonus.setAdapter(bossAdaper);
                            }
                            // Choosing the placeholder hides the validity row and bank field, and
                            // choosing a boss shows them again. checkFormData only asks for bank
                            // and validity when a boss is selected.
                            add_bonus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if(position==0){
                                        gl_timeliness.setVisibility(View.GONE);
                                        tv_add_timeliness.setVisibility(View.GONE);
                                        tv_bank.setVisibility(View.GONE);
                                        et_add_bank.setVisibility(View.GONE);
                                    }else{
                                        gl_timeliness.setVisibility(View.VISIBLE);
                                        tv_add_timeliness.setVisibility(View.VISIBLE);
                                        tv_bank.setVisibility(View.VISIBLE);
                                        et_add_bank.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // Position 0 means permanent and position 1 means a limited validity
                            // whose date is typed in add_timeliness. checkFormData compares the
                            // selected text with the first label.
                            add_bonus_timeliness.setAdapter(new ArrayAdapter<>(getActivity(),R.layout.item_select,new String[]{"永久有效","有效时间"}));

                            // Only position 1 shows the date field and its picker button, matching
                            // the check in checkFormData that asks for a date unless the choice is
                            // permanent.
                            add_bonus_timeliness.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if(position==1){
                                        add_timeliness.setVisibility(View.VISIBLE);
                                        add_timelinessButton.setVisibility(View.VISIBLE);
                                    }else{
                                        add_timeliness.setVisibility(View.GONE);
                                        add_timelinessButton.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // Edit mode with an existing boss: shows the bonus rows, copies the
                            // bank and validity date, and selects the boss and the validity
                            // choice.
                            if(vipInfo!=null&&!TextUtils.isEmpty(vipInfo.getBlevel_id())){
                                gl_timeliness.setVisibility(View.VISIBLE);
                                tv_add_timeliness.setVisibility(View.VISIBLE);
                                tv_bank.setVisibility(View.VISIBLE);
                                et_add_bank.setVisibility(View.VISIBLE);
                                if(!TextUtils.isEmpty(vipInfo.getBlevel_bank())){
                                    et_add_bank.setText(vipInfo.getBlevel_bank());
                                }
                                if(!TextUtils.isEmpty(vipInfo.getBlevel_time())){
                                    add_timeliness.setText(vipInfo.getBlevel_time());
                                }

                                // Applied after the adapter is set, so pos matches the bosses list
                                // built above. pos 0 leaves the placeholder selected.
                                add_bonus.setSelection(pos);
                                if(!TextUtils.isEmpty(vipInfo.getBlevel_choose())){
                                    // blevel_choose "1" selects the limited-validity entry, and
                                    // any other non-empty value selects permanent. Empty leaves
                                    // the spinner at its first item.
                                    if(vipInfo.getBlevel_choose().equals("1")){
                                        add_bonus_timeliness.setSelection(1);
                                    }else{
                                        add_bonus_timeliness.setSelection(0);
                                    }
                                }
                            }
                        }

                    }
                }));

        // 性别
        List<CheckBox> sexs = new ArrayList<>();
        // These groups are built right after the requests start, not in their callbacks, so they
        // exist before initView reads them below.
        sexs.add(add_sexMan);
        sexs.add(add_sexWoman);

        vipMap.put(AddFragment.SEX, sexs);
        // Each checkbox's label text maps to the code getFormData sends. The man and woman boxes
        // give sex "0" and "1", and the member and non-member boxes give type "1" and "0".
        datas.put(add_sexMan.getText().toString(), "0");
        datas.put(add_sexWoman.getText().toString(), "1");


        // 是否会员
        List<CheckBox> vips = new ArrayList<>();
        vips.add(add_member);
        vips.add(add_noneMember);

        vipMap.put(AddFragment.MEMBER, vips);
        datas.put(add_member.getText().toString(), "1");
        datas.put(add_noneMember.getText().toString(), "0");


        // 是否阳历生日
        List<CheckBox> member_birthday = new ArrayList<>();
        member_birthday.add(add_member_birthdayNewDay);
        member_birthday.add(add_member_birthdayOldDay);

        vipMap.put(AddFragment.MEMBER_BIRTH, member_birthday);
        // The two birthday-type boxes give birthday_type "1" and "2". Baby rows reuse the same
        // label lookup, so their boxes need the same texts.
        datas.put(add_member_birthdayNewDay.getText().toString(), "1");
        datas.put(add_member_birthdayOldDay.getText().toString(), "2");


        // 获取产康师
        disposables.add(OkHttpUtils.newInstant().create(ApiController.class, "https://app.example").getStafffList(TokenUtils.initTokenUtils(getContext()).getToken(), TokenUtils.initTokenUtils(getActivity()).getShopId(), 100).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(staffList -> {
                    // Fills the consultant and adviser spinners from one list of names. The list
                    // contains only staff whose status is "0", with the placeholder at position 0.
                    if (staffList.getStatus() == 1) {
                        List<String> bosses = new ArrayList<>();
                        bosses.add("请选择");
                        if(vipInfo!=null){
                            staffName = vipInfo.getStaff_name();
                            adviserName = vipInfo.getAdviser_name();
                        }
                        // i and j always advance together, once per kept staff member, so both
                        // equal the spinner position of the current name. pos1 and pos2 default to
                        // 1 but are applied only when the name is found.
                        int i=1,j=1;
                        int pos1=1,pos2=1;
                        for (StaffList.ListBean listBean : staffList.getData().getList()) {
                            if ("0".equals(listBean.getStatus())) {
                                bosses.add(listBean.getName());
                                // The 顾问和产康师 suffix keeps staff keys apart from other datas keys.
                                // getFormData appends it when turning either spinner's text back
                                // into a staff id.
                                datas.put(listBean.getName()+"顾问和产康师", listBean);
                                if(listBean.getName().equals(staffName)){
                                    pos1=i;

                                }
                                if(listBean.getName().equals(adviserName)){
                                    pos2=j;
                                }
                                i++;j++;
                            }
                        }

                        ArrayAdapter<String> bossAdaper = new ArrayAdapter<>(getContext(), R.layout.item_select, bosses);
                        add_consultantSpinner.setAdapter(bossAdaper);
                        // contains() guards against a member whose consultant is no longer listed
                        // or is null; then the placeholder stays selected.
                        if(bosses.contains(staffName)){
                            add_consultantSpinner.setSelection(pos1,true);
                        }

                        //产康师
                        ArrayAdapter<String> bossAdaper1 = new ArrayAdapter<>(getContext(), R.layout.item_select, bosses);
                        // The same names are shown again under their own adapter. The adviser
                        // spinner is visible only when open_adviser is "1", but it is always
                        // filled.
                        add_chankangshi.setAdapter(bossAdaper1);
                        if(bosses.contains(adviserName)){
                            add_chankangshi.setSelection(pos2);
                        }
                    } else {
                        ToastUtil.toast(getContext(), staffList.getMsg());
                    }
                }));

        // Must run after the sex, member and birthday groups are put into vipMap, because initView
        // checks boxes through those lists.
        if (intentionMember != null || vipInfo != null) initView();


        return view;
    }

    /**
     * Fills text fields and static checkbox groups from the intention record if one is set,
     * otherwise from the edited member. Level, source, bonus and staff choices are restored in the
     * request callbacks instead.
     */
    private void initView() {
        if (intentionMember != null) {
            add_name.setText(intentionMember.getName());
            add_recommend.setText(intentionMember.getRname());
            add_phone.setText(intentionMember.getPhone());
            // A pregnancy count other than empty or "0" opens the delivery section with that count
            // and the expected date, and hides the button that opens it.
            if (!TextUtils.isEmpty(intentionMember.getYunqi()) && !"0".equals(intentionMember.getYunqi())) {
                add_babyBornButton.setVisibility(View.GONE);
                gl_baby_born.setVisibility(View.VISIBLE);
                gl_baby_born2.setVisibility(View.VISIBLE);
                add_pregnancyCount.setText(intentionMember.getYunqi());
                item_ib_confinement_content.setText(intentionMember.getExpected_date());
            } else {
                add_babyBornButton.setVisibility(View.VISIBLE);
                gl_baby_born.setVisibility(View.GONE);
                gl_baby_born2.setVisibility(View.GONE);
            }

        } else if (vipInfo != null) {
            // Edit mode loads the avatar through Glide with circle cropping and shows the
            // registration-time row, which stays hidden when adding.
            titleView.setText("编辑会员");
            Glide.with(MyApplication.getInstance())
                    .load(vipInfo.getPic_url()).circleCrop()
                    .placeholder(R.mipmap.title_icon).
                    into(addPicView);
            add_name.setText(vipInfo.getName());
            // The recommender name comes from the nested r_info object and is empty when there is
            // none.
            add_recommend.setText(vipInfo.getR_info()==null?"":vipInfo.getR_info().getName());
            add_identity.setText(vipInfo.getId_card_no());
            add_address.setText(vipInfo.getAddress());
            add_integral.setText(vipInfo.getIntegral());
            add_card.setText(vipInfo.getVip_id());
            add_member_ctime.setText(vipInfo.getReg_time());
            gl_member_ctime.setVisibility(View.VISIBLE);
            //分娩

            if (!TextUtils.isEmpty(vipInfo.getBaby_born_type()) && !"0".equals(vipInfo.getBaby_born_type())) {
                add_babyBornButton.setVisibility(View.GONE);
                gl_baby_born.setVisibility(View.VISIBLE);
                gl_baby_born2.setVisibility(View.VISIBLE);
                add_pregnancyCount.setText(vipInfo.getBaby_born_type());
                item_ib_confinement_content.setText(vipInfo.getExpected_date());

            } else {
                add_babyBornButton.setVisibility(View.VISIBLE);
                gl_baby_born.setVisibility(View.GONE);
                gl_baby_born2.setVisibility(View.GONE);
            }

            // When jm_tel is set, the phone field stays empty and shows a hint. checkFormData
            // allows an empty phone in edit mode, and getFormData then sends vipInfo's tel
            // unchanged.
            if (TextUtils.isEmpty(vipInfo.getJm_tel())) {
                add_phone.setText(vipInfo.getTel());
            } else {
                add_phone.setHint("不修改可不填");
            }


            if (!TextUtils.isEmpty(vipInfo.getPwd())) add_password.setText(vipInfo.getPwd());

            // Index 0 and 1 follow the order the boxes were added in onCreateView: man and woman,
            // member and non-member, then the two birthday types.
            List<CheckBox> sexs = vipMap.get(SEX);
            List<CheckBox> menbers = vipMap.get(MEMBER);
            List<CheckBox> member_birth = vipMap.get(MEMBER_BIRTH);

            // sex "1" checks the woman box and anything else the man box. type "0" means
            // non-member, and birthday_type "2" selects the second birthday box.
            if ("1".equals(vipInfo.getSex())) {
                sexs.get(1).setChecked(true);
            } else {
                sexs.get(0).setChecked(true);
            }

            if ("0".equals(vipInfo.getType())) {
                menbers.get(1).setChecked(true);
                menbers.get(0).setChecked(false);
            } else {
                menbers.get(0).setChecked(true);
                menbers.get(1).setChecked(false);
            }

            if ("2".equals(vipInfo.getBirthday_type())) {
                member_birth.get(1).setChecked(true);
                member_birth.get(0).setChecked(false);
            } else {
                member_birth.get(0).setChecked(true);
                member_birth.get(1).setChecked(false);
            }

        }

    }

    /**
     * 上传用户头像点击事件
     */

    @OnClick(R.id.add_pic)
    public void openPic(View view) {

        // The popup is inflated once and reused. Later calls only reapply its settings and
        // listeners before showing it again.
        if (popupWindow == null) {
            popRootView = LayoutInflater.from(getContext()).inflate(R.layout.pop_open_pic, null);
            popupWindow = new PopupWindow(popRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A background drawable together with outside-touchable and focusable lets a tap outside
        // or the back key dismiss the popup, which in turn runs the alpha restore below.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim_style);

        // Dims the activity window while the popup is open. The dismiss listener sets alpha back
        // to 1.
        lp.alpha = 0.7f;
        dialogWindow.setAttributes(lp);

        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

        // The fragment itself handles the three popup buttons in onClick. Each of them dismisses
        // the popup.
        popRootView.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        popRootView.findViewById(R.id.tv_pick_photo).setOnClickListener(this);
        popRootView.findViewById(R.id.tv_cancle).setOnClickListener(this);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                dialogWindow.setAttributes(lp);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 1 (camera) and 2 (gallery) hand the image to goToCrop and keep the returned
        // file. Request 3 uploads that file, and request 4 takes the recommender chosen in
        // SearchActivity. A result other than OK changes nothing.
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 3) && (resultCode == Activity.RESULT_OK)) {
            upLoadPic(imageCropFile);
        }

        if ((requestCode == 2) && (resultCode == Activity.RESULT_OK)) {
            Uri mImageCaptureUri = data.getData();
            imageCropFile = DrawableUtil.goToCrop(this, mImageCaptureUri);
        }

        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            // 拍照返回的缩略图先存入相册，再裁剪
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // insertImage stores the bitmap in the media store and returns the new entry's content
            // URI as a string, which is parsed into the Uri that goToCrop takes.
            Uri mImageCaptureUri = Uri.parse(MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, null, null));
            imageCropFile = DrawableUtil.goToCrop(this, mImageCaptureUri);
        }
        if ((requestCode == 4) && (resultCode == Activity.RESULT_OK)) {
            // SearchActivity returns the chosen member as a serializable extra. Its name is shown
            // here, and its id becomes rid in getFormData.
            vipUser = (VipUser) data.getExtras().getSerializable("vipUser");
            add_recommend.setText(vipUser.getName());
        }

    }

    /**
     * Opens a picker starting on today and writes the chosen date into the field that belongs to
     * the clicked view. The member birthday uses dots because getFormData parses it with
     * yyyy.MM.dd; the registration, validity and confinement dates use dashes and are sent as
     * shown.
     */
    @OnClick({R.id.add_member_birthdayButton, R.id.add_member_ctime2,R.id.add_timelinessButton, R.id.item_ib_confinement_date, R.id.gl_member_birthday,R.id.item_ib_confinement_content})
    public void showDatePickerDialog(View btnView) {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        StringBuffer timeEnd = new StringBuffer();

                        switch (btnView.getId()) {
                            case R.id.add_member_ctime2:
                                // monthOfYear is zero-based, so one is added and values under ten
                                // get a leading zero. Example: month index 2 and day 5 append
                                // "-03-05".
                                timeEnd.append(year).append("-").append((monthOfYear + 1) >= 10 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))).append("-").append((dayOfMonth) >= 10 ? dayOfMonth : ("0" + dayOfMonth));
                                add_member_ctime.setText(timeEnd.toString());
                                break;
                            case R.id.add_timelinessButton:
                                timeEnd.append(year).append("-").append((monthOfYear + 1) >= 10 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))).append("-").append((dayOfMonth) >= 10 ? dayOfMonth : ("0" + dayOfMonth));
                                add_timeliness.setText(timeEnd.toString());
                                break;
                            // Both the birthday button and its grid row open the same picker. The
                            // dotted result is what getFormData converts to dashes before sending.
                            case R.id.add_member_birthdayButton:
                            case R.id.gl_member_birthday:
                                timeEnd.append(year).append(".").append((monthOfYear + 1) >= 10 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))).append(".").append((dayOfMonth) >= 10 ? dayOfMonth : ("0" + dayOfMonth));
                                add_member_birthday.setText(timeEnd.toString());

                                break;
                            case R.id.item_ib_confinement_date:
                            case R.id.item_ib_confinement_content:
                                timeEnd.append(year).append("-").append((monthOfYear + 1) >= 10 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))).append("-").append((dayOfMonth) >= 10 ? dayOfMonth : ("0" + dayOfMonth));
                                item_ib_confinement_content.setText(timeEnd.toString());
                                break;

                        }

                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * Makes a checkbox group act like radio buttons. The clicked box's tag selects its group in
     * vipMap; the whole group is unchecked and the clicked box checked again, so tapping a checked
     * box cannot clear it. Baby-row and level boxes reuse this through their own tags.
     */
    @OnClick({R.id.add_sexMan, R.id.add_sexWoman, R.id.add_member, R.id.add_noneMember, R.id.add_member_birthdayNewDay, R.id.add_member_birthdayOldDay})
    public void clickSexChexBox(View view) {
        CheckBox box = (CheckBox) view;
        List<CheckBox> sexs = vipMap.get(box.getTag().toString());

        // An empty group leaves the click as the checkbox itself toggled it.
        if (!sexs.isEmpty()) {
            CommonUtil.unCheck(sexs);
            box.setChecked(true);
        }

        // Picking non-member clears the discount and unchecks every level box, since getFormData
        // sends tid and discount only for type "1".
        if (AddFragment.MEMBER.equals(box.getTag()) && box.getId() == R.id.add_noneMember) {
            add_memberDiscount.setText("");
            // LEVEL is missing until the config request returns with status 1.
            List<CheckBox> checkBoxes = vipMap.get(AddFragment.LEVEL);
            if (checkBoxes != null) for (CheckBox checkBox : checkBoxes) {
                checkBox.setChecked(false);
            }
        }

    }


    @OnClick(R.id.add_saveButton)
    public void submitDataVip() {

        // Validation must run first. It fills the blevel fields that getFormData reads, and it
        // guarantees a checked member box, so getFormData always finds a type.
        if (!checkFormData()) return;
        String data = new Gson().toJson(getFormData());

        // Gson turns the map into JSON; list values such as bb_name become JSON arrays.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), data);

        // Edit mode posts to editVip. Add mode posts to addVip, which also takes the ticket from
        // TokenUtils.
        if (vipInfo != null) {
            OkHttpUtils.newInstant().create(ApiController.class, "https://app.example").editVip(TokenUtils.initTokenUtils(getContext()).getToken(),  TokenUtils.initTokenUtils(getActivity()).getShopId(),requestBody).subscribeOn(
                    Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(entity -> {
                        // Status 1 closes the screen. The server message is shown as a toast
                        // whether or not the save succeeded.
                        if (entity.getStatus() == 1) {
                            getActivity().finish();
                        }
                        ToastUtil.toast(getContext(), entity.getMsg());
                    });
        } else {
            OkHttpUtils.newInstant().create(ApiController.class, "https://app.example").addVip(TokenUtils.initTokenUtils(getContext()).getToken(),
                    TokenUtils.initTokenUtils(getActivity()).getShopId(),TokenUtils.initTokenUtils(getActivity()).getTicket(),requestBody).
                    subscribeOn(
                            Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(entity -> {
                        if (entity.getStatus() == 1) {
                            getActivity().finish();
                        }
                        ToastUtil.toast(getContext(), entity.getMsg());
                    });
        }

    }

    /**
     * 分娩情况按钮
     */

    @OnClick(R.id.add_babyBornButton)
    public void addBabyBorn() {
        // Opens the delivery section and swaps the add button for the delete button. The fields
        // keep whatever they held.
        add_babyBornButton.setVisibility(View.GONE);
        del_babyBornButton.setVisibility(View.VISIBLE);
        gl_baby_born.setVisibility(View.VISIBLE);
        gl_baby_born2.setVisibility(View.VISIBLE);
    }

    /**
     * 删除分娩情况
     */

    @OnClick(R.id.del_babyBornButton)
    public void delBabyBorn() {
        // Clears the pregnancy count and expected date as it hides them, so getFormData then sends
        // no baby_born and an empty expected_date.
        add_babyBornButton.setVisibility(View.VISIBLE);
        del_babyBornButton.setVisibility(View.GONE);
        gl_baby_born.setVisibility(View.GONE);
        gl_baby_born2.setVisibility(View.GONE);
        item_ib_confinement_content.setText("");
        add_pregnancyCount.setText("");
    }

    /**
     * 添加宝宝信息组
     */
    @OnClick(R.id.add_babyButton)
    public void addBabyGroup() {

        // Each inflated row is one baby with its own count, name, birthday and birthday-type
        // group. checkFormData and getFormData walk add_babyLinearLayout's children in order to
        // read them back.
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_baby_option, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        CheckBox add_baby_birthdayNewDay = inflate.findViewById(R.id.add_baby_birthdayNewDay);
        CheckBox add_baby_birthdayOldDay = inflate.findViewById(R.id.add_baby_birthdayOldDay);

        add_baby_birthdayNewDay.setOnClickListener(this::clickSexChexBox);
        add_baby_birthdayOldDay.setOnClickListener(this::clickSexChexBox);


        // The current time in milliseconds is used as the row's group tag; a UUID replaces it if
        // two rows are added within the same millisecond. The tag keeps each row's birthday-type
        // boxes exclusive only among themselves.
        String tag = String.valueOf(System.currentTimeMillis());
        if (vipMap.containsKey(tag)) {
            tag = UUID.randomUUID().toString();
        }
        add_baby_birthdayNewDay.setTag(tag);
        add_baby_birthdayOldDay.setTag(tag);


        List<CheckBox> member_birthdays = new ArrayList<>();
        member_birthdays.add(add_baby_birthdayNewDay);
        member_birthdays.add(add_baby_birthdayOldDay);

        vipMap.put(tag, member_birthdays);

        Button deleteButton = inflate.findViewById(R.id.add_deleteButton);
        deleteButton.setVisibility(View.VISIBLE);
        // Removing the row from the layout is enough to drop it from validation and from the
        // submitted lists, since both read only the layout's children.
        deleteButton.setOnClickListener(v -> add_babyLinearLayout.removeView(inflate));


        TextView add_baby_birthday = inflate.findViewById(R.id.add_baby_birthday);
        ImageButton button = inflate.findViewById(R.id.add_baby_birthdayButton);
        GridLayout gl = inflate.findViewById(R.id.gl_baby_birthday);
        // Both the button and its grid row call the TextView overload, which writes a dotted date
        // straight into this row's birthday field.
        button.setOnClickListener((v) -> showDatePickerDialog(add_baby_birthday));
        gl.setOnClickListener((v) -> showDatePickerDialog(add_baby_birthday));

        ImageView deleteLineButton = inflate.findViewById(R.id.deleteLineButton);
        ImageView addLineButton = inflate.findViewById(R.id.addLineButton);
        EditText add_babyTaiCount = inflate.findViewById(R.id.add_babyTaiCount);

        // An empty count is first replaced by the default_value string resource. The count then
        // goes down by one but never below 1, and the cursor moves to the end of the new text.
        deleteLineButton.setOnClickListener(v -> {
            String s = add_babyTaiCount.getText().toString();
            if (TextUtils.isEmpty(s)) {
                add_babyTaiCount.setText(R.string.default_value);
                s = add_babyTaiCount.getText().toString();
            }

            int i = Integer.parseInt(s);
            if (i == 1) return;
            i--;
            add_babyTaiCount.setText(String.valueOf(i));
            add_babyTaiCount.setSelection(String.valueOf(i).length());
        });

        // The same empty-field default as the decrement, but the increment has no upper limit.
        addLineButton.setOnClickListener(v -> {
            String s = add_babyTaiCount.getText().toString();
            if (TextUtils.isEmpty(s)) {
                add_babyTaiCount.setText(R.string.default_value);
                s = add_babyTaiCount.getText().toString();
            }
            int i = Integer.parseInt(s);
            i++;

            add_babyTaiCount.setText(String.valueOf(i));
            add_babyTaiCount.setSelection(String.valueOf(i).length());
        });

        add_babyLinearLayout.addView(inflate);
    }


    /**
     * 设置生日
     */

    public void showDatePickerDialog(TextView btnView) {

        // Used by baby rows. It always writes the dotted yyyy.MM.dd form, which getFormData parses
        // and resends as yyyy-MM-dd.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        StringBuffer timeEnd = new StringBuffer();
                        timeEnd.append(year).append(".").append((monthOfYear + 1) >= 10 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))).append(".").append((dayOfMonth) >= 10 ? dayOfMonth : ("0" + dayOfMonth));
                        btnView.setText(timeEnd.toString());
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();

    }

    /**
     * 添加宝宝胎数
     */

    @OnClick({R.id.pregnancy_addLineButton, R.id.pregnancy_deleteLineButton})
    public void setPregnancyCount(View view) {
        // An empty field is treated as zero and shown as the default_zero resource before the step
        // is applied.
        String s = add_pregnancyCount.getText().toString();
        if (TextUtils.isEmpty(s)) {
            add_pregnancyCount.setText(R.string.default_zero);
            s = "0";
        }

        int pregnancyCount = Integer.parseInt(s);

        switch (view.getId()) {
            case R.id.pregnancy_deleteLineButton:
                // The minimum is 0: decrementing at 0 returns without changing the field. Example:
                // "2" becomes "1" on delete and "3" on add.
                if (pregnancyCount == 0) return;
                pregnancyCount--;
                add_pregnancyCount.setText(String.valueOf(pregnancyCount));
                break;
            case R.id.pregnancy_addLineButton:
                pregnancyCount++;
                add_pregnancyCount.setText(String.valueOf(pregnancyCount));
                break;

        }

    }


    /**
     * 校验表单数据
     */

    private boolean checkFormData() {

        // Checks run in order and stop at the first failure, which shows a toast and returns
        // false. Only the name and phone failures also move focus to the field.
        if (TextUtils.isEmpty(add_name.getText().toString())) {
            add_name.requestFocus();
            ToastUtil.toast(getContext(), "请输入用户名");
            return false;
        }

        // The phone is required only when adding. In edit mode an empty phone means keep the
        // stored number.
        if (TextUtils.isEmpty(add_phone.getText().toString()) && vipInfo == null) {
            add_phone.requestFocus();
            ToastUtil.toast(getContext(), "请输入手机号");
            return false;
        }
        // getChekBoxNoneStatus is called on the member group twice here; the second call only
        // decides whether to check the level.
        if (getChekBoxNoneStatus(AddFragment.MEMBER)) {
            ToastUtil.toast(getContext(), "请选择会员类型");
            return false;
        }

        // In edit mode the password field must not be empty. When adding, an empty password is
        // allowed.
        if (vipInfo != null && TextUtils.isEmpty(add_password.getText().toString())) {
            ToastUtil.toast("密码不能为空");
            return false;
        }

        if (!getChekBoxNoneStatus(AddFragment.MEMBER)) {
            String type = "";
            for (CheckBox checkBox : vipMap.get(AddFragment.MEMBER)) {
                if (!checkBox.isChecked()) continue;
                type = checkBox.getText().toString();
                break;
            }
            // A level is required only when the checked member box's text is exactly "会员". Before
            // the config answer arrives, the LEVEL group is missing, so a member save is refused
            // here.
            if ("会员".equals(type) && getChekBoxNoneStatus(AddFragment.LEVEL)) {
                ToastUtil.toast(getContext(), "请选择会员等级");
                return false;
            }
        }

        if (getChekBoxNoneStatus(AddFragment.SEX)) {
            ToastUtil.toast(getContext(), "请选择性别");
            return false;
        }

        // An empty discount is written back as "1" so that the parse below and the submitted
        // discount both use that value. Anything above 1 is rejected.
        if (TextUtils.isEmpty(add_memberDiscount.getText().toString())) add_memberDiscount.setText("1");
        if (Double.parseDouble(add_memberDiscount.getText().toString()) > 1) {
            ToastUtil.toast(getContext(), "会员折扣不能大于1");
            return false;
        }


        // The bonus spinner's selected view is null until the spinner has an adapter and a
        // laid-out item, and then the whole bonus check is skipped.
        TextView selectedView = (TextView) add_bonus.getSelectedView();
        if(selectedView!=null){
            if (!"请选择".equals(selectedView.getText().toString())) {

                if (TextUtils.isEmpty(et_add_bank.getText().toString())) {
                    ToastUtil.toast( "银行卡号不能为空");
                    return false;
                }
                // The bank number is stored for getFormData only after it has been checked as
                // non-empty.
                blevel_bank=et_add_bank.getText().toString();
                TextView timeliness = (TextView) add_bonus_timeliness.getSelectedView();
                if(timeliness!=null) {
                    // Any choice except permanent needs a date. blevel_choose becomes "1" with
                    // that date; permanent sets "0" and leaves blevel_time as it was.
                    if (!timeliness.getText().toString().equals("永久有效")) {
                        if (TextUtils.isEmpty(add_timeliness.getText().toString())) {
                            ToastUtil.toast( "有效时间不能为空");
                            return false;
                        }
                        blevel_time = add_timeliness.getText().toString();
                        blevel_choose = "1";
                    } else {
                        blevel_choose = "0";
                    }

                }
                // Boss names are stored in datas without a suffix, and the value is cast to
                // BossList to read the id.
                if(datas.get(selectedView.getText().toString())!=null){
                    blevel_id=((VipConfig.DataBean.BossList)datas.get(selectedView.getText().toString())).getId();
                }

            }
        }

        // Every baby row needs a count, a name and a real birthday. A birthday text that is empty
        // or still shows the prompt text fails the check.
        int count = add_babyLinearLayout.getChildCount();
        for (int i = 0; i < count; i++) {

            RelativeLayout relativeLayout = (RelativeLayout) add_babyLinearLayout.getChildAt(i);
            EditText add_babyTaiCount = relativeLayout.findViewById(R.id.add_babyTaiCount);
            if (TextUtils.isEmpty(add_babyTaiCount.getText().toString().trim())) {
                ToastUtil.toast(getContext(), "请填写胎数");
                return false;
            }

            TextView add_babyName = relativeLayout.findViewById(R.id.add_babyName);
            if (TextUtils.isEmpty(add_babyName.getText().toString().trim())) {
                ToastUtil.toast(getContext(), "请填写宝宝姓名");
                return false;
            }

            TextView add_baby_birthday = relativeLayout.findViewById(R.id.add_baby_birthday);

            if (TextUtils.isEmpty(add_baby_birthday.getText().toString()) || "请选择宝宝生日".equals(add_baby_birthday.getText().toString())) {
                ToastUtil.toast(getContext(), "请选择宝宝生日");
                return false;
            }


        }

        return true;

    }

    /**
     * 查看同组内是否有选中项
     */

    public boolean getChekBoxNoneStatus(String tag) {

        // Returns true when the group has no checked box, and also when the group is missing or
        // empty. In that case it adds a toast about an option error before any toast from the
        // caller.
        List<CheckBox> checkBoxes = vipMap.get(tag);
        if (EmptyUtils.getInstance().isEmpty(checkBoxes)) {
            ToastUtil.toast(getContext(), "选项设置错误或不存在");
            return true;
        }

        boolean ret = true;
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                ret = false;
                break;
            }
        }
        return ret;
    }


    /**
     * 组装添加会员数据
     */

    public Map<String, Object> getFormData() {
        // Member and baby birthdays are shown as yyyy.MM.dd and sent as yyyy-MM-dd, so each one is
        // parsed with sdf and then formatted with formatter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, Object> result = new HashMap<>(16);

        // A freshly uploaded picture wins. Otherwise an edited member's stored URL is sent, cut at
        // a fixed character offset, and a new member with no upload sends no pic_url.
        if (!TextUtils.isEmpty(currentPotoPath)) {
            result.put("pic_url", currentPotoPath);
        } else if (vipInfo != null && !TextUtils.isEmpty(vipInfo.getPic_url())) {
            result.put("pic_url", vipInfo.getPic_url().substring(25));
        }

        result.put("name", add_name.getText().toString().trim());

        // An empty phone falls back to vipInfo's tel. This branch is reached only in edit mode,
        // because checkFormData refuses an empty phone when adding.
        if (!TextUtils.isEmpty(add_phone.getText().toString().trim())) {
            result.put("tel", add_phone.getText().toString().trim());
        } else {
            result.put("tel", vipInfo.getTel());
        }


        // The loop has no break, but the group is exclusive, so at most one box writes type.
        // checkFormData has already made sure one is checked.
        for (CheckBox checkBox : vipMap.get(AddFragment.MEMBER)) {
            if (!checkBox.isChecked()) continue;
            String type = checkBox.getText().toString();
            result.put("type", String.valueOf(datas.get(type)));
        }


        // Levels are read only for members, type "1". The first checked level gives tid through
        // datas, and the discount field is sent with it.
        if (result.get("type").equals("1")) {
            for (CheckBox checkBox : vipMap.get(AddFragment.LEVEL)) {
                if (!checkBox.isChecked()) continue;
                String tid = checkBox.getText().toString();
                result.put("tid", String.valueOf(datas.get(tid)));
                result.put("discount", add_memberDiscount.getText().toString());
                break;
            }

        }


        // Sex is required by checkFormData, so exactly one box maps to "0" or "1" here.
        for (CheckBox checkBox : vipMap.get(AddFragment.SEX)) {
            if (!checkBox.isChecked()) continue;
            String sex = checkBox.getText().toString();
            result.put("sex", String.valueOf(datas.get(sex)));
            break;
        }

        // Every save sends status "0".
        result.put("status", "0");


        // birthday_type is always sent for the checked box. birthday is added only if the text
        // parses as yyyy.MM.dd; an empty field throws ParseException, which is printed and leaves
        // birthday out.
        for (CheckBox checkBox : vipMap.get(AddFragment.MEMBER_BIRTH)) {
            if (!checkBox.isChecked()) continue;
            String birthdayType = checkBox.getText().toString();

            result.put("birthday_type", String.valueOf(datas.get(birthdayType)));
            try {
                result.put("birthday",formatter.format(sdf.parse(add_member_birthday.getText().toString().trim())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // An empty points field is sent as the default_zero resource.
        result.put("integral", TextUtils.isEmpty(add_integral.getText().toString()) ? getString(R.string.default_zero) : add_integral.getText().toString());
        // rid comes from the intention record first. A recommender picked through SearchActivity
        // is put afterwards and replaces it.
        if (intentionMember != null) {

            result.put("rid", intentionMember.getRid());
        }

        if(vipUser!=null){
            result.put("rid", vipUser.getId());
        }


        // The password is sent trimmed even when empty, which is only possible when adding.
        result.put("pwd", add_password.getText().toString().trim());
        result.put("info", add_info.getText().toString().trim());

        result.put("id_card_no", add_identity.getText().toString().trim());
        // baby_born is left out when the pregnancy count is empty, for example after delBabyBorn
        // cleared it.
        if (!TextUtils.isEmpty(add_pregnancyCount.getText().toString().trim())) {
            result.put("baby_born", add_pregnancyCount.getText().toString().trim());
        }
        result.put("address", add_address.getText().toString().trim());
        result.put("expected_date", item_ib_confinement_content.getText().toString().trim());
        // An empty registration time defaults to today in yyyy-MM-dd; a date chosen in the picker
        // is already in that form.
        result.put("reg_time", EmptyUtils.getInstance().isEmpty(add_member_ctime.getText().toString().trim()) ? TimeUtils.getSafeDateFormat("yyyy-MM-dd").format(new Date()) : add_member_ctime.getText().toString().trim());



        // Four parallel lists with one entry per baby row in layout order. They are sent as the
        // bb_tai, bb_name, bb_birthday and bb_birthday_type arrays.
        List<String> bb_tais = new ArrayList<>();
        List<String> bb_names = new ArrayList<>();
        List<String> bb_birthdays = new ArrayList<>();
        List<String> bb_birthday_types = new ArrayList<>();

        int count = add_babyLinearLayout.getChildCount();
        for (int i = 0; i < count; i++) {

            RelativeLayout relativeLayout = (RelativeLayout) add_babyLinearLayout.getChildAt(i);
            EditText add_babyTaiCount = relativeLayout.findViewById(R.id.add_babyTaiCount);
            bb_tais.add(add_babyTaiCount.getText().toString().trim());

            TextView add_babyName = relativeLayout.findViewById(R.id.add_babyName);
            bb_names.add(add_babyName.getText().toString().trim());


            CheckBox add_baby_birthdayOldDay = relativeLayout.findViewById(R.id.add_baby_birthdayOldDay);
            CheckBox add_baby_birthdayNewDay = relativeLayout.findViewById(R.id.add_baby_birthdayNewDay);
            // The lunar box wins when checked. Otherwise the solar box's label is used whether or
            // not it is checked, so a row with neither checked still maps to "1" through datas.
            String type = add_baby_birthdayOldDay.isChecked() ? add_baby_birthdayOldDay.getText().toString().trim() : add_baby_birthdayNewDay.getText().toString().trim();
            bb_birthday_types.add(String.valueOf(datas.get(type)));


            TextView add_baby_birthday = relativeLayout.findViewById(R.id.add_baby_birthday);
            // The row birthday goes through the same dotted-to-dashed conversion. A text that
            // fails to parse is printed and adds no entry for that row.
            try {
                bb_birthdays.add(formatter.format(sdf.parse(add_baby_birthday.getText().toString().trim())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.put("bb_tai", bb_tais);
        result.put("bb_name", bb_names);
        result.put("bb_birthday", bb_birthdays);
        result.put("bb_birthday_type", bb_birthday_types);
        // The spinner's shown text is mapped back to its bean through the suffixed datas key; the
        // placeholder, or no selected view while its list has not loaded, sends no dispose_staff.
        try {
            TextView dispose_staff = (TextView) add_consultantSpinner.getSelectedView();
            if (dispose_staff != null && !"请选择".equals(dispose_staff.getText().toString())) {
                result.put("dispose_staff", ((StaffList.ListBean) datas.get(dispose_staff.getText().toString()+"顾问和产康师")).getId());
            }
        } catch (ClassCastException e) {
            e.printStackTrace();

        }
        try {
            // Source names are turned back into SourceListBean through the 来源 suffix. The
            // placeholder, or no selected view yet, sends no source_id.
            TextView source_id = (TextView) add_source.getSelectedView();
            if (source_id != null && !"请选择".equals(source_id.getText().toString())) {
                result.put("source_id", ((VipConfig.DataBean.SourceListBean) datas.get(source_id.getText().toString()+"来源")).getId());
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // 产康师
        try {
            // The adviser is read only when open_adviser is "1", the same flag that makes the
            // spinner visible.
            if("1".equals(open_adviser)){
                TextView adviser = (TextView) add_chankangshi.getSelectedView();
                if (adviser != null && !"请选择".equals(adviser.getText().toString())) {
                    result.put("adviser", ((StaffList.ListBean) datas.get(adviser.getText().toString()+"顾问和产康师")).getId());
                }
            }
        } catch (ClassCastException e) {
            LogUtils.vTag("123456",e.getMessage());
            e.printStackTrace();
        }

        // An intention record sends its own id as intention_id and its vid as id. In edit mode id
        // is the member's vip_id, and a new member sends no id.
        if (intentionMember != null) {
            result.put("intention_id", intentionMember.getId());
            result.put("id", intentionMember.getVid());
        } else {
            if (vipInfo != null) result.put("id", vipInfo.getVip_id());
        }
        // These four values come from the last checkFormData run, which is why submitDataVip
        // validates before building the map.
        result.put("blevel_choose", blevel_choose);
        result.put("blevel_time", blevel_time);
        result.put("blevel_id", blevel_id);
        result.put("blevel_bank", blevel_bank);
        // vip_id is always sent from the card field, which initView fills from the member's vip_id
        // in edit mode.
        result.put("vip_id", add_card.getText().toString());
        return result;
    }

    /**
     * 点击了选择推荐人
     **/
    @OnClick(R.id.add_recommend)
    public void showRecommend() {
        // SearchActivity is opened with a tag extra and request code 4. Its result is handled in
        // onActivityResult, which fills the recommender.
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("tag", "选择会员");
        startActivityForResult(intent, 4);

    }


    /**
     * 点击了取消返回上一个界面
     **/
    @OnClick(R.id.btn_cancle)
    public void cancle() {
        // Cancelling closes the whole activity without saving; nothing on the form is kept.
        getActivity().finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity. Every item, handled or not, is reported as consumed
        // by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * 上传到指定的接口
     */

    public void upLoadPic(File file) {
        // Uploads the file as the img part. The returned url is shown in the avatar, while
        // post_url is what getFormData later sends as pic_url. Exceptions thrown while building
        // the request, such as a null file, end in a system-error toast.
        try {
            OkHttpUtils.newInstant().create(ApiController.class, "https://app.example").getUploadApp(TokenUtils.initTokenUtils(getContext()).getToken(), TokenUtils.initTokenUtils(getActivity()).getShopId(), OkHttpUtils.uploadFile("img", file.getAbsolutePath())).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(entity -> {
                        if (entity.getStatus() == 1) {
                            Glide.with(MyApplication.getInstance())
                                    .load(entity.getUrl())
                                    .circleCrop()
                                    .placeholder(R.mipmap.title_icon).into(addPicView);
                            // Set only on status 1, so a failed upload keeps the previous picture
                            // choice for the save.
                            currentPotoPath = entity.getPost_url();
                        } else {
                            ToastUtil.toast(getContext(), entity.getMsg());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(getContext(), "系统错误");
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the three popup buttons. Each path dismisses the popup, which runs its dismiss
        // listener and undims the window.
        switch (v.getId()) {

            case R.id.tv_take_photo:
                takePhoto();
                popupWindow.dismiss();
                break;
            case R.id.tv_pick_photo:
                pickPhoto();
                popupWindow.dismiss();
                break;
            case R.id.tv_cancle:
                popupWindow.dismiss();
                break;
        }
    }

    private void pickPhoto() {
        // Opens the gallery picker. Its result comes back as request 2 with the chosen image's URI
        // in the intent data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }


    private void takePhoto() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The camera is launched only when some activity can handle the intent; otherwise the tap
        // does nothing. Without an output URI the camera returns a thumbnail in the data extra,
        // which request 1 reads.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {

            startActivityForResult(intent, 1);

        }
    }

}
