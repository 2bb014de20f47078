/*
 * Finds the three views of WelcomePageActivity inside the given source view and writes them into
 * its fields. Button clicks are routed to onViewClicked through ButterKnife's debouncing listener,
 * and unbind undoes each of these steps.
 */
package com.telsatro.eduhelp.Intro;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class WelcomePageActivity_ViewBinding implements Unbinder {
  private WelcomePageActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the activity's button field has
   * been cleared.
   */
  private View viewBtnCTA;

  public WelcomePageActivity_ViewBinding(final WelcomePageActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The button is looked up once and then used both for the field and as the target of the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnCTA, "field 'btnCTA' and method 'onViewClicked'");
    target.btnCTA = Utils.castView(view, R.id.btnCTA, "field 'btnCTA'", Button.class);
    viewBtnCTA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomePageActivity target = this.target;
    // Because target is set to null here, a second call to unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvTitle = null;
    target.btnCTA = null;

    viewBtnCTA.setOnClickListener(null);
    viewBtnCTA = null;
  }
}
