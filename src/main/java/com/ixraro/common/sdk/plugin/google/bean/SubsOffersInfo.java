/*
 * Holds one subscription offer: its id, token, tag list, base plan id and list of pricing phases.
 * Getters and setters pass values straight through, so nulls stay null, unlike the empty-string
 * getters of GoogleInAppsProductsInfo.
 */
package com.ixraro.common.sdk.plugin.google.bean;

import java.util.List;

public class SubsOffersInfo {
    private String offerId;
    private String offerToken;
    private List<String> offerTags;
    private String basePlanId;
    private List<SubsPricingPhaseInfo> pricingPhaseInfos;

    public SubsOffersInfo() {
    }

    /**
     * Both lists are kept by reference, so a caller that later changes its list changes this offer
     * too.
     */
    public SubsOffersInfo(String offerId, String offerToken, List<String> offerTags, String basePlanId, List<SubsPricingPhaseInfo> pricingPhaseInfos) {
        this.offerId = offerId;
        this.offerToken = offerToken;
        this.offerTags = offerTags;
        this.basePlanId = basePlanId;
        this.pricingPhaseInfos = pricingPhaseInfos;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getOfferToken() {
        return offerToken;
    }

    public void setOfferToken(String offerToken) {
        this.offerToken = offerToken;
    }

    public List<String> getOfferTags() {
        return offerTags;
    }

    public void setOfferTags(List<String> offerTags) {
        this.offerTags = offerTags;
    }

    public String getBasePlanId() {
        return basePlanId;
    }

    public void setBasePlanId(String basePlanId) {
        this.basePlanId = basePlanId;
    }

    /**
     * Returns null until a list is set, so check before iterating the phases.
     */
    public List<SubsPricingPhaseInfo> getPricingPhaseInfos() {
        return pricingPhaseInfos;
    }

    public void setPricingPhaseInfos(List<SubsPricingPhaseInfo> pricingPhaseInfos) {
        this.pricingPhaseInfos = pricingPhaseInfos;
    }

    @Override
    public String toString() {
        // Nested lists print through their own toString, so each SubsPricingPhaseInfo appears in
        // full.
        return "SubsOffersInfo{" +
                "offerId='" + offerId + '\'' +
                ", offerToken='" + offerToken + '\'' +
                ", offerTags=" + offerTags +
                ", basePlanId='" + basePlanId + '\'' +
                ", pricingPhaseInfos=" + pricingPhaseInfos +
                '}';
    }
}
