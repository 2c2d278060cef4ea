/*
 * Holds privacy dialog settings in public fields with no accessors, so callers read and write the
 * fields directly. Strings and lists are null, and the flag is false, until assigned. The two
 * lists are stored as given.
 */
package com.ixraro.common.sdk.bean;

import java.util.List;

public class PrivacyConfigInfo {
 public String privacyContent,privacyTitle,privacyVersion,privacyAgreeText,privacyDisAgreeText;
 /**
  * Defaults to false, and nothing in this class decodes privacyContent.
  */
 public boolean privacyContentUrlencode;
 public List<String> privacyUrl,privacyName;
 public WarnTipInfo warnTipInfo;

    @Override
    public String toString() {
        return "PrivacyConfigInfo{" +
                "privacyContent='" + privacyContent + '\'' +
                ", privacyTitle='" + privacyTitle + '\'' +
                ", privacyUrl=" + privacyUrl +
                ", privacyVersion='" + privacyVersion + '\'' +
                ", privacyAgreeText='" + privacyAgreeText + '\'' +
                ", privacyDisAgreeText='" + privacyDisAgreeText + '\'' +
                ", privacyName=" + privacyName +
                ", privacyContentUrlencode=" + privacyContentUrlencode +
                ", warnTipInfo=" + warnTipInfo +
                '}';
    }
}
