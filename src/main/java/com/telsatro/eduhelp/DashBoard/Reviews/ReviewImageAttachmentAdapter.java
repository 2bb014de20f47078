/*
 * Displays a review's image attachments in a RecyclerView, drawing each from a local file cache
 * when present and otherwise requesting a download. The adapter registers itself as the download
 * helper's listener, so a finished download arrives in onImageReady. That method writes the bitmap
 * to the cache under the same directory and asks for the row to be rebound, and the rebind then
 * finds the file cached. The attachments list is held by reference from the caller, and row clicks
 * go to the supplied listener with the holder's position.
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
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsatro.eduhelp.DashBoard.CollegeSection.ImageDownloadHelper;
import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadResponse;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the images attached to a review. The adapter is its own download listener, so finished
 * downloads come back through onImageReady.
 */
public class ReviewImageAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageDownloadHelper.OnImageReadyListener {

    String TAG = "ReviewImageAttachmentAdapter";
    /**
     * Cache subdirectory used for every lookup, load and save in this adapter, fixed at
     * construction.
     */
    String directory;
    /**
     * Shared across binds: each onBindViewHolder overwrites it with the current row's trimmed file
     * name.
     */
    String fileName;
    ImageDownloadHelper imageDownloader;
    Context context;
    ArrayList<BBImageUploadResponse> attachments = new ArrayList<>();
    OnItemClickListener listener;


    public ReviewImageAttachmentAdapter(Activity context, ArrayList<BBImageUploadResponse> attachments, String directory, OnItemClickListener listener) {
        this.context = context;
        this.attachments = attachments;
        // The helper is created once per adapter, so all rows share one downloader and one
        // listener.
        imageDownloader = new ImageDownloadHelper(context);
        imageDownloader.setListener(this);
        this.listener = listener;
        this.directory = directory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_image_attachment, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, not bind time, so it reflects inserts
                // or removals made after the row was bound.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        final ViewHolder viewHolder = (ViewHolder) genericHolder;
        final BBImageUploadResponse response = attachments.get(position);
        fileName = response.getFileName();
        if (!TextUtils.isEmpty(fileName)) {
            // Load actual image
            if (fileName.contains("/")) {
                // Keeps only the text after the last slash as the cache key, e.g. "folder/pic.png"
                // becomes "pic.png"; names without a slash pass through unchanged.
                fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
            }

            // On a cache hit the progress bar is hidden and the bitmap is read from file on the UI
            // thread; the Activity cast holds because the constructor only accepts an Activity.
            if (ImageLocalCache.isImageCached(context,
                    directory,
                    fileName)) {
                //Load from cache
                Log.d(TAG, "onBindViewHolder: image available" + fileName);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.pbDownloadStatus.setVisibility(View.GONE);
                        Bitmap bitmap = ImageLocalCache.loadBitmapFromFile(
                                new File(ImageLocalCache.getOrCreateImageDir(context,
                                        directory), fileName));
                        viewHolder.ivImageAttachment.setImageBitmap(bitmap);
                    }
                });
            } else {
                // On a miss the placeholder and spinner show until onImageReady triggers a rebind;
                // the request carries this position so the callback knows which row to refresh.
                viewHolder.ivImageAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image_attachment_place_holder));
                viewHolder.pbDownloadStatus.setVisibility(View.VISIBLE);
                // The helper receives the untrimmed name from the response, not the trimmed field.
                imageDownloader.loadImage(context, directory,
                        response.getFileId(),
                        response.getFileName(), position, true);
            }
        } else {
            // Rows with no file name get the placeholder without a spinner and request nothing.
            viewHolder.pbDownloadStatus.setVisibility(View.GONE);
            viewHolder.ivImageAttachment.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image_attachment_place_holder));
        }
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }


    @Override
    public void onImageReady(final int position, String name, final Bitmap bitmap) {
        // Cache the downloaded attachment and refresh its row
        Log.d(TAG, "onImageReady: " + position);
        // The bitmap is saved before notifying, so the rebind's cache check succeeds and the row
        // switches from placeholder to image.
        ImageLocalCache.saveBitmapToCache(bitmap, context, directory, name);
        // The position was recorded when the download started; if the list has shrunk since, no
        // row is refreshed, though the file stays cached.
        if (ListUtils.isValidIndex(position, attachments))
            notifyItemChanged(position);
    }


    /**
     * Row holder whose two views are filled by ButterKnife.bind from the row layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImageAttachment)
        ImageView ivImageAttachment;

        @BindView(R.id.pbDownloadStatus)
        ProgressBar pbDownloadStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
