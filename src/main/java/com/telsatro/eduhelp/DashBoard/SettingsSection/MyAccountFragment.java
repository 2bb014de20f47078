/*
 * Shows the signed-in user's name, email, phone number and profile photo, taken from the shared
 * EduHelpApplication.firebaseUserData, and opens editor fragments on top of itself. onCreateView
 * binds the views, creates an ImageDownloadHelper with this fragment as its listener, and fills
 * the views through refreshProfile. It then registers a back stack listener that calls
 * refreshProfile again when this fragment is back on top after having been covered. Clicks on the
 * name row, email row or photo add an editor into navigationMyAccount through showFragment. A
 * cached photo is read from disk; otherwise a download finishes in onImageReady, which caches the
 * image and shows it. onDestroyView removes the listener and unbinds the views.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.DashBoard.CollegeSection.ImageDownloadHelper;
import com.telsatro.eduhelp.Model.FirebaseUserData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;
import com.telsatro.eduhelp.Utils.imageUtil.ProfileImageView;

import java.io.File;
import java.util.List;

public class MyAccountFragment extends Fragment implements ImageDownloadHelper.OnImageReadyListener {
    Unbinder unbinder;
    String logTag = "MyAccountFragment";
    ImageDownloadHelper imageLoader;
    /**
     * Set to true by the first back stack change that leaves some other fragment last in the list.
     * It is never reset to false, so after the first covering every later change that leaves this
     * fragment last triggers a refresh.
     */
    boolean hasBeenHidden;
    /**
     * Kept so that onDestroyView can remove the exact instance that was added.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivProfile)
    ProfileImageView ivProfile;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.llUserName)
    LinearLayout llUserName;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.llEmail)
    LinearLayout llEmail;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.navigationMyAccount)
    FrameLayout navigationMyAccount;

    public MyAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A new helper is made on each view creation. Its callbacks come back to onImageReady.
        imageLoader=new ImageDownloadHelper(getActivity());
        imageLoader.setListener(this);
                // Must run after ButterKnife.bind, because refreshProfile writes straight into the
                // bound views.
                refreshProfile();
        if (getFragmentManager() != null) {

            // Editors go on the back stack above this fragment, so back stack changes are how it
            // learns that an editor has closed and the data may have changed. Removed in
            // onDestroyView.
            getFragmentManager().addOnBackStackChangedListener(backStackListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    if (getFragmentManager() != null) {
                        List<Fragment> fragmentList = getFragmentManager().getFragments();
                        int noOfFragments = fragmentList.size();
                        // Example: opening the name editor leaves the list as [this,
                        // UpdateNameFragment]. The last entry is not this fragment, so
                        // hasBeenHidden becomes true. Popping the editor leaves [this]; the last
                        // entry is now this fragment and hasBeenHidden is true, so the profile is
                        // reloaded.
                        if (noOfFragments > 0 && fragmentList.get(noOfFragments - 1) instanceof MyAccountFragment && hasBeenHidden) {
                            // this fragment is on top again after having been covered
                            Log.d(logTag, "onBackStackChanged: visible");
                            refreshProfile();
                        } else {
                            Log.d(logTag, "onBackStackChanged: in visible");

                            hasBeenHidden = true;
                        }
                    }
                }
            });
        }
        return view;
    }

    /**
     * Reads the global user data each time it runs, so it picks up edits saved by the editor
     * fragments. userData must not be null. The name and email get their first character
     * upper-cased, so "alex" shows as "Alex". An empty name or phone clears its view, an empty
     * email shows a prompt instead, and an empty photo key leaves the current image unchanged.
     */
    public void refreshProfile() {
        FirebaseUserData userData = EduHelpApplication.firebaseUserData;
        if (!TextUtils.isEmpty(userData.getDisplayName())) {
            StringBuilder displayName = new StringBuilder(userData.getDisplayName());
            // Index 0 is safe here because the isEmpty check above rules out an empty string.
            displayName.setCharAt(0, Character.toUpperCase(displayName.charAt(0)));
            tvUserName.setText(displayName.toString());
        } else
            tvUserName.setText("");
        if (!TextUtils.isEmpty(userData.getMobileNumber())) {
            tvPhoneNumber.setText(userData.getMobileNumber());
        }else
            tvPhoneNumber.setText("");
        if (!TextUtils.isEmpty(userData.getEmailAddress())) {
            StringBuilder emailAddress = new StringBuilder(userData.getEmailAddress());
            emailAddress.setCharAt(0, Character.toUpperCase(emailAddress.charAt(0)));
            tvEmail.setText(emailAddress.toString());
        }else
            tvEmail.setText("Update your email address");
        String photoKey=userData.getProfilePhotoURL();
        if (!TextUtils.isEmpty(photoKey)) {
            // A cached photo is read from disk straight away. Otherwise a placeholder is shown and
            // the downloaded image arrives later in onImageReady.
            if (ImageLocalCache.isImageCached(getActivity(), BackBlazeConstants.userProfilePhotosBucketId, photoKey)) {
                Log.d(logTag,"onBindViewHolder: image available"+photoKey);
                File imageDir = ImageLocalCache.getOrCreateImageDir(getActivity(), BackBlazeConstants.userProfilePhotosBucketId);
                Bitmap profilePhoto = ImageLocalCache.loadBitmapFromFile(new File(imageDir, ImageLocalCache.getFileName(photoKey)));
                ivProfile.setImageBitmap(profilePhoto);
            }
            else {
                ivProfile.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_profile_holder));
                // Only the photo key and bucket are taken from user data. The result arrives
                // asynchronously in onImageReady, not as a return value.
                imageLoader.loadImage(getActivity(), BackBlazeConstants.userProfilePhotosBucketId, "", photoKey, 1, false);
            }

        }
    }



    /**
     * The listener is removed first so that a later back stack change cannot call refreshProfile
     * on views that unbind has set to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getFragmentManager() != null)
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        unbinder.unbind();
    }


    /**
     * Dispatches on the clicked view's id. The home icon goes back through the activity, and each
     * of the other three opens its own editor.
     */
    @OnClick({R.id.ivHome, R.id.llUserName, R.id.llEmail,R.id.ivProfile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHome:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                break;
            case R.id.llUserName:
                showFragment(new UpdateNameFragment());
                break;
                case R.id.llEmail:
                showFragment(new UpdateEmailFragment());
                break;
            case R.id.ivProfile:
                showFragment(new UpdateProfileImageFragment());
                break;
        }
    }

    /**
     * add, not replace, keeps this fragment and its views alive underneath the editor.
     * addToBackStack makes Back pop the editor, and that fires the back stack listener which
     * refreshes the profile. getFragmentManager must not be null here.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.navigationMyAccount, fragment);// give your fragment container id in first parameter
        transaction.addToBackStack(null);// if written, this transaction will be added to backstack
        transaction.commit();
    }

    /**
     * position is not used. The image is stored under imageKey so that the next refreshProfile
     * finds it in the cache.
     */
    @Override
    public void onImageReady(int position, String imageKey, Bitmap image) {
        // May arrive after the user has left: then there is no activity to cache with and no view.
        if (getActivity() != null)
            ImageLocalCache.saveBitmapToCache(image, getActivity(), BackBlazeConstants.userProfilePhotosBucketId, imageKey);
        // ivProfile is null once unbind has run, so a late download only updates the cache.
        if (ivProfile != null)
            ivProfile.setImageBitmap(image);
    }
}
