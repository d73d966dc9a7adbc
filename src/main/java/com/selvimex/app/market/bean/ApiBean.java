/*
 * Raw BaseBean subclass adding host strings, a path and a reboot flag.
 */
package com.selvimex.app.market.bean;

public class ApiBean extends BaseBean {
    public String apiHost;
    public String cdnHost;
    public String staticHost;
    public boolean reboot;
    public String path;
}
