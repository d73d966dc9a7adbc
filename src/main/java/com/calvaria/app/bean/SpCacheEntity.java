/*
 * Pairs a cache lookup key with the time it was last saved.
 */
package com.calvaria.app.bean;

public class SpCacheEntity {
    /**
     * 最后保存缓存的时间
     */
    public long lastCacheTime = 0;
    /**
     * 缓存取的key
     */
    public String key = "";
}
