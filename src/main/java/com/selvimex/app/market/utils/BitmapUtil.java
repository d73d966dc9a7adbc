package com.selvimex.app.market.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.support.v4.graphics.drawable.DrawableCompat;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 */
public class BitmapUtil {

    /**
     * Longest side, in pixels, a compressed picture keeps.
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * 压缩图片: scales the picture at srcPath down to at most MAX_SIDE on its longest side, turns it
     * upright by its EXIF orientation and writes it to outPath, as PNG when outPath ends in ".png",
     * else as JPEG.
     *
     * @return false when the picture cannot be read or written
     */
    public static boolean compressFile(String srcPath, String outPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int sampleSize = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        while (longest / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(srcPath, options);
        } catch (OutOfMemoryError e) {
            return false;
        }
        if (bitmap == null) {
            return false;
        }
        Bitmap scaled = scaleAndRotate(bitmap, readDegree(srcPath));
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        boolean png = outPath.toLowerCase().endsWith(".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outPath);
            return scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            scaled.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static int readDegree(String path) {
        ExifInterface exif = ExifUtil.getExifInfo(path);
        if (exif == null) {
            return 0;
        }
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Scales so the longest side is at most MAX_SIDE and rotates by degree. Returns bitmap itself
     * when nothing changes.
     */
    private static Bitmap scaleAndRotate(Bitmap bitmap, int degree) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = longest > MAX_SIDE ? (float) MAX_SIDE / longest : 1f;
        if (scale == 1f && degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 给图标着色: returns a tinted copy, leaving the drawable's other users untouched.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
