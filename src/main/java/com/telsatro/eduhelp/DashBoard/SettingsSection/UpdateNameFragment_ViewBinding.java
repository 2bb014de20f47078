/*
 * Connects UpdateNameFragment to its inflated layout. The constructor finds each view by id,
 * assigns the fragment's fields and sends clicks on the home icon and the button to onViewClicked;
 * unbind undoes every one of those steps.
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

public class UpdateNameFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UpdateNameFragment target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View viewIvHome;

  private View viewBtnCTA;

  @UiThread
  public UpdateNameFragment_ViewBinding(final UpdateNameFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing or wrongly typed view fails
    // with a message pointing at them.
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
    // etName takes no clicks, so it is found and cast in one call.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCTA, "field 'btnCTA' and method 'onViewClicked'");
    target.btnCTA = Utils.castView(view, R.id.btnCTA, "field 'btnCTA'", Button.class);
    viewBtnCTA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.navigationUpdateName = Utils.findRequiredViewAsType(source, R.id.navigationUpdateName, "field 'navigationUpdateName'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UpdateNameFragment target = this.target;
    // Unbinding twice throws rather than clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.etName = null;
    target.btnCTA = null;
    target.navigationUpdateName = null;

    // The listeners capture the fragment, so clearing them keeps the views from holding it.
    viewIvHome.setOnClickListener(null);
    viewIvHome = null;
    viewBtnCTA.setOnClickListener(null);
    viewBtnCTA = null;
  }
}
