/*
 * Connects UpdateEmailFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields and routes clicks on the home icon and the button to
 * onViewClicked; unbind reverses all of it.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class UpdateEmailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private UpdateEmailFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewIvHome;

  private View viewBtnCTA;

  @UiThread
  public UpdateEmailFragment_ViewBinding(final UpdateEmailFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, so a missing or wrongly typed view fails with a
    // message that identifies them.
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    viewIvHome = view;
    // Clicks pass through ButterKnife's debouncing listener, which filters rapid repeat clicks
    // before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etMail has no click handler, so it is found and cast in a single call.
    target.etMail = Utils.findRequiredViewAsType(source, R.id.etMail, "field 'etMail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCTA, "field 'btnCTA' and method 'onViewClicked'");
    target.btnCTA = Utils.castView(view, R.id.btnCTA, "field 'btnCTA'", Button.class);
    viewBtnCTA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.navigationUpdateEmail = Utils.findRequiredViewAsType(source, R.id.navigationUpdateEmail, "field 'navigationUpdateEmail'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UpdateEmailFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.etMail = null;
    target.btnCTA = null;
    target.navigationUpdateEmail = null;

    // The listeners capture the fragment, so removing them stops the views from holding it.
    viewIvHome.setOnClickListener(null);
    viewIvHome = null;
    viewBtnCTA.setOnClickListener(null);
    viewBtnCTA = null;
  }
}
