// Stand-in for Firebase Storage's StorageReference: a path under FirebaseStorage.LOCAL_FOLDER.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String path;

    StorageReference(String path) { this.path = path; }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Copies the stored file to destinationFile; listeners run on the main looper. */
    public Task<FileDownloadTask.TaskSnapshot> getFile(File destinationFile) {
        try {
            // Copies before returning, so the task is already complete, whereas Firebase's getFile
            // downloads in the background.
            Files.copy(new File(FirebaseStorage.LOCAL_FOLDER, path).toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(new FileDownloadTask.TaskSnapshot());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
