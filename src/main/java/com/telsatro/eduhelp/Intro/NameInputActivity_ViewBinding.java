/*
 * Connects NameInputActivity's fields and click handler to the views of an inflated layout, and
 * undoes that wiring. The constructor looks up four required views by id and casts them into the
 * activity's fields. Clicks on the home icon and the button go through a debouncing listener to
 * onViewClicked. unbind clears the same fields and listeners in one pass.
 */
package com.telsatro.eduhelp.Intro;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class NameInputActivity_ViewBinding implements Unbinder {
  private NameInputActivity target;

  private View ivHomeView;

  private View btnCTAView;

  public NameInputActivity_ViewBinding(final NameInputActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws with the given description if the id is absent, so the layout must contain
    // every bound view.
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tvActionbarTitle, "field 'tvActionbarTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCTA, "field 'btnCTA' and method 'onViewClicked'");
    target.btnCTA = Utils.castView(view, R.id.btnCTA, "field 'btnCTA'", Button.class);
    btnCTAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NameInputActivity target = this.target;
    // A second unbind call throws, because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.tvActionbarTitle = null;
    target.etName = null;
    target.btnCTA = null;

    // Listeners are removed through the stored view references, since the activity fields were
    // nulled just above.
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    btnCTAView.setOnClickListener(null);
    btnCTAView = null;
  }
}
