/*
 * Maps a Bluetooth device name to a reader model by substring match, and maps a model back to its
 * display name.
 */
package com.cyrelio.sdk.bt;

import android.text.TextUtils;

/**
 * 设备型号
 */
public class DeviceType {
    /**
     * 根据设备名称获取设备型号
     */
    public static Device getDeviceType(String deviceName){
        // Null, empty or unmatched names fall back to KT8000, so getDeviceType never returns
        // UNKNOWN.
        Device device = Device.KT8000;

        if(!TextUtils.isEmpty(deviceName)){
            //KT8000 KT8001 KT8006
            if(deviceName.contains("KT8000") || deviceName.contains("KT8001") || deviceName.contains("KT8006")){
                device = Device.KT8000;
            }else if(deviceName.contains("KT8003") || deviceName.contains("KT8016") || deviceName.contains("KT8010") || deviceName.contains("KS")){//KT8003 KT8016 KT8010 KS
                // This branch is checked after the KT8000 group, so "KT8000-KS" stays KT8000. Any
                // other name merely containing "KS", such as "BTKS1", becomes KT8003.
                device = Device.KT8003;
            }
        }
        return device;
    }

    /**
     * 根据枚举获取设备名称
     */
    public static String getDeviceTypeName(Device device){
        // UNKNOWN keeps this default label, because its case does not change the name.
        String name = "未知设备";
        switch (device) {
            case KT8000:
                name = "KT8000";
                break;
            case KT8003:
                name = "KT8003";
                break;
            case UNKNOWN:
                break;
        }
        return name;
    }

    public static enum Device {
        //未知设备,KT8000,KT8003
        UNKNOWN,KT8000,KT8003
    }

}
