/*
 * Holds the identification details a card reader reports and formats them as labelled multi-line
 * text. The constructor sets every string field to empty and id to a default 16-byte value, so
 * toString works before any other field is set.
 */
package com.cyrelio.sdk;

public class DeviceInfo {
	private final byte PROTOCOL_VERSION = 0x08;					// 协议版本
	public byte factoryNo = 0x08;       							// 厂商编码
	public String deviceType ;   									// 设备型号
	public String softVersion;   									// 软件版本
	public String hardwareVersion;   								// 硬件版本
	public byte[] id;          										// 序列号
	public int retCode;        										// 返回码
	public String data; 											//自定义字符串
	public byte useFlg ; 											// 接口标识
	/**
	 * 
	 * @param useFlg
	 *            0x01:蓝牙 0x02:NFC 0x03:OTG 0x04:NFC
	 */
	public DeviceInfo(byte useFlg) {
		this.useFlg = useFlg;
		// The string is turned into bytes with the platform default charset, and toString decodes
		// id the same way.
		this.id = "0123456789012345".getBytes();
		this.hardwareVersion = "";
		this.softVersion = "";
		this.deviceType= "";
	}
	/**
	 * 接口标识
	 */
	private String interfaceName(int flag)
	{
		switch (flag)
		{
		case 0x01://蓝牙
			return "蓝牙";
		case 0x02://NFC
			return "NFC";
		// Flags 0x02 and 0x04 both map to NFC. Any other flag, for example 0x05, falls through to
		// the unrecognised label.
		case 0x04://NFC
			return "NFC";
		case 0x03://OTG
			return "OTG";
		}
		return "未识别";
	}
	//将数据信息格式化。
	@Override
	public String toString() {
		return ("厂家编码:" + factoryNo + "\n设备型号:" + deviceType + "\n软件版本:" + softVersion
				+ "\n硬件版本:" + hardwareVersion + "\n序列号:" + new String(id) + "\n接口标识:"+interfaceName(useFlg));
	}
}
