/*
 * This bean carries one image from the download step to ImageUploader.saveDownloadedImage, which
 * reads bucketID, fileName and responseBody and sets imageDownload. The same object then goes on
 * to UploadCallback.onImageDownloaded.
 */
package com.telsatro.eduhelp.Model.BackBlaze;

import okhttp3.ResponseBody;

/**
 * One downloaded image on its way into the cache: where it belongs, the list position that asked
 * for it, and the body to save. imageDownload turns true once the body is saved.
 */
public class BBImageDownloadPayload {
    private String bucketID;
    /**
     * saveDownloadedImage does not read fileID; the field travels with the payload for the
     * receiver's use.
     */
    private String fileID;
    private String fileName;
    private int position;
    private boolean imageDownload;
    /**
     * An OkHttp body can be read only once, and saveDownloadedImage consumes it.
     */
    private ResponseBody responseBody;

    public String getBucketID() {
        return bucketID;
    }

    public void setBucketID(String bucketID) {
        this.bucketID = bucketID;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isImageDownload() {
        return imageDownload;
    }

    public void setImageDownload(boolean imageDownload) {
        this.imageDownload = imageDownload;
    }

    public ResponseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }
}
