/*
 * Prepares photos for use. resizeLocalImage first reads only the image size, then decodes with a
 * power-of-two subsample, then scales and rotates the result in one matrix pass. SavePhoto writes
 * a bitmap out as a JPEG file.
 */
package cn.raltevo.user.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Loads a picture scaled down and turned upright, and saves a bitmap as JPEG. */
public class BitmapUtil {

    /** Returns the picture at path fitted into maxW x maxH and rotated by its EXIF tag, or null. */
    public static Bitmap resizeLocalImage(String path, int maxW, int maxH) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only decode: it fills outWidth/outHeight without allocating pixels. Both stay at
        // or below 0 when the file can't be read.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles while a further halving still meets both limits. Example: 4000x3000 with
        // 1000x1000 gives sample 2 (2000x1500), because at 4 the height of 750 would fall short.
        while (opts.outWidth / (sample * 2) >= maxW && opts.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        // Fresh options so inJustDecodeBounds is off for the real decode.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        // Capped at 1 so small pictures are never enlarged. For the example above, min(1000/2000,
        // 1000/1500) = 0.5 gives 1000x750.
        float scale = Math.min(1f, Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Rotation is applied after scaling. Orientations other than the three right-angle turns
        // (mirroring included) are left as they are.
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        // No scaling and no rotation needed, so the decoded bitmap is returned as is.
        if (matrix.isIdentity()) {
            return bitmap;
        }
        // Filtering is on (true) for smoother scaling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap as JPEG into the app's temporary directory; returns its path, or "" on failure. */
    public static String SavePhoto(Bitmap bitmap, String fileName) {
        File file = new File(System.getProperty("java.io.tmpdir"), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 out of 100. The return value of compress() is not checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream is closed on both the success and the failure path, and a failed close is
            // ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
