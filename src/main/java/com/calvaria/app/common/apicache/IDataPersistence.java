package com.calvaria.app.common.apicache;

import java.util.Map;

/**
 * 持久化存储 Api缓存的数据 通过key来获取指定的内容
 */
public interface IDataPersistence {

    /**
     * 获取持久化数据
     *
     * @param key
     */
    String getCache(String key);

    /**
     * 缓存数据
     *
     * @param key
     * @param strValue
     */
    void putCache(String key, String strValue);
    /**
     * 缓存数据
     *
     * @param cache
     */
    void putCaches(Map<String,String> cache);

    /**
     * 根据key 清除指定的数据
     * @param key
     */
    void deleteCache(String key) ;

    /**
     * clean all data
     */
    void clean();


    /**
     * 根据情况整理数据 比如数据过多的情况下
     * @param maxSize 期望缓存的大小
     */
    void checkSize(int maxSize) ;
}
