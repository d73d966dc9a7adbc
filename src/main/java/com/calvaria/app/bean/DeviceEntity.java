/*
 * Takes a one-time snapshot of the device in the constructor: build strings, core count and cpu0
 * maximum frequency, JVM heap figures, system RAM, screen pixels and the /data volume size. System
 * RAM, screen and storage are each read inside their own try block, so a failure there leaves only
 * that group at zero and the rest filled. A null context skips RAM and screen. Nothing is
 * refreshed after construction.
 */
package com.calvaria.app.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.calvaria.app.utils.RomUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 手机设备信息：系统、CPU、内存、屏幕、存储。内存和存储单位是字节，cpu_hz 单位是KHz。
 */
public class DeviceEntity {
    // 系统
    public String os;
    public int api;
    public String device;
    public String product;
    public String model;
    // CPU
    public int cpu_core;
    public long cpu_hz;
    // 应用内存
    public long appMemory;
    public long appMaxMemory;
    public long appfreeMemory;
    // 系统内存
    public long sysMemory;
    public long sysfreeMemory;
    // 屏幕
    public int width;
    public int heigth;
    // 存储
    public long diskMemory;
    public long diskFreeMemory;

    public DeviceEntity(Context context) {
        os = RomUtils.getRomOs();
        api = Build.VERSION.SDK_INT;
        device = Build.DEVICE;
        product = Build.PRODUCT;
        model = Build.MODEL;

        cpu_core = Runtime.getRuntime().availableProcessors();
        cpu_hz = readCpuMaxFreq();

        // totalMemory is the heap the VM has reserved now, maxMemory the limit it may grow to, and
        // freeMemory the unused part of totalMemory, so used heap is appMemory minus
        // appfreeMemory.
        Runtime runtime = Runtime.getRuntime();
        appMemory = runtime.totalMemory();
        appMaxMemory = runtime.maxMemory();
        appfreeMemory = runtime.freeMemory();

        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                sysMemory = info.totalMem;
                sysfreeMemory = info.availMem;
            } catch (Throwable e) {
            }
            try {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                width = metrics.widthPixels;
                heigth = metrics.heightPixels;
            } catch (Throwable e) {
            }
        }

        try {
            File data = Environment.getDataDirectory();
            StatFs stat = new StatFs(data.getPath());
            // Block size goes into a long so both products are long multiplications; 4096-byte
            // blocks times 1,000,000 blocks would already exceed int range.
            long blockSize = stat.getBlockSize();
            diskMemory = blockSize * stat.getBlockCount();
            diskFreeMemory = blockSize * stat.getAvailableBlocks();
        } catch (Throwable e) {
        }
    }

    /**
     * 最高主频，单位KHz，读取失败为0
     */
    private static long readCpuMaxFreq() {
        BufferedReader reader = null;
        try {
            // Reads cpu0 only; a missing or unreadable file, an empty file or non-numeric text all
            // give 0.
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = reader.readLine();
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (Throwable e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
