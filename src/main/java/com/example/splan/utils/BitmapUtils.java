package com.example.splan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.example.splan.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Picture helpers for uploads and share cards.
 */
public class BitmapUtils {

    /** Longest side of an uploaded picture, in pixels. */
    private static final int UPLOAD_MAX_SIDE = 1280;
    private static final int UPLOAD_QUALITY = 80;

    /**
     * Writes a smaller, upright JPEG copy of the picture at path into the app cache and returns
     * the copy's path; the caller deletes the copy. A picture that cannot be decoded is copied
     * as it is, so the original is never handed out for deletion.
     */
    public static String compressImage(String path) {
        File out = new File(BaseApplication.getContext().getCacheDir(),
                "upload_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= UPLOAD_MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        try {
            if (bitmap == null) {
                Files.copy(new File(path).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return out.getPath();
            }
            int degrees = new ExifInterface(path).getRotationDegrees();
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_QUALITY, fos);
            }
        } catch (IOException e) {
            // the upload of the missing or partial copy fails and is reported there
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return out.getPath();
    }

    public static Bitmap ScaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
