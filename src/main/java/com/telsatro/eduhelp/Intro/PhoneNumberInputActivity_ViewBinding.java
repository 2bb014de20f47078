/*
 * Binds PhoneNumberInputActivity to its layout by looking up nine required views by id and storing
 * them in the activity's fields. The home icon, the send button and the verify button each get a
 * debouncing click listener that calls onViewClicked(View). The root view passed in also gets a
 * click listener, which calls the no-argument onViewClicked. unbind reverses both steps and can
 * run only once.
 */
package com.telsatro.eduhelp.Intro;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class PhoneNumberInputActivity_ViewBinding implements Unbinder {
  private PhoneNumberInputActivity target;

  private View ivHomeView;

  private View btnCTAView;

  private View btnVerifyCodeView;

  /**
   * The root layout view, kept so its click listener can be removed in unbind.
   */
  private View sourceView;

  public PhoneNumberInputActivity_ViewBinding(final PhoneNumberInputActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw with the given field description, so the layout must
    // contain every bound view.
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    ivHomeView = view;
    // The debouncing listener filters repeated clicks in quick succession, so a fast double tap
    // does not start two verifications or sign-ins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCTA, "field 'btnCTA' and method 'onViewClicked'");
    target.btnCTA = Utils.castView(view, R.id.btnCTA, "field 'btnCTA'", Button.class);
    btnCTAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlGetVerification = Utils.findRequiredViewAsType(source, R.id.rlGetVerification, "field 'rlGetVerification'", RelativeLayout.class);
    target.tvVerifyCodeDesc = Utils.findRequiredViewAsType(source, R.id.tvVerifyCodeDesc, "field 'tvVerifyCodeDesc'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'onViewClicked'");
    target.btnVerifyCode = Utils.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'", Button.class);
    btnVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlVerifyCode = Utils.findRequiredViewAsType(source, R.id.rlVerifyCode, "field 'rlVerifyCode'", RelativeLayout.class);
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tvActionbarTitle, "field 'tvActionbarTitle'", TextView.class);
    sourceView = source;
    // Clicks on the root itself reach the empty no-argument handler, not the switch in
    // onViewClicked(View).
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneNumberInputActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.etPhoneNumber = null;
    target.btnCTA = null;
    target.rlGetVerification = null;
    target.tvVerifyCodeDesc = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;
    target.rlVerifyCode = null;
    target.tvActionbarTitle = null;

    // Listeners are removed through the stored view references, because the activity's fields were
    // nulled above and the root view has no field in the activity.
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    btnCTAView.setOnClickListener(null);
    btnCTAView = null;
    btnVerifyCodeView.setOnClickListener(null);
    btnVerifyCodeView = null;
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
