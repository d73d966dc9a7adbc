package com.calvaria.app.common.apicache;

/**
 * 持久化时是否启用加密
 * 主要作用：保证用户的信息安全
 */
public interface IDataEncrypt {
    /**
     * 加密指定数据
     * @param key key
     * @param data value
     * @return 返回加密后字符串
     */
    String encode(String key,String data) ;

    /**
     * 解密数据
     * @param key key
     * @param data  待解密的数据
     * @return 返回解密后的字符串
     */
    String decode(String key ,String data) ;
}
