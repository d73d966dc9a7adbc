/*
 * Value holder for seven distribution settings, five ints and two date strings, set only through
 * its one constructor.
 */
package com.selvimex.app.market.bean;

public class CartDistributionBean {
    public int dayModel;
    public int dayNumber;
    public int distributionModel;
    public String distributionStartDate;
    public String distributionEndDate;
    public int earlyNumber;
    public int eveningNumber;

    /**
     * Copies each argument to the field of the same name as given, with no range or date format
     * checks.
     */
    public CartDistributionBean(int dayModel, int dayNumber, int distributionModel, String distributionStartDate, String distributionEndDate, int earlyNumber, int eveningNumber) {
        this.dayModel = dayModel;
        this.dayNumber = dayNumber;
        this.distributionModel = distributionModel;
        this.distributionStartDate = distributionStartDate;
        this.distributionEndDate = distributionEndDate;
        this.earlyNumber = earlyNumber;
        this.eveningNumber = eveningNumber;
    }
}
