/*
 * Holds the title, content and two button texts of a warning tip as public strings that stay null
 * until assigned. PrivacyConfigInfo holds one of these.
 */
package com.ixraro.common.sdk.bean;

public class WarnTipInfo {
    public String warnTitle,warnContent,warnBackText,warnExitText;

    @Override
    public String toString() {
        return "WarnTipInfo{" +
                "warnTitle='" + warnTitle + '\'' +
                ", warnContent='" + warnContent + '\'' +
                ", warnBackText='" + warnBackText + '\'' +
                ", warnExitText='" + warnExitText + '\'' +
                '}';
    }
}
