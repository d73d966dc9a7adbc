/*
 * Holds a single fileName String for an image upload.
 */
package com.selvimex.app.market.bean;

public class UploadImgBean {
    public String fileName;
}
