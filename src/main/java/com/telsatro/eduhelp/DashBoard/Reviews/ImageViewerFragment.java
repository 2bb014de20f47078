/*
 * Shows one full-screen image from the local image cache in a zoomable PhotoView. newInstance puts
 * a bucket id and a file name into the arguments. onCreateView binds the views, copies those
 * arguments into the fields, then calls loadImage. loadImage cuts the name down to its last path
 * segment and draws the cached bitmap only when one exists. The home icon goes back through the
 * activity, and onDestroyView releases the view bindings.
 */
package com.telsatro.eduhelp.DashBoard.Reviews;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

public class ImageViewerFragment extends Fragment {


    Unbinder unbinder;
    String tag = ImageViewerFragment.class.getSimpleName();
    /**
     * Both fields start empty, so loadImage draws nothing when the arguments are missing.
     */
    String bucketId = "";
    String fileName = "";

    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.navigationImageViewer)
    FrameLayout navigationImageViewer;

    public ImageViewerFragment() {
        // Required empty public constructor
    }

    public static ImageViewerFragment newInstance(String bucketId, String fileName) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.BUCKET_ID_KEY, bucketId);
        bundle.putString(AppConstants.FILE_NAME_KEY, fileName);
        ImageViewerFragment fragment = new ImageViewerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readBundle(Bundle bundle) {

        if (bundle != null) {

            // A missing key gives the empty-string default, which loadImage treats as nothing to
            // show.
            bucketId = bundle.getString(AppConstants.BUCKET_ID_KEY, "");
            fileName = bundle.getString(AppConstants.FILE_NAME_KEY,"");
            Log.d(tag, "BucketID: "+bucketId);
            Log.d(tag, "fileName: "+fileName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_image_viewer, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Arguments must be read before loadImage runs, or it would see the empty defaults and
        // skip loading.
        readBundle(getArguments());
        loadImage();
        return view;
    }


    public void loadImage() {

        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(bucketId)) {

            // Only the last path segment is used for the cache lookup, so a value such as
            // reviews/abc.jpg becomes abc.jpg. The field itself is overwritten with the shorter
            // name.
            if (fileName.contains("/")) {
                fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
            }

            // When the file is not cached, nothing is drawn and no fetch starts here, so the
            // PhotoView keeps whatever the layout gave it.
            if (ImageLocalCache.isImageCached(getActivity(), bucketId, fileName)) {
                Log.d(tag, "loadData: image available" + fileName);

                Bitmap bitmap = ImageLocalCache.loadBitmapFromFile(new File(ImageLocalCache.getOrCreateImageDir(getActivity(), bucketId), fileName));
                photoView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Calling unbind a second time on the same Unbinder throws.
        unbinder.unbind();
    }


    @OnClick(R.id.ivHome)
    public void onViewClicked() {
        if(getActivity() != null){
            getActivity().onBackPressed();
        }
    }
}
