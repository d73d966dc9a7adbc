/*
 * Decides whether a volume is nearly full by comparing StatFs free bytes with a fixed 100 MB
 * threshold; an unreadable volume reads as -1, which both checks treat as not full.
 */
package com.calvaria.app.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储空间检查：可用空间不足100MB视为已满
 */
public class MemoryManager {
    /**
     * 100MB
     */
    private static final long MIN_FREE = 100L * 1024 * 1024;

    /**
     * 外部存储（SD卡）可用空间不足100MB；未挂载时返回false
     */
    public static boolean SDFull() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        long free = getFreeBytes(Environment.getExternalStorageDirectory());
        return free >= 0 && free < MIN_FREE;
    }

    /**
     * 内部存储（/data）可用空间不足100MB
     */
    public static boolean InternalFull() {
        long free = getFreeBytes(Environment.getDataDirectory());
        return free >= 0 && free < MIN_FREE;
    }

    /**
     * @return 可用字节数，读取失败返回-1
     */
    @SuppressWarnings("deprecation")
    private static long getFreeBytes(File path) {
        if (path == null) {
            return -1;
        }
        try {
            StatFs stat = new StatFs(path.getPath());
            // getAvailableBytes exists from API 18; before that the int block count is cast to
            // long before multiplying, since 1,000,000 blocks of 4096 bytes already exceed int
            // range.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return stat.getAvailableBytes();
            }
            return (long) stat.getAvailableBlocks() * stat.getBlockSize();
        } catch (Throwable e) {
            return -1;
        }
    }
}
