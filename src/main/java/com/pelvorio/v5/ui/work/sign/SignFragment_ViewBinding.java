/*
 * Binds SignFragment's twenty annotated view fields to views found in the inflated layout and
 * sends clicks on sign_button to signMethod. unbind sets those fields to null and removes the
 * listener. Every lookup is required, so a layout that lacks an id, or holds a view of another
 * type, fails in the constructor. A second unbind throws because target is already null.
 */
package com.pelvorio.v5.ui.work.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvorio.v5.R;

public class SignFragment_ViewBinding implements Unbinder {
  private SignFragment target;

  /**
   * Same view as target.sign_button, kept here so unbind can detach its listener after the
   * fragment field has been cleared.
   */
  private View signButtonView;

  public SignFragment_ViewBinding(final SignFragment target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sign_staffName = Utils.findRequiredViewAsType(source, R.id.sign_staffName, "field 'sign_staffName'", TextView.class);
    target.sign_date = Utils.findRequiredViewAsType(source, R.id.sign_date, "field 'sign_date'", TextView.class);
    target.sign_pic = Utils.findRequiredViewAsType(source, R.id.sign_pic, "field 'sign_pic'", ImageView.class);
    target.sign_address = Utils.findRequiredViewAsType(source, R.id.sign_address, "field 'sign_address'", TextView.class);
    target.sign_upWork = Utils.findRequiredViewAsType(source, R.id.sign_upWork, "field 'sign_upWork'", TextView.class);
    target.sign_downWork = Utils.findRequiredViewAsType(source, R.id.sign_downWork, "field 'sign_downWork'", TextView.class);
    target.sign_day = Utils.findRequiredViewAsType(source, R.id.sign_day, "field 'sign_day'", TextView.class);
    target.sign_upWorkInfo = Utils.findRequiredViewAsType(source, R.id.sign_upWorkInfo, "field 'sign_upWorkInfo'", ConstraintLayout.class);
    target.sign_downWorkInfo = Utils.findRequiredViewAsType(source, R.id.sign_downWorkInfo, "field 'sign_downWorkInfo'", ConstraintLayout.class);
    target.sign_upTime = Utils.findRequiredViewAsType(source, R.id.sign_upTime, "field 'sign_upTime'", TextView.class);
    target.sign_upAddress = Utils.findRequiredViewAsType(source, R.id.sign_upAddress, "field 'sign_upAddress'", TextView.class);
    target.sign_upTag = Utils.findRequiredViewAsType(source, R.id.sign_upTag, "field 'sign_upTag'", TextView.class);
    target.sign_downTime = Utils.findRequiredViewAsType(source, R.id.sign_downTime, "field 'sign_downTime'", TextView.class);
    target.sign_downAddress = Utils.findRequiredViewAsType(source, R.id.sign_downAddress, "field 'sign_downAddress'", TextView.class);
    target.sign_downTag = Utils.findRequiredViewAsType(source, R.id.sign_downTag, "field 'sign_downTag'", TextView.class);
    target.sign_timeText = Utils.findRequiredViewAsType(source, R.id.sign_timeText, "field 'sign_timeText'", TextView.class);
    // The fragment declares sign_todayInfo as a plain View, so it is found without a type cast.
    // The fragment only changes its visibility.
    target.sign_todayInfo = Utils.findRequiredView(source, R.id.sign_todayInfo, "field 'sign_todayInfo'");
    // Fetched once and then cast for the field, so the field and the click target are the same
    // instance. SignFragment.signView may later replace this listener with null once a sign-out is
    // recorded.
    View view = Utils.findRequiredView(source, R.id.sign_button, "field 'sign_button' and method 'signMethod'");
    target.sign_button = Utils.castView(view, R.id.sign_button, "field 'sign_button'", ConstraintLayout.class);
    signButtonView = view;
    // A second tap that arrives before the main thread resets the shared debounce flag is dropped,
    // so a fast double tap sends one sign request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signMethod();
      }
    });
  }

  @Override
  public void unbind() {
    SignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.title = null;
    target.sign_staffName = null;
    target.sign_date = null;
    target.sign_pic = null;
    target.sign_address = null;
    target.sign_upWork = null;
    target.sign_downWork = null;
    target.sign_day = null;
    target.sign_upWorkInfo = null;
    target.sign_downWorkInfo = null;
    target.sign_upTime = null;
    target.sign_upAddress = null;
    target.sign_upTag = null;
    target.sign_downTime = null;
    target.sign_downAddress = null;
    target.sign_downTag = null;
    target.sign_timeText = null;
    target.sign_todayInfo = null;
    target.sign_button = null;

    // Uses the kept view rather than target.sign_button, because that field has already been set
    // to null above.
    signButtonView.setOnClickListener(null);
    signButtonView = null;
  }
}
