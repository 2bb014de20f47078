/*
 * Binds the four views of ProfilePhotoUploadActivity by id and routes their clicks. The home icon,
 * profile photo and button call onViewClicked(View); the overflow icon calls the no-argument
 * onViewClicked. Each listener is a DebouncingOnClickListener, so a second tap that follows a
 * handled one too closely is ignored. unbind clears the target's fields and the listeners, and may
 * be called only once.
 */
package com.telsatro.eduhelp.ImageUpload;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.imageUtil.ProfileImageView;

public class ProfilePhotoUploadActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target means the bindings were already cleared.
   */
  private ProfilePhotoUploadActivity target;

  private View ivHomeView;

  private View ivProfileView;

  private View btnCTAView;

  private View ivOverflowView;

  public ProfilePhotoUploadActivity_ViewBinding(final ProfilePhotoUploadActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. The description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    // Kept separately so unbind can still remove the listener after the target's field has been
    // nulled.
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivProfile, "field 'ivProfile' and method 'onViewClicked'");
    target.ivProfile = Utils.castView(view, R.id.ivProfile, "field 'ivProfile'", ProfileImageView.class);
    ivProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCTA, "field 'btnCTA' and method 'onViewClicked'");
    target.btnCTA = Utils.castView(view, R.id.btnCTA, "field 'btnCTA'", Button.class);
    btnCTAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOverflow, "field 'ivOverflow' and method 'onViewClicked'");
    target.ivOverflow = Utils.castView(view, R.id.ivOverflow, "field 'ivOverflow'", ImageView.class);
    ivOverflowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The no-argument overload records the skip and leaves the screen.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfilePhotoUploadActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.ivProfile = null;
    target.btnCTA = null;
    target.ivOverflow = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold.
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    ivProfileView.setOnClickListener(null);
    ivProfileView = null;
    btnCTAView.setOnClickListener(null);
    btnCTAView = null;
    ivOverflowView.setOnClickListener(null);
    ivOverflowView = null;
  }
}
