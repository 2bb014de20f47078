/*
 * Connects the web page screen's title, overflow, web view and navigation views to its fields, and
 * sends taps on the home icon to its click handler without passing the clicked view. Unbinding
 * nulls those fields, removes the home listener and throws if called a second time.
 */
package com.telsatro.eduhelp.DashBoard.WebPageHelper;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class WebPageRedirectionFragment_ViewBinding implements Unbinder {
  private WebPageRedirectionFragment target;

  /**
   * Held so unbind can detach the listener, because the target's ivHome field is nulled before
   * that point.
   */
  private View homeClickView;

  public WebPageRedirectionFragment_ViewBinding(final WebPageRedirectionFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
    homeClickView = view;
    // Repeated taps that arrive before the first is handled are dropped, so a quick double tap
    // triggers back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tvActionbarTitle, "field 'tvActionbarTitle'", TextView.class);
    target.llOverflow = Utils.findRequiredViewAsType(source, R.id.llOverflow, "field 'llOverflow'", LinearLayout.class);
    // Each required lookup fails immediately if the layout lacks the id, with the quoted text
    // naming the field in the error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.navigationWebRedirection = Utils.findRequiredViewAsType(source, R.id.navigationWebRedirection, "field 'navigationWebRedirection'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebPageRedirectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.tvActionbarTitle = null;
    target.llOverflow = null;
    target.webView = null;
    target.navigationWebRedirection = null;

    homeClickView.setOnClickListener(null);
    homeClickView = null;
  }
}
