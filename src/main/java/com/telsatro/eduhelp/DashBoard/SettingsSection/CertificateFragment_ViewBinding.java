/*
 * ButterKnife binding for CertificateFragment. The constructor looks up each required view in the
 * inflated layout and assigns it to the fragment's field. It also routes clicks on the home,
 * submit and select-photo views to onViewClicked through debouncing listeners. unbind clears those
 * fields and listeners, and the fragment calls it from onDestroyView.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class CertificateFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private CertificateFragment target;

    /**
     * Clickable views kept so unbind can detach their listeners.
     */
    private View ivHomeView;
    private View ivSubmitReviewView;
    private View btnSelectPhotoView;

    public CertificateFragment_ViewBinding(final CertificateFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string is
        // used in that error.
        view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onViewClicked'");
        target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
        ivHomeView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSubmitReview, "field 'ivSubmitReview' and method 'onViewClicked'");
        target.ivSubmitReview = Utils.castView(view, R.id.ivSubmitReview, "field 'ivSubmitReview'", ImageView.class);
        ivSubmitReviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSelectPhoto, "field 'btnSelectPhoto' and method 'onViewClicked'");
        target.btnSelectPhoto = Utils.castView(view, R.id.btnSelectPhoto, "field 'btnSelectPhoto'", Button.class);
        btnSelectPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are looked up and cast in one call.
        target.tvSelectedPhotos = Utils.findRequiredViewAsType(source, R.id.tvSelectedPhotos, "field 'tvSelectedPhotos'", TextView.class);
        target.tvCertificatesHeader = Utils.findRequiredViewAsType(source, R.id.tvCertificatesHeader, "field 'tvCertificatesHeader'", TextView.class);
        target.rvCertificateAttachment = Utils.findRequiredViewAsType(source, R.id.rvCertificateAttachment, "field 'rvCertificateAttachment'", RecyclerView.class);
        target.navigationCertificate = Utils.findRequiredViewAsType(source, R.id.navigationCertificate, "field 'navigationCertificate'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CertificateFragment target = this.target;
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHome = null;
        target.ivSubmitReview = null;
        target.btnSelectPhoto = null;
        target.tvSelectedPhotos = null;
        target.tvCertificatesHeader = null;
        target.rvCertificateAttachment = null;
        target.navigationCertificate = null;

        // Detaching the listeners stops the views from keeping a reference to the fragment after
        // unbinding.
        ivHomeView.setOnClickListener(null);
        ivHomeView = null;
        ivSubmitReviewView.setOnClickListener(null);
        ivSubmitReviewView = null;
        btnSelectPhotoView.setOnClickListener(null);
        btnSelectPhotoView = null;
    }
}
