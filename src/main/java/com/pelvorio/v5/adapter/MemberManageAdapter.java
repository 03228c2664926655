/*
 * RecyclerView adapter that keeps its own list of VipInfo, replaced as a whole by add. Each bound
 * row shows the name, the phone and a balance/arrears line, and passes a tap to the callback given
 * at construction; SearchActivity supplies its pick method there.
 */
package com.pelvorio.v5.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.v5.R;
import com.pelvorio.v5.entity.work.vip.VipInfo;
import com.pelvorio.v5.ui.work.add.MemberFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Member list rows: name, phone, balance and arrears. A tap hands the member to the callback.
 */
public class MemberManageAdapter extends RecyclerView.Adapter<MemberManageAdapter.ViewHolder> {

    private final MemberFragment.MemberManageCallBack callBack;
    /**
     * The adapter's own list: add copies the caller's items into it, so later changes to the
     * caller's list do not reach the rows.
     */
    private final List<VipInfo> list = new ArrayList<>();

    public MemberManageAdapter(MemberFragment.MemberManageCallBack callBack) {
        this.callBack = callBack;
    }

    // 传入的是全部数据，替换原列表
    public void add(List<VipInfo> data) {
        // Clearing first makes add a full replace, and notifyDataSetChanged then rebinds every row
        // without any diff.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VipInfo vipInfo = list.get(position);
        holder.name.setText(vipInfo.getName());
        holder.phone.setText(vipInfo.getTel());
        // For example, money 12.5 and arrears 0 show as "余额：12.5    欠款：0".
        holder.money.setText("余额：" + vipInfo.getMoney() + "    欠款：" + vipInfo.getArrears());
        // The listener is set again on each bind, so a recycled row reports the member now at its
        // position.
        holder.itemView.setOnClickListener(v -> callBack.clickCallBack(vipInfo));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the three TextViews looked up once per row view, so binding skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView phone;
        TextView money;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_member_name);
            phone = itemView.findViewById(R.id.item_member_phone);
            money = itemView.findViewById(R.id.item_member_money);
        }
    }
}
