/*
 * Lets the user pick or capture a photo, crop it to an oval and set it as their profile picture.
 * Tapping the profile image starts the picker with code 100. The picker's result goes through
 * onActivityResult to onImageSelected, which opens the cropper, and the crop result sets imageUri,
 * croppedBitmap and imageCropped. The call-to-action button then runs uploadImage and
 * uploadToBackBlaze, which saves the bucket path to the database. readUserData refreshes the
 * shared user data and, once uploadComplete is set, calls updateFirebaseProfile. On opening, the
 * current photo is shown from the local cache or downloaded and cached through onImageReady.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.DashBoard.CollegeSection.ImageDownloadHelper;
import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.ImageUpload.ImageUploader;
import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadData;
import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadResponse;
import com.telsatro.eduhelp.Model.FirebaseUserData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;
import com.telsatro.eduhelp.Utils.imageUtil.ImagePicker;
import com.telsatro.eduhelp.Utils.imageUtil.ProfileImageView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import droidmentor.helper.Retrofit.APIListener;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import retrofit2.Response;

public class UpdateProfileImageFragment extends Fragment implements ImageDownloadHelper.OnImageReadyListener, ImagePicker.ImageSelectionListener {

    String tag = UpdateProfileImageFragment.class.getSimpleName();

    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivProfile)
    ProfileImageView ivProfile;
    @BindView(R.id.btnCTA)
    Button btnCTA;
    @BindView(R.id.navigation_profile)
    FrameLayout navigationProfile;


    /**
     * URI of the latest successful crop, which the button passes to uploadImage.
     */
    Uri imageUri;
    Bitmap croppedBitmap;
    /**
     * Set only by a successful crop, and never reset. Without it the button shows the upload
     * failure dialog instead of uploading.
     */
    boolean imageCropped;
    /**
     * Set when the upload succeeds, and read by readUserData to decide whether to store the file
     * name and update the auth profile.
     */
    boolean uploadComplete;

    //firebase links
    DatabaseHelper userRepository;
    DatabaseReference userDataRef;
    /**
     * Built from the file's checksum in uploadImage. It is reused for the database path, the
     * shared preference value and the auth photo URI, so all three name the same file.
     */
    String uploadedFileName;

    Unbinder binder;
    ImageUploader imageUploader;
    ImageDownloadHelper imageDownloader;
    ProgressHelper loadingDialog;
    ImagePicker imagePicker;
    DialogHelper dialogHelper;
    FirebaseUser firebaseUser;

    public UpdateProfileImageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_update_profile_image, container, false);
        binder = ButterKnife.bind(this, v);

        loadingDialog = new ProgressHelper(getActivity());
        imageUploader = new ImageUploader(getActivity());
        imagePicker = new ImagePicker(getActivity(), this, true);
        imagePicker.setListener(this);
        dialogHelper = new DialogHelper(getActivity());
        userRepository = new DatabaseHelper();
        // The reference read by readUserData.
        userDataRef = userRepository.getUserRef();

        // The listener is attached before loadProfileImage runs, because that call may start a
        // download whose result arrives in onImageReady.
        imageDownloader = new ImageDownloadHelper(getActivity());
        imageDownloader.setListener(this);

        // The Android id is only logged.
        String uuid = getAndroidId(getActivity());
        // Taken once here. updateFirebaseProfile needs it to be non-null, so a signed-in user is
        // required.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        loadProfileImage();

        Log.d(tag, "UUID: " + uuid);
        return v;
    }


    public void loadProfileImage() {

        String profilePhotoKey = EduHelpApplication.firebaseUserData.getProfilePhotoURL();

        if (!TextUtils.isEmpty(profilePhotoKey)) {
            // The cached file is found in the bucket's image directory under the name
            // ImageLocalCache derives from the key.
            if (ImageLocalCache.isImageCached(getActivity(), BackBlazeConstants.userProfilePhotosBucketId, profilePhotoKey)) {
                Log.d(tag, "onBindViewHolder: image available" + profilePhotoKey);
                File cachedFile = new File(ImageLocalCache.getOrCreateImageDir(getActivity(), BackBlazeConstants.userProfilePhotosBucketId), ImageLocalCache.getFileName(profilePhotoKey));
                Bitmap cachedImage = ImageLocalCache.loadBitmapFromFile(cachedFile);
                ivProfile.setImageBitmap(cachedImage);
            } else {
                // The placeholder stays until onImageReady delivers the downloaded bitmap.
                ivProfile.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_profile_holder));
                //download the image from backblaze and save to local cache accordingly
                imageDownloader.loadImage(getActivity(), BackBlazeConstants.userProfilePhotosBucketId, "", profilePhotoKey, 1, false);
            }
        }
    }

    /**
     * Crop results are handled here. Every other request code goes to the picker, which later
     * calls onImageSelected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    // A cancelled crop leaves imageUri, croppedBitmap and imageCropped as they
                    // were.
                    imageUri = result.getUri();
                    imageCropped = true;
                    //decode the cropped image into a bitmap and show it
                    croppedBitmap = BitmapFactory.decodeFile(imagePicker.getImagePath(imageUri));
                    ivProfile.setImageBitmap(croppedBitmap);

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Log.w(tag, "Crop failed", result.getError());
                }

                break;

            default: {
                // The picker handles its own request codes, including the 100 used when the
                // profile image is tapped.
                imagePicker.onActivityResult(requestCode, resultCode, data);
            }
            break;
        }
    }

    /**
     * Read once, only after the photo path has been written. The read replaces the app-wide
     * user data, even with a null parse result. The extra steps run only once an upload has
     * finished.
     */
    public void readUserData() {

        userDataRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d(tag, "onDataChange: ");
                FirebaseUserData userData = userRepository.parseUserData(dataSnapshot);

                // Assigned before the checks below, so a null parse also becomes the shared user
                // data.
                EduHelpApplication.firebaseUserData = userData;

                if (userData != null && !TextUtils.isEmpty(userData.getProfilePhotoURL())) {
                    // uploadComplete is not cleared here, so each later read with a non-empty
                    // photo URL runs these steps again.
                    if (uploadComplete) {
                        EduHelpApplication.getSharedPrefsHelper().putString(AppConstants.USER_PROFILE_URL_KEY, uploadedFileName);
                        //update the profile image info to firebase USER
                        updateFirebaseProfile();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(tag, "Failed to read value.", error.toException());
            }
        });
    }

    public void uploadImage(Uri imageUri) {
        // The checksum decides the uploaded file name, so the same image content gives the same
        // name.
        File imageFile = imagePicker.getFile(imageUri);

        try {
            String shaCheckSum = imageUploader.computeChecksum(imageFile);
            uploadedFileName = imageUploader.buildFileName(shaCheckSum, BackBlazeConstants.userProfilePhotosBucketId);
            BBImageUploadData uploadData = new BBImageUploadData();
            uploadData.setBucketID(BackBlazeConstants.userProfilePhotosBucketId);
            uploadData.setContentType("b2/x-auto");
            uploadData.setFileName(uploadedFileName);
            uploadData.setFileURI(imageUri);
            uploadToBackBlaze(uploadData, imageFile);

        } catch (NoSuchAlgorithmException e) {
            // Any failure to build the upload closes the progress dialog that the button showed,
            // since no upload callback will do it.
            e.printStackTrace();
            loadingDialog.dismiss();
        } catch (IOException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }

    }

    public void uploadToBackBlaze(BBImageUploadData uploadData, File singleImageFileToUpload) {

        try {
            // The upload data gets the checksum of the same file again, alongside the name already
            // set.
            uploadData.setShaCheckSum(imageUploader.computeChecksum(singleImageFileToUpload));

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        imageUploader.upload(uploadData, new APIListener() {
            @Override
            public void onSuccess(int requestCode, Response response, Object responseBody) {
                Log.d(tag, "onSuccess: Upload success");

                BBImageUploadResponse imageUploadResponse = (BBImageUploadResponse) responseBody;

                // Set before the database save, so the readUserData started from its completion
                // sees it.
                uploadComplete = true;

                //store the uploaded file path as the user's profile photo URL
                userRepository.saveChild(AppConstants.PROFILE_PHOTO_URL_KEY, BackBlazeConstants.userProfilePhotosBucketId + "/" + uploadedFileName, new DatabaseHelper.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        // A failed save goes no further than a toast.
                        if (databaseError == null)
                            readUserData();
                        else if (getActivity() != null)
                            Toast.makeText(getActivity(), AppConstants.GENERIC_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                        // Dismissed as soon as the save completes, even while readUserData and the
                        // profile update are still running.
                        loadingDialog.dismiss();
                    }
                });


                //save the bitmap to the local cache
                ImageLocalCache.saveBitmapToCache(croppedBitmap, getActivity(), BackBlazeConstants.userProfilePhotosBucketId, imageUploadResponse.getFileName());
            }

            @Override
            public void onFailure(int requestCode, Throwable throwable) {
                // All failure paths only close the progress dialog. The picked crop stays, so the
                // button can retry.
                Log.d(tag, "onSuccess: Upload Failed");

                loadingDialog.dismiss();
            }

            @Override
            public void onNetworkFailure(int requestCode) {
                loadingDialog.dismiss();

            }
        });
    }

    @Override
    public void onImageSelected(int requestCode, String imagePath, Bitmap imageBitmap, Uri imageUri) {
        //make a request to edit the image
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.OVAL)
                .start(getActivity(), this);

    }



    public String getAndroidId(Activity context) {
        // Reads Settings.Secure.ANDROID_ID through the activity's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The photo URI joins firebaseUser.getUid() and uploadedFileName with "/". The success dialog
     * appears only when the update succeeds, and its positive button leaves the screen; a failure
     * is told in a toast.
     */
    public void updateFirebaseProfile() {
        // Example: uid "u1" and file name "p.jpg" give the URI "u1/p.jpg".
        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                .setPhotoUri(Uri.parse(firebaseUser.getUid() + "/" + uploadedFileName))
                .build();

        firebaseUser.updateProfile(profileUpdates)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d(tag, "User profile updated.");
                            // The progress dialog may already be closed by the save completion, so
                            // this is a second dismiss.
                            loadingDialog.dismiss();
                            dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.PROFILE_PHOTO_UPLOAD_SUCCESS), new DialogHelper.DialogListener() {
                                @Override
                                public void onPositiveClick(int which) {
                                    if (getActivity() != null)
                                        getActivity().onBackPressed();

                                }

                                @Override
                                public void onNegativeClick(int which) {

                                }

                                @Override
                                public void onNeutralClick(int which) {

                                }
                            });
                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), AppConstants.GENERIC_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onImageReady(int position, String imageURL, Bitmap imageBitmap) {
        // May arrive after the user has left: then there is no activity to cache with and no view.
        //save the bitmap to the local cache
        if (getActivity() != null)
            ImageLocalCache.saveBitmapToCache(imageBitmap, getActivity(), BackBlazeConstants.userProfilePhotosBucketId, imageURL);
        //set the image bitmap
        if (ivProfile != null)
            ivProfile.setImageBitmap(imageBitmap);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners, so the click handler and view fields
        // are unusable after this.
        binder.unbind();
    }

    @OnClick({R.id.ivHome, R.id.ivProfile, R.id.btnCTA})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHome:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                break;
            case R.id.ivProfile:
                // 100 is the request code the picker gets, and its result comes back through
                // onActivityResult's default branch.
                imagePicker.selectOrCaptureImage(100);
                break;
            case R.id.btnCTA:
                if (imageCropped) {
                    loadingDialog.show();
                    uploadImage(imageUri);
                } else {
                    // Reached when no crop has succeeded yet. The dialog has no listener, so its
                    // buttons only close it.
                    dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.PROFILE_PHOTO_UPLOAD_FAILURE), null);
                }
                break;
        }
    }

}
