/*
 * Connects the view fields of a QuickMoneyAdapter row holder to the views with matching ids inside
 * that row's view, and clears them again. The constructor fills every field at once from the given
 * source view. unbind empties the fields and may run only once, since it throws when the target is
 * already gone.
 */
package com.pelvorio.v5.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvorio.v5.R;

public class QuickMoneyAdapter$QuickMoneyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private QuickMoneyAdapter.QuickMoneyViewHolder target;

  /**
   * Must run on the UI thread because it reads views. source is the row's root view, and each id
   * is searched for inside it.
   */
  @UiThread
  public QuickMoneyAdapter$QuickMoneyViewHolder_ViewBinding(QuickMoneyAdapter.QuickMoneyViewHolder target,
      View source) {
    // A required lookup fails with an exception that names the field when its id is missing from
    // source. So a layout lacking any of these views fails as soon as the holder is created.
    this.target = target;

    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    target.goods_unitMoney = Utils.findRequiredViewAsType(source, R.id.goods_unitMoney, "field 'goods_unitMoney'", EditText.class);
    target.goods_num = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goods_num'", EditText.class);
    target.goods_discount = Utils.findRequiredViewAsType(source, R.id.goods_discount, "field 'goods_discount'", EditText.class);
    target.goods_discountMoney = Utils.findRequiredViewAsType(source, R.id.goods_discountMoney, "field 'goods_discountMoney'", EditText.class);
    target.quick_del = Utils.findRequiredViewAsType(source, R.id.quick_del, "field 'quick_del'", Button.class);
    target.tv_goods_discountMoney = Utils.findRequiredViewAsType(source, R.id.tv_goods_discountMoney, "field 'tv_goods_discountMoney'", TextView.class);
    target.goods_commission = Utils.findRequiredViewAsType(source, R.id.goods_commission, "field 'goods_commission'", TextView.class);
    // These holder fields are declared as plain View, so no type cast is checked for them.
    target.tv_goods_discount = Utils.findRequiredView(source, R.id.tv_goods_discount, "field 'tv_goods_discount'");
    target.cl_goods_discount = Utils.findRequiredView(source, R.id.cl_goods_discount, "field 'cl_goods_discount'");
    target.tv_goods_commission = Utils.findRequiredView(source, R.id.tv_goods_commission, "field 'tv_goods_commission'");
    target.cl_goods_commission = Utils.findRequiredView(source, R.id.cl_goods_commission, "field 'cl_goods_commission'");
    target.tv_goods_unitMoney = Utils.findRequiredView(source, R.id.tv_goods_unitMoney, "field 'tv_goods_unitMoney'");
    target.cl_goods_unitMoney = Utils.findRequiredView(source, R.id.cl_goods_unitMoney, "field 'cl_goods_unitMoney'");
    target.memberRecharge_plusStaff = Utils.findRequiredViewAsType(source, R.id.memberRecharge_plusStaff, "field 'memberRecharge_plusStaff'", ImageButton.class);
    target.staffGroup = Utils.findRequiredViewAsType(source, R.id.staffGroup, "field 'staffGroup'", LinearLayout.class);
    target.staff = Utils.findRequiredViewAsType(source, R.id.staff, "field 'staff'", TextView.class);
    target.performance = Utils.findRequiredViewAsType(source, R.id.performance, "field 'performance'", TextView.class);
    target.commission = Utils.findRequiredViewAsType(source, R.id.commission, "field 'commission'", TextView.class);
    // This is the only optional lookup. percent stays null if the layout has no view with that id.
    target.percent = Utils.findOptionalViewAsType(source, R.id.percent, "field 'percent'", TextView.class);
    target.ll_staff = Utils.findRequiredView(source, R.id.ll_staff, "field 'll_staff'");
    target.tv_goods_hk_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_hk_price, "field 'tv_goods_hk_price'", TextView.class);
    target.goods_hk_price = Utils.findRequiredViewAsType(source, R.id.goods_hk_price, "field 'goods_hk_price'", EditText.class);
    target.cl_goods_hk_price = Utils.findRequiredView(source, R.id.cl_goods_hk_price, "field 'cl_goods_hk_price'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickMoneyAdapter.QuickMoneyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call stops at the check above instead of
    // running twice.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.goods_name = null;
    target.goods_unitMoney = null;
    target.goods_num = null;
    target.goods_discount = null;
    target.goods_discountMoney = null;
    target.quick_del = null;
    target.tv_goods_discountMoney = null;
    target.goods_commission = null;
    target.tv_goods_discount = null;
    target.cl_goods_discount = null;
    target.tv_goods_commission = null;
    target.cl_goods_commission = null;
    target.tv_goods_unitMoney = null;
    target.cl_goods_unitMoney = null;
    target.memberRecharge_plusStaff = null;
    target.staffGroup = null;
    target.staff = null;
    target.performance = null;
    target.commission = null;
    target.percent = null;
    target.ll_staff = null;
    target.tv_goods_hk_price = null;
    target.goods_hk_price = null;
    target.cl_goods_hk_price = null;
  }
}
