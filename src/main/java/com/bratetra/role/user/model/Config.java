/*
 * Holds two static strings that name a license ID and a license file.
 */
package com.bratetra.role.user.model;

public class Config {

    public static String licenseID = "mstxapp-face-android";
    public static String licenseFileName = "idl-license.face-android";//licence文件名称
}
