/*
 * Gson fills these four fields by JSON name and skips any other members of the answer. A field
 * missing from the JSON stays null.
 */
package com.telsatro.eduhelp.Model.BackBlaze;

/**
 * B2's answer to an upload, read by Gson from the JSON field names. The same bean is stored with
 * a review or certificate and mapped back from the database.
 */
public class BBImageUploadResponse {
    /**
     * This id can later serve as BBImageUploadData's fileID for a download by id.
     */
    private String fileId;
    private String fileName;
    private String bucketId;
    /**
     * This is the hash B2 recorded for the stored bytes, in the same hex form that was sent with
     * the upload.
     */
    private String contentSha1;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getContentSha1() {
        return contentSha1;
    }

    public void setContentSha1(String contentSha1) {
        this.contentSha1 = contentSha1;
    }
}
