/*
 * Three nested levels: a code and a result holding a banner list whose entries carry image, url
 * and name strings; each level's toString calls into the next.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class BannerInfos {

    /**
     * An int here, unlike the string code in BaseBean.
     */
    public int code;
    public BannerInfo result;

    @Override
    public String toString() {
        return "BannerInfos{" +
                "code=" + code +
                ", result=" + result +
                '}';
    }

    /**
     * Non-static inner classes, so each instance is tied to an instance of the class around it.
     */
    public class BannerInfo {

        public List<BannerBean> banner;

        @Override
        public String toString() {
            return "BannerInfo{" +
                    "banner=" + banner +
                    '}';
        }

        public class BannerBean {

            public String image;
            public String url;
            public String name;

            @Override
            public String toString() {
                return "BannerBean{" +
                        "image='" + image + '\'' +
                        ", url='" + url + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }
        }
    }
}
