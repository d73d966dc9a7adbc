/*
 * Holds cart quantities in memory, keyed by product id string with a "tc_" prefix for packages,
 * and saves them as JSON through SpUtil under a key built from the current merchant id. The map
 * loads lazily on first access, or on demand through update4Sp or create4Sp. Changes made through
 * updateItem and deleteItem stay in memory. cache2Sp writes them out after the bulk deletes and
 * whenever the local broadcast INTENT_ACTION_APPISBACKGROUND arrives. One instance is shared for
 * the whole process.
 */
package com.selvimex.app.market.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.selvimex.app.market.common.HttpManager;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.utils.BugUtil;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.utils.SpUtil;

import java.util.List;

/**
 * 处理shopcart的扩展操作
 */
public class HandlerGoodsDao {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile HandlerGoodsDao mInstance;
    /**
     * Maps product id to quantity and is null until first loaded; updateItem keeps only positive
     * quantities in it.
     */
    private ArrayMap<String, Integer> productNum;
    public static HandlerGoodsDao getInstance() {
        if (mInstance == null) {
            synchronized (HandlerGoodsDao.class) {
                if (mInstance == null) {
                    mInstance = new HandlerGoodsDao();
                }
            }
        }
        return mInstance;
    }

    private HandlerGoodsDao() {
        // Registered on the application context for the singleton's lifetime, so every background
        // broadcast saves the current map.
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                cache2Sp();
            }
        }, new IntentFilter("INTENT_ACTION_APPISBACKGROUND"));
    }

    //套餐的 id 加 "tc_" 前缀, 负数按 0 处理
    public String getId(int spuId, boolean isPacking) {
        // For example, getId(-5, true) gives "tc_0" and getId(12, false) gives "12".
        spuId = spuId >= 0 ? spuId : 0;
        return isPacking ? "tc_" + spuId : spuId + "";
    }

    //updateItem:更新/增加商品购物车
    public void updateItem(String key, int value) {
        getProductNum();
        // A zero or negative value removes the key, so getNumber afterwards returns -1 rather than
        // 0.
        if (value <= 0) {
            productNum.remove(key);
        } else {
            productNum.put(key, value);
        }
    }


    private ArrayMap<String, Integer> getProductNum() {
        if (productNum == null) {
            update4Sp();
        }
        return productNum;
    }

    public void update4Sp() {
        // The key depends on the merchant id at call time. A map loaded for one merchant stays in
        // memory after the id changes until this runs again.
        String s = SpUtil.readString(getCacheKey(), "");
        if (!TextUtils.isEmpty(s)) {
            // Replaces the map with a new object; a null parse result becomes an empty map below.
            productNum = JsonUtils.fromJson(s, new TypeToken<ArrayMap<String, Integer>>() {
            }.getType());
            productNum = productNum == null ? new ArrayMap<>() : productNum;
        } else {
            if (productNum == null) {
                productNum = new ArrayMap<>();
            } else {
                // Clearing keeps the same map object instead of allocating a new one.
                productNum.clear();
            }
        }
    }

    //从缓存重新加载
    public void create4Sp() {
        update4Sp();
    }

    public void cache2Sp() {
        // A null map means nothing was loaded yet, so returning here leaves the stored data
        // untouched rather than overwriting it.
        if (productNum == null) return;
        if (productNum != null && !productNum.isEmpty()) {
            try {
                String s = JsonUtils.toJson(productNum);
                SpUtil.writeString(getCacheKey(), s);
            } catch (Exception e) {
                BugUtil.sendBug(e);
            }
        } else {
            // An empty map is stored as "", which update4Sp reads back as an empty map.
            SpUtil.writeString(getCacheKey(), "");
        }
    }

    private String getCacheKey() {
        // For example, merchant id "88" gives the key "88_HandlerGoodsDao".
        return HttpManager.getInstance().getMerchant_id()+"_"+ HandlerGoodsDao.class.getSimpleName();
    }

    public void updateItem(int id, int value, boolean isPack) {
        updateItem(getId(id, isPack), value);
    }

    public void deleteItem(int id, boolean isPacking) {
        updateItem(id, 0, isPacking);
    }

    public void deleteItems() {
        // getProductNum loads the map first, so the clear applies to loaded data, and the empty
        // result is then saved.
        getProductNum().clear();
        cache2Sp();
    }

    public void deleteItems(List<String> datas) {
        if (datas == null || datas.isEmpty()) return;
        deleteItems(datas.toArray(new String[0]));
    }

    public void deleteItems(String[] datas) {
        getProductNum();
        for (String data : datas) {
            // Null or empty ids are skipped.
            if (!TextUtils.isEmpty(data)) {
                productNum.remove(data);
            }
        }
        cache2Sp();
    }

    public int getNumber(int spuId, boolean isPacking) {
        return getNumber(getId(spuId, isPacking));
    }

    public int getNumber(int spuId) {
        return getNumber(spuId, false);
    }

    public int getNumber(String productId) {
        System.currentTimeMillis();
        // An empty id gives 0, an absent id gives -1, and otherwise the stored quantity is
        // returned. A null stored value fails unboxing, which is caught and leaves -1.
        if (TextUtils.isEmpty(productId)) return 0;
        int number = -1;
        if (getProductNum().containsKey(productId)) {
            try {
                number = getProductNum().get(productId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return number;
    }


}
