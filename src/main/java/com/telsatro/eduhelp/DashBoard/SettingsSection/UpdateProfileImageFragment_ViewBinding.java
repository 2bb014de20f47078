/*
 * Connects UpdateProfileImageFragment to its layout: it looks up ivHome, ivProfile, btnCTA and
 * navigationProfile by id and assigns them to the fragment's fields. The first three also get
 * click listeners that forward to the fragment's onViewClicked. Their views are kept so unbind can
 * detach those listeners. unbind clears the target, the fields and the listeners, and a second
 * call throws.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.imageUtil.ProfileImageView;

public class UpdateProfileImageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private UpdateProfileImageFragment target;

  private View viewIvHome;

  private View viewIvProfile;

  private View viewBtnCTA;

  public UpdateProfileImageFragment_ViewBinding(final UpdateProfileImageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    viewIvHome = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the
    // button does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivProfile, "field 'ivProfile' and method 'onViewClicked'");
    target.ivProfile = Utils.castView(view, R.id.ivProfile, "field 'ivProfile'", ProfileImageView.class);
    viewIvProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCTA, "field 'btnCTA' and method 'onViewClicked'");
    target.btnCTA = Utils.castView(view, R.id.btnCTA, "field 'btnCTA'", Button.class);
    viewBtnCTA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // navigationProfile has no click handler, so only its field is bound and no view reference is
    // kept for it.
    target.navigationProfile = Utils.findRequiredViewAsType(source, R.id.navigation_profile, "field 'navigationProfile'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UpdateProfileImageFragment target = this.target;
    // Throws on a second call because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.ivHome = null;
    target.ivProfile = null;
    target.btnCTA = null;
    target.navigationProfile = null;

    // Detaching the listeners stops clicks from reaching a fragment whose views have been cleared.
    viewIvHome.setOnClickListener(null);
    viewIvHome = null;
    viewIvProfile.setOnClickListener(null);
    viewIvProfile = null;
    viewBtnCTA.setOnClickListener(null);
    viewBtnCTA = null;
  }
}
