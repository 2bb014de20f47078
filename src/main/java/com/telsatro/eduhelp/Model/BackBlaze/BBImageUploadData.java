/*
 * This bean is filled by the caller before ImageUploader.upload or downloadFile, and nothing here
 * checks which fields are set. An upload reads bucketID, fileName, contentType, shaCheckSum and
 * fileURI. A download reads fileID, or else bucketName and fileName.
 */
package com.telsatro.eduhelp.Model.BackBlaze;

import android.net.Uri;

/**
 * What ImageUploader needs for one upload or download: the bucket, the file (by id or by name
 * within the bucket) and, for an upload, the image's Uri, content type and SHA-1.
 */
public class BBImageUploadData {
    /**
     * The bucket id is sent in the get-upload-URL body, while bucketName is used only to build a
     * download-by-name path.
     */
    private String bucketID;
    private String bucketName;
    /**
     * When this is non-null, downloadFile fetches by id and ignores bucketName and fileName.
     */
    private String fileID;
    /**
     * This holds the raw name; ImageUploader percent-encodes it before any request, and
     * buildFileName gives one form of it.
     */
    private String fileName;
    /**
     * This is parsed into the MediaType of the upload body.
     */
    private String contentType;
    /**
     * It is sent unchanged as X-Bz-Content-Sha1, so it must be the lower-case hex that
     * computeChecksum produces for the same bytes.
     */
    private String shaCheckSum;
    /**
     * It is opened through the ContentResolver only once the upload step starts.
     */
    private Uri fileURI;

    public String getBucketID() {
        return bucketID;
    }

    public void setBucketID(String bucketID) {
        this.bucketID = bucketID;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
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

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getShaCheckSum() {
        return shaCheckSum;
    }

    public void setShaCheckSum(String shaCheckSum) {
        this.shaCheckSum = shaCheckSum;
    }

    public Uri getFileURI() {
        return fileURI;
    }

    public void setFileURI(Uri fileURI) {
        this.fileURI = fileURI;
    }
}
