/*
 * Holds one String array and two int arrays, all passed in together through the constructor.
 */
package com.selvimex.app.market.bean;

import java.util.Arrays;

public class postHomeData {
    public String[] name;
    public int[] data;
    public int[] num;

    /**
     * Stores the array references as given, so later changes to the caller's arrays show up here.
     */
    public postHomeData(String[] name, int[] data, int[] num) {
        this.name = name;
        this.data = data;
        this.num = num;
    }

    /**
     * Arrays.toString prints each element, and prints null for a null array.
     */
    @Override
    public String toString() {
        return "postHomeData{" +
                "name=" + Arrays.toString(name) +
                ", data=" + Arrays.toString(data) +
                ", num=" + Arrays.toString(num) +
                '}';
    }
}
