package com.selvimex.app.market.bean;

import java.util.List;

/**
 * Answer of the explain (adv) request in RequestManager.getExplain when asked for "explain":
 * result.explain holds the entries in the order asked, each with its text in ad_code.
 */
public class ExplainDescribeBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ExplainBean> explain;

        public List<ExplainBean> getExplain() {
            return explain;
        }

        public static class ExplainBean {

            private String ad_code;

            public String getAd_code() {
                return ad_code;
            }
        }
    }
}
