/*
 * Binds the three text views of a NotificationsAdapter.ViewHolder row to their ids under the row's
 * root view, and nulls them again on unbind. Each lookup is required, so a row layout missing any
 * of the ids makes the constructor throw.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class NotificationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.ViewHolder target;

  public NotificationsAdapter$ViewHolder_ViewBinding(NotificationsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNotificationCreatedAt = Utils.findRequiredViewAsType(source, R.id.tvNotificationCreatedAt, "field 'tvNotificationCreatedAt'", TextView.class);
    target.tvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.tvNotificationTitle, "field 'tvNotificationTitle'", TextView.class);
    target.tvNotificationMessage = Utils.findRequiredViewAsType(source, R.id.tvNotificationMessage, "field 'tvNotificationMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationsAdapter.ViewHolder target = this.target;
    // Nulling target first makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotificationCreatedAt = null;
    target.tvNotificationTitle = null;
    target.tvNotificationMessage = null;
  }
}
