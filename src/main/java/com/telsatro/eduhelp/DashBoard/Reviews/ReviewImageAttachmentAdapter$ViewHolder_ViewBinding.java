/*
 * Connects a review image row's holder to its layout: the constructor looks up the image and
 * progress views by id in the row view and stores them in the holder, and unbind later clears
 * those fields. Each lookup is required, so a layout missing either id fails at construction.
 */
package com.telsatro.eduhelp.DashBoard.Reviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class ReviewImageAttachmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReviewImageAttachmentAdapter.ViewHolder target;

  public ReviewImageAttachmentAdapter$ViewHolder_ViewBinding(ReviewImageAttachmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImageAttachment = Utils.findRequiredViewAsType(source, R.id.ivImageAttachment, "field 'ivImageAttachment'", ImageView.class);
    target.pbDownloadStatus = Utils.findRequiredViewAsType(source, R.id.pbDownloadStatus, "field 'pbDownloadStatus'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ReviewImageAttachmentAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageAttachment = null;
    target.pbDownloadStatus = null;
  }
}
