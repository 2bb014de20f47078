/*
 * Binds college reviews to rows in one of two layouts chosen by mode. Mode 1 shows the reviewer's
 * name and profile photo; any other value shows the college name, a placeholder image and a
 * colored verification label. Profile photos are looked up in a local cache keyed by the last path
 * segment of the photo URL. A miss starts a download whose result comes back through onImageReady,
 * which saves the bitmap to the same cache directory and rebinds the row. Both modes finish with
 * the same rating, summary line and review text.
 */
package com.telsatro.eduhelp.DashBoard.Reviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsatro.eduhelp.DashBoard.CollegeSection.ImageDownloadHelper;
import com.telsatro.eduhelp.Model.CollegeReview;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;
import com.telsatro.eduhelp.Utils.imageUtil.ProfileImageView;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageDownloadHelper.OnImageReadyListener {

    String TAG = "ReviewsAdapter";
    Context context;
    ArrayList<CollegeReview> reviews = new ArrayList<>();
    /**
     * Limited to two fraction digits in the constructor, so a rating of 4.333 prints as "4.33" and
     * 4.0 prints as "4".
     */
    DecimalFormat ratingFormat = new DecimalFormat();
    /**
     * One downloader per adapter, with this adapter as its listener.
     */
    ImageDownloadHelper imageDownloader;
    // 1: show reviewer name and photo; otherwise college name and verification status
    int mode;

    public ReviewsAdapter(Activity context, ArrayList<CollegeReview> reviews, int mode) {
        this.context = context;
        this.reviews = reviews;
        ratingFormat.setMaximumFractionDigits(2);
        imageDownloader = new ImageDownloadHelper(context);
        imageDownloader.setListener(this);
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_reviews, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        ViewHolder holder = (ViewHolder) genericHolder;
        CollegeReview review = reviews.get(position);
        if (mode == 1) {
            // The mode 1 branch reads the reviewer name and photo from the review payload and
            // hides the verification label, which only the other mode shows.
            holder.tvReviewerName.setText(review.getCollegeReviewPayload().getUserName());
            String imageId = review.getCollegeReviewPayload().getProfilePhotoURL();
            if (!TextUtils.isEmpty(imageId)) {
                if (imageId.contains("/")) {
                    // Uses the text after the last slash as the cache file name, e.g.
                    // "photos/abc.jpg" becomes "abc.jpg".
                    imageId = imageId.substring(imageId.lastIndexOf("/") + 1);
                }

                if (ImageLocalCache.isImageCached(context,
                        BackBlazeConstants.userProfilePhotosBucketId,
                        imageId)) {
                    //Load from cache
                    Log.d(TAG, "onBindViewHolder: image available" + imageId);
                    // Cache hits are decoded from file synchronously on the binding thread.
                    Bitmap bitmap = ImageLocalCache.loadBitmapFromFile(
                            new File(ImageLocalCache.getOrCreateImageDir(context,
                                    BackBlazeConstants.userProfilePhotosBucketId), imageId));
                    holder.ivProfile.setImageBitmap(bitmap);
                } else {
                    // The placeholder stays until onImageReady rebinds this position
                    // from the cache.
                    holder.ivProfile.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_profile_holder));
                    // The request passes an empty string in the id slot and the full, untrimmed
                    // photo URL as the name, tagged with this position for the callback.
                    imageDownloader.loadImage(context, BackBlazeConstants.userProfilePhotosBucketId, "", review.getCollegeReviewPayload().getProfilePhotoURL(), position, false);
                }
            } else {
                // With no photo URL the placeholder is shown and nothing is requested.
                holder.ivProfile.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_profile_holder));
            }
            holder.tvVerificationStatus.setVisibility(View.GONE);
        } else {
            // In the other mode the college name takes the reviewer name's place.
            holder.tvReviewerName.setText(review.getCollegeReviewPayload().getCollegeName());
            holder.ivProfile.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_college_placeholder));
            holder.tvVerificationStatus.setVisibility(View.VISIBLE);
            // Rejected is tested first, so a review flagged both rejected and verified shows
            // "Rejected"; a review flagged neither shows "Not Verified".
            if (review.getCollegeReviewPayload().isRejected()) {
                holder.tvVerificationStatus.setText("Rejected");
                holder.tvVerificationStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.reviewRejected));
            } else if (review.getCollegeReviewPayload().isVerified()) {
                holder.tvVerificationStatus.setText("Verified");
                holder.tvVerificationStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.reviewVerified));
            } else {
                holder.tvVerificationStatus.setText("Not Verified");
                holder.tvVerificationStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.reviewNotVerified));
            }
        }

        // Builds the summary line. For example, rating 4.5 with two images gives "Rated 4.5 and
        // uploaded 2 photos on " followed by getCreatedAt's value; with no images the photo clause
        // is skipped.
        String reviewDetails = "Rated " + ratingFormat.format(review.getCollegeReviewPayload().getRating());
        // The outer if has no braces; the else belongs to the inner size test, so it only picks
        // between the singular and plural wording.
        if (review.getCollegeReviewPayload().getImages().size() > 0)
            if (review.getCollegeReviewPayload().getImages().size() == 1)
                reviewDetails += " and uploaded 1 photo";
            else
                reviewDetails += " and uploaded " + review.getCollegeReviewPayload().getImages().size() + " photos";
        reviewDetails += " on " + review.getCollegeReviewPayload().getCreatedAt();

        holder.tvReviewDetails.setText(reviewDetails);
        holder.tvReviewDescription.setText(review.getCollegeReviewPayload().getReviewText());
        // The bar gets the raw rating, while the text above uses the formatted one.
        holder.rbReview.setRating(review.getCollegeReviewPayload().getRating());
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public void onImageReady(final int position, String name, final Bitmap bitmap) {
        //New profile photo, so just cache and notify adapter
        Log.d(TAG, "onImageReady: " + position);
        // Saved under the name the helper reports, into the profile photo directory, before
        // notifying so the rebind finds it cached.
        ImageLocalCache.saveBitmapToCache(bitmap, context, BackBlazeConstants.userProfilePhotosBucketId, name);
        // Skips the refresh when the stored position is no longer inside the list.
        if (ListUtils.isValidIndex(position, reviews))
            notifyItemChanged(position);
    }

    /**
     * Holder for one review row; its six views are filled by ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
