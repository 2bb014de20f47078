// Stand-in for Firebase Storage's FirebaseStorage: the stored files live in a folder on this machine.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    /** The folder that stands for the storage bucket; a test or run points it elsewhere. */
    public static String LOCAL_FOLDER = new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath();

    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() { return instance; }

    public StorageReference getReference() { return new StorageReference(""); }
}
