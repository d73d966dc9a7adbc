/*
 * Pairs an order record with a user record holding a phone list and address; toString on the outer
 * class prints both through their own toString methods.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class DistributionDetailBean {
    public DistributionDetailOrder order;
    public DistributionDetailUser user;

    @Override
    public String toString() {
        return "DistributionDetailBean{" +
                "order=" + order +
                ", user=" + user +
                '}';
    }

    public class DistributionDetailOrder {
        /**
         * Numbers here are ints, so missing values read as 0, while StartTime and EndTime stay
         * strings.
         */
        public int IsStopMilk;
        public String OrderNumberOfBusiness;
        public String StartTime;
        public String EndTime;
        public int SendMilkTimeFlag;
        public int SingleMoney;
        public int FilterMask;
        public int LeftMilkNumber;
        public String goods_name ;
        public String img ;
        public int TotalMoney;

        /**
         * Prints ten fields; LeftMilkNumber and SingleMoney appear inside quotes though they are
         * ints, and goods_name is not printed.
         */
        @Override
        public String toString() {
            return "DistributionDetailOrder{" +
                    "IsStopMilk=" + IsStopMilk +
                    ", OrderNumberOfBusiness='" + OrderNumberOfBusiness + '\'' +
                    ", StartTime='" + StartTime + '\'' +
                    ", EndTime='" + EndTime + '\'' +
                    ", SendMilkTimeFlag=" + SendMilkTimeFlag +
                    ", img='"+img+'\''+
                    ", LeftMilkNumber='" + LeftMilkNumber + '\'' +
                    ", SingleMoney='" + SingleMoney + '\'' +
                    ", FilterMask=" + FilterMask +
                    ", TotalMoney=" + TotalMoney +
                    '}';
        }
    }

    /**
     * Non-static inner class, so instances need an enclosing DistributionDetailBean.
     */
    public class DistributionDetailUser{
        public List<String> BsPhoneList;
        public String BsAddressStr;

        @Override
        public String toString() {
            return "DistributionDetailUser{" +
                    "BsAddressStr='" + BsAddressStr + '\'' +
                    ", BsPhoneList=" + BsPhoneList +
                    '}';
        }
    }
}
