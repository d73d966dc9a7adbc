/*
 * Copies a fixed set of camera and GPS EXIF tags from one image file onto another. copyExif reads
 * the source tags with getExifInfo and passes them to saveExifInfo. saveExifInfo opens the
 * target's own EXIF, overwrites only the listed tags whose source value is non-empty, and writes
 * the result back to the target file. An unreadable file yields a null reader and the copy is
 * skipped; I/O failures are printed, not thrown.
 */
package com.selvimex.app.market.utils;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 拍照获取数据管理工具类
 *
 */
public class ExifUtil {

    /**
     * Returns null instead of throwing when the file cannot be read, so callers must check for
     * null.
     */
    public static ExifInterface getExifInfo(String filePath) {
        ExifInterface exifInfo = null;
        try {
            exifInfo = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exifInfo;
    }

    /**
     * 保存Exif信息
     *
     * @param filePath 待保存exif的图片路径
     * @param exifInfo Exif信息
     */
    public static void saveExifInfo(String filePath, ExifInterface exifInfo) {

        // The target's existing EXIF is the base, so tags outside the list below, and listed tags
        // that are empty in the source, keep the target's own values.
        ExifInterface exifInfoOld = getExifInfo(filePath);

        //检查图片存在且exif存在
        if (exifInfoOld != null && exifInfo != null) {

            // Each block copies one tag only if the source holds a non-empty value, so a missing
            // source tag never blanks the target's value.
            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_F_NUMBER))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_F_NUMBER, exifInfo.getAttribute(ExifInterface.TAG_F_NUMBER));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_DATETIME))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_DATETIME, exifInfo.getAttribute(ExifInterface.TAG_DATETIME));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_EXPOSURE_TIME))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, exifInfo.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_FLASH))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_FLASH, exifInfo.getAttribute(ExifInterface.TAG_FLASH));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_FOCAL_LENGTH))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, exifInfo.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
            }

            // The GPS tags come in value and reference pairs (altitude with its ref, latitude and
            // longitude with their hemisphere refs). Each half is checked separately, so one can
            // be copied without the other.
            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_GPS_ALTITUDE))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, exifInfo.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, exifInfo.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_GPS_DATESTAMP))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, exifInfo.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_GPS_LATITUDE))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_GPS_LATITUDE, exifInfo.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, exifInfo.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, exifInfo.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, exifInfo.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, exifInfo.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, exifInfo.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_IMAGE_LENGTH))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, exifInfo.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_IMAGE_WIDTH))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, exifInfo.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_ISO))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_ISO, exifInfo.getAttribute(ExifInterface.TAG_ISO));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_MAKE))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_MAKE, exifInfo.getAttribute(ExifInterface.TAG_MAKE));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_MODEL))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_MODEL, exifInfo.getAttribute(ExifInterface.TAG_MODEL));
            }

            // Orientation is carried over, so the target reports the same rotation as the source.
            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_ORIENTATION))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_ORIENTATION, exifInfo.getAttribute(ExifInterface.TAG_ORIENTATION));
            }

            if (!TextUtils.isEmpty(exifInfo.getAttribute(ExifInterface.TAG_WHITE_BALANCE))) {
                exifInfoOld.setAttribute(ExifInterface.TAG_WHITE_BALANCE, exifInfo.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
            }

            try {
                // Tags set above reach the file only with this call; an IOException here is
                // printed and swallowed.
                exifInfoOld.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 复制exif信息
     *
     * @param oldPhotoPath 源文件路径
     * @param newPhotoPath 目标文件路径
     */
    public static void copyExif(String oldPhotoPath, String newPhotoPath) {

        // A null result here, from an unreadable source, makes saveExifInfo do nothing.
        ExifInterface oldExif = getExifInfo(oldPhotoPath);
        saveExifInfo(newPhotoPath, oldExif);
    }

}
