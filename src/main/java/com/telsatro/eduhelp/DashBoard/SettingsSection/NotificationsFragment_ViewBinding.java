/*
 * Binds NotificationsFragment's home icon, notifications list and navigation container from the
 * inflated layout, routes home-icon clicks to onViewClicked, and undoes all of this in unbind.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  private View viewHome;

  public NotificationsFragment_ViewBinding(final NotificationsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the quoted text names the field and the
    // handler for that error message.
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    // Kept so unbind can detach the click listener.
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvNotifications = Utils.findRequiredViewAsType(source, R.id.rvNotifications, "field 'rvNotifications'", RecyclerView.class);
    target.navigationNotification = Utils.findRequiredViewAsType(source, R.id.navigationNotification, "field 'navigationNotification'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NotificationsFragment target = this.target;
    // Each bind allows one unbind; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.rvNotifications = null;
    target.navigationNotification = null;

    viewHome.setOnClickListener(null);
    viewHome = null;
  }
}
