/*
 * Starts an image crop from a fragment through an implicit intent and returns the output file at
 * once. The result arrives later in the fragment's onActivityResult under request code 3. Because
 * return-data is false, no bitmap comes back in the intent, so the caller must keep the returned
 * file to read the cropped picture.
 */
package com.pelvorio.v5.comm.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;

public class DrawableUtil {

    /**
     * Opens the system crop screen for uri (request code 3) and returns the file the cropped
     * picture will be written to.
     */
    public static File goToCrop(Fragment fragment, Uri uri) {
        Context context = fragment.requireContext();
        // App-specific external storage can be unavailable and return null, in which case the
        // internal cache dir is used.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The millisecond timestamp gives each crop its own file name.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Asks for a square 1:1 crop, scaled to 300 by 300 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        fragment.startActivityForResult(intent, 3);
        return file;
    }
}
