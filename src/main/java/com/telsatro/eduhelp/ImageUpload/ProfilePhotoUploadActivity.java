/*
 * Lets the signed-in user pick or capture a photo, crop it to an oval and upload it under a
 * checksum-based name. The upload is then recorded in the user's database node, shared
 * preferences, the local image cache and the Firebase auth profile. onCreate sets up the helpers,
 * asks for storage permission and shows the current photo from cache or by download. Tapping the
 * photo leads through the picker and onImageSelected to the crop screen, and onActivityResult
 * keeps the crop. The button then runs uploadImage, uploadToBackblaze and updateUserProfile,
 * ending in a success dialog. The isUploading flag ties an upload to the user-node read made in
 * onStart.
 */
package com.telsatro.eduhelp.ImageUpload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsatro.eduhelp.DashBoard.CollegeSection.ImageDownloadHelper;
import com.telsatro.eduhelp.DashBoard.DashBoardActivity;
import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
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
import com.telsatro.eduhelp.Utils.imageUtil.ImageCallbacks;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;
import com.telsatro.eduhelp.Utils.imageUtil.ImagePicker;
import com.telsatro.eduhelp.Utils.imageUtil.ProfileImageView;
import com.telsatro.eduhelp.Utils.navigation.ActivityNavigator;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import droidmentor.helper.Retrofit.APIListener;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import retrofit2.Response;

public class ProfilePhotoUploadActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, ImageDownloadHelper.OnImageReadyListener, ImagePicker.ImageSelectionListener, ImageCallbacks.PermissionCallback {

    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivProfile)
    ProfileImageView ivProfile;
    @BindView(R.id.btnCTA)
    Button btnCTA;
    @BindView(R.id.ivOverflow)
    ImageView ivOverflow;

    /**
     * Downloads the stored photo when it is not cached; the bitmap comes back through
     * onImageReady.
     */
    ImageDownloadHelper remoteImageLoader;
    ArrayList<String> permissionList = new ArrayList<>();
    ImageCallbacks permissionHelper;
    /**
     * Set to true by the first successful crop and never cleared, so the button uploads as long as
     * any crop has succeeded on this screen.
     */
    boolean hasCroppedImage;
    String TAG = "ProfilePhotoUploadActivity";
    /**
     * Checksum-based name of the latest upload, set in uploadImage. The database path, the
     * preferences entry, checkProfilePhotoUrl and the auth photo Uri all read it, so it must be
     * set before they run.
     */
    String fileName;
    FirebaseUser firebaseUser;
    DatabaseHelper firebaseUserStore;
    com.google.firebase.database.DatabaseReference userReference;
    ImagePicker imageHelper;
    ProgressHelper progressDialog;
    ImageUploader imageUploader;
    DialogHelper dialogHelper;
    /**
     * Uri of the latest crop; this is what uploadImage receives.
     */
    Uri selectedUri;
    /**
     * Set when an upload starts and cleared when it ends. The user-node read in onStart runs
     * checkProfilePhotoUrl only while it is true, then clears it.
     */
    boolean isUploading;
    /**
     * Decoded crop, shown in the view at once and written to the local cache only after a
     * successful upload.
     */
    Bitmap selectedBitmap;
    int sourceMode = 1;// 1 opens the dashboard when done, otherwise returns to the previous screen

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_photo_upload);
        ButterKnife.bind(this);
        // The extra is optional; without it, or without the key, sourceMode stays 1.
        if (getIntent().getExtras() != null) {
            sourceMode = getIntent().getExtras().getInt(AppConstants.ACCOUNT_ITEM_INPUT_KEY, 1);
        }

        progressDialog = new ProgressHelper(this);
        imageUploader = new ImageUploader(this);
        imageHelper = new ImagePicker(this, this);
        dialogHelper = new DialogHelper(this);
        firebaseUserStore = new DatabaseHelper();
        // userReference is read once on each onStart.
        userReference = firebaseUserStore.getUserRef();

        //handle permission callbacks
        permissionHelper = new ImageCallbacks(this, this);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 111 must match the check in onRequestPermissionsResult, which passes only
        // that code on to the helper.
        permissionHelper.checkPermissions(permissionList, AppConstants.THUMBNAIL_STORAGE_RATIONALE, 111);

        remoteImageLoader = new ImageDownloadHelper(this);
        remoteImageLoader.setListener(this);
        // The ANDROID_ID fetched here is used only for the log line below.
        String uniqueDeviceId = getDeviceId(ProfilePhotoUploadActivity.this);

        // Must come after remoteImageLoader is created, because loadProfileImage may start a
        // download with it.
        loadFirebaseUser();

        Log.d(TAG, "UUID: " + uniqueDeviceId);

    }

    /**
     * Does nothing when preferences hold no photo URL. A cached file is decoded and shown at once.
     * Otherwise a placeholder is shown and a download is started, whose bitmap arrives in
     * onImageReady. The cache lookup uses the profile-photo bucket id and a file name taken from
     * the stored URL.
     */
    public void loadProfileImage() {
        String backBlazeUrl = EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_PROFILE_URL_KEY);
        if (!TextUtils.isEmpty(backBlazeUrl)) {
            if (ImageLocalCache.isImageCached(getApplicationContext(), BackBlazeConstants.userProfilePhotosBucketId, backBlazeUrl)) {
                Log.d(TAG, "onBindViewHolder: image available" + backBlazeUrl);
                File file = new File(ImageLocalCache.getOrCreateImageDir(getApplicationContext(), BackBlazeConstants.userProfilePhotosBucketId), ImageLocalCache.getFileName(backBlazeUrl));
                Bitmap bitmap = ImageLocalCache.loadBitmapFromFile(file);
                ivProfile.setImageBitmap(bitmap);
            } else {
                ivProfile.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_profile_holder));
                // Request code 1 goes to the helper, but onImageReady does not check it.
                remoteImageLoader.loadImage(getApplicationContext(), BackBlazeConstants.userProfilePhotosBucketId, "", backBlazeUrl, 1, false);
            }
        }
    }

    /**
     * IS_PROFILE_SKIPPED_KEY is set to true whichever way the screen is then left.
     */
    @OnClick(R.id.ivOverflow)
    public void onViewClicked() {
        EduHelpApplication.getSharedPrefsHelper().putBoolean(AppConstants.IS_PROFILE_SKIPPED_KEY, true);
        if (sourceMode == 1) {
            ActivityNavigator.startActivity(ProfilePhotoUploadActivity.this, DashBoardActivity.class, true);
        } else {
            onBackPressed();
        }
    }

    @OnClick({R.id.ivHome, R.id.ivProfile, R.id.btnCTA})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivProfile:
                // Starts the picker with request code 100; its result comes back through
                // onActivityResult to the picker.
                imageHelper.selectOrCaptureImage(100);
                break;
            case R.id.btnCTA:
                if (hasCroppedImage) {
                    // Set before uploading so a restart of the screen mid-upload checks the stored
                    // photo URL.
                    isUploading = true;
                    progressDialog.show();
                    uploadImage(selectedUri);
                } else {
                    // With no crop yet, the upload-failure dialog is shown and nothing is uploaded
                    // or flagged.
                    dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.PROFILE_PHOTO_UPLOAD_FAILURE), null);
                }
                break;
            case R.id.ivHome:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203: crop screen result, 204: crop error result
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                // The Uri is what gets uploaded, and the flag is what lets the button proceed.
                this.selectedUri = resultUri;
                hasCroppedImage = true;

                // The bitmap is decoded from the file path the picker resolves for the crop Uri,
                // not from the Uri itself.
                String imagePath = imageHelper.getImagePath(resultUri);
                selectedBitmap = BitmapFactory.decodeFile(imagePath);
                ivProfile.setImageBitmap(selectedBitmap);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A failed crop keeps any earlier crop and the flag as they were.
                Log.w(TAG, "Crop failed", result.getError());
            }


        } else {
            // Every other result, including the picker's own, goes to ImagePicker; a chosen image
            // is reported back through onImageSelected.
            imageHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Copies the signed-in user's auth fields into a new FirebaseUserData, publishes it as
     * EduHelpApplication.firebaseUserData, then shows the stored photo. With no signed-in user,
     * neither happens and firebaseUser stays null.
     */
    public void loadFirebaseUser() {
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        if (firebaseUser != null) {
            FirebaseUserData firebaseUserData = new FirebaseUserData();
            // Name, email address, and profile photo Url
            firebaseUserData.setDisplayName(firebaseUser.getDisplayName());
            firebaseUserData.setEmailAddress(firebaseUser.getEmail());
            firebaseUserData.setProfilePhotoURI(firebaseUser.getPhotoUrl());
            firebaseUserData.setMobileNumber(firebaseUser.getPhoneNumber());

            firebaseUserData.setEmailVerified(firebaseUser.isEmailVerified());
            firebaseUserData.setUid(firebaseUser.getUid());


            EduHelpApplication.firebaseUserData = firebaseUserData;
            loadProfileImage();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A single read per onStart. The callback acts only while an upload is flagged, and it
        // clears the flag first, so each flag leads to at most one check.
        userReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (isUploading) {
                    isUploading = false;
                    Log.d(TAG, "onDataChange: ");
                    checkProfilePhotoUrl();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w(TAG, "Failed to read value.", error.toException());
                // A cancelled read also clears the flag, so the check is dropped, not retried.
                isUploading = false;
            }
        });
    }


    /**
     * Refreshes the shared user data. Only when the stored photo URL is non-empty does it save
     * fileName and update the auth profile. It runs only while an upload is under way, so it does
     * not repeat the success path of an upload that has ended.
     */
    public void checkProfilePhotoUrl() {
        firebaseUserStore.fetchUserData(new DatabaseHelper.UserDataListener() {
            @Override
            public void onResult(DatabaseError databaseError, FirebaseUserData userData) {
                if (userData != null) {
                    EduHelpApplication.firebaseUserData = userData;
                }
                // The stored URL only decides whether this step runs. The value saved to
                // preferences is this screen's fileName, not the URL read back.
                if (userData != null && !TextUtils.isEmpty(userData.getProfilePhotoURL())) {
                    EduHelpApplication.getSharedPrefsHelper().putString(AppConstants.USER_PROFILE_URL_KEY, fileName);
                    Log.d(TAG, "onComplete: ");
                    updateUserProfile();
                }
            }
        });
    }


    /**
     * The file name is built from the checksum of the file that is uploaded, so the same image
     * gives the same name.
     */
    public void uploadImage(Uri fileUri) {
        File compressedImage = imageHelper.getFile(fileUri);

        // If hashing or reading the file fails, the progress dialog is dismissed and nothing is
        // uploaded.
        try {
            fileName = imageUploader.buildFileName(imageUploader.computeChecksum(compressedImage), BackBlazeConstants.userProfilePhotosBucketId);

            BBImageUploadData imageUploadData = new BBImageUploadData();
            imageUploadData.setBucketID(BackBlazeConstants.userProfilePhotosBucketId);
            imageUploadData.setContentType("b2/x-auto");

            imageUploadData.setFileName(fileName);

            imageUploadData.setFileURI(fileUri);

            uploadToBackblaze(imageUploadData, compressedImage);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        } catch (IOException e) {
            e.printStackTrace();
            progressDialog.dismiss();

        }

    }

    /**
     * Computes the checksum again for the upload data, then sends it. Each listener callback
     * clears isUploading; success records the upload, and failure only dismisses the dialog.
     */
    public void uploadToBackblaze(BBImageUploadData uploadData, File imageFile) {

        try {
            uploadData.setShaCheckSum(imageUploader.computeChecksum(imageFile));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        } catch (IOException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }

        imageUploader.upload(uploadData, new APIListener() {
            @Override
            public void onSuccess(int requestCode, Response response, Object extra) {
                Log.d(TAG, "onSuccess: Upload success");
                isUploading = false;

                // extra carries the parsed upload response; its file name is the key for the cache
                // entry below.
                BBImageUploadResponse uploadResponse = (BBImageUploadResponse) extra;

                //save the backblaze bucket + file key to firebase store
                firebaseUserStore.saveChild(AppConstants.PROFILE_PHOTO_URL_KEY, BackBlazeConstants.userProfilePhotosBucketId + "/" + fileName, null);
                //save cropped bitmap to cache
                ImageLocalCache.saveBitmapToCache(selectedBitmap, ProfilePhotoUploadActivity.this, BackBlazeConstants.userProfilePhotosBucketId, uploadResponse.getFileName());
                //update sharedprefs
                EduHelpApplication.getSharedPrefsHelper().putString(AppConstants.USER_PROFILE_URL_KEY, fileName);
                Log.d(TAG, "checkAndUpload onComplete: ");
                // The progress dialog stays up until updateUserProfile's auth update completes.
                updateUserProfile();
            }

            @Override
            public void onFailure(int requestCode, Throwable t) {
                // isUploading is cleared, so the next onStart does not take this upload's file name.
                Log.d(TAG, "onSuccess: Upload Failed");
                isUploading = false;
                progressDialog.dismiss();
            }

            @Override
            public void onNetworkFailure(int requestCode) {
                // Takes the same path as onFailure: flag cleared, dialog dismissed, nothing saved.
                isUploading = false;
                progressDialog.dismiss();
            }
        });

    }


    /**
     * The permission outcome is not acted on; the screen carries on whether storage access was
     * granted or not.
     */
    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onNeverAskAgain(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 111, the one used in onCreate, reaches the helper; other codes are dropped.
        if (requestCode == 111) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPartialPermissionGranted(int requestCode, ArrayList<String> acceptedPermissions) {

    }

    @Override
    public void onImageSelected(int requestCode, String imagePath, Bitmap bitmap, Uri selectedUri) {
        // Every picked image goes through the crop screen with guidelines and an oval frame. Its
        // result returns to onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE. The
        // picker's imagePath and bitmap are not used.
        CropImage.activity(selectedUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.OVAL)
                .start(this);
    }


    /**
     * Returns Settings.Secure.ANDROID_ID read through the activity's content resolver.
     */
    public String getDeviceId(Activity activity) {
        return Settings.Secure.getString(
                activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Needs firebaseUser from loadFirebaseUser and fileName from uploadImage. On success it
     * dismisses the progress dialog and shows the success dialog. On failure it dismisses the
     * dialog and shows a generic error toast.
     */
    public void updateUserProfile() {
        // The photo URI is getUid() and fileName joined by "/", not the bucket path stored
        // in the database.
        Uri photoUri = Uri.parse(firebaseUser.getUid() + "/" + fileName);


        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                .setPhotoUri(photoUri)
                .build();


        firebaseUser.updateProfile(profileUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.d(TAG, "User profile updated.");
                    progressDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.PROFILE_PHOTO_UPLOAD_SUCCESS), new DialogHelper.DialogListener() {
                                // Only the positive button leaves the screen, to the dashboard for
                                // sourceMode 1 and back otherwise; the other two buttons do
                                // nothing.
                                @Override
                                public void onPositiveClick(int requestCode) {
                                    Log.d(TAG, "onPositiveClick: ");
                                    if (sourceMode == 1) {
                                        ActivityNavigator.startActivity(ProfilePhotoUploadActivity.this, DashBoardActivity.class, true);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Image updated successfully", Toast.LENGTH_SHORT).show();
                                        onBackPressed();
                                    }
                                }

                                @Override
                                public void onNegativeClick(int requestCode) {

                                }

                                @Override
                                public void onNeutralClick(int requestCode) {

                                }
                            });
                        }
                    });

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), AppConstants.GENERIC_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Caches the downloaded bitmap under the bucket id and the requested URL, then shows it. The
     * request code is ignored.
     */
    @Override
    public void onImageReady(int requestCode, String url, Bitmap bitmap) {
        ImageLocalCache.saveBitmapToCache(bitmap, getApplicationContext(), BackBlazeConstants.userProfilePhotosBucketId, url);
        ivProfile.setImageBitmap(bitmap);
    }

}
