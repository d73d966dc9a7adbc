package com.selvimex.app.market.bean;

/**
 * Answer of the member_code request: result holds the member code and the url of its image.
 */
public class TheMemberCode {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String url;
        private String code;

        public String getUrl() {
            return url;
        }

        public String getCode() {
            return code;
        }
    }
}
