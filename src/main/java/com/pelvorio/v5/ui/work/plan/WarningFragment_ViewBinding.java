/*
 * Looks up the views a WarningFragment needs in its inflated layout, stores them in the fragment's
 * fields, and sends clicks on nine views to three fragment methods. unbind later reverses all of
 * this. The constructor must run against a layout that holds every listed id, because each lookup
 * is required and fails if a view is missing or has the wrong type. The nine clickable views are
 * also kept here, apart from the fragment fields, so unbind can detach their listeners even though
 * most of them have no fragment field. After unbind the instance is spent, and a second call
 * throws.
 */
package com.pelvorio.v5.ui.work.plan;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvorio.v5.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WarningFragment_ViewBinding implements Unbinder {
  private WarningFragment target;

  /**
   * Kept only so unbind can remove the click listener. The fragment also holds this same view as
   * tv_search.
   */
  private View tvSearchView;

  /**
   * Like the clickable views declared after it, this is held only so unbind can clear its
   * listener. None of these views except the search view is stored in a fragment field.
   */
  private View tvAlarmView;

  private View tvTotalMemberView;

  private View tvNewMemberView;

  private View tvOldMemberView;

  private View tvTotalSleepView;

  private View tvTotlaMissView;

  private View rlTimeStartView;

  private View rlTimeEndView;

  public WarningFragment_ViewBinding(final WarningFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", Toolbar.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    target.ll_day_num = Utils.findRequiredViewAsType(source, R.id.ll_day_num, "field 'll_day_num'", LinearLayout.class);
    target.rl_people_num = Utils.findRequiredViewAsType(source, R.id.rl_people_num, "field 'rl_people_num'", RelativeLayout.class);
    target.ll_customize_time = Utils.findRequiredViewAsType(source, R.id.ll_customize_time, "field 'll_customize_time'", LinearLayout.class);
    target.tv_time_start = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tv_time_start'", TextView.class);
    target.tv_time_end = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
    target.et_day = Utils.findRequiredViewAsType(source, R.id.et_day, "field 'et_day'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // tv_search is both a field and a click target. It is fetched once as a plain View and then
    // cast for the field, so the listener goes on the same instance the fragment holds.
    View view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'Search'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread runs
    // its queued reset, so a fast double tap calls Search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Search();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // These six ids all call selectTime with the tapped view p0. Which option was picked can only
    // be read from that argument, because no field is set for any of them.
    view = Utils.findRequiredView(source, R.id.tv_alarm, "method 'selectTime'");
    tvAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total_member, "method 'selectTime'");
    tvTotalMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_member, "method 'selectTime'");
    tvNewMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_old_member, "method 'selectTime'");
    tvOldMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total_sleep, "method 'selectTime'");
    tvTotalSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_totla_miss, "method 'selectTime'");
    tvTotlaMissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    // The start and end time rows both call setCustomizeTime with the tapped row, following the
    // same sharing pattern as selectTime.
    view = Utils.findRequiredView(source, R.id.rl_time_start, "method 'setCustomizeTime'");
    rlTimeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCustomizeTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_end, "method 'setCustomizeTime'");
    rlTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCustomizeTime(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WarningFragment target = this.target;
    // target was set to null by the first unbind, so a repeated call throws instead of clearing
    // views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are cleared, the fragment no longer refers to the views of the layout it
    // was bound to, and any later use of them in the fragment fails with a null reference.
    target.title = null;
    target.title_toolbar = null;
    target.ll_tab = null;
    target.ll_day_num = null;
    target.rl_people_num = null;
    target.ll_customize_time = null;
    target.tv_time_start = null;
    target.tv_time_end = null;
    target.et_day = null;
    target.recyclerview = null;
    target.tv_search = null;
    target.tv_empty = null;
    target.tv_count = null;
    target.smartRefreshLayout = null;

    // Each listener is detached before its reference is dropped. Every anonymous listener captures
    // target, so a view kept alive elsewhere could otherwise still call into the fragment.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvAlarmView.setOnClickListener(null);
    tvAlarmView = null;
    tvTotalMemberView.setOnClickListener(null);
    tvTotalMemberView = null;
    tvNewMemberView.setOnClickListener(null);
    tvNewMemberView = null;
    tvOldMemberView.setOnClickListener(null);
    tvOldMemberView = null;
    tvTotalSleepView.setOnClickListener(null);
    tvTotalSleepView = null;
    tvTotlaMissView.setOnClickListener(null);
    tvTotlaMissView = null;
    rlTimeStartView.setOnClickListener(null);
    rlTimeStartView = null;
    rlTimeEndView.setOnClickListener(null);
    rlTimeEndView = null;
  }
}
