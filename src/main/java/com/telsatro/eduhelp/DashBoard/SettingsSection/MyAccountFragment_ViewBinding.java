/*
 * Binds MyAccountFragment's view fields to the views under an inflated root, and clears them again
 * on unbind. Each id is looked up in source and stored in target. The profile image, home icon,
 * name row and email row also get a click listener that forwards to target.onViewClicked, and each
 * of these views is kept here so its listener can be removed later. A missing id or a wrong type
 * makes the constructor throw.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.imageUtil.ProfileImageView;

public class MyAccountFragment_ViewBinding implements Unbinder {
  private MyAccountFragment target;

  private View ivHomeView;

  private View ivProfileView;

  private View llUserNameView;

  private View llEmailView;

  /**
   * The lookup order only decides which missing view is reported first. Every view listed is
   * required.
   */
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivProfile, "field 'ivProfile' and method 'onViewClicked'");
    // The cast checks for ProfileImageView, so the layout must use that class for ivProfile, not a
    // plain ImageView.
    target.ivProfile = Utils.castView(view, R.id.ivProfile, "field 'ivProfile'", ProfileImageView.class);
    ivProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llUserName, "field 'llUserName' and method 'onViewClicked'");
    target.llUserName = Utils.castView(view, R.id.llUserName, "field 'llUserName'", LinearLayout.class);
    llUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llEmail, "field 'llEmail' and method 'onViewClicked'");
    target.llEmail = Utils.castView(view, R.id.llEmail, "field 'llEmail'", LinearLayout.class);
    llEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    // navigationMyAccount is the container that the fragment's showFragment adds editors into.
    target.navigationMyAccount = Utils.findRequiredViewAsType(source, R.id.navigationMyAccount, "field 'navigationMyAccount'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyAccountFragment target = this.target;
    // unbind works only once. A second call throws instead of touching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.ivProfile = null;
    target.tvUserName = null;
    target.llUserName = null;
    target.tvEmail = null;
    target.llEmail = null;
    target.tvPhoneNumber = null;
    target.navigationMyAccount = null;

    // Removing the listeners frees the anonymous classes that capture target. After that the views
    // are dropped.
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    ivProfileView.setOnClickListener(null);
    ivProfileView = null;
    llUserNameView.setOnClickListener(null);
    llUserNameView = null;
    llEmailView.setOnClickListener(null);
    llEmailView = null;
  }
}
