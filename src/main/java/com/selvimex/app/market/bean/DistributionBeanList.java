/*
 * Three-level nesting: a list of areas, each with address and id strings and a list of goods
 * entries.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class DistributionBeanList {
    public List<DistributionList> list;

    /**
     * Non-static inner classes, so each instance needs an instance of the class around it.
     */
    public class DistributionList {
        public String BsDomainId;
        public String BsAddressStr;
        public String BsAreaId;
        public List<DistributionGoodBean> goods;

        /**
         * Every value, counts and dates included, is a string with no parsing.
         */
        public class DistributionGoodBean{
            public String EveryDaySendMilkNumber;
            public String Id;
            public String img;
            public String goods_name;
            public String DomainIdOfBusiness;
            public String OrderNumberOfBusiness;
            public String StartDate;
            public String EndTime;
            public String DResultNumber;
        }
    }
}
