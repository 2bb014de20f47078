/*
 * Groups the B2 API base URL, the account id and key, and one id-and-name pair for each of four
 * buckets. Each pair belongs to one bucket, so changing an id without its name makes them refer to
 * different buckets.
 */
package com.telsatro.eduhelp.Utils;

/**
 * The B2 account and its buckets. Fields are static but not final, so a test or run can point
 * API_BASE_URL and the credentials at another server.
 */
public class BackBlazeConstants {

    /**
     * Ends with a slash, so relative API paths are appended directly after it.
     */
    public static String API_BASE_URL = "https://api.backblazeb2.com/";

    // Placeholders: the real key is never kept in the source.
    public static String ACCOUNT_ID = "000000000000";
    public static String APPLICATION_KEY = "placeholder-application-key";

    public static String userProfilePhotosBucketId = "4a5b6c7d8e9f0a1b2c3d4e51";
    public static String userProfilePhotosBucketName = "user-profile-photos";

    public static String collegeBannerId = "4a5b6c7d8e9f0a1b2c3d4e52";
    public static String collegeBannerName = "college-banners";

    public static String collegeReviewsBucketId = "4a5b6c7d8e9f0a1b2c3d4e53";
    public static String collegeReviewsBucketName = "college-reviews";

    public static String CERTIFICATES_BUCKET_ID = "4a5b6c7d8e9f0a1b2c3d4e54";
    public static String CERTIFICATES_BUCKET_NAME = "user-certificates";
}
