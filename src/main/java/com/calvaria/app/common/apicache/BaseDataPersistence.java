/*
 * Template for storage backends that passes values through IDataEncrypt. Reads decode what
 * getCache4Iml returns, and single writes encode before putCache4Iml. A batch write opens a T
 * handle with putCachesStart, appends each encoded entry and closes the handle with putCachesEnd.
 * A null key returns an empty string on read and is ignored on write.
 */
package com.calvaria.app.common.apicache;

import java.util.Map;
import java.util.Set;

public abstract class BaseDataPersistence<T> implements IDataPersistence {

    private IDataEncrypt encrypt;

    public BaseDataPersistence(IDataEncrypt encrypt){
        // A codec is required because every read and write goes through it.
        if(null == encrypt){
            throw new IllegalArgumentException("加密方式不能为空") ;
        }
        this.encrypt = encrypt ;
    }


    @Override
    public final String getCache(String key) {
        return key == null ? "":
                encrypt.decode(key,getCache4Iml(key));
    }

    protected abstract String getCache4Iml(String key) ;

    @Override
    public final void putCache(String key, String strValue) {
        if(null != key){
            putCache4Iml(key,encrypt.encode(key,strValue)) ;
        }
    }

    protected abstract boolean putCache4Iml(String key,String encode);

    @Override
    public void putCaches(Map<String, String> cache) {
        // A null or empty map opens no batch handle at all.
        if(null != cache && !cache.isEmpty()){
            T t = putCachesStart() ;
            Set<String> keys = cache.keySet() ;
            for(String key : keys){
                appendCache(key,encrypt.encode(key,cache.get(key)),t);
            }
            putCachesEnd(t);
        }

    }

    protected abstract void appendCache(String key, String value, T t) ;

    protected abstract T putCachesStart() ;
    protected abstract void putCachesEnd(T t) ;

    /**
     * Does nothing by default; subclasses do the deletion.
     */
    @Override
    public void deleteCache(String cache) {
    }
}
