package com.calvaria.app.common.apicache;

/**
 * Pass-through codec: both methods return the data unchanged and ignore the key.
 */
public class DefDataEncypt implements IDataEncrypt {

    @Override
    public String encode(String key, String data) {
        return data;
    }

    @Override
    public String decode(String key, String data) {
        return data;
    }
}
