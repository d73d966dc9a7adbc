/*
 * Keeps encoded cache strings in a private SharedPreferences file. Each single write or delete
 * commits its own editor with apply. A batch shares one editor and applies it once at the end.
 * checkSize removes the oldest entries once the file grows well past its target.
 */
package com.calvaria.app.common.apicache;

import android.content.Context;
import android.content.SharedPreferences;

import com.apkfuns.logutils.LogUtils;
import com.calvaria.app.bean.ApiCacheEntity;
import com.calvaria.app.bean.SpCacheEntity;
import com.calvaria.app.common.BaseYBMApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataPersistenceBySp extends BaseDataPersistence<SharedPreferences.Editor> {

    private static final String CACHE_NAME = "ybm_api_cache";
    private SharedPreferences sp;

    public DataPersistenceBySp(IDataEncrypt encrypt) {
        super(encrypt);
        getSp();
    }

    @Override
    protected String getCache4Iml(String key) {
        return null == key ? null : readString(key);
    }

    @Override
    protected boolean putCache4Iml(String key, String encode) {
        final long strat = System.currentTimeMillis();
        // A null encoded value deletes the key instead of storing null; the method always reports
        // success, and apply writes to disk asynchronously.
        if (encode == null) {
            delString(key);
        } else {
            writeString(key, encode);
        }
        LogUtils.d("key:" + key + " : 存缓存时间：" + (System.currentTimeMillis() - strat));
        return true;
    }

    @Override
    protected SharedPreferences.Editor putCachesStart() {
        return getEdit() ;
    }

    @Override
    protected void appendCache(String key, String value, SharedPreferences.Editor editor) {
        editor.putString(key,value) ;
    }

    @Override
    protected void putCachesEnd(SharedPreferences.Editor editor) {
        editor.apply() ;
    }

    @Override
    public void deleteCache(String cache) {
        super.deleteCache(cache);
        delString(cache);
    }

    @Override
    public void clean() {
        getEdit().clear().apply();
    }

    @Override
    public void checkSize(final int maxSize) {
        // Runs only when the entry count exceeds maxSize × 1.2, which is 240 for 200.
        if(null != getSp().getAll() && !getSp().getAll().isEmpty() && !(getSp().getAll().size() <= maxSize * 1.2)) {
            Map<String, Object> map = (Map<String, Object>) getSp().getAll();
            int mapSize = map.size();
            List<SpCacheEntity> temp = new ArrayList<>(map.size());
            Set<String> keys = map.keySet();
            for (String key : keys) {
                SpCacheEntity entity = new SpCacheEntity();
                entity.key = key;
                try {
                    entity.lastCacheTime = ApiCacheEntity.getLastTime((String) map.get(key));
                } catch (Exception e) {
                    // Unreadable values get time 0, so they sort first and are removed first.
                    entity.lastCacheTime = 0;
                }
                temp.add(entity);
            }
            Collections.sort(temp, new Comparator<SpCacheEntity>() {
                @Override
                public int compare(SpCacheEntity lhs, SpCacheEntity rhs) {
                    // Orders entries by ascending lastCacheTime using the sign of the difference,
                    // so the oldest come first.
                    return rhs.lastCacheTime - lhs.lastCacheTime > 0 ? -1 : (rhs.lastCacheTime - lhs.lastCacheTime == 0 ? 0 : 1);
                }
            });
            // For example, 300 entries and maxSize 200 give 300 - 200 + 90 = 190 removals, which
            // leaves 110. The cap of size - 1 keeps at least one entry.
            mapSize = (int) (mapSize - maxSize  + mapSize * 0.3);
            mapSize = Math.min(mapSize, (temp.size()-1));
            SharedPreferences.Editor editor = getEdit() ;
            for (int i = 0; i < mapSize; i++) {
                editor.remove(temp.get(i).key);
            }
            editor.apply() ;
        }
    }

    private void writeString(String key, String value) {
        getEdit().putString(key, value).apply();
    }

    private void delString(String key) {
        getEdit().remove(key).apply();
    }

    private String readString(String key) {
        return getSp().getString(key, null);
    }

    private SharedPreferences.Editor getEdit() {
        return getSp().edit();
    }

    /**
     * Opened lazily from the application context and reused afterwards.
     */
    private SharedPreferences getSp() {
        if (null == sp) {
            sp = BaseYBMApp.getAppContext().getSharedPreferences(
                    CACHE_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

}
