/*
 * Holds one cached API payload with its save time and lifetime, and turns it to and from a single
 * string: FLAG_START, the content, FLAG_MID, then maxCacheTime, isHeigthCache and lastCacheTime
 * separated by FLAG_SPLIT, closed by FLAG_END. parseString and getLastTime read that string back,
 * and isCacheTimeOut compares the stored times with the clock.
 */
package com.calvaria.app.bean;

import android.text.TextUtils;

public class ApiCacheEntity {
  public static final String FLAG_START = "Ｓ";
  public static final String FLAG_MID = "Ｍ";
  public static final String FLAG_SPLIT = "Ｌ";
  public static final String FLAG_END = "Ｅ";
  /**
   * 最后保存缓存的时间
   */
  public long lastCacheTime = 0;
  /**
   * 缓存的最大时间, 小于等于0时视为已过期
   */
  public long maxCacheTime = 0;
  public int isHeigthCache = 0;
  /**
   * 缓存的内容
   */
  public String cache = "";

  /**
   * Restamps the save time but leaves maxCacheTime as it was.
   */
  public void set(int isHeigthCache) {
    this.isHeigthCache = isHeigthCache;
    this.lastCacheTime = System.currentTimeMillis();
  }

  public void set(long maxCacheTime) {
    set(maxCacheTime, 0);
  }

  public void set(long maxCacheTime, int isHeigthCache) {
    this.maxCacheTime = maxCacheTime;
    this.isHeigthCache = isHeigthCache;
    this.lastCacheTime = System.currentTimeMillis();
  }

  public boolean isCacheTimeOut() {
    // Expired when no lifetime is set or now passes lastCacheTime plus maxCacheTime; e.g. saved at
    // 1000 with max 500, it expires from 1501 on.
    return maxCacheTime <= 0 || System.currentTimeMillis() - maxCacheTime > lastCacheTime;
  }

  public String toString() {
    StringBuffer temp = new StringBuffer();

    temp.append(FLAG_START);
    if (this.cache != null) {
      temp.append(this.cache);
    }

    // E.g. cache "abc", max 60000, flag 1 and save time 1000 give START abc MID 60000 SPLIT 1
    // SPLIT 1000 END, using the flag characters.
    temp.append(string2Me());

    return temp.toString();
  }

  public String string2Me() {
    StringBuffer temp = new StringBuffer();
    temp.append(FLAG_MID)
        .append(maxCacheTime)
        .append(FLAG_SPLIT)
        .append(isHeigthCache)
        .append(FLAG_SPLIT)
        .append(lastCacheTime)
        .append(FLAG_END);

    return temp.toString();
  }

  public static ApiCacheEntity parseString(String str) {
    ApiCacheEntity entity = null;
    if (!TextUtils.isEmpty(str) && str.startsWith(FLAG_START) && str.endsWith(FLAG_END) && str.contains(FLAG_MID) && str.contains(FLAG_SPLIT)) {
      entity = new ApiCacheEntity();
      // lastIndexOf takes the last FLAG_MID, so the content itself may contain that character.
      int indexStart = str.lastIndexOf(FLAG_MID);
      entity.cache = str.substring(FLAG_START.length(), indexStart);
      int indexEnd = str.lastIndexOf(FLAG_END);
      String temp = str.substring(indexStart + FLAG_MID.length(), indexEnd);
      if (temp != null && temp.contains(FLAG_SPLIT)) {

      }
      String[] params = temp.split(FLAG_SPLIT);
      // A field whose part is not a number stays 0, and a tail without exactly three parts leaves
      // all three at 0 while keeping the content.
      if (params != null && params.length == 3) {
        try {
          entity.lastCacheTime = Long.parseLong(params[2]);
        } catch (Exception e) {
        }
        try {
          entity.isHeigthCache = Integer.parseInt(params[1]);
        } catch (Exception e) {
        }
        try {
          entity.maxCacheTime = Long.parseLong(params[0]);
        } catch (Exception e) {
        }
      }
    }
    return entity;
  }

  public static long getLastTime(String str) {
    long l = 0;
    if (!TextUtils.isEmpty(str) && str.startsWith(FLAG_START) && str.endsWith(FLAG_END) && str.contains(FLAG_MID) && str.contains(FLAG_SPLIT)) {
      // Reads only the number after the last FLAG_SPLIT, without building an entity; malformed
      // input yields 0.
      int indexStart = str.lastIndexOf(FLAG_SPLIT);
      int indexEnd = str.lastIndexOf(FLAG_END);
      String temp = str.substring(indexStart + 1, indexEnd);
      try {
        l = Long.parseLong(temp);
      } catch (Exception e) {
      }
    }
    return l;
  }
}
