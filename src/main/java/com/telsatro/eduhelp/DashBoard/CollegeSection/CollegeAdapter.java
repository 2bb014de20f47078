/*
 * Shows colleges as RecyclerView rows, each with name and city, rating, a details line and a
 * banner image. The adapter keeps a reference to the list given to its constructor, so the owning
 * fragment edits that list in place and then calls a notify method. Banners come from the local
 * image cache. If a banner file is not cached, ImageDownloadHelper fetches it through Firebase
 * Storage, and the row is bound again when the download reports back. A tap on a row goes to the
 * OnItemClickListener with the holder's current adapter position.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.ArrayList;

public class CollegeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    String TAG = "CollegeAdapter";

    /**
     * The constructor replaces this empty list with the caller's list, so the caller and the
     * adapter share one object.
     */
    ArrayList<College> colleges = new ArrayList<>();
    ImageDownloadHelper imageLoader;
    StorageReference storageRef;
    OnItemClickListener clickListener;
    Activity activity;

    public CollegeAdapter(Activity activity, ArrayList<College> colleges, OnItemClickListener clickListener) {
        this.context = activity;
        this.colleges = colleges;
        this.imageLoader = new ImageDownloadHelper(activity);
        // The root reference of the default Firebase Storage bucket; each download below passes it
        // to the helper.
        this.storageRef = FirebaseStorage.getInstance().getReference();
        this.clickListener = clickListener;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_collgelist, parent, false);


        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder is created,
                // because a holder is reused for many positions. It is NO_POSITION (-1) while the
                // adapter is updating, so the listener must range-check it, as CollegeFragment
                // does with isValidPosition.
                clickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        College college = colleges.get(position);
        viewHolder.tvCollegeName.setText(college.getName() + ", " + college.getCity());
        viewHolder.tvCollegeRatings.setText(college.getRating());
        // Example: year 1950, type "Private" and recognition "Approved" give "Est on 1950,
        // Private, Approved".
        String details = "Est on " + college.getEstablishedYear() + ", " +
                college.getTypeOfUniversity() + ", " +
                college.getRecognition();
        viewHolder.tvCollegeDetails.setText(details);


        // Use the locally cached banner when present, otherwise start a download
        boolean isLatestAvailable = ImageLocalCache.isImageCached(context, BackBlazeConstants.collegeBannerId, college.getMainImageName());
        if (isLatestAvailable) {
            // The placeholder is set before the file is decoded, so a reused row does not keep
            // showing the previous college's banner.
            viewHolder.ivCollgeBanner.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_college_banner));
            Log.d(TAG, "onBindViewHolder: image available" + college.getMainImageName());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The path is the collegeBannerId cache directory plus the image name, the
                    // same pair that isImageCached checked. If the bitmap is null, the placeholder
                    // stays.
                    File mFile = new File(ImageLocalCache.getOrCreateImageDir(context, BackBlazeConstants.collegeBannerId), college.getMainImageName());
                    Bitmap bitmap = ImageLocalCache.loadBitmapFromFile(mFile);
                    if (bitmap != null) {
                        viewHolder.ivCollgeBanner.setImageBitmap(bitmap);
                    }
                }
            });
        } else {
            viewHolder.ivCollgeBanner.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_college_banner));
            // Once saved, the row is bound again and finds the file cached.
            imageLoader.downloadFromFirebase(storageRef, college.getName(), college.getMainImageName(), new ImageDownloadHelper.OnFirebaseDownloadListener() {
                @Override
                public void onFileDownloaded(String bucketName, String fileName, OnSuccessListener continuation) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "onSuccess: " + fileName + " | " + college.getMainImageName());
                            // This is the position captured when the row was bound, not the
                            // holder's current position.
                            notifyItemChanged(position);
                        }
                    });
                }
            });


        }


    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so when the fragment clears or refills it, the new
        // size shows up at the next notify.
        return colleges.size();
    }


    /**
     * ButterKnife.bind fills the four annotated fields from the item_collgelist row; a missing id
     * makes the bind throw.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCollegeName)
        TextView tvCollegeName;
        @BindView(R.id.tvCollegeDetails)
        TextView tvCollegeDetails;
        @BindView(R.id.tvCollegeRatings)
        TextView tvCollegeRatings;
        @BindView(R.id.ivCollgeBanner)
        ImageView ivCollgeBanner;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
