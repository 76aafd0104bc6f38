/*
 * Holds one purchasable VIP item: id, name, amounts, description, tag and a default marker.
 */
package com.bridario.lib_common.bean;

/**
 * One VIP goods; isDefault 1 marks the chosen one.
 */
public class VIPAndDiamondInfo {

    private int id;
    private String name;
    /**
     * realAmount and pricePerDay are strings, so any arithmetic needs parsing first.
     */
    private String realAmount;
    private String pricePerDay;
    private String descri;
    private String tag;
    /**
     * 1 marks the preselected item. A missing value gives 0, not chosen, so a list can end up with
     * no default.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getPricePerDay() {
        return pricePerDay;
    }

    public void setPricePerDay(String pricePerDay) {
        this.pricePerDay = pricePerDay;
    }

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
