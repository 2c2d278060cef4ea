/*
 * Holds an app update notice in public fields: a download URL, title, description, new version
 * string, an update level and a package size. The ints default to 0 and the strings to null until
 * assigned, and toString prints them unchanged.
 */
package com.ixraro.common.sdk.bean;

public class UpdateInfo {
  public String downloadUrl,updateTitle,updateDescription,appNewVersion;
  public int updateLevel, packageSize;

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", updateLevel=" + updateLevel +
                ", appNewVersion='" + appNewVersion + '\'' +
                ", updateTitle='" + updateTitle + '\'' +
                ", updateDescription='" + updateDescription + '\'' +
                ", packageSize=" + packageSize +
                '}';
    }
}
