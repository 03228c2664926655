/*
 * Connects an AddFragment to the views of its layout and later releases them. The constructor
 * looks up each id under source and stores the view in the matching fragment field. For clickable
 * views it also attaches a DebouncingOnClickListener that forwards to a fragment method. Several
 * views share one handler: six go to showDatePickerDialog, six to clickSexChexBox and two to
 * setPregnancyCount, and each receives the clicked view so it can tell them apart. Each view that
 * gets a listener is also kept in a bound* field here, so unbind can detach it. The constructor
 * must finish before the fragment reads these fields, and unbind may run only once after it.
 */
package com.pelvorio.v5.ui.work.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.internal.FlowLayout;
import com.pelvorio.v5.R;
import com.pelvorio.v5.comm.view.PasswordEditText;

/**
 * Creating one binds everything at once; unbind, from Unbinder, is the only way to undo it.
 */
public class AddFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; unbind sets it to null, and that null is what marks the
   * bindings as cleared.
   */
  private AddFragment target;

  /**
   * Each bound* field keeps the view a click listener was set on, so unbind can remove that
   * listener even after it has nulled the fragment's own reference.
   */
  private View boundAddPicView;

  private View boundAddMemberBirthdayButtonView;

  private View boundItemIbConfinementContentView;

  private View boundAddSexManView;

  private View boundAddSexWomanView;

  private View boundAddMemberView;

  private View boundAddNoneMemberView;

  private View boundAddMemberBirthdayNewDayView;

  private View boundAddMemberBirthdayOldDayView;

  private View boundAddSaveButtonView;

  private View boundBtnCancleView;

  private View boundAddBabyButtonView;

  private View boundPregnancyAddLineButtonView;

  private View boundPregnancyDeleteLineButtonView;

  private View boundAddRecommendView;

  private View boundAddBabyBornButtonView;

  private View boundDelBabyBornButtonView;

  private View boundAddTimelinessButtonView;

  /**
   * This field and the next two hold views the fragment never stores, so they are the only
   * references unbind has to those views.
   */
  private View boundGlMemberBirthdayView;

  private View boundItemIbConfinementDateView;

  private View boundAddMemberCtime2View;

  /**
   * Every lookup below uses findRequiredView or findRequiredViewAsType, which throw
   * IllegalStateException when the id is missing under source or when the view has another class.
   * A layout that lacks any of these ids therefore fails here, not later in the fragment. The
   * description string passed with each lookup only names the field and method in that error.
   */
  public AddFragment_ViewBinding(final AddFragment target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split for views that need both a field and a listener. The untyped view
    // stays in view for the listener and the bound* field, and castView then checks its class. For
    // example, if add_pic were a TextView, castView would throw and name "field 'addPicView'".
    view = Utils.findRequiredView(source, R.id.add_pic, "field 'addPicView' and method 'openPic'");
    target.addPicView = Utils.castView(view, R.id.add_pic, "field 'addPicView'", ImageView.class);
    boundAddPicView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread runs the
    // re-enable task posted by the previous click. That gate is shared by all such listeners, so a
    // fast second tap on any bound view is ignored, not only a repeat on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // openPic is reached from this view only and does not use the view it gets. The handlers
        // shared by several views below use it to branch on which one fired.
        target.openPic(p0);
      }
    });
    // Views without a click handler are fetched and type-checked in one call; these two groups are
    // a LinearLayout and a material FlowLayout.
    target.add_vipTypeGroup = Utils.findRequiredViewAsType(source, R.id.add_vipTypeGroup, "field 'add_vipTypeGroup'", LinearLayout.class);
    target.add_vipLevelGroup = Utils.findRequiredViewAsType(source, R.id.add_vipLevelGroup, "field 'add_vipLevelGroup'", FlowLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // This ImageView shares showDatePickerDialog with five other views:
    // item_ib_confinement_content, add_timelinessButton, gl_member_birthday,
    // item_ib_confinement_date and add_member_ctime2. Each passes itself as p0, and here that
    // argument is the only thing that tells these clicks apart.
    view = Utils.findRequiredView(source, R.id.add_member_birthdayButton, "field 'add_member_birthdayButton' and method 'showDatePickerDialog'");
    target.add_member_birthdayButton = Utils.castView(view, R.id.add_member_birthdayButton, "field 'add_member_birthdayButton'", ImageView.class);
    boundAddMemberBirthdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePickerDialog(p0);
      }
    });
    target.add_member_birthday = Utils.findRequiredViewAsType(source, R.id.add_member_birthday, "field 'add_member_birthday'", TextView.class);
    target.add_member_ctime = Utils.findRequiredViewAsType(source, R.id.add_member_ctime, "field 'add_member_ctime'", TextView.class);
    // A TextView, not a button, that also opens the date picker through the same handler as the
    // birthday button above.
    view = Utils.findRequiredView(source, R.id.item_ib_confinement_content, "field 'item_ib_confinement_content' and method 'showDatePickerDialog'");
    target.item_ib_confinement_content = Utils.castView(view, R.id.item_ib_confinement_content, "field 'item_ib_confinement_content'", TextView.class);
    boundItemIbConfinementContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePickerDialog(p0);
      }
    });
    target.add_consultantSpinner = Utils.findRequiredViewAsType(source, R.id.add_consultantSpinner, "field 'add_consultantSpinner'", Spinner.class);
    target.add_source = Utils.findRequiredViewAsType(source, R.id.add_source, "field 'add_source'", Spinner.class);
    // Six CheckBoxes, from add_sexMan through add_member_birthdayOldDay, all call clickSexChexBox
    // with the clicked box. The binding does nothing to keep any pair exclusive; each click only
    // forwards the box that was tapped.
    view = Utils.findRequiredView(source, R.id.add_sexMan, "field 'add_sexMan' and method 'clickSexChexBox'");
    target.add_sexMan = Utils.castView(view, R.id.add_sexMan, "field 'add_sexMan'", CheckBox.class);
    boundAddSexManView = view;
    // The listener sits on top of the CheckBox's own toggle, and CompoundButton flips the checked
    // state before onClick runs, so the handler sees the state after the tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSexChexBox(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_sexWoman, "field 'add_sexWoman' and method 'clickSexChexBox'");
    target.add_sexWoman = Utils.castView(view, R.id.add_sexWoman, "field 'add_sexWoman'", CheckBox.class);
    boundAddSexWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSexChexBox(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_member, "field 'add_member' and method 'clickSexChexBox'");
    target.add_member = Utils.castView(view, R.id.add_member, "field 'add_member'", CheckBox.class);
    boundAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSexChexBox(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_noneMember, "field 'add_noneMember' and method 'clickSexChexBox'");
    target.add_noneMember = Utils.castView(view, R.id.add_noneMember, "field 'add_noneMember'", CheckBox.class);
    boundAddNoneMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSexChexBox(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_member_birthdayNewDay, "field 'add_member_birthdayNewDay' and method 'clickSexChexBox'");
    target.add_member_birthdayNewDay = Utils.castView(view, R.id.add_member_birthdayNewDay, "field 'add_member_birthdayNewDay'", CheckBox.class);
    boundAddMemberBirthdayNewDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSexChexBox(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_member_birthdayOldDay, "field 'add_member_birthdayOldDay' and method 'clickSexChexBox'");
    target.add_member_birthdayOldDay = Utils.castView(view, R.id.add_member_birthdayOldDay, "field 'add_member_birthdayOldDay'", CheckBox.class);
    boundAddMemberBirthdayOldDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSexChexBox(p0);
      }
    });
    // These text inputs have no listeners. add_password is checked as PasswordEditText, so the
    // view at that id must be that class or the constructor throws.
    target.add_name = Utils.findRequiredViewAsType(source, R.id.add_name, "field 'add_name'", EditText.class);
    target.add_phone = Utils.findRequiredViewAsType(source, R.id.add_phone, "field 'add_phone'", EditText.class);
    target.add_address = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'add_address'", EditText.class);
    target.add_identity = Utils.findRequiredViewAsType(source, R.id.add_identity, "field 'add_identity'", EditText.class);
    target.add_integral = Utils.findRequiredViewAsType(source, R.id.add_integral, "field 'add_integral'", EditText.class);
    target.add_password = Utils.findRequiredViewAsType(source, R.id.add_password, "field 'add_password'", PasswordEditText.class);
    target.add_card = Utils.findRequiredViewAsType(source, R.id.add_card, "field 'add_card'", EditText.class);
    target.add_info = Utils.findRequiredViewAsType(source, R.id.add_info, "field 'add_info'", EditText.class);
    // The save and cancel handlers take no arguments, so their doClick drops the clicked view.
    view = Utils.findRequiredView(source, R.id.add_saveButton, "field 'add_saveButton' and method 'submitDataVip'");
    target.add_saveButton = Utils.castView(view, R.id.add_saveButton, "field 'add_saveButton'", Button.class);
    boundAddSaveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitDataVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btn_cancle' and method 'cancle'");
    target.btn_cancle = Utils.castView(view, R.id.btn_cancle, "field 'btn_cancle'", Button.class);
    boundBtnCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    // add_babyButton forwards to addBabyGroup with no view. add_babyLinearLayout below is the
    // container the fragment receives alongside it.
    view = Utils.findRequiredView(source, R.id.add_babyButton, "field 'add_babyButton' and method 'addBabyGroup'");
    target.add_babyButton = Utils.castView(view, R.id.add_babyButton, "field 'add_babyButton'", Button.class);
    boundAddBabyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBabyGroup();
      }
    });
    target.add_babyLinearLayout = Utils.findRequiredViewAsType(source, R.id.add_babyLinearLayout, "field 'add_babyLinearLayout'", LinearLayout.class);
    target.add_pregnancyCount = Utils.findRequiredViewAsType(source, R.id.add_pregnancyCount, "field 'add_pregnancyCount'", EditText.class);
    // The add-line and delete-line buttons both call setPregnancyCount with themselves; that view
    // is the only thing separating an add from a delete at this point.
    view = Utils.findRequiredView(source, R.id.pregnancy_addLineButton, "field 'pregnancy_addLineButton' and method 'setPregnancyCount'");
    target.pregnancy_addLineButton = Utils.castView(view, R.id.pregnancy_addLineButton, "field 'pregnancy_addLineButton'", ImageView.class);
    boundPregnancyAddLineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPregnancyCount(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pregnancy_deleteLineButton, "field 'pregnancy_deleteLineButton' and method 'setPregnancyCount'");
    target.pregnancy_deleteLineButton = Utils.castView(view, R.id.pregnancy_deleteLineButton, "field 'pregnancy_deleteLineButton'", ImageView.class);
    boundPregnancyDeleteLineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPregnancyCount(p0);
      }
    });
    // add_recommend is a TextView used as a button, and showRecommend receives no view.
    view = Utils.findRequiredView(source, R.id.add_recommend, "field 'add_recommend' and method 'showRecommend'");
    target.add_recommend = Utils.castView(view, R.id.add_recommend, "field 'add_recommend'", TextView.class);
    boundAddRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRecommend();
      }
    });
    target.add_memberDiscount = Utils.findRequiredViewAsType(source, R.id.add_memberDiscount, "field 'add_memberDiscount'", EditText.class);
    // rootview, gl_baby_born and gl_baby_born2 are bound as plain View with no class check, so any
    // view class at these ids is accepted.
    target.rootview = Utils.findRequiredView(source, R.id.rootview, "field 'rootview'");
    target.add_chankangshi = Utils.findRequiredViewAsType(source, R.id.add_chankangshi, "field 'add_chankangshi'", Spinner.class);
    target.text_chankangshi = Utils.findRequiredViewAsType(source, R.id.text_chankangshi, "field 'text_chankangshi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_babyBornButton, "field 'add_babyBornButton' and method 'addBabyBorn'");
    target.add_babyBornButton = Utils.castView(view, R.id.add_babyBornButton, "field 'add_babyBornButton'", Button.class);
    boundAddBabyBornButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBabyBorn();
      }
    });
    view = Utils.findRequiredView(source, R.id.del_babyBornButton, "field 'del_babyBornButton' and method 'delBabyBorn'");
    target.del_babyBornButton = Utils.castView(view, R.id.del_babyBornButton, "field 'del_babyBornButton'", Button.class);
    boundDelBabyBornButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delBabyBorn();
      }
    });
    target.gl_baby_born = Utils.findRequiredView(source, R.id.gl_baby_born, "field 'gl_baby_born'");
    target.gl_baby_born2 = Utils.findRequiredView(source, R.id.gl_baby_born2, "field 'gl_baby_born2'");
    // The bonus and timeliness spinners, with their label TextViews, are bound for reading only;
    // their selection handling is not wired here.
    target.add_bonus = Utils.findRequiredViewAsType(source, R.id.add_bonus, "field 'add_bonus'", Spinner.class);
    target.tv_bonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tv_bonus'", TextView.class);
    target.add_bonus_timeliness = Utils.findRequiredViewAsType(source, R.id.add_bonus_timeliness, "field 'add_bonus_timeliness'", Spinner.class);
    target.tv_add_timeliness = Utils.findRequiredViewAsType(source, R.id.tv_add_timeliness, "field 'tv_add_timeliness'", TextView.class);
    target.add_timeliness = Utils.findRequiredViewAsType(source, R.id.add_timeliness, "field 'add_timeliness'", TextView.class);
    target.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
    target.et_add_bank = Utils.findRequiredViewAsType(source, R.id.et_add_bank, "field 'et_add_bank'", EditText.class);
    // The last date-picker trigger that also has a fragment field. gl_timeliness and
    // gl_member_ctime below are checked as androidx GridLayout, so a platform
    // android.widget.GridLayout at those ids fails the cast.
    view = Utils.findRequiredView(source, R.id.add_timelinessButton, "field 'add_timelinessButton' and method 'showDatePickerDialog'");
    target.add_timelinessButton = Utils.castView(view, R.id.add_timelinessButton, "field 'add_timelinessButton'", ImageView.class);
    boundAddTimelinessButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePickerDialog(p0);
      }
    });
    target.gl_timeliness = Utils.findRequiredViewAsType(source, R.id.gl_timeliness, "field 'gl_timeliness'", GridLayout.class);
    target.gl_member_ctime = Utils.findRequiredViewAsType(source, R.id.gl_member_ctime, "field 'gl_member_ctime'", GridLayout.class);
    // The last three views get only a listener. The description names no field, nothing is stored
    // on the fragment, and the bound* field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.gl_member_birthday, "method 'showDatePickerDialog'");
    boundGlMemberBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePickerDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ib_confinement_date, "method 'showDatePickerDialog'");
    boundItemIbConfinementDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePickerDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_member_ctime2, "method 'showDatePickerDialog'");
    boundAddMemberCtime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePickerDialog(p0);
      }
    });
  }

  /**
   * Reverses the constructor. It first clears the target reference, then nulls the fragment fields
   * it filled, then detaches each listener and drops the stored view.
   */
  @Override
  public void unbind() {
    AddFragment target = this.target;
    // A second call is an error rather than a no-op, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means that, if a later line here throws, this binding is
    // still marked as released and a repeat call fails at the guard.
    this.target = null;

    // This nulls each of the fifty fragment fields the constructor filled; the three listener-only
    // views have no field to clear.
    target.addPicView = null;
    target.add_vipTypeGroup = null;
    target.add_vipLevelGroup = null;
    target.titleView = null;
    target.add_member_birthdayButton = null;
    target.add_member_birthday = null;
    target.add_member_ctime = null;
    target.item_ib_confinement_content = null;
    target.add_consultantSpinner = null;
    target.add_source = null;
    target.add_sexMan = null;
    target.add_sexWoman = null;
    target.add_member = null;
    target.add_noneMember = null;
    target.add_member_birthdayNewDay = null;
    target.add_member_birthdayOldDay = null;
    target.add_name = null;
    target.add_phone = null;
    target.add_address = null;
    target.add_identity = null;
    target.add_integral = null;
    target.add_password = null;
    target.add_card = null;
    target.add_info = null;
    target.add_saveButton = null;
    target.btn_cancle = null;
    target.add_babyButton = null;
    target.add_babyLinearLayout = null;
    target.add_pregnancyCount = null;
    target.pregnancy_addLineButton = null;
    target.pregnancy_deleteLineButton = null;
    target.add_recommend = null;
    target.add_memberDiscount = null;
    target.rootview = null;
    target.add_chankangshi = null;
    target.text_chankangshi = null;
    target.add_babyBornButton = null;
    target.del_babyBornButton = null;
    target.gl_baby_born = null;
    target.gl_baby_born2 = null;
    target.add_bonus = null;
    target.tv_bonus = null;
    target.add_bonus_timeliness = null;
    target.tv_add_timeliness = null;
    target.add_timeliness = null;
    target.tv_bank = null;
    target.et_add_bank = null;
    target.add_timelinessButton = null;
    target.gl_timeliness = null;
    target.gl_member_ctime = null;

    // Each anonymous listener holds the fragment. Removing it stops a later click from reaching a
    // handler whose view fields are now null.
    boundAddPicView.setOnClickListener(null);
    boundAddPicView = null;
    boundAddMemberBirthdayButtonView.setOnClickListener(null);
    boundAddMemberBirthdayButtonView = null;
    boundItemIbConfinementContentView.setOnClickListener(null);
    boundItemIbConfinementContentView = null;
    boundAddSexManView.setOnClickListener(null);
    boundAddSexManView = null;
    boundAddSexWomanView.setOnClickListener(null);
    boundAddSexWomanView = null;
    boundAddMemberView.setOnClickListener(null);
    boundAddMemberView = null;
    boundAddNoneMemberView.setOnClickListener(null);
    boundAddNoneMemberView = null;
    boundAddMemberBirthdayNewDayView.setOnClickListener(null);
    boundAddMemberBirthdayNewDayView = null;
    boundAddMemberBirthdayOldDayView.setOnClickListener(null);
    boundAddMemberBirthdayOldDayView = null;
    boundAddSaveButtonView.setOnClickListener(null);
    boundAddSaveButtonView = null;
    boundBtnCancleView.setOnClickListener(null);
    boundBtnCancleView = null;
    boundAddBabyButtonView.setOnClickListener(null);
    boundAddBabyButtonView = null;
    boundPregnancyAddLineButtonView.setOnClickListener(null);
    boundPregnancyAddLineButtonView = null;
    boundPregnancyDeleteLineButtonView.setOnClickListener(null);
    boundPregnancyDeleteLineButtonView = null;
    boundAddRecommendView.setOnClickListener(null);
    boundAddRecommendView = null;
    boundAddBabyBornButtonView.setOnClickListener(null);
    boundAddBabyBornButtonView = null;
    boundDelBabyBornButtonView.setOnClickListener(null);
    boundDelBabyBornButtonView = null;
    boundAddTimelinessButtonView.setOnClickListener(null);
    boundAddTimelinessButtonView = null;
    // These three views are reachable only through their bound* fields, so this is the one place
    // their listeners are removed.
    boundGlMemberBirthdayView.setOnClickListener(null);
    boundGlMemberBirthdayView = null;
    boundItemIbConfinementDateView.setOnClickListener(null);
    boundItemIbConfinementDateView = null;
    boundAddMemberCtime2View.setOnClickListener(null);
    boundAddMemberCtime2View = null;
  }
}
