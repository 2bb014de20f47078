/*
 * Shows a list of notification items in a RecyclerView. Each row is inflated from
 * item_notification and displays the created-at text, title and message taken from the item's
 * payload. The list passed to the constructor is held by reference, not copied, so changes made to
 * it by the caller show up once the RecyclerView rebinds.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsatro.eduhelp.Model.Notification;
import com.telsatro.eduhelp.R;

import java.util.ArrayList;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String logTag = "NotificationsAdapter";
    Context context;
    /**
     * The empty list from this initializer is replaced in the constructor. If a null list is
     * passed, getItemCount throws.
     */
    ArrayList<Notification.NotificationItem> notifications = new ArrayList<>();

    public NotificationsAdapter(Activity context, ArrayList<Notification.NotificationItem> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNotificationCreatedAt)
        TextView tvNotificationCreatedAt;
        @BindView(R.id.tvNotificationTitle)
        TextView tvNotificationTitle;
        @BindView(R.id.tvNotificationMessage)
        TextView tvNotificationMessage;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding once per holder lets onBindViewHolder reuse the looked-up views each time a
            // row is recycled.
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder holder = (ViewHolder) genericHolder;
        Notification.NotificationItem notificationItem = notifications.get(position);
        // Each item must have a non-null payload; otherwise binding the row throws.
        holder.tvNotificationCreatedAt.setText(notificationItem.getNotificationPayload().getCreatedAt());
        holder.tvNotificationTitle.setText(notificationItem.getNotificationPayload().getTitle());
        holder.tvNotificationMessage.setText(notificationItem.getNotificationPayload().getMessage());
    }

    @Override
    public int getItemCount() {
        // The row count is read from the shared list on every call, so it follows the list's
        // current size.
        return notifications.size();
    }


}
