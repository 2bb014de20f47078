/*
 * Shows a titled web page inside the screen, with a home icon that goes back. The title and link
 * travel in the fragment arguments built by newInstance and are read before the title is set and
 * the page is loaded. A progress dialog is shown only when a network is available, and it is
 * dismissed when loading reaches 100 percent or an error is reported. Links tapped in the page are
 * loaded in the same view instead of leaving the app.
 */
package com.telsatro.eduhelp.DashBoard.WebPageHelper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.NetworkUtils;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;

public class WebPageRedirectionFragment extends Fragment {
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.tvActionbarTitle)
    TextView tvActionbarTitle;
    @BindView(R.id.llOverflow)
    LinearLayout llOverflow;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.navigationWebRedirection)
    FrameLayout navigationWebRedirection;
    Unbinder unbinder;
    /**
     * Defaults used only when the fragment has no arguments at all.
     */
    String title = "More Details";
    String url = "https://www.google.co.in/";
    ProgressHelper loader;

    public static WebPageRedirectionFragment newInstance(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.WEB_PAGE_TITLE_KEY, title);
        bundle.putString(AppConstants.WEB_PAGE_LINK_KEY, url);
        WebPageRedirectionFragment webPageRedirectionFragment = new WebPageRedirectionFragment();
        webPageRedirectionFragment.setArguments(bundle);
        return webPageRedirectionFragment;
    }

    private void readArguments(Bundle arg) {
        // A present bundle overrides both defaults. Bundle.getString gives null for a missing key,
        // so a bundle holding only a title leaves url null.
        if(arg != null) {
            title = arg.getString(AppConstants.WEB_PAGE_TITLE_KEY);
            url = arg.getString(AppConstants.WEB_PAGE_LINK_KEY);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page_redirection,container,false);
        unbinder = ButterKnife.bind(this,view);
        readArguments(getArguments());
        tvActionbarTitle.setText(title);
        // Created before setupWebView, which shows and dismisses it.
        loader = new ProgressHelper(getActivity());
        setupWebView();
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(){
        webView.getSettings().setJavaScriptEnabled(true);
        // Clears the cache, including disk files, and the history, so each opening fetches the
        // page again and carries no earlier pages.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setDomStorageEnabled(true);
        // With no network, nothing is loaded and the loader is never shown, so the view stays
        // blank.
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            loader.show();
            webView.loadUrl(url);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    loader.dismiss();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here keeps followed links in this view
                // rather than handing them to another app.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("started" , "" + url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("finished" , "" + url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.i("error" , "" + failingUrl);
                loader.dismiss();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ivHome)
    public void onViewClicked() {
        if(getActivity() != null){
            getActivity().onBackPressed();
        }
    }
}
