/*
 * A settings screen that lists the images of the user's verified certificates and lets the user
 * pick one image, upload it and record it as a new certificate. onCreateView builds the helpers,
 * sets up the list and starts the certificate fetch. A picked image is queued in onImagesSelected.
 * The submit click then runs an upload chain: uploadImage calls uploadNext, and uploadNext calls
 * submitCertificates once the queue is empty. certificateImages is the same list the adapter
 * shows, so it is only changed in place. pendingUploads and uploadedResponses carry state between
 * the asynchronous callbacks.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.DashBoard.Reviews.ImageViewerFragment;
import com.telsatro.eduhelp.DashBoard.Reviews.ReviewImageAttachmentAdapter;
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
import com.telsatro.eduhelp.Utils.dialog.ContextHolder;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;
import com.telsatro.eduhelp.Utils.imageUtil.ImagePicker;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import droidmentor.helper.Retrofit.APIListener;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CertificateFragment extends Fragment implements ImagePicker.ImageSelectionListener, ImagePicker.ImageCaptureListener {

    /**
     * Computes file checksums, builds storage file names and performs the uploads for this screen.
     */
    ImageUploader imageUploader;

    DatabaseHelper firebaseRepository;

    DialogHelper messageDialog;

    String tag = "CertificateFragment";
    private LinearLayoutManager layoutManager;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivSubmitReview)
    ImageView ivSubmitReview;
    @BindView(R.id.btnSelectPhoto)
    Button btnSelectPhoto;

    ImagePicker imagePicker;

    @BindView(R.id.tvSelectedPhotos)
    TextView tvSelectedPhotos;

    ReviewImageAttachmentAdapter imageAdapter;

    /**
     * Passed to the adapter in setupRecyclerView, so loadCertificates adds to this same instance
     * and then notifies the adapter instead of assigning a new list.
     */
    ArrayList<BBImageUploadResponse> certificateImages = new ArrayList<>();
    /**
     * Responses of the uploads that succeeded during the current submit; submitCertificates stores
     * them as the certificate's images.
     */
    ArrayList<BBImageUploadResponse> uploadedResponses = new ArrayList<>();
    /**
     * Upload queue whose head, index 0, is always the item being uploaded; every upload callback
     * that continues the chain removes index 0.
     */
    ArrayList<BBImageUploadData> pendingUploads = new ArrayList<>();

    @BindView(R.id.tvCertificatesHeader)
    TextView tvCertificatesHeader;

    @BindView(R.id.rvCertificateAttachment)
    RecyclerView rvCertificateAttachment;

    ProgressHelper loadingDialog;

    @BindView(R.id.navigationCertificate)
    FrameLayout navigationCertificate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_certificate, container, false);

        this.unbinder = ButterKnife.bind(this, view);
        loadingDialog = new ProgressHelper(getActivity());

        imagePicker = new ImagePicker(getActivity(), this, true);
        imagePicker.setListener(this);
        messageDialog = new DialogHelper(getActivity());

        contextHolder = new ContextHolder(getActivity());
        imageUploader = new ImageUploader(getActivity());
        firebaseRepository = new DatabaseHelper();

        // Shown before the fetch and dismissed in the fetch callback, whether or not the fetch
        // failed.
        loadingDialog.show();
        // Creates imageAdapter, which refreshHeader notifies once the fetch returns.
        setupRecyclerView();

        loadCertificates();

        return view;

    }


    Unbinder unbinder;

    ContextHolder contextHolder;

    /**
     * Adds the images of every verified certificate to certificateImages and then updates the
     * header. On a database error nothing is added and the header is left as it is.
     */
    public void loadCertificates() {

        firebaseRepository.fetchCertificates(new DatabaseHelper.CertificateListener() {
            @Override
            public void onResult(DatabaseError error, ArrayList<FirebaseUserData.UserCerificate> certificates) {

                if (error == null) {
                    if (certificates.size() > 0) {
                        for (FirebaseUserData.UserCerificate userCertificate : certificates) {

                            // Only verified certificates are listed
                            if (userCertificate.getCertificatePayload().isVerified()) {
                                certificateImages.addAll(userCertificate.getCertificatePayload().getImages());
                            }

                            // Inside the loop, so it logs the running total after each
                            // certificate; for example two verified certificates of 2 and 3 images
                            // log 2 and then 5.
                            Log.d(tag, "getCertificatesList: " + certificateImages.size());
                        }
                    }
                    // After onDestroyView the bound views are set to null, so this check covers a
                    // fetch result that arrives once the view is gone.
                    if (tvCertificatesHeader != null) {
                        refreshHeader();
                    }

                }
                loadingDialog.dismiss();

            }
        });

    }

    /**
     * The header is visible only when at least one image is listed. The adapter is notified only
     * in that case.
     */
    public void refreshHeader() {
        if (certificateImages.size() > 0) {
            tvCertificatesHeader.setVisibility(View.VISIBLE);
            imageAdapter.notifyDataSetChanged();
        } else {
            tvCertificatesHeader.setVisibility(View.GONE);
        }
    }

    public void setupRecyclerView() {

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvCertificateAttachment.setLayoutManager(layoutManager);
        rvCertificateAttachment.setNestedScrollingEnabled(false);

        // Rows are built from certificateImages and the certificates bucket id. A tap opens that
        // image's file name in ImageViewerFragment.
        imageAdapter = new ReviewImageAttachmentAdapter(getActivity(), certificateImages, BackBlazeConstants.CERTIFICATES_BUCKET_ID, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drops taps whose position is not an index of certificateImages.
                if (ListUtils.isValidIndex(position, certificateImages)) {

                    ImageViewerFragment imageViewerFragment = ImageViewerFragment.newInstance(BackBlazeConstants.CERTIFICATES_BUCKET_ID, certificateImages.get(position).getFileName());

                    replaceFragment(imageViewerFragment);

                }
            }
        });


        rvCertificateAttachment.setAdapter(imageAdapter);

    }

    /**
     * Uses add instead of replace, so this fragment stays under the viewer in
     * navigationCertificate, and back pops only the viewer.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.navigationCertificate, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ivHome, R.id.ivSubmitReview, R.id.btnSelectPhoto})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ivHome:

                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.ivSubmitReview:

                // Only the head of the queue is passed here; the callbacks in uploadImage continue
                // through uploadNext. With nothing queued, the failure dialog is shown.
                if (pendingUploads.size() > 0) {
                    uploadImage(pendingUploads.get(0));

                } else {

                    messageDialog.show(DialogMessageType.getDialogContent(DialogMessageType.PROFILE_PHOTO_UPLOAD_FAILURE), null);
                }

                break;
            case R.id.btnSelectPhoto:

                Log.d(tag, "onViewClicked: ");
                // The picker is limited to one image per selection.
                imagePicker.setSelectionLimit(1);
                imagePicker.selectImages(100, true);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(tag, "onActivityResult: " + requestCode);
        // Forwarded so the picker can deliver its result through onImagesSelected.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImagesSelected(List<String> images) {

        Log.d(tag, "image_attachment: ");

        if (images != null && images.size() != 0) {
            Log.d(tag, "image_attachment: " + images.size());

            // A new selection replaces the previous queue and discards earlier upload results.
            pendingUploads.clear();
            uploadedResponses.clear();

            for (int i = 0; i < images.size(); i++) {

                Uri uri = Uri.parse(images.get(i));

                File imageFile = imagePicker.getFile(uri);

                // If computing the checksum throws, the exception is only printed and this item
                // keeps a null file name.
                String fileName = null;

                try {
                    String shaCheckSum = imageUploader.computeChecksum(imageFile);
                    // The file name is the user's uid, a slash, and the name buildFileName derives
                    // from the checksum, so each user's files sit under their own uid prefix.
                    fileName = EduHelpApplication.firebaseUserData.getUid() + "/" + imageUploader.buildFileName(shaCheckSum, BackBlazeConstants.CERTIFICATES_BUCKET_ID);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                BBImageUploadData bbImageUploadData = new BBImageUploadData();
                bbImageUploadData.setBucketID(BackBlazeConstants.CERTIFICATES_BUCKET_ID);
                bbImageUploadData.setContentType("b2/x-auto");
                bbImageUploadData.setFileName(fileName);
                bbImageUploadData.setFileURI(uri);

                pendingUploads.add(bbImageUploadData);

            }

        }
        // Runs for a null or empty selection too, which shows "No photos selected".
        tvSelectedPhotos.setText(getPhotoCountText(images == null ? 0 : images.size()));
    }

    @Override
    public void onImageSelected(int requestCode, String imagePath, Bitmap bitmap, Uri imageUri) {

    }

    /**
     * Picks the wording by count: 0 gives "No photos selected", 1 gives "1 photo selected", and 3
     * gives "3 photos selected".
     */
    public String getPhotoCountText(int photoCount) {
        String text = "";
        if (photoCount == 0) {
            text = "No photos selected";
        } else if (photoCount == 1) {
            text = "1 photo selected";
        } else {
            text = String.valueOf(photoCount) + " photos selected";
        }

        return text;

    }

    // Uploads the first queued image; uploadNext continues with the rest of the queue
    public void uploadImage(final BBImageUploadData uploadData) {

        final File imageFile = imagePicker.getFile(uploadData.getFileURI());


        try {
            // The checksum is computed again from the file at upload time and stored on the upload
            // data that is sent.
            uploadData.setShaCheckSum(imageUploader.computeChecksum(imageFile));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        loadingDialog.show();
        imageUploader.upload(uploadData, new APIListener() {
            @Override
            public void onSuccess(int requestCode, Response response, Object responseObject) {

                Log.d(tag, "onSuccess: Upload success");
                BBImageUploadResponse uploadResponse = (BBImageUploadResponse) responseObject;
                uploadedResponses.add(uploadResponse);

                if (getActivity() != null) {
                    // pendingUploads.get(0) is still the item just uploaded, because it is removed
                    // only after this line.
                    ImageLocalCache.saveUploadedImage(getActivity(), uploadResponse, pendingUploads.get(0).getFileURI());
                }

                // Removing the head only now keeps index 0 pointing at this item for the cache
                // call above.
                pendingUploads.remove(0);
                loadingDialog.dismiss();
                uploadNext();

            }

            @Override
            public void onFailure(int requestCode, Throwable throwable) {
                Log.d(tag, "onSuccess: " + "Upload Failed");
                // A failed item is dropped and the chain goes on; if every item fails, uploadNext
                // finds no responses and shows the failure dialog.
                pendingUploads.remove(0);
                loadingDialog.dismiss();
                uploadNext();
            }

            @Override
            public void onNetworkFailure(int requestCode) {

                // The queue is left unchanged and the chain stops, so the next submit click starts
                // again from the same item.
                Toast.makeText(getActivity(), AppConstants.NETWORK_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();

                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Continues with the next queued item. Once the queue is empty, it submits if at least one
     * upload succeeded and otherwise shows the failure dialog.
     */
    public void uploadNext() {
        if (pendingUploads.size() > 0) {
            uploadImage(pendingUploads.get(0));
        } else {
            if (uploadedResponses.size() > 0) {
                submitCertificates();
            } else {
                messageDialog.show(DialogMessageType.getDialogContent(DialogMessageType.PROFILE_PHOTO_UPLOAD_FAILURE), null);
            }
        }
    }

    /**
     * Writes one certificate record for the current user whose images are all the responses
     * uploaded in this submit.
     */
    public void submitCertificates() {

        FirebaseUserData.CertificatePayload certificate = new FirebaseUserData.CertificatePayload();
        certificate.setUserId(EduHelpApplication.firebaseUserData.getUid());
        certificate.setImages(uploadedResponses);

        if (uploadedResponses.size() > 0) {

            loadingDialog.show();
            firebaseRepository.addCertificate(certificate, new DatabaseHelper.CompletionListener() {
                @Override
                public void onComplete(DatabaseError error, DatabaseReference databaseReference) {
                    Log.d(tag, "onComplete: ");
                    loadingDialog.dismiss();
                    // A failed write keeps the selection and shows no success.
                    if (error != null) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), AppConstants.GENERIC_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // Clears the selection only after a successful write.
                    resetSelection();

                    messageDialog.show(DialogMessageType.getDialogContent(DialogMessageType.CERTIFICATE_UPLOAD_SUCCESS), new DialogHelper.DialogListener() {
                        @Override
                        public void onPositiveClick(int requestCode) {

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

        }

    }

    /**
     * Replaces both lists with new instances instead of clearing them. The list already handed to
     * the payload in submitCertificates therefore keeps its contents.
     */
    public void resetSelection() {
        if (tvSelectedPhotos != null) {
            tvSelectedPhotos.setText(getPhotoCountText(0));
        }
        uploadedResponses = new ArrayList<>();
        pendingUploads = new ArrayList<>();
    }


}
