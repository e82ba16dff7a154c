/*
 * Defines the integer result codes used by the reader SDK and maps each one to a Chinese message
 * for display. The codes are plain int constants: the low ones are written in decimal and most of
 * the rest in hexadecimal. errorCodeDescription turns any int into text through a single switch
 * with a generic fallback, so callers can pass unknown values without checking them first.
 */
package com.cyrelio.sdk.utils;

/**
 * <p>
 *     返回码定义
 * </p>
 *
 */
public class CardCode {
	/**
	 * Values up to 9 are written in decimal. Because they are below 10 they read the same in
	 * hexadecimal, so the suffixes (01), (02) and (7) in the messages match either base.
	 */
	public static final int KT8000_Success = 0;							//SDK_SUCCESS
	public static final int KT8000_PortError = 1;						//串口打开失败
	/**
	 * Shares the value 1 with KT8000_PortError, so comparing a result against either constant
	 * matches both. errorCodeDescription returns the serial-port text for this code, because a
	 * switch can hold only one label per value.
	 */
	public static final int KT8000_RadioFrequency_UnClose = 1;				//射频未关闭
	public static final int KT8000_Timeout = 2;								//SDK_Timeout
	public static final int KT8000_TranslateError = 3;			//SDK_TranslateError
	public static final int KT8000_COMUseless = 5;				//SAM_A串口不可用，只有SDT_GetCOMBaud函数返回此值
	public static final int KT8000_WltUnpackError = 6;			//解析照片出错
	public static final int KT8000_ConnectServerError = 7;		//连接服务器失败
	public static final int KT8000_ParamError = 8;				//传入的参数为空或出错
	public static final int KT8000_OpenFileError = 9;			//打开文件失败
	/**
	 * From here on the values are written in hexadecimal, so this code is 16 in decimal. This
	 * matters when reading the number printed by the generic fallback message.
	 */
	public static final int KT8000_CheckSumError= 0x10;			//校验和错误
	public static final int KT8000_DataLengthError = 0x11;		//数据长度错误
	public static final int KT8000_CommandError = 0x21;			//命令错误
	public static final int KT8000_UnauthorizedOperation = 0x23;//越权操作
	public static final int KT8000_UnrecorgnizeError = 0x24;	//无法识别的错误
	public static final int KT8000_EnDecryptError = 0x25;		//加解密错误
	public static final int KT8000_SAMVAuthFailed = 0x31;		//居民身份证认证SAM_A失败
	public static final int KT8000_CardAuthFailed = 0x32;		//身份证件认证卡失败
	public static final int KT8000_VerifyInfoFailed = 0x33;		//信息验证失败
	public static final int KT8000_FingerprintError = 0x37;		//指纹信息验证错误
	public static final int KT8000_InfoLenError = 0x3F;		//信息长度错误
	public static final int KT8000_WrongCard = 0x40;			//错误的卡
	public static final int KT8000_ReadCardFailed = 0x41;	//读证或读写卡失败,请再次尝试
	public static final int KT8000_RandonNumFailed = 0x47;	//读证失败,请再次尝试
	public static final int KT8000_SAMVSelfCheckError = 0x60;	//SAM_A自检失败，不能接收命令
	public static final int KT8000_NoAuthSAMV = 0x66;		//读证失败,请再次尝试
	public static final int KT8000_RemoteSAMVDeviceError = 0x67;		//读证失败,请再次尝试
	public static final int KT8000_ClaimRemoteSAMVError = 0x69;		//读证失败,请再次尝试
	public static final int KT8000_BindRemoteSAMVError = 0x6A;		//读证失败,请再次尝试
	/**
	 * Declared among the 0x6x and 0x7x codes, but its value 0x91 falls numerically just after
	 * KT8000_OperationSuccess and before the 0x9F success code.
	 */
	public static final int KT8000_NotContent = 0x91;		//居民身份证中无此项内容
	public static final int KT8000_SIMCardNotInsert = 0x71;		//未检测到SIM卡，请检查插卡方向
	public static final int KT8000_SIMCardUnrecorgnize = 0x72;		//未检测到SIM卡，请检查插卡方向
	public static final int KT8000_SIMCardNotRead = 0x73;		//设备读取中,请再次尝试
	public static final int KT8000_SIMCardNotInit = 0x74;		//sim卡插入但还未初始化

	/**
	 * Codes 0x80 and 0x81 both ask the user to place the card in the reading area; only the
	 * bracketed suffix in their messages tells them apart.
	 */
	public static final int KT8000_FindCardError = 0x80;	//读证失败,请将证件放到读卡区域
	public static final int KT8000_SelectCardError = 0x81;	//读证失败,请将证件放到读卡区域
	public static final int KT8000_DeviceYTOnly = 0x82;	    //未绑定设备

	/**
	 * A second success value beside KT8000_Success, so a success check against 0 alone does not
	 * match it.
	 */
	public static final int KT8000_OperationSuccess = 0x90;	//操作成功

	public static final int KT8000_FindCardSuccess = 0x9F;	//寻找居民身份证成功
	public static final int KT8000_UnknownError = 0xA0;		//未知错误

	public static final int KT8000_AlreadyOpened = 0xA1;		//文件已打开，请不要重复操作

	public static final int KT8000_DecryptError = 0xA2;		//解密失败
	public static final int KT8000_DeviceNotSupport = 0xA3;		//不支持的设备
	public static final int KT8000_UserQuota = 0xA4;		//超过最大用户数量
	public static final int KT8000_PreReadError = 0xB1;	//读取数据格式错误
	public static final int KT8000_LoginCMSError = 0xB2;		//登录失败
	public static final int KT8000_SemaphoreError = 0xB3;	//操作未完成
	public static final int KT8000_StateError = 0xB4;		//状态错误
	public static final int KT8000_NeedLogin = 0xB5;			//未登录
	public static final int KT8000_PwdError = 0xB6;			//密码错误
	public static final int KT8000_UnKnownUser = 0xB7;		//用户不存在
	public static final int KT8000_LimitedUser = 0xB8;		//用户被限制登陆
	public static final int KT8000_NoAvailableDecoder = 0xB9;		//网络繁忙
	public static final int KT8000_BTH_Unconnceted = 0xBA;	//蓝牙未连接
	public static final int KT8000_BTH_Broken = 0xBB;		//蓝牙连接异常断开
	public static final int KT8000_BTH_BLOCK = 0xBC;		//数据接收长度不符合要求

	public static final int KT8000_BLE_SERVICE_FAIL = 0xBD;		//发现BLE服务失败

	public static final int KT8000_BTH_WRITE_FAIL = 0xBE;		//BTH发送失败
	public static final int KT8000_BTH_READ_FAIL = 0xBF;		//接收失败


	public static final int KT8000_RadioFrequency_UnOpen = 0xC0;	//射频未打开

	public static final int KT8000_READ_UNFINISHED = 0xD0;	//读取未完成
	public static final int KT8000_NFC_TagLost = 0xD1;	//身份证移动，读取失败
	public static final int KT8000_NFC_TECH_NotDiscover = 0xD2;	//不是Tech格式的卡
	public static final int KT8000_NFC_NFCB_NotDiscover = 0xD3;	//不是NfcB格式的卡
	/**
	 * No constant is declared for 0xD4 between these NFC codes, so a result of 0xD4 gets the
	 * fallback text ending in (212).
	 */
	public static final int KT8000_NFC_NULL_TAG = 0xD5;	//tag为空


	public static final int KT8000_OTG_Unconnected = 0xD9;	//usb口没有插入设备，或插入不识别
	public static final int KT8000_OTG_PermissionDenied = 0xDA;	//OTG设备没有获取到许可
	public static final int KT8000_OTG_Unmatched = 0xDB;	//设备pid或vid不满足
	public static final int KT8000_OTG_PacketLost = 0xDC;	//数据丢失
	public static final int KT8000_OTG_ClaimInterfaceError = 0xDD;	//接口声明失败


	public static final int KT8000_SERIAL_Unconnected = 0xE1;	//串口未打开
	public static final int KT8000_DEVICE_Unauthorized = 0xE2;	//设备未授权
	/**
	 * No constant is declared for 0xE3, so that result would get the fallback text ending in
	 * (227).
	 */
	public static final int KT8000_DEVICE_Numberlimited = 0xE4;	//设备授权已达上限


	public static final int KT8000_Unsupport_Operation = 0xF0;	//不支持该操作
	/**
	 * This is the highest declared code; every value here fits in one unsigned byte, since 0xF1 is
	 * 241.
	 */
	public static final int KT8000_APDUResponse_Error = 0xF1;	//APDU响应错误

	/**
	 * 返回码对应的说明文字，未定义的返回码返回"操作失败,未知错误(返回码)"
	 */
	public static String errorCodeDescription(int code) {
		// The fallback prints the code in decimal, so an undeclared code such as 0x70 yields text
		// ending in (112). The hand-written messages below instead carry hexadecimal suffixes,
		// such as (32) for 0x32.
		String errorDescription = "操作失败,未知错误(" + code + ")";
		// Each case label must be a distinct constant value, so each declared value can appear at
		// most once. Values without a case keep the fallback text set above.
		switch (code) {
			case KT8000_PortError:
				// The bracketed number in a message is literal text, not formatted from the code.
				// Here (01) matches value 1, and later suffixes such as (6A) and (b9) use
				// hexadecimal digits in mixed case.
				errorDescription = "串口打开失败,请再次尝试(01)";
				break;
			case KT8000_Timeout:
				errorDescription = "接收数据超时,请再次尝试(02)";
				break;
			case KT8000_ConnectServerError:
				errorDescription = "读证失败,请检查网络后重试(7)";
				break;
			case KT8000_TranslateError:
				errorDescription = "数据传输错误";
				break;
			case KT8000_COMUseless:
				errorDescription = "SAM_A 串口不可用，只 串口不可用，只 有 SDT_GetCOMBaud SDT_GetCOMBaud 函数 返,not useful";
				break;
			case KT8000_WltUnpackError:
				errorDescription = "解析照片出错";
				break;
			case KT8000_ParamError:
				errorDescription = "参数为空或错误";
				break;
			case KT8000_OpenFileError:
				errorDescription = "打开文件失败";
				break;
			case KT8000_CheckSumError:
				errorDescription = "接收业务终端数据的校验和错";
				break;
			case KT8000_DataLengthError:
				errorDescription = "接收业务终端数据的长度错";
				break;
			case KT8000_CommandError:
				errorDescription = "接收业务终端的命令错误";
				break;
			case KT8000_SAMVAuthFailed:
				errorDescription = "居民身份证认证SAM_A失败";
				break;
			case KT8000_CardAuthFailed:
				// The (32) suffix is the hexadecimal value 0x32, which is 50 in decimal.
				errorDescription = "认证身份证失败,请再次尝试(32)";
				break;
			case KT8000_LoginCMSError:
				errorDescription = "登录失败";
				break;
			case KT8000_UnauthorizedOperation:
				errorDescription = "越权操作";
				break;
			case KT8000_UnrecorgnizeError:
				errorDescription = "无法识别的错误";
				break;
			case KT8000_EnDecryptError:
				errorDescription = "数据加解密失败";
				break;
			case KT8000_VerifyInfoFailed:
				errorDescription = "信息验证失败";
				break;
			case KT8000_FingerprintError:
				errorDescription = "指纹信息验证错误";
				break;
			case KT8000_InfoLenError:
				errorDescription = "信息长度错误";
				break;
			case KT8000_WrongCard:
				errorDescription = "错误的卡";
				break;
			case KT8000_ReadCardFailed:
				errorDescription = "读证失败或读写卡失败,请再次尝试(41)";
				break;
			case KT8000_RandonNumFailed:
				errorDescription = "读证失败,请再次尝试(47)";
				break;
			case KT8000_SemaphoreError:
				errorDescription = "操作未完成";
				break;
			case KT8000_StateError:
				errorDescription = "状态错误";
				break;
			case KT8000_NeedLogin:
				errorDescription = "未登录";
				break;
			case KT8000_PwdError:
				errorDescription = "用户名与密码不匹配";
				break;
			case KT8000_UnKnownUser:
				errorDescription = "用户名不存在";
				break;
			case KT8000_LimitedUser:
				errorDescription = "用户被限制登陆";
				break;
			case KT8000_NoAvailableDecoder:
				errorDescription = "网络繁忙,请检查网络后重试(b9)";
				break;
			case KT8000_BTH_Unconnceted:
				errorDescription = "蓝牙未连接";
				break;
			case KT8000_BTH_Broken:
				errorDescription = "蓝牙连接异常断开";
				break;
			case KT8000_BTH_BLOCK:
				errorDescription = "数据接收长度不符合要求，是否距离蓝牙过远";
				break;
			case KT8000_SAMVSelfCheckError:
				errorDescription = "SAM_A 自检失败，不能接收命令";
				break;
			case KT8000_NoAuthSAMV:
				errorDescription = "读证失败,请再次尝试(66)";
				break;
			case KT8000_RemoteSAMVDeviceError:
				errorDescription = "读证失败,请再次尝试(67)";
				break;
			case KT8000_ClaimRemoteSAMVError:
				errorDescription = "读证失败,请再次尝试(69)";
				break;
			case KT8000_BindRemoteSAMVError:
				errorDescription = "读证失败,请再次尝试(6A)";
				break;
			// Codes 0x71 and 0x72 return the same wording and differ only in their suffix.
			case KT8000_SIMCardNotInsert:
				errorDescription = "未检测到SIM卡，请检查插卡方向(71)";
				break;
			case KT8000_SIMCardUnrecorgnize:
				errorDescription = "未检测到SIM卡，请检查插卡方向(72)";
				break;
			case KT8000_SIMCardNotRead:
				errorDescription = "设备读取中,请再次尝试(73)";
				break;
			case KT8000_SIMCardNotInit:
				errorDescription = "sim卡插入但还未初始化";
				break;
			case KT8000_SelectCardError:
				errorDescription = "读证失败,请将证件放到读卡区域(81)";
				break;
			case KT8000_FindCardError:
				errorDescription = "读证失败,请将证件放到读卡区域(80)";
				break;
			case KT8000_DeviceYTOnly:
				errorDescription = "未绑定设备";
				break;
			// A success-type code still goes through this lookup and gets a plain status text
			// rather than an error.
			case KT8000_FindCardSuccess:
				errorDescription = "寻找居民身份证成功";
				break;
			case KT8000_NotContent:
				errorDescription = "居民身份证中无此项内容";
				break;
			case KT8000_UnknownError:
				errorDescription = "未知错误";
				break;
			case KT8000_AlreadyOpened:
				errorDescription = "文件已打开，请不要重复操作";
				break;
			case KT8000_DecryptError:
				errorDescription = "解密失败";
				break;
			case KT8000_DeviceNotSupport:
				errorDescription = "不支持的设备";
				break;
			case KT8000_UserQuota:
				errorDescription = "超过最大用户数量";
				break;
			case KT8000_PreReadError:
				errorDescription = "读取数据格式错误";
				break;

			// The stacked labels share one body, so codes 0 and 0x90 return identical text and the
			// message alone cannot tell them apart.
			case KT8000_Success:
			case KT8000_OperationSuccess:
				errorDescription = "操作成功";
				break;


			case KT8000_RadioFrequency_UnOpen:
				errorDescription = "射频未打开";
				break;

			case KT8000_READ_UNFINISHED:
				errorDescription = "读取未完成";
				break;

			case KT8000_OTG_Unconnected:
				errorDescription = "usb口没有插入设备，或插入不识别";
				break;

			case KT8000_OTG_PermissionDenied:
				errorDescription = "OTG设备没有获取到许可";
				break;

			case KT8000_OTG_Unmatched:
				errorDescription = "设备vid或pid不满足要求";
				break;

			case KT8000_DEVICE_Unauthorized:
				errorDescription = "设备未授权";
				break;

			case KT8000_DEVICE_Numberlimited:
				errorDescription = "设备授权已达上限";
				break;

			case KT8000_SERIAL_Unconnected:
				errorDescription = "串口未打开";
				break;

			case KT8000_OTG_PacketLost:
				errorDescription = "数据丢失";
				break;

			case KT8000_OTG_ClaimInterfaceError:
				errorDescription = "接口声明失败";
				break;

			case KT8000_NFC_TagLost:
				errorDescription = "身份证移动，读取失败";
				break;

			case KT8000_NFC_TECH_NotDiscover:
				errorDescription = "不是Tech格式的卡";
				break;

			case KT8000_NFC_NFCB_NotDiscover:
				errorDescription = "不是NfcB模式卡";
				break;

			case KT8000_Unsupport_Operation:
				errorDescription = "不支持该操作";
				break;

			case KT8000_APDUResponse_Error:
				errorDescription = "APDU响应错误";
				break;

			case KT8000_NFC_NULL_TAG:
				errorDescription = "获取到tag为空";
				break;

			// Unmatched codes leave the fallback unchanged, so the method never throws and never
			// returns null.
			default:
				break;
		}
		return errorDescription;
	}

}
