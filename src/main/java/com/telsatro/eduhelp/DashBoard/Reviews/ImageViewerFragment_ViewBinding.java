/*
 * Connects ImageViewerFragment's annotated fields to views in the inflated layout and sends clicks
 * on the home icon to onViewClicked. The constructor does the lookups. unbind sets the fields to
 * null, detaches the listener, and may run only once.
 */
package com.telsatro.eduhelp.DashBoard.Reviews;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageViewerFragment_ViewBinding implements Unbinder {
  private ImageViewerFragment target;

  private View ivHomeView;

  public ImageViewerFragment_ViewBinding(final ImageViewerFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from the layout, so a layout change that drops
    // this view fails when binding.
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    // Kept so that unbind can remove the click listener.
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.navigationImageViewer = Utils.findRequiredViewAsType(source, R.id.navigationImageViewer, "field 'navigationImageViewer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ImageViewerFragment target = this.target;
    // The target field also records whether the bindings are live. After the first unbind it is
    // null, so any further call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.photoView = null;
    target.navigationImageViewer = null;

    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
  }
}
