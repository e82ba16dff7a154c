/*
 * Plain holder of a version's name, code and detail text.
 */
package com.cyrelio.sdk;

/**
 * SDK版本信息
 */
public class VersionInfo {

    private String versionName;
    private int versionCode;
    private String versionDetail;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionDetail() {
        return versionDetail;
    }

    public void setVersionDetail(String versionDetail) {
        this.versionDetail = versionDetail;
    }

    @Override
    public String toString() {
        // Name "1.2", code 12 and detail "x" give "1.2(12) x"; unset fields print as null and 0.
        return versionName + "(" + versionCode + ") " + versionDetail;
    }
}
