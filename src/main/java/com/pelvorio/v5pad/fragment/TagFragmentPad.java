/*
 * Shows a member's profile header and two rows of tags, one for the tags bound to the member and
 * one for the tags that can still be bound. Tapping a tag sends a bind or unbind request, and on
 * success the tag's view moves to the other row. initView reads the "vipUser" argument that
 * initMemberTagsInfo and submitTagsManagement later use for the member id. Four maps keyed by the
 * tag's displayed name hold the tag beans and views for each row. Because of that key, two tags
 * with the same name overwrite each other's entries.
 */
package com.pelvorio.v5pad.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.internal.FlowLayout;
import com.google.gson.Gson;
import com.pelvorio.v5.MyApplication;
import com.pelvorio.v5.R;
import com.pelvorio.v5.comm.API.ApiController;
import com.pelvorio.v5.comm.net.OkHttpUtils;
import com.pelvorio.v5.comm.tools.DpUtils;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.entity.work.vip.MemberTags;
import com.pelvorio.v5.entity.work.vip.VipUser;
import com.pelvorio.v5.entity.work.vip.tag.VipTagsForm;
import com.pelvorio.v5.utils.ToastUtil;
import com.pelvorio.v5pad.activity.SecondActivityPad;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TagFragmentPad extends BaseFragmentPad {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_vid)
    TextView tv_vid;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.tv_vip_type)
    TextView tv_vip_type;

    @BindView(R.id.memberTag_itemTagsLayout)
    FlowLayout memberTag_itemTagsLayout;
    @BindView(R.id.memberTag_itemAddLayout)
    FlowLayout memberTag_itemAddLayout;

    private VipUser vipUser;
    /**
     * Holds the beans of tags that can be bound, keyed by name, and supplies the id for a bind
     * request. After a successful bind, the entry moves to vipTagsMap.
     */
    private Map<String, MemberTags.TagsListBean> addTagsMap = new HashMap<>();
    private Map<String, MemberTags.TagsListBean> vipTagsMap = new HashMap<>();
    /**
     * Holds the views keyed by the same name, so the success handler can remove a tag's view from
     * its current row.
     */
    private Map<String, LinearLayout> addTagsViewMap = new HashMap<>();
    private Map<String, TextView> vipTagsViewMap = new HashMap<>();

    @Override
    public View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tag,container,false);
    }

    @Override
    public void initView(View view) {
        // The header fields below are filled only when the "vipUser" argument is present.
        vipUser = (VipUser) getArguments().getSerializable("vipUser");
        ((SecondActivityPad) getActivity()).setTitle("标签管理");

        if (vipUser != null) {
            tv_name.setText(vipUser.getName());
            // Shows jm_tel when it is non-empty and falls back to tel otherwise.
            tv_phone.setText(TextUtils.isEmpty(vipUser.getJm_tel()) ? vipUser.getTel() : vipUser.getJm_tel());
            tv_vid.setText(vipUser.getVip_id());
            tv_yue.setText(vipUser.getMoney());
            tv_shop.setText(vipUser.getShop_name());
            tv_integral.setText(vipUser.getIntegral());
            // Hides the type label when there is no type name, so no empty badge is left in the
            // layout.
            if (!TextUtils.isEmpty(vipUser.getType_name())) {
                tv_vip_type.setVisibility(View.VISIBLE);
                tv_vip_type.setText(vipUser.getType_name());
            } else {
                tv_vip_type.setVisibility(View.GONE);
            }
            // Loads the avatar with the application instance as the Glide context, cropped to a
            // circle, and shows the default head image while loading.
            Glide.with(MyApplication.getInstance()).load(vipUser.getPic_url()).circleCrop().placeholder(R.mipmap.head_default_pad).into(iv_head);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        initMemberTagsInfo();
    }

    /**
     * Posts {"vid": member id} as JSON. On status 1, each row is filled only from a non-null,
     * non-empty list. Any other status shows the server's message as a toast.
     */
    public void initMemberTagsInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("vid", vipUser.getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        // Token and shop id come from TokenUtils. The request runs on the io scheduler and its
        // result is handled on the main thread.
        OkHttpUtils.newInstant().create(ApiController.class, "https://api.example").getVipTagsList(TokenUtils.initTokenUtils(getContext()).getToken(), TokenUtils.initTokenUtils(getActivity()).getShopId(), body).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(entity -> {
                    if (entity.getStatus() == 1) {
                        if (entity.getData().getVip_tags() != null && entity.getData().getVip_tags().size() > 0) {
                            setVipTagList(entity.getData().getVip_tags());
                        }
                        if (entity.getData().getTags_list() != null && entity.getData().getTags_list().size() > 0) {
                            setAddTags(entity.getData().getTags_list());
                        }
                    } else {
                        ToastUtil.toast(getContext(), entity.getMsg());
                    }
                });
    }

    public void setVipTagList(List<MemberTags.TagsListBean> vipTagsList) {
        for (MemberTags.TagsListBean vipTag : vipTagsList) {
            setVipTag(vipTag);
        }
    }

    public void setAddTags(List<MemberTags.TagsListBean> addTagsList) {
        for (MemberTags.TagsListBean addTag : addTagsList) {
            setAddTag(addTag);
        }
    }

    /**
     * Inflates a red 40dp-high tag and records its bean under its name before the view exists, so
     * a click can always find its id.
     */
    public void setVipTag(MemberTags.TagsListBean vipTag) {
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tags_button_red, null, false);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DpUtils.dip2px(getContext(), 40)));
        textView.setText(vipTag.getName());
        vipTagsMap.put(vipTag.getName(), vipTag);

        // The name is read from the view at click time and used as the lookup key. Type 1 means
        // unbind.
        textView.setOnClickListener(view -> {
            submitTagsManagement(textView.getText().toString(), 1);//解绑标签
        });
        memberTag_itemTagsLayout.addView(textView);
        vipTagsViewMap.put(textView.getText().toString(), textView);
    }

    /**
     * Mirrors setVipTag for bindable tags, but the click is set on the whole LinearLayout and
     * sends type 0.
     */
    public void setAddTag(MemberTags.TagsListBean addTag) {
        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.tags_button, null, false);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DpUtils.dip2px(getContext(), 40)));
        TextView textView = linearLayout.findViewById(R.id.button_text);
        textView.setText(addTag.getName());
        addTagsMap.put(addTag.getName(), addTag);

        linearLayout.setOnClickListener(view -> {
            submitTagsManagement(textView.getText().toString(), 0);//绑定标签
        });
        memberTag_itemAddLayout.addView(linearLayout);
        addTagsViewMap.put(textView.getText().toString(), linearLayout);
    }

    //更新用户标签信息
    public void submitTagsManagement(String textName, int type) {
        // The tag id is looked up by name in the map for the current row. Integer.parseInt
        // requires that id string to be a decimal integer.
        VipTagsForm vipTagsForm = new VipTagsForm();
        vipTagsForm.setVid(vipUser.getId());
        vipTagsForm.setType(type);
        switch (type) {
            case 0://绑定
                vipTagsForm.setTags_id(Integer.parseInt(addTagsMap.get(textName).getId()));
                break;
            case 1://解绑
                vipTagsForm.setTags_id(Integer.parseInt(vipTagsMap.get(textName).getId()));
                break;
        }
        // Unlike the list request, this one sends the form as a form-data body.
        OkHttpUtils.newInstant().create(ApiController.class, "https://api.example").addVipTagsMsg(TokenUtils.initTokenUtils(getContext()).getToken(), TokenUtils.initTokenUtils(getActivity()).getShopId(), vipTagsForm.toFormDataTransRequestBody()).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(entity -> {
                    if (entity.getStatus() == 1) {
                        if (type == 1) {//解绑
                            memberTag_itemTagsLayout.removeView(vipTagsViewMap.get(textName));
                            addTagsMap.put(textName, vipTagsMap.get(textName));
                            setAddTag(addTagsMap.get(textName));
                            vipTagsMap.remove(textName);
                        } else {//绑定
                            // The same steps in the other direction for a bind. The new red view
                            // is registered by setVipTag, and the bean leaves addTagsMap last.
                            memberTag_itemAddLayout.removeView(addTagsViewMap.get(textName));
                            vipTagsMap.put(textName, addTagsMap.get(textName));
                            setVipTag(vipTagsMap.get(textName));
                            addTagsMap.remove(textName);
                        }

                    } else {
                        ToastUtil.toast(getContext(), entity.getMsg());
                    }
                });
    }
}
