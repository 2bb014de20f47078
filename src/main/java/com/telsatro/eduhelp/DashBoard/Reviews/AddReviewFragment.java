/*
 * Screen where the user writes a review of a college, attaches up to three photos and posts the
 * review. On submit, the text is checked and trimmed, and the Firebase helper is opened. Photos
 * picked through ImagePicker become entries in pendingUploads. These are uploaded one at a time
 * from the head of the queue, and each success is added to uploadedImages. When the queue is
 * empty, submitReview posts a CollegeReviewPayload through DatabaseHelper, whose callback closes
 * the helper. The college being reviewed comes from the collegeType argument and app-wide fields
 * on EduHelpApplication.
 */
package com.telsatro.eduhelp.DashBoard.Reviews;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.ImageUpload.ImageUploader;
import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadData;
import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadResponse;
import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.CollegeReviewPayload;
import com.telsatro.eduhelp.Model.FirebaseUserData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.AppState;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.KeyboardUtils;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.dialog.ContextHolder;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;
import com.telsatro.eduhelp.Utils.imageUtil.ImagePicker;

import droidmentor.helper.Retrofit.APIListener;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AddReviewFragment extends Fragment implements ImagePicker.ImageSelectionListener, ImagePicker.ImageCaptureListener {

    Unbinder unbinder;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivSubmitReview)
    ImageView ivSubmitReview;
    @BindView(R.id.llOverflow)
    LinearLayout llOverflow;
    @BindView(R.id.etReview)
    EditText etReview;
    @BindView(R.id.btnSelectPhoto)
    Button btnSelectPhoto;
    @BindView(R.id.tvSelectedPhotos)
    TextView tvSelectedPhotos;
    @BindView(R.id.rbReview)
    RatingBar rbReview;
    @BindView(R.id.navigationAddReview)
    FrameLayout navigationAddReview;

    /**
     * Receives activity results through onActivityResult and reports picks back to
     * onImagesSelected.
     */
    ImagePicker imagePicker;
    String tag = "AddReviewFragment";
    ProgressHelper loadingDialog;
    DialogHelper dialogHelper;
    ContextHolder contextHolder;
    ImageUploader imageUploader;
    DatabaseHelper reviewRepository;

    //Server data
    int collegeType = 1;
    /**
     * Read from the rating bar when submit is clicked, before any upload starts.
     */
    Float rating;
    /**
     * Holds the trimmed text that validateReviewText last read, whether or not it passed.
     */
    String reviewText;
    /**
     * Responses from successful uploads, in upload order; they are attached to the payload only
     * when there is at least one.
     */
    ArrayList<BBImageUploadResponse> uploadedImages = new ArrayList<>();
    /**
     * Upload queue: element 0 is the image being uploaded, and it is removed only after its
     * callback reports success or failure.
     */
    ArrayList<BBImageUploadData> pendingUploads = new ArrayList<>();

    /**
     * collegeType selects the college in getSelectedCollege.
     */
    public static AddReviewFragment newInstance(int collegeType) {
        Bundle args = new Bundle();
        args.putInt(AppConstants.COLLEGE_TYPE_KEY, collegeType);
        AddReviewFragment fragment = new AddReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null bundle or a missing key leaves collegeType at 1.
     */
    private void readArguments(Bundle args) {
        if (args != null) {
            collegeType = args.getInt(AppConstants.COLLEGE_TYPE_KEY, 1);
            Log.d(tag, "readBundle: " + collegeType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_review, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadingDialog = new ProgressHelper(getActivity());

        // Must run before any click, because getSelectedCollege reads collegeType.
        readArguments(getArguments());

        // The fragment also registers itself with setListener, so selections made in the picker
        // reach onImagesSelected.
        imagePicker = new ImagePicker(getActivity(), this, true);
        imagePicker.setListener(this);
        dialogHelper = new DialogHelper(getActivity());
        contextHolder = new ContextHolder(getActivity());
        imageUploader = new ImageUploader(getActivity());
        reviewRepository = new DatabaseHelper();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound view field is null, which is why the upload and post callbacks
        // check etReview and getActivity before touching the UI.
        unbinder.unbind();
    }

    @OnClick({R.id.ivHome, R.id.ivSubmitReview, R.id.btnSelectPhoto})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ivHome:
                if(getActivity() != null) {
                    KeyboardUtils.hideKeyboard(getActivity());
                    getActivity().onBackPressed();
                }
                break;
            case R.id.ivSubmitReview:

                // A failed check shows a dialog and stops here, so nothing is uploaded and the
                // Firebase helper is not opened.
                if(validateReviewText()) {
                    rating = rbReview.getRating();
                    // Opened once for the whole submit; the matching close is in the postReview
                    // completion callback.
                    AppState.getFirebaseHelper().open();

                    //Upload Images
                    if(pendingUploads.size() > 0) {
                        //Have photos to upload, upload them
                        uploadImage(pendingUploads.get(0));
                    }
                    else {
                        //No photos to send, directly submit Review
                        submitReview();
                    }
                }
                break;
            case R.id.btnSelectPhoto:
                Log.d(tag, "onViewClicked: ");
                // The three-image limit is set on the picker before selection starts.
                imagePicker.setSelectionLimit(3);
                imagePicker.selectImages(100, true);
                break;
        }
    }

    public void submitReview() {
        CollegeReviewPayload reviewObject = new CollegeReviewPayload();
        Log.d(tag, "submitReview: ");

        // Requires a signed-in user object and a selected college; if either is null, the calls
        // below throw a NullPointerException.
        FirebaseUserData dbUser = EduHelpApplication.firebaseUserData;
        College selectedCollege = getSelectedCollege();

        reviewObject.setRating(rating);
        reviewObject.setReviewText(reviewText);
        // If every upload failed, or none were picked, setImages is not called and the payload
        // keeps its own default.
        if(uploadedImages.size() > 0) {
            reviewObject.setImages(uploadedImages);
        }

        //Save data from user object
        reviewObject.setUserId(dbUser.getUid());
        reviewObject.setUserName(dbUser.getDisplayName());
        reviewObject.setProfilePhotoURL(dbUser.getProfilePhotoURL());

        //Save College Data
        reviewObject.setCollegeId(selectedCollege.getCollegeID());
        reviewObject.setCollegeName(selectedCollege.getName());
        // The creation time comes from DatabaseHelper rather than the device clock read here.
        reviewObject.setCreatedAt(DatabaseHelper.getCurrentTimestamp());

        loadingDialog.show();
        // The completion callback closes the data helper. On success it resets the form and shows
        // the success dialog; on an error it keeps the form and shows a Toast.
        reviewRepository.postReview(reviewObject, new DatabaseHelper.CompletionListener() {
            @Override
            public void onComplete(com.google.firebase.database.DatabaseError databaseError, com.google.firebase.database.DatabaseReference databaseReference) {
                Log.d(tag, "onComplete: ");
                AppState.getFirebaseHelper().close();
                if (databaseError != null) {
                    loadingDialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), AppConstants.GENERIC_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // etReview is null once the view is destroyed, so the reset is skipped when the
                // post completes after the user has left the screen.
                if (etReview != null) {
                    resetForm();
                }
                if (getActivity() != null) {
                    KeyboardUtils.hideKeyboard(getActivity());
                }
                loadingDialog.dismiss();
                dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.REVIEW_SUCCESS), new DialogHelper.DialogListener() {
                    @Override
                    public void onPositiveClick(int type) {

                    }

                    @Override
                    public void onNegativeClick(int type) {

                    }

                    @Override
                    public void onNeutralClick(int type) {

                    }
                });
            }
        });
    }

    /**
     * Clears the text, sets the rating back to 5 stars and replaces both photo lists, so the next
     * review starts with no photos.
     */
    public void resetForm(){
        etReview.setText("");
        reviewText = "";
        rbReview.setRating(5);

        tvSelectedPhotos.setText(photoCountText(0));
        uploadedImages = new ArrayList<>();
        pendingUploads = new ArrayList<>();
    }

    /**
     * Accepts trimmed text longer than 50 and shorter than 500 characters: 50 characters fails, 51
     * passes, 499 passes and 500 fails. Leading and trailing spaces do not count.
     */
    public boolean validateReviewText() {
        boolean validationSuccess = false;
        reviewText = etReview.getText().toString().trim();

        if (reviewText.length() > 50 && reviewText.length() < 500) {
            //pass validation and update the model
            validationSuccess = true;
        }

        else {
            dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.REVIEW_DESC_DETAILS), new DialogHelper.DialogListener() {
                @Override
                public void onPositiveClick(int type) {

                }

                @Override
                public void onNegativeClick(int type) {

                }

                @Override
                public void onNeutralClick(int type) {

                }
            });
            //fail validation
        }
        return validationSuccess;
    }

    /**
     * The picker needs the raw result to finish a selection, which then reaches onImagesSelected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(tag, "onActivityResult: " + requestCode);
        //Forward result to the image picker
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Image Selection Listeners
     */

    @Override
    public void onImageSelected(int requestCode, String imagePath, Bitmap bitmap, Uri selectedUri) {

    }

    @Override
    public void onImagesSelected(List<String> uris) {
        Log.d(tag, "image_attachment: ");
        // Each selection replaces both lists, so picking again discards earlier picks and
        // uploads, and an empty selection leaves no photos.
        pendingUploads.clear();
        uploadedImages.clear();

        // A null or empty selection skips the loop and leaves both lists empty.
        if(uris != null && uris.size() != 0) {
            Log.d(tag, "image_attachment: " + uris.size());
            College selectedCollege = getSelectedCollege();

            for (int i = 0; i < uris.size(); i++) {
                Uri fileUri = Uri.parse(uris.get(i));

                //Build the folder name from the college name
                String directory = selectedCollege.getName().replaceAll(" ", "-");

                File compressedImage = imagePicker.getFile(fileUri);
                // Stays null if the checksum cannot be computed; the entry is still queued with a
                // null file name.
                String completeFileName = null;

                try {
                    // The file name is derived from the checksum of the file that is uploaded.
                    String hashValue = imageUploader.computeChecksum(compressedImage);
                    String fileName = imageUploader.buildFileName(hashValue, BackBlazeConstants.collegeReviewsBucketId);
                    completeFileName = directory + "/" + fileName;
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                BBImageUploadData data = new BBImageUploadData();
                data.setBucketID(BackBlazeConstants.collegeReviewsBucketId);
                // A content type that asks the storage service to work out the type from the file
                // name.
                data.setContentType("b2/x-auto");
                data.setFileName(completeFileName);
                data.setFileURI(fileUri);
                pendingUploads.add(data);
            }
        }
        // The label counts every picked uri, including one whose file name could not be built; for
        // example, 3 picks give "3 photos selected".
        tvSelectedPhotos.setText(photoCountText(uris == null ? 0 : uris.size()));
    }

    /**
     * 1 maps to listedCollege, 2 to favouriteCollege and 3 to admissionCollege. Any other value falls
     * back to listedCollege.
     */
    public College getSelectedCollege() {
        // Starts from listedCollege, which is why a collegeType outside 1 to 3 still returns a
        // college.
        College selectedCollege = EduHelpApplication.listedCollege;
        if(collegeType == 1) {
            selectedCollege = EduHelpApplication.listedCollege;
        }
        else if (collegeType == 2) {
            selectedCollege = EduHelpApplication.favouriteCollege;
        }
        else if (collegeType == 3) {
            selectedCollege = EduHelpApplication.admissionCollege;
        }
        return selectedCollege;
    }

    /**
     * Maps 0 to "No photos selected", 1 to "1 photo selected" and any other value to the plural
     * form, so 3 gives "3 photos selected" and a negative count also takes the plural branch.
     */
    public String photoCountText(int count) {
        String textToSet = "No photos selected";
        if(count == 0) {
            textToSet = "No photos selected";
        }
        else if(count == 1) {
            textToSet = "1 photo selected";
        }
        else {
            textToSet = count + " photos selected";
        }
        return textToSet;
    }

    /**
     * Image Upload Code
     */
    public void uploadImage(BBImageUploadData data) {

        // The checksum is computed again from the file at upload time and stored on the data being
        // sent.
        File compressedImage = imagePicker.getFile(data.getFileURI());
        try {
            String hashValue = imageUploader.computeChecksum(compressedImage);
            data.setShaCheckSum(hashValue);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Shown for each upload and dismissed in whichever callback fires, so a multi-photo submit
        // shows and hides it once per image.
        loadingDialog.show();
        imageUploader.upload(data, new APIListener() {
            @Override
            public void onSuccess(int requestCode, Response response, Object resultObj) {

                Log.d(tag, "onSuccess: Upload success");
                BBImageUploadResponse uploadSuccess = (BBImageUploadResponse) resultObj;

                //Store the image response in arraylist
                uploadedImages.add(uploadSuccess);

                //Persist the uploaded image locally
                if (getActivity() != null) {
                    // pendingUploads.get(0) is still the image just uploaded, because it is
                    // removed only on the next line.
                    ImageLocalCache.saveUploadedImage(getActivity(), uploadSuccess, pendingUploads.get(0).getFileURI());
                }

                //remove the 0th object
                pendingUploads.remove(0);
                loadingDialog.dismiss();

                //Upload next image or submit the request
                uploadNextOrSubmit();
            }

            @Override
            public void onFailure(int requestCode, Throwable t) {

                Log.d(tag, "onSuccess: Upload Failed");
                // A failed image is dropped, and the review is still posted with the images that
                // did succeed.
                pendingUploads.remove(0);
                loadingDialog.dismiss();
                //Upload the next image
                uploadNextOrSubmit();
            }

            @Override
            public void onNetworkFailure(int requestCode) {

                // The head of the queue is neither removed nor followed by the next step, so
                // nothing is posted until submit is pressed again, and that restarts from the same
                // image.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), AppConstants.NETWORK_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Called only from upload callbacks, so at most one upload is in flight and submitReview runs
     * once, after the queue is empty.
     */
    public void uploadNextOrSubmit() {
        if(pendingUploads.size() > 0) {
            uploadImage(pendingUploads.get(0));
        }
        else {
            //No photos to send, directly submit Review
            submitReview();
        }
    }
}
