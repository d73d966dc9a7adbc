/*
 * Carries one filter choice: either a name and id, optionally with a nickname or a position, or a
 * five-level region path. Each shape has its own constructor, and equality and hashing look only
 * at id.
 */
package com.selvimex.app.market.bean;

public class SearchFilterBean {
    public String realName;
    public String id;
    public String nickname;

    /**
     * Stays 0 unless the constructor that takes a position is used.
     */
    public int position;

    public String regionProvinceId;
    public String regionCityId;
    public String regionCountyId;
    public String regionStreetId;
    public String regionPlotId;

    /**
     * Leaves id null, so any two beans built with this constructor compare equal under equals.
     */
    public SearchFilterBean(String regionProvinceId, String regionCityId, String regionCountyId, String regionStreetId, String regionPlotId) {
        this.regionProvinceId = regionProvinceId;
        this.regionCityId = regionCityId;
        this.regionCountyId = regionCountyId;
        this.regionStreetId = regionStreetId;
        this.regionPlotId = regionPlotId;
    }

    public SearchFilterBean(String realName, String id,int position) {
        this.realName = realName;
        this.id = id;
        this.position=position;
    }

    public SearchFilterBean(String realName, String id) {
        this.realName = realName;
        this.id = id;
    }

    public SearchFilterBean(String realName, String id, String nickname) {
        this.realName = realName;
        this.id = id;
        this.nickname = nickname;
    }

    /**
     * Beans with the same id are equal even when their names, nickname, position or regions
     * differ. For example, two beans with id "7" and different realName values collapse to one
     * entry in a HashSet.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchFilterBean that = (SearchFilterBean) o;

        return id != null ? id.equals(that.id) : that.id == null;

    }

    /**
     * Matches equals by hashing id alone, with 0 for a null id.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
