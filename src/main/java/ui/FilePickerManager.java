package ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

/**
 * The recipe form's photo picker: the permissions the camera and the gallery need, the request
 * code they are asked under, the file the camera writes to (pictureUri) and the launcher of the
 * camera-or-gallery chooser, which RecipeForm registers.
 */
public final class FilePickerManager {
    public final Context context;
    // Android 13 replaced storage reads with the media permission for images.
    public final String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    public final int requestCode = 100;
    public Uri pictureUri;
    public ActivityResultLauncher<Intent> activityResultLauncher;

    public FilePickerManager(Context context) {
        this.context = context;
    }

    /**
     * The image the chooser came back with: the gallery's pick, or else the camera's file. Null
     * when the chooser was cancelled.
     */
    public Uri pickedImage(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return null;
        }
        Intent data = result.getData();
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        return pictureUri;
    }
}
