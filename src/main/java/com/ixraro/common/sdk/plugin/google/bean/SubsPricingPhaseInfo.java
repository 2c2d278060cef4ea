/*
 * Holds one pricing phase of a subscription offer: billing period text, cycle count, formatted
 * price, currency code, price amount as a long and recurrence mode as an int. Fields are read and
 * written as given, with no checks. String fields may be null, and the numbers default to 0 after
 * the no-arg constructor.
 */
package com.ixraro.common.sdk.plugin.google.bean;

public class SubsPricingPhaseInfo {
    private String billingPeriod;
    private int billingCycleCount;
    private String formattedPrice;
    private String priceCurrencyCode;
    private long priceAmountMicros;
    /**
     * Any int is accepted; the class does not limit it to a set of values.
     */
    private int recurrenceMode;

    public SubsPricingPhaseInfo() {
    }

    /**
     * Argument order is period, cycle count, formatted price, currency, amount, mode. The
     * formatted price and currency are both Strings, so the compiler does not catch a swap between
     * them.
     */
    public SubsPricingPhaseInfo(String billingPeriod, int billingCycleCount, String formattedPrice, String priceCurrencyCode, long priceAmountMicros, int recurrenceMode) {
        this.billingPeriod = billingPeriod;
        this.billingCycleCount = billingCycleCount;
        this.formattedPrice = formattedPrice;
        this.priceCurrencyCode = priceCurrencyCode;
        this.priceAmountMicros = priceAmountMicros;
        this.recurrenceMode = recurrenceMode;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public int getBillingCycleCount() {
        return billingCycleCount;
    }

    public void setBillingCycleCount(int billingCycleCount) {
        this.billingCycleCount = billingCycleCount;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public int getRecurrenceMode() {
        return recurrenceMode;
    }

    public void setRecurrenceMode(int recurrenceMode) {
        this.recurrenceMode = recurrenceMode;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes and numbers printed raw, so a null String shows as
        // 'null' inside quotes.
        return "SubsPricingPhaseInfo{" +
                "billingPeriod='" + billingPeriod + '\'' +
                ", billingCycleCount=" + billingCycleCount +
                ", formattedPrice='" + formattedPrice + '\'' +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                ", recurrenceMode=" + recurrenceMode +
                '}';
    }

}
