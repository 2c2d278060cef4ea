/*
 * Holds one product's details: id, type, name, title, description, formatted price, price amount
 * as a long, currency code and an optional list of subscription offers. Every String getter turns
 * a null field into an empty string, while the price amount and the offer list come back as
 * stored.
 */
package com.ixraro.common.sdk.plugin.google.bean;

import java.util.List;

public class GoogleInAppsProductsInfo {

    private String id;

    private String type;

    private String name;

    private String title;

    private String description;

    private String formattedPrice;

    /**
     * A primitive long, so it reads 0 rather than null after the no-arg constructor.
     */
    private long priceAmountMicros;

    private String priceCurrencyCode;

    private List<SubsOffersInfo> subsOffersInfos;

    public GoogleInAppsProductsInfo() {
    }

    /**
     * Parameters take name before type, unlike the field order; both are Strings, so swapped
     * arguments compile without error.
     */
    public GoogleInAppsProductsInfo(String id, String name, String type, String title, String description, String formattedPrice, long priceAmountMicros, String priceCurrencyCode, List<SubsOffersInfo> subsOffersInfos) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.title = title;
        this.description = description;
        this.formattedPrice = formattedPrice;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.subsOffersInfos = subsOffersInfos;
    }

    public String getId() {
        // Null-to-empty rule shared by every String getter, so callers can use the result without
        // a null check; a field set to null still reads as "".
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFormattedPrice() {
        return formattedPrice == null ? "" : formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode == null ? "" : priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public List<SubsOffersInfo> getSubsOffersInfos() {
        // May return null, unlike the String getters. It returns the stored list itself, so
        // changes made through it show up in this object.
        return subsOffersInfos;
    }

    public void setSubsOffersInfos(List<SubsOffersInfo> subsOffersInfos) {
        this.subsOffersInfos = subsOffersInfos;
    }

    @Override
    public String toString() {
        // Reads fields directly, so a null field prints as null here even though its getter
        // returns an empty string.
        return "GoogleInAppsProductsInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", formattedPrice='" + formattedPrice + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", subsOffersInfos=" + subsOffersInfos +
                '}';
    }
}
