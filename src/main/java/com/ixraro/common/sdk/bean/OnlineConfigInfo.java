/*
 * Carries the settings this package reads from a configuration source: update details, an ad flag,
 * two URLs, privacy settings and a JSON object of event switches. Values come in through the
 * six-argument constructor or through setters. No getter supplies a default, so every reference
 * field stays null until it is assigned.
 */
package com.ixraro.common.sdk.bean;

import org.json.JSONObject;

public class OnlineConfigInfo {
    private UpdateInfo updateInfo;
    /**
     * Stays false when the object is built with the no-argument constructor and never set.
     */
    private boolean googleAdEnable = false;
    private String privacyUrl, userUrl;
    private PrivacyConfigInfo privacyConfigInfo;
    private JSONObject sdkEventSwitchJson;

    public PrivacyConfigInfo getPrivacyConfigInfo() {
        return privacyConfigInfo;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public OnlineConfigInfo(){}
    /**
     * Assigns each argument as given, with no null checks, so passing null leaves that part unset.
     */
    public OnlineConfigInfo(UpdateInfo updateInfo, boolean googleAdEnable, String privacyUrl, String userUrl, PrivacyConfigInfo privacyConfigInfo, JSONObject sdkEventSwitchJson) {
        this.updateInfo = updateInfo;
        this.googleAdEnable = googleAdEnable;
        this.privacyUrl = privacyUrl;
        this.userUrl = userUrl;
        this.privacyConfigInfo = privacyConfigInfo;
        this.sdkEventSwitchJson = sdkEventSwitchJson;
    }

    /**
     * Returns the stored JSONObject itself, so changes a caller makes to it also change this
     * instance's state.
     */
    public JSONObject getSdkEventSwitchJson() {
        return sdkEventSwitchJson;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public boolean isGoogleAdEnable() {
        return googleAdEnable;
    }

    public void setGoogleAdEnable(boolean googleAdEnable) {
        this.googleAdEnable = googleAdEnable;
    }

    public void setPrivacyConfigInfo(PrivacyConfigInfo privacyConfigInfo) {
        this.privacyConfigInfo = privacyConfigInfo;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setSdkEventSwitchJson(JSONObject sdkEventSwitchJson) {
        this.sdkEventSwitchJson = sdkEventSwitchJson;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    @Override
    public String toString() {
        // Embeds the nested beans' own toString output and the JSONObject's JSON text form.
        return "OnlineConfigInfo{" +
                "updateInfo=" + updateInfo +
                ", googleAdEnable=" + googleAdEnable +
                ", privacyUrl='" + privacyUrl + '\'' +
                ", userUrl='" + userUrl + '\'' +
                ", privacyConfigInfo=" + privacyConfigInfo +
                ", sdkEventSwitchJson=" + sdkEventSwitchJson +
                '}';
    }
}
