/*
 * ButterKnife.bind, called in BaseFragmentPad's onCreateView, builds this binder over the fragment
 * and its inflated root, filling ten view fields before initView runs. onDestroyView then calls
 * unbind, which empties those fields and drops the fragment, so each binder is cleared exactly
 * once.
 */
package com.pelvorio.v5pad.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.internal.FlowLayout;
import com.pelvorio.v5.R;

/**
 * Binder that wires TagFragmentPad's fields to its layout and clears them in unbind. The fragment
 * has no click bindings.
 */
public class TagFragmentPad_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are set; null after unbind, which marks the binding as cleared.
   */
  private TagFragmentPad target;

  /**
   * source is the root view that setRootView returned, and every lookup searches within it.
   */
  public TagFragmentPad_ViewBinding(TagFragmentPad target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws while binding.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_vid = Utils.findRequiredViewAsType(source, R.id.tv_vid, "field 'tv_vid'", TextView.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.tv_vip_type = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'tv_vip_type'", TextView.class);
    target.memberTag_itemTagsLayout = Utils.findRequiredViewAsType(source, R.id.memberTag_itemTagsLayout, "field 'memberTag_itemTagsLayout'", FlowLayout.class);
    target.memberTag_itemAddLayout = Utils.findRequiredViewAsType(source, R.id.memberTag_itemAddLayout, "field 'memberTag_itemAddLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    TagFragmentPad target = this.target;
    // A second unbind throws instead of passing silently; a recreated view gets a fresh binder
    // from bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed views be collected while the fragment lives on; later
    // use fails with a NullPointerException.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_vid = null;
    target.tv_yue = null;
    target.tv_shop = null;
    target.tv_integral = null;
    target.tv_vip_type = null;
    target.memberTag_itemTagsLayout = null;
    target.memberTag_itemAddLayout = null;
  }
}
