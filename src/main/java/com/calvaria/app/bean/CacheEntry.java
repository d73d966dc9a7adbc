/*
 * Plain record for one cached URL: the constructor fills url, fileName and maxAgeMillis, while
 * dirType, mimeType and encoding stay null until set directly.
 */
package com.calvaria.app.bean;

/**
 * UrlCacheManager 的一条缓存记录：url、保存的文件名、有效期（毫秒，-1 永久）以及按扩展名得到的目录、mimeType 和编码
 */
public class CacheEntry {
    public String url;
    public String fileName;
    public long maxAgeMillis;
    public String dirType;
    public String mimeType;
    public String encoding;

    public CacheEntry(String url, String fileName, long maxAgeMillis) {
        this.url = url;
        this.fileName = fileName;
        this.maxAgeMillis = maxAgeMillis;
    }
}
