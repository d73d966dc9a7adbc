/*
 * Carries timing and cache-key data for one HTTP request, attached as the OkHttp tag by
 * OKHttpRequestParams. The caller stamps start, step1 to step5 and stop in milliseconds, and
 * toStringLog turns them into per-step intervals. The cache key and the content digest are MD5
 * hashes made with MD5Utils.
 */
package com.calvaria.app.bean;

import android.text.TextUtils;

import com.calvaria.app.common.apicache.MD5Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Http 日志记录
 *
 */

public class TimeLog {
    public String url = "";
    public boolean isStoreNetData = false;
    public long start;
    public long step1;
    public long step2;
    public long step3;
    public long step4;
    public long step5;
    public long stop;
    public String cacheKey = "";
    public String cacheMD5 = "";
    /**
     * 统计时间,从创建到网络返回的时间
     */
    public int[] time = new int[7];

    public String toStringLog() {
        boolean isShow = true;
        int temp;
        StringBuffer sb = new StringBuffer();

        // Each interval needs its own stamp and all earlier ones to be positive, and the first
        // unset stamp ends the chain; slots 0 to 5 of time take the six intervals and slot 6 the
        // total. E.g. start 100, step1 130, step2 0 records only time[0] = 30 and returns only the
        // first segment.
        if (start > 0 && step1 > 0) {
            temp = (int) (step1 - start);
            time[0] = temp;
            if (isShow) {
                sb.append("时间:").append("1:").append(temp).append("ms\t");
            }
            if (step2 > 0) {
                temp = (int) (step2 - step1);
                time[1] = temp;
                if (isShow) {
                    sb.append("2:").append(temp).append("ms\t");
                }
                if (step3 > 0) {
                    temp = (int) (step3 - step2);
                    time[2] = temp;
                    if (isShow) {
                        sb.append("3:").append(temp).append("ms\t");
                    }
                    if (step4 > 0) {
                        temp = (int) (step4 - step3);
                        time[3] = temp;
                        if (isShow) {
                            sb.append("4:").append(temp).append("ms\t");
                        }
                        if (step5 > 0) {
                            temp = (int) (step5 - step4);
                            time[4] = temp;
                            if (isShow) {
                                sb.append("5:").append(temp).append("ms\t");
                            }
                            if (stop > 0) {
                                temp = (int) (stop - step5);
                                time[5] = temp;
                                time[6] = (int) (stop - start);
                                if (isShow) {
                                    sb.append("6:").append(temp).append("ms\t");
                                }

                                if (isShow) {
                                    sb.append("总:").append((stop - start)).append("ms\t");
                                }
                            }
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    private String format(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * Returns the MD5 of the raw key built in createRequest, not the raw key itself.
     */
    public String getCacheKey() {
        return MD5Utils.md5(cacheKey);
    }

    public void setCachMd5(String cache) {
        if (TextUtils.isEmpty(cache)) {
            cacheMD5 = "";
        } else {
            cacheMD5 = MD5Utils.md5(cache);
        }
    }

    /**
     * Returns true only when a digest was stored and the given content hashes to it, so the
     * content matches what setCachMd5 last saw; empty input on either side gives false.
     */
    public boolean isEmptyCache(String cache) {
        if (TextUtils.isEmpty(cacheMD5) || TextUtils.isEmpty(cache)) {
            return false;
        }
        return cacheMD5.equals(MD5Utils.md5(cache));
    }
}
