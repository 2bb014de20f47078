/*
 * Lists notifications fetched through DatabaseHelper in a vertical RecyclerView. onCreateView
 * binds the views with ButterKnife, builds the dialog and progress helpers, shows the progress
 * dialog, attaches the adapter to the notifications list, and then starts the fetch. The fetch
 * callback refills that same list in place, reverses it and refreshes the adapter. If the result
 * is empty it shows a dialog whose positive button goes back, and on error it shows a short toast.
 * It dismisses the progress dialog on every path. The home icon also navigates back, and
 * onDestroyView releases the view bindings.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.Notification;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.AppState;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.RecyclerTouchListener;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationsFragment extends Fragment {

  DatabaseReference collegesRef;

  @BindView(R.id.ivHome)
  ImageView ivHome;
  @BindView(R.id.rvNotifications)
  RecyclerView rvNotifications;
  @BindView(R.id.navigationNotification)
  FrameLayout navigationNotification;


  Unbinder unbinder;
  String TAG = "NotificationsFragment";

  ProgressHelper progressDialog;
  DatabaseHelper notificationRepository;
  /**
   * Created with the fragment, so it exists before setupRecyclerView hands it to the adapter.
   * loadNotifications later clears and refills this same instance rather than assigning a new
   * list.
   */
  ArrayList<Notification.NotificationItem> notifications=new ArrayList<>();
  NotificationsAdapter adapter;
  private LinearLayoutManager layoutManager;
  DialogHelper dialogHelper;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_notifications, container, false);
    unbinder = ButterKnife.bind(this, view);
    dialogHelper=new DialogHelper(getActivity());
    notificationRepository = AppState.getFirebaseHelper();
    progressDialog = new ProgressHelper(getActivity());
    collegesRef = notificationRepository.getCollegesRef();
    // Shown before the fetch starts and dismissed only inside the fetch callback, whatever the
    // outcome.
    progressDialog.show();
    // Must run before loadNotifications, because the fetch callback calls
    // adapter.notifyDataSetChanged and the adapter has to exist by the time a result arrives.
    setupRecyclerView();
    loadNotifications();
    return view;
  }

  public void setupRecyclerView() {

    layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvNotifications.setLayoutManager(layoutManager);
    adapter = new NotificationsAdapter(getActivity(), notifications);
    rvNotifications.setAdapter(adapter);
    rvNotifications.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvNotifications, new RecyclerTouchListener.OnRecyclerClickListener() {
      @Override public void onItemClick(View view, int position) {
        ListUtils.isValidIndex(position, notifications);
      }

      @Override public void onItemLongClick(View view, int position) {

      }
    }));
  }

  public void loadNotifications() {
    notificationRepository.fetchNotifications(new DatabaseHelper.NotificationListener() {
      @Override public void onResult(com.google.firebase.database.DatabaseError databaseError, ArrayList<Notification.NotificationItem> items) {
        if (databaseError == null) {
          notifications.clear();
          notifications.addAll(items);
          // Reversing flips the fetched order: fetched items [a, b, c] are listed c first and a
          // last. An empty result skips the refresh and shows the empty-state dialog instead.
          if (notifications.size() > 0) {
              Collections.reverse(notifications);
            adapter.notifyDataSetChanged();
          }
          else{
            dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.NOTIFICATION_EMPTY_STATE), new DialogHelper.DialogListener() {
              @Override public void onPositiveClick(int type) {
                // The dialog can be answered after the fragment has left its activity, so
                // getActivity may be null here.
                if(getActivity()!=null)
                getActivity().onBackPressed();
              }

              @Override public void onNegativeClick(int type) {

              }

              @Override public void onNeutralClick(int type) {

              }
            });
          }
        } else if (getActivity() != null) {
          Toast.makeText(getActivity(), AppConstants.GENERIC_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
        }
        // Runs on the success, empty and error paths alike, including when the toast is skipped
        // because the fragment is detached.
        progressDialog.dismiss();
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this the ButterKnife-bound view fields are null, so nothing may touch rvNotifications
    // or ivHome once the view is destroyed.
    unbinder.unbind();
  }

  @OnClick(R.id.ivHome)
  public void onViewClicked() {
    if(getActivity()!=null){
      getActivity().onBackPressed();
    }

  }
}
