// Stand-in for Firebase Storage's FileDownloadTask: only its TaskSnapshot type is used (getFile hands back a Task of it).
package com.google.firebase.storage;

public class FileDownloadTask {
    private FileDownloadTask() {
    }

    public static class TaskSnapshot {
        /**
         * Carries no byte counts, unlike Firebase's TaskSnapshot.
         */
        TaskSnapshot() {
        }
    }
}
