/*
 * Whole-file helpers that report failure by return value instead of throwing: writeData replaces a
 * file's content with UTF-8 text and returns a success flag, readData loads a whole file into
 * memory. Each closes its stream in finally and ignores close errors.
 */
package com.calvaria.app.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 小文件读写
 */
public class FileStorageUtil {

    /**
     * 用UTF-8覆盖写入文件，目录不存在时先创建
     *
     * @return 是否写入成功
     */
    public static boolean writeData(File file, String data) {
        if (file == null || data == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is ignored; if it fails, the FileOutputStream constructor
                // throws and false is returned.
                parent.mkdirs();
            }
            out = new FileOutputStream(file, false);
            out.write(data.getBytes("UTF-8"));
            out.flush();
            // true means the bytes were written and flushed; a later close error is ignored.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 读出文件全部内容；文件不存在或读取失败返回空数组
     */
    public static byte[] readData(File file) {
        if (file == null || !file.exists()) {
            // An existing empty file also yields an empty array, so callers cannot tell it from a
            // missing one.
            return new byte[0];
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
