/*
 * Turns a photo on disk into a smaller upright JPEG. compressImage first reads only the image
 * size, picks a power-of-two sample size and decodes. It then scales and rotates with one matrix
 * and writes the result under a fresh name from getFilename. filePath is only stored and returned
 * by its setter and getter, so a screen can keep the path the camera writes to between the capture
 * and its result. mContext chooses the output folder.
 */
package com.gartetro.zipconnectcardfinal.extras;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.gartetro.zipconnectcardfinal.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Names the files the camera writes to and makes small JPEG copies of them for upload.
 */
public class ImageCompressionUtil {

    private Context mContext;
    private String filePath = "";

    public ImageCompressionUtil(Context context) {
        mContext = context;
    }

    /**
     * A new .jpg path in the app's external pictures folder, or in its files folder when there is
     * no external storage. Both lie under the FileProvider paths. The file itself is not created.
     */
    public String getFilename(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // fallback to internal files.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Time to the second plus 8 random hex characters, so two pictures taken in the same
        // second still get different names.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())
                + "_" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Decodes the image at imagePath, brings its shorter side down to Constants.REQUIRED_SIZE
     * (smaller images keep their size), turns it upright as its EXIF orientation says and writes
     * it as JPEG at Constants.COMPRESS_PERCENTAGE quality to a new file. Returns the new path, or
     * null when the image cannot be read or written.
     */
    public String compressImage(String imagePath) {
        int requiredSize = Constants.REQUIRED_SIZE;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // A file that cannot be read as an image leaves no positive size and ends here with null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        // Power-of-two sampling keeps the shorter side at or above the required size.
        int sampleSize = 1;
        // Example: with a shorter side of 3000 and a required size of 800, 3000 / 2 = 1500 is at
        // least 800, so the sample doubles to 2. Then 3000 / 4 = 750 is below 800, so the loop
        // stops, and decoding at half size gives a 1500 side.
        while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= requiredSize) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // After sampling, a large image's shorter side lies between the required size and twice
        // that, so the scale falls in (0.5, 1]; for 1500 against 800 it is about 0.53. A smaller
        // image gives a scale above 1, and it is not enlarged.
        float scale = (float) requiredSize / Math.min(width, height);
        Matrix matrix = new Matrix();
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        matrix.postRotate(getRotation(imagePath));
        // Scale and rotation are applied in one createBitmap call, and filtering smooths the
        // scaled pixels.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        // The result goes to a new file, and the input file is left as it is.
        String newPath = getFilename(mContext);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(newPath);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, Constants.COMPRESS_PERCENTAGE, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return newPath;
    }

    /**
     * Degrees to turn the image, read from its EXIF orientation tag. Any other tag value, or a tag
     * that cannot be read, gives 0.
     */
    private int getRotation(String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
