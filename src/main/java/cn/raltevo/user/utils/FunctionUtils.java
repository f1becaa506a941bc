/*
 * Starts picture requests and turns their results into file paths. The camera request creates the
 * target file's path up front and returns it. The gallery request's result is resolved to a path
 * by the third method, which tries the file URI itself, then the MediaStore DATA column, then a
 * copy into the cache.
 */
package cn.raltevo.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Picture sources: the camera app and the gallery. */
public class FunctionUtils {

    /**
     * Asks the camera app for a picture written to a new file in the app's picture folder, and
     * returns that file's path at once.
     */
    public static String chooseImageFromCamera(Activity activity, int requestCode, String namePrefix) {
        // mkdirs() returns false when the folder already exists, which is harmless here.
        File dir = new File(activity.getExternalFilesDir(null), "pictures");
        dir.mkdirs();
        File file = new File(dir, namePrefix + System.currentTimeMillis() + ".jpg");
        // FileProvider needs a provider declared with this exact authority, the package name plus
        // ".fileprovider", or the call throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These flags let the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        // The file exists only once the camera app has saved into it. The caller has to keep this
        // path until onActivityResult.
        return file.getAbsolutePath();
    }

    public static void chooseImageFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** The file path of the picked picture (copied to the cache when the provider gives none), or "". */
    public static String onActivityResultForChooseImageFromGallery(Context context, int requestCode,
                                                                   int resultCode, Intent data) {
        // Cancelled, or no URI returned: the result is "".
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return "";
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks the provider for a direct file path. Some providers have no such column or
            // return null for it.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The path must exist on disk, or the code falls through to the copy.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
            // no DATA column: copy the stream below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A new timestamped name for each pick, so earlier copies are not overwritten.
        File copy = new File(context.getCacheDir(), "gallery" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            int n;
            // read() returns -1 at the end of the stream, which stops the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, including a null stream from the resolver, gives "" like a cancel does.
            return "";
        }
    }
}
