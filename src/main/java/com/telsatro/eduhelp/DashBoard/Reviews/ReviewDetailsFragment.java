/*
 * Shows one college review in full: a header with a name and image, a summary line, the star
 * rating, the review text and a vertical list of attached photos that open in ImageViewerFragment.
 * The review comes from a static field on the application class, which the caller sets before this
 * fragment is created. The argument bundle carries only a review type. Type 1 shows the reviewer's
 * name and cached profile photo. Any other type shows the college name, a placeholder image and
 * the verification badge. onCreateView reads the type, binds the views and sets the rating format,
 * then runs bindReview, which finishes by building the attachment list.
 */
package com.telsatro.eduhelp.DashBoard.Reviews;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadResponse;
import com.telsatro.eduhelp.Model.CollegeReview;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;
import com.telsatro.eduhelp.Utils.imageUtil.ProfileImageView;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReviewDetailsFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivProfile)
    ProfileImageView ivProfile;
    @BindView(R.id.tvReviewerName)
    TextView tvReviewerName;
    @BindView(R.id.rbReview)
    RatingBar rbReview;
    @BindView(R.id.tvReviewDetails)
    TextView tvReviewDetails;
    @BindView(R.id.tvReviewDescription)
    TextView tvReviewDescription;
    @BindView(R.id.tvVerificationStatus)
    TextView tvVerificationStatus;
    @BindView(R.id.navigationReviewDetails)
    FrameLayout navigationReviewDetails;
    @BindView(R.id.rvReviewAttachment)
    RecyclerView rvReviewAttachment;


    String tag = ReviewDetailsFragment.class.getSimpleName();
    CollegeReview review;
    ReviewImageAttachmentAdapter attachmentAdapter;
    ArrayList<BBImageUploadResponse> attachments = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * onCreateView limits this to two fraction digits, so a rating of 4.256 prints as 4.26 and 4.0
     * prints as 4.
     */
    DecimalFormat ratingFormat = new DecimalFormat();
    /**
     * Used when no argument is given. The value 1 selects the reviewer layout.
     */
    int reviewType = 1;

    public ReviewDetailsFragment() {
        // Required empty public constructor
    }

    public static ReviewDetailsFragment newInstance(int reviewType) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.REVIEW_TYPE_KEY, reviewType);
        ReviewDetailsFragment fragment = new ReviewDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readBundle(Bundle bundle) {

        if (bundle != null) {

            // A missing key falls back to 1, the reviewer layout.
            reviewType = bundle.getInt(AppConstants.REVIEW_TYPE_KEY, 1);
            Log.d(tag, "readBundle: " + reviewType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_review_details, container, false);
        // The type must be read before bindReview, which branches on it.
        readBundle(getArguments());
        unbinder = ButterKnife.bind(this, view);
        ratingFormat.setMaximumFractionDigits(2);
        // bindReview uses this object at once, so the caller must set the shared field before
        // adding the fragment.
        review = EduHelpApplication.collegeReview;
        bindReview();
        return view;
    }

    public void bindReview() {

        if (reviewType == 1) {

            tvReviewerName.setText(review.getCollegeReviewPayload().getUserName());
            String profileURL = review.getCollegeReviewPayload().getProfilePhotoURL();

            if (!TextUtils.isEmpty(profileURL)) {

                // Only the last path segment is used as the cache file name. For example, a value
                // such as photos/u1.jpg looks up u1.jpg in the profile-photo bucket's directory.
                if (profileURL.contains("/")) {
                    profileURL = profileURL.substring(profileURL.lastIndexOf("/") + 1);
                }

                if (ImageLocalCache.isImageCached(getActivity(), BackBlazeConstants.userProfilePhotosBucketId, profileURL)) {
                    Log.d(tag, "onBindViewHolder: image available" + profileURL);

                    Bitmap bitmap = ImageLocalCache.loadBitmapFromFile(new File(ImageLocalCache.getOrCreateImageDir(getActivity(), BackBlazeConstants.userProfilePhotosBucketId), profileURL));
                    ivProfile.setImageBitmap(bitmap);

                } else {
                    // No download happens here. An uncached or empty photo falls back to the
                    // profile placeholder.
                    ivProfile.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_profile_holder));
                }
            } else {
                ivProfile.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_profile_holder));
            }

        } else {
            tvReviewerName.setText(review.getCollegeReviewPayload().getCollegeName());
            ivProfile.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_college_placeholder));
            // The verification badge is set only in this branch. For type 1, its visibility stays
            // as the layout defines it.
            bindVerificationStatus();
        }

        // With a rating of 4.5 and 3 images, the text becomes "Rated 4.5 and uploaded 3 photos on
        // " followed by createdAt. With no images the photo clause is skipped, and exactly one
        // image uses the singular "1 photo".
        String reviewDetails = "Rated ";
        reviewDetails += ratingFormat.format(review.getCollegeReviewPayload().getRating());

        if (review.getCollegeReviewPayload().getImages().size() > 0) {

            if (review.getCollegeReviewPayload().getImages().size() == 1) {

                reviewDetails += " and uploaded 1 photo";
            } else {
                reviewDetails += " and uploaded " + review.getCollegeReviewPayload().getImages().size() + " photos";
            }
        }
        reviewDetails += " on " + review.getCollegeReviewPayload().getCreatedAt();
        tvReviewDetails.setText(reviewDetails);

        tvReviewDescription.setText(review.getCollegeReviewPayload().getReviewText());
        rbReview.setRating(review.getCollegeReviewPayload().getRating());
        setupAttachments();
    }

    public void bindVerificationStatus() {


        // Skips every badge change when the fragment is detached, because the colors are resolved
        // through the activity.
        if (getActivity() != null) {
            tvVerificationStatus.setVisibility(View.VISIBLE);

            // Rejected takes priority over verified. Only a review that is neither shows Not
            // Verified.
            if (review.getCollegeReviewPayload().isRejected()) {
                tvVerificationStatus.setText("Rejected");
                tvVerificationStatus.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.reviewRejected));
            } else {

                if (review.getCollegeReviewPayload().isVerified()) {
                    tvVerificationStatus.setText("Verified");
                    tvVerificationStatus.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.reviewVerified));
                } else {

                    tvVerificationStatus.setText("Not Verified");
                    tvVerificationStatus.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.reviewNotVerified));
                }
            }
        }
    }

    public void setupAttachments() {
        // The list comes from the review itself, so the adapter and the click handler index the
        // same list that the summary line counted.
        attachments = review.getCollegeReviewPayload().getImages();
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReviewAttachment.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so this list does not scroll on its own inside the
        // screen's layout.
        rvReviewAttachment.setNestedScrollingEnabled(false);
        attachmentAdapter = new ReviewImageAttachmentAdapter(getActivity(), attachments, BackBlazeConstants.collegeReviewsBucketId, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Rejects positions outside the list before indexing it.
                if (ListUtils.isValidIndex(position, attachments)) {

                    // The file name may be a path. ImageViewerFragment cuts it down to the last
                    // segment itself.
                    ImageViewerFragment fragment = ImageViewerFragment.newInstance(BackBlazeConstants.collegeReviewsBucketId, attachments.get(position).getFileName());
                    openFragment(fragment);
                }
            }
        });
        rvReviewAttachment.setAdapter(attachmentAdapter);

    }

    public void openFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The viewer is added over navigationReviewDetails and put on the back stack, so Back
        // closes it and returns to this review.
        fragmentTransaction.add(R.id.navigationReviewDetails, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.ivHome, R.id.ivProfile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHome:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.ivProfile:
                // Profile clicks are bound but do nothing.
                break;
        }
    }
}
