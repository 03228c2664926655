/*
 * Connects MemberFragment to its inflated layout. The constructor looks up each id under source,
 * stores nineteen views into the fragment's fields, and puts a debounced click listener on
 * thirteen of them, keeping its own reference to each clicked view. unbind reverses both halves:
 * it nulls the fragment's fields, then clears each listener and drops its own references. The
 * constructor must run once the layout exists, and unbind once afterwards. The binding's only
 * state is target plus the thirteen view references.
 */
package com.pelvorio.v5.ui.work.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvorio.v5.R;
import com.pelvorio.v5.utils.RegexEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.angmarch.views.NiceSpinner;

/**
 * Binder that wires MemberFragment's fields to its layout and routes the 13 click ids to
 * clickDoThing, and detaches them again in unbind.
 */
public class MemberFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value is the marker that unbind checks to
   * detect a repeat call.
   */
  private MemberFragment target;

  /**
   * Kept only so unbind can remove the click listeners. The target fields are nulled separately.
   */
  private View memberManageSearchButtonView;

  private View memberManageCloseButtonView;

  private View screenSearchButtonView;

  private View fgMemberKxEtView;

  private View fgMemberTvCksView;

  private View fgMemberTvAdviserView;

  private View fgMemberTvTypeView;

  private View fgMemberTvStatusView;

  private View fgMemberYcEtView;

  private View fgMemberRgStimeView;

  private View fgMemberRgEtimeView;

  /**
   * These two references are the only handle unbind has on the bt_cancel and bt_sure views, since
   * the fragment keeps no reference to them.
   */
  private View fgMemberBtCancelView;

  private View fgMemberBtSureView;

  /**
   * source is searched for every id. Lookups run top to bottom, so if one throws, the fields and
   * listeners set before it stay on the fragment and views, because the constructor never returns
   * a binding that could undo them.
   */
  public MemberFragment_ViewBinding(final MemberFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws while binding.
    View view;
    // The description text is used only in the exception message raised when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.memberManage_searchButton, "field 'memberManage_searchButton' and method 'clickDoThing'");
    // castView throws if the found view is not a TextView, naming the field from the description.
    target.memberManage_searchButton = Utils.castView(view, R.id.memberManage_searchButton, "field 'memberManage_searchButton'", TextView.class);
    // Kept so unbind can detach the listener even after the fragment's field has been nulled.
    memberManageSearchButtonView = view;
    // All click ids share clickDoThing, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing wrapper drops a click that arrives before the main thread has re-enabled
        // clicks. Its guard is shared by all of these listeners, so a fast double tap, even across
        // two bound views, reaches clickDoThing once.
        target.clickDoThing(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.memberManage_sumCount = Utils.findRequiredViewAsType(source, R.id.memberManage_sumCount, "field 'memberManage_sumCount'", TextView.class);
    target.memberManage_sumMoney = Utils.findRequiredViewAsType(source, R.id.memberManage_sumMoney, "field 'memberManage_sumMoney'", TextView.class);
    target.memberManage_defaultMoney = Utils.findRequiredViewAsType(source, R.id.memberManage_defaultMoney, "field 'memberManage_defaultMoney'", TextView.class);
    target.memberManage_search = Utils.findRequiredViewAsType(source, R.id.memberManage_search, "field 'memberManage_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.memberManage_closeButton, "field 'memberManage_closeButton' and method 'clickDoThing'");
    target.memberManage_closeButton = Utils.castView(view, R.id.memberManage_closeButton, "field 'memberManage_closeButton'", ImageButton.class);
    memberManageCloseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDoThing(p0);
      }
    });
    // memberManage_list and memberManage_swipeLayout are plain lookups; nothing here sets an
    // adapter or a refresh listener on them.
    target.memberManage_list = Utils.findRequiredViewAsType(source, R.id.memberManage_list, "field 'memberManage_list'", RecyclerView.class);
    target.memberManage_swipeLayout = Utils.findRequiredViewAsType(source, R.id.memberManage_swipeLayout, "field 'memberManage_swipeLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.screen_searchButton, "field 'screen_searchButton' and method 'clickDoThing'");
    target.screen_searchButton = Utils.castView(view, R.id.screen_searchButton, "field 'screen_searchButton'", TextView.class);
    screenSearchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDoThing(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The field name differs from its id, title_toolbar. Renaming either the layout id or the
    // field means changing this lookup too.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbar'", Toolbar.class);
    // This view and fg_member_yc_et are RegexEditText fields. The cast fails if the layout
    // declares a plain EditText for either id.
    view = Utils.findRequiredView(source, R.id.fg_member_kx_et, "field 'fg_member_kx_et' and method 'clickDoThing'");
    target.fg_member_kx_et = Utils.castView(view, R.id.fg_member_kx_et, "field 'fg_member_kx_et'", RegexEditText.class);
    fgMemberKxEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDoThing(p0);
      }
    });
    // The four NiceSpinner views also send their clicks to clickDoThing, which receives the
    // spinner itself as p0.
    view = Utils.findRequiredView(source, R.id.fg_member_tv_cks, "field 'fg_member_tv_cks' and method 'clickDoThing'");
    target.fg_member_tv_cks = Utils.castView(view, R.id.fg_member_tv_cks, "field 'fg_member_tv_cks'", NiceSpinner.class);
    fgMemberTvCksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDoThing(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_member_tv_adviser, "field 'fg_member_tv_adviser' and method 'clickDoThing'");
    target.fg_member_tv_adviser = Utils.castView(view, R.id.fg_member_tv_adviser, "field 'fg_member_tv_adviser'", NiceSpinner.class);
    fgMemberTvAdviserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDoThing(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_member_tv_type, "field 'fg_member_tv_type' and method 'clickDoThing'");
    target.fg_member_tv_type = Utils.castView(view, R.id.fg_member_tv_type, "field 'fg_member_tv_type'", NiceSpinner.class);
    fgMemberTvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDoThing(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_member_tv_status, "field 'fg_member_tv_status' and method 'clickDoThing'");
    target.fg_member_tv_status = Utils.castView(view, R.id.fg_member_tv_status, "field 'fg_member_tv_status'", NiceSpinner.class);
    fgMemberTvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDoThing(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_member_yc_et, "field 'fg_member_yc_et' and method 'clickDoThing'");
    target.fg_member_yc_et = Utils.castView(view, R.id.fg_member_yc_et, "field 'fg_member_yc_et'", RegexEditText.class);
    fgMemberYcEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDoThing(p0);
      }
    });
    // stime and etime are bound as TextView, so the layout may use any TextView subclass for them.
    view = Utils.findRequiredView(source, R.id.fg_member_rg_stime, "field 'fg_member_rg_stime' and method 'clickDoThing'");
    target.fg_member_rg_stime = Utils.castView(view, R.id.fg_member_rg_stime, "field 'fg_member_rg_stime'", TextView.class);
    fgMemberRgStimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDoThing(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_member_rg_etime, "field 'fg_member_rg_etime' and method 'clickDoThing'");
    target.fg_member_rg_etime = Utils.castView(view, R.id.fg_member_rg_etime, "field 'fg_member_rg_etime'", TextView.class);
    fgMemberRgEtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDoThing(p0);
      }
    });
    // The drawer buttons have no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.fg_member_bt_cancel, "method 'clickDoThing'");
    fgMemberBtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDoThing(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_member_bt_sure, "method 'clickDoThing'");
    fgMemberBtSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDoThing(p0);
      }
    });
  }

  /**
   * After this returns, every bound field on the fragment is null, so any fragment code that runs
   * later must check a field before touching its view.
   */
  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw rather than run twice.
    MemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's field assignments one for one. A field bound there
    // but not nulled here keeps its view alive after unbind.
    target.memberManage_searchButton = null;
    target.memberManage_sumCount = null;
    target.memberManage_sumMoney = null;
    target.memberManage_defaultMoney = null;
    target.memberManage_search = null;
    target.memberManage_closeButton = null;
    target.memberManage_list = null;
    target.memberManage_swipeLayout = null;
    target.screen_searchButton = null;
    target.title = null;
    target.toolbar = null;
    target.fg_member_kx_et = null;
    target.fg_member_tv_cks = null;
    target.fg_member_tv_adviser = null;
    target.fg_member_tv_type = null;
    target.fg_member_tv_status = null;
    target.fg_member_yc_et = null;
    target.fg_member_rg_stime = null;
    target.fg_member_rg_etime = null;

    // Each listener holds target, so clearing it lets the fragment be released even if a view
    // outlives the binding. The reference is then dropped too.
    memberManageSearchButtonView.setOnClickListener(null);
    memberManageSearchButtonView = null;
    memberManageCloseButtonView.setOnClickListener(null);
    memberManageCloseButtonView = null;
    screenSearchButtonView.setOnClickListener(null);
    screenSearchButtonView = null;
    fgMemberKxEtView.setOnClickListener(null);
    fgMemberKxEtView = null;
    fgMemberTvCksView.setOnClickListener(null);
    fgMemberTvCksView = null;
    fgMemberTvAdviserView.setOnClickListener(null);
    fgMemberTvAdviserView = null;
    fgMemberTvTypeView.setOnClickListener(null);
    fgMemberTvTypeView = null;
    fgMemberTvStatusView.setOnClickListener(null);
    fgMemberTvStatusView = null;
    fgMemberYcEtView.setOnClickListener(null);
    fgMemberYcEtView = null;
    fgMemberRgStimeView.setOnClickListener(null);
    fgMemberRgStimeView = null;
    fgMemberRgEtimeView.setOnClickListener(null);
    fgMemberRgEtimeView = null;
    // The two views with no fragment field get the same treatment, which is why their references
    // were kept.
    fgMemberBtCancelView.setOnClickListener(null);
    fgMemberBtCancelView = null;
    fgMemberBtSureView.setOnClickListener(null);
    fgMemberBtSureView = null;
  }
}
