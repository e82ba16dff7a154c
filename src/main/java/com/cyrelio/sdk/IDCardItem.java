/*
 * Parses a card reader's response buffer into identity text fields, a raw photo slice and optional
 * fingerprint bytes, and offers lookups that turn code fields into labels. The byte-array
 * constructor reads three 16-bit big-endian lengths from the header and copies the payload into
 * cardData. It then decodes the text part as UTF-16LE into a char buffer and slices fixed
 * character ranges, whose layout depends on the type character at index 124. The private length
 * fields are shared state: the constructor and getSrcData set them, and decodeText, loadPicBitmap
 * and the slicing steps read them, so one of those two must run first.
 */
package com.cyrelio.sdk;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyrelio.sdk.utils.IDCardUtils;
import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.sdk.utils.PhotoDecoder;
import com.cyrelio.tools.Tool;
import com.lzw.qlhsshare.Wlt2bmpShare;

import java.security.MessageDigest;

import org.json.JSONObject;

public class IDCardItem {
	/**
	 * Indexed by getSexStr: 0 unknown, 1 female, 2 male, 3 unspecified.
	 */
	private static final String[] sexLabels = { "未知", "女", "男", "未说明" };

	/**
	 * Set to 1 once the text part decodes and to 51 when decoding throws. It stays 0 when the
	 * header or payload copy fails earlier. The error constructor stores the caller's code
	 * instead.
	 */
	public int retCode; // 返回码
	
	public String cardId;
	
	public String readUUID;
	public String uuid;
	
	public String dn;
	public String nfcSignature;
	/**
	 * Payload after the header: text bytes, then photo bytes, then fingerprint bytes when present.
	 */
	public byte[] cardData; // 原始数据 
	public String partyName; // 姓名
	public String gender; // 性别
	public String nation; // 民族
	public String bornDay; // 出生日期
	public String certAddress; // 住址
	public String certNumber; // 公民身份号码
	public String certOrg; // 签发机关
	public String timestamp;
	public String timeTag;
	public Bitmap picBitmap; // 相片
	public Bitmap finBitmap;
	public String picBase64;
	public byte[] fingerprint; // 指纹数据
	public String effDate; // 有效日期_起
	public String expDate; // 有效日期_止
	
	public String contentSign; // 文字采集签名
	public String contentSignFields;
	public String photoSign; // 头像采集签名
	public String photoSignFields;
	public String sha1Sign; 
	
	public String oldCertNumber;
	public String passNumber; // 通行证号码 
	public String numberOfIssues; // 证件签发次数
	public String certVer; // 证件版本号
	public String nationCode;
	public String genderCode;
	public String deviceId; //设备ID
	
	public String procId;
	public String factoryId;
	public String serialNumber;

	public String collectKey; // 采集key 
	
	public String idCardType; // 证卡类别
	public String englishName; // 英文姓名
	public String englishNameBackup; // 英文姓名备用
	public String numberOfTimes; // 签发次数
	public String relatedContent; // 亲属关系

	// 设备状态
	public String Device_status = "";

	/**
	 * Photo slice of cardData, taken at offset textLength for photoLength bytes; it stays encoded,
	 * and getPicBitmap is what turns such bytes into an image.
	 */
	public byte[] picData; //头像原始数据

	public String Device_vid = "1155"; 
	public String Device_pid = "22352";

	private String tag = getClass().getSimpleName();

	/**
	 * Lengths read from the header by the byte-array constructor or getSrcData; decodeText and
	 * loadPicBitmap depend on them, so calling those before either parser leaves them at 0.
	 */
	private int textLength;
	private int photoLength;
	private int fingerprintLength;

	/**
	 * 生成一个错误的读卡结果
	 * 
	 * @param resultCode
	 *            错误码
	 */
	public IDCardItem(int resultCode) {
		// Other fields keep Java defaults (null or 0), so the object carries only the code.
		retCode = resultCode;
		partyName = null;
		gender = null;
		nation = null;
		bornDay = null;
		certAddress = null;
		certNumber = null;
		certOrg = null;
		picBitmap = null;
		effDate = null;
		expDate = null;
		fingerprint = null;
	}

	/**
	 * 根据读卡结果初始化对象。
	 * 
	 * @param byte_msg
	 *            读卡结果
	 */
	public IDCardItem(byte[] byte_msg) {

		try {
			byte[] byteTemp = new byte[2]; // 用于存放各类型数据的长度

			char[] textBuf = new char[512];// 用于存放身份证中文本信息的Unicode表现形式
			byte[] pic_result;// 存放文本、相片与指纹数据
			byte[] fp_result;// 存放解析后完整的指纹数据

			// Header offsets 3, 5 and 7 each hold a two-byte length; bytes 0 to 2 are not read
			// here.
			System.arraycopy(byte_msg, 3, byteTemp, 0, 2);// 获得文本信息长度
			// Big-endian 16-bit value: bytes 0x01 0x00 give 256. Masking with 0xff keeps bytes
			// above 0x7f from turning negative.
			int txtLength = (byteTemp[0] & 0xff) * 256 + (byteTemp[1] & 0xff);

			System.arraycopy(byte_msg, 5, byteTemp, 0, 2);// 获得相片数据长度
			int picLength = (byteTemp[0] & 0xff) * 256 + (byteTemp[1] & 0xff);

			System.arraycopy(byte_msg, 7, byteTemp, 0, 2);// 获得指纹数据长度
			int fpLength = (byteTemp[0] & 0xff) * 256 + (byteTemp[1] & 0xff);

			textLength = txtLength;
			photoLength = picLength;
			fingerprintLength = fpLength;
			boolean isExitFP = false;// 判断是否有指纹数据
			// Only fingerprint lengths of 0 or 1024 count as present, and then the payload starts
			// at offset 9, after the three length fields. For any other value the fingerprint
			// length drops to 0 and the copy starts at offset 7.
			if ((fpLength == 0) || (fpLength == 1024)) {
				isExitFP = true;
			} else {
				fingerprintLength = 0;
			}

			// Example: lengths 256, 1024 and 1024 give a 2304-byte buffer. If byte_msg is shorter
			// than the start offset plus this size, arraycopy throws and the outer catch logs it.
			// retCode then stays 0 with every field null.
			pic_result = new byte[txtLength + picLength + fingerprintLength];// 存放身份证信息文本与照片数据
			// 将文本信息与相片信息全部提取出来
			System.arraycopy(byte_msg, (isExitFP ? 9 : 7), pic_result, 0,
					pic_result.length);

			// A decode failure returns at once with retCode 51, before cardData, picData and
			// fingerprint are set.
			try {
				decodeText(pic_result, textBuf);
			} catch (Exception e) {
				e.printStackTrace();
				retCode = 51;
				return;
			}

			cardData = pic_result; 
			retCode = 1;
			// The type character at index 124 picks the layout. A space or NUL trims to "" and,
			// like any unrecognised character, falls through to the default layout.
			idCardType = String.valueOf(textBuf, 124, 1).trim();// 证卡类别
			if (idCardType.equals("Y")) {
				// Offsets and widths in every layout count UTF-16 characters of textBuf, not
				// bytes.
				partyName = String.valueOf(textBuf, 0, 15).trim();// 姓名
				genderCode = String.valueOf(textBuf, 15, 1).trim();// 性别
				gender = getSexStr(genderCode);
				numberOfTimes = String.valueOf(textBuf, 16, 2).trim();// 签发次数
				bornDay = String.valueOf(textBuf, 18, 8).trim();// 出生日期
				englishName = String.valueOf(textBuf, 26, 35).trim();// 英文姓名
				certNumber = String.valueOf(textBuf, 61, 18).trim();// 证件号码
				certOrg = String.valueOf(textBuf, 79, 15).trim();// 签发机关
				effDate = String.valueOf(textBuf, 94, 8).trim();// 有效日期_起
				expDate = String.valueOf(textBuf, 102, 8).trim();// 有效日期_止
				englishNameBackup = String.valueOf(textBuf, 110, 11).trim();// 英文姓名备用
				nationCode = String.valueOf(textBuf, 121, 3).trim();// 国籍
				relatedContent = String.valueOf(textBuf, 125, 3).trim();// 亲属关系

				// Always joins with a space, so an empty backup name leaves a trailing space.
				englishName = englishName + " " + englishNameBackup;
				
				//国家 
				try {
					// The country JSON is parsed again on every call. A code absent from it leaves
					// nation null, and a parse failure is only logged.
					JSONObject json = new JSONObject(countryNames);
					if (json.has(nationCode)) {
						nation = json.getString(nationCode);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Only a non-empty relation field triggers calcOldCertNumber. If that throws on
				// short fields, the outer catch skips picData and fingerprint while retCode stays
				// 1.
				if (TextUtils.isEmpty(relatedContent)) {
					oldCertNumber = "";
				} else {  // 有亲属关系
					oldCertNumber = calcOldCertNumber();
				}

			} else if (idCardType.equals("I")) {// 外国人永久居留证
				// In this layout genderCode, certNumber and nationCode are not trimmed, so padding
				// in those ranges stays in the values.
				englishName = String.valueOf(textBuf, 0, 60).trim();// 英文姓名
				genderCode = String.copyValueOf(textBuf, 60, 1);// 性别
				gender = getSexStr(genderCode);
				certNumber = String.copyValueOf(textBuf, 61, 15);// 居留证号码
				nationCode = String.copyValueOf(textBuf, 76, 3);// 国籍
				partyName = String.valueOf(textBuf, 79, 15).trim();// 中文名
				effDate = String.copyValueOf(textBuf, 94, 8).trim();// 有效日期_起
				expDate = String.copyValueOf(textBuf, 102, 8).trim();// 有效日期_止
				bornDay = String.copyValueOf(textBuf, 110, 8).trim();// 出生日期
				certVer = String.copyValueOf(textBuf, 118, 2).trim();// 证件版本号
				certOrg = String.copyValueOf(textBuf, 120, 4).trim();// 签发机关
				// 国家 
				try {
					JSONObject json = new JSONObject(countryNames);
					if (json.has(nationCode)) {
						nation = json.getString(nationCode);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else if (idCardType.equals("J")) {
				// Shares the default layout's first fields except that characters 16 and 17 are
				// not read; two more fields follow from offset 110.
				partyName = String.copyValueOf(textBuf, 0, 15).trim();// 姓名
				genderCode = String.copyValueOf(textBuf, 15, 1);// 性别
				gender = getSexStr(genderCode);
				bornDay = String.copyValueOf(textBuf, 18, 8).trim();// 出生日期
				certAddress = String.copyValueOf(textBuf, 26, 35).trim();// 住址
				certNumber = String.copyValueOf(textBuf, 61, 18).trim();// 公民身份号码
				certOrg = String.copyValueOf(textBuf, 79, 15).trim();// 签发机关
				effDate = String.copyValueOf(textBuf, 94, 8).trim();// 有效日期_起
				expDate = String.copyValueOf(textBuf, 102, 8).trim();// 有效日期_止
				passNumber = String.copyValueOf(textBuf, 110, 9).trim();// 通行证号码
				numberOfIssues = String.copyValueOf(textBuf, 119, 2).trim();// 证件签发次数
			} else {// 其他为身份证格式
				// getNationStr parses nationCode as an integer, so a non-numeric code throws here.
				// The outer catch then ends parsing with retCode still 1, leaving bornDay, the
				// later text fields, picData and fingerprint unset.
				partyName = String.copyValueOf(textBuf, 0, 15).trim();// 姓名
				genderCode = String.copyValueOf(textBuf, 15, 1);// 性别
				gender = getSexStr(genderCode);
				nationCode = String.copyValueOf(textBuf, 16, 2);// 民族
				nation = getNationStr(nationCode);
				bornDay = String.copyValueOf(textBuf, 18, 8).trim();// 出生
				certAddress = String.copyValueOf(textBuf, 26, 35).trim();// 住址
				certNumber = String.copyValueOf(textBuf, 61, 18).trim();// 公民身份号码
				certOrg = String.copyValueOf(textBuf, 79, 15).trim();// 签发机关
				effDate = String.copyValueOf(textBuf, 94, 8).trim();// 有效日期
				expDate = String.copyValueOf(textBuf, 102, 8).trim();// 失效日期
			}

			picData = copyRange(textLength, photoLength, pic_result);

			// 将指纹信息存储
			if (isExitFP) {
				fp_result = copyRange(textLength + photoLength,
						fingerprintLength, pic_result);
				fingerprint = fp_result;// 获得指纹信息
			}

			// 去除空字符及其后的内容
			int endIndex = partyName.indexOf((char) 0);
			if (endIndex != -1)
				partyName = partyName.substring(0, endIndex);

			if (!idCardType.equals("I") && !idCardType.equals("Y")) {
				endIndex = certAddress.indexOf((char) 0);
				if (endIndex != -1)
					certAddress = certAddress.substring(0, endIndex);
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.w("printStackTrace" + e.getMessage());
		}

	}

	/**
	 * Re-slices the photo from a payload using the current length fields and decodes it, so
	 * textLength and photoLength must already be set by a parser.
	 */
	private Bitmap loadPicBitmap(byte[] pic_result) {
		byte pic[] = copyRange(textLength, photoLength, pic_result);

		// 解码Wlt照片并存储在图片中。
		return getPicBitmap(pic);
	}

	/**
	 * 将卡上数据转换成特定数据格式UTF-16
	 * 
	 * @param result
	 *            卡上数据
	 * @param readedText
	 *            转换数据
	 * @throws Exception
	 *             数据格式转换异常
	 */
	private void decodeText(byte[] result, char[] readedText) throws Exception {

		// Prefixing 0xFF 0xFE makes the UTF-16 decoder read the rest as little-endian and drop the
		// mark, so textLength bytes become textLength/2 characters.
		byte[] src_txt = new byte[textLength + 2];
		src_txt[0] = (byte) 0xff;

		src_txt[1] = (byte) 0xfe;// 格式信息

		for (int i = 0; i < textLength; i++)
			src_txt[i + 2] = result[i];
		char tmpreadText[] = new String(src_txt, "UTF-16").toCharArray();
		// textBuf holds 512 characters, so text longer than 1024 bytes throws here, which the
		// constructor turns into retCode 51.
		System.arraycopy(tmpreadText, 0, readedText, 0, tmpreadText.length);
	}

	/**
	 * 获得byte数组的子串
	 * 
	 * @param off
	 *            数据偏移量
	 * @param len
	 *            数据长度
	 * @param bt
	 *            数据源
	 * @return 子串
	 */
	private byte[] copyRange(int off, int len, byte[] bt) {
		byte[] ret = new byte[len];
		// Throws when off plus len exceeds bt.length; callers rely on their own catch blocks.
		System.arraycopy(bt, off, ret, 0, ret.length);

		return ret;
	}

	/**
	 * 计算旧版证件号：国籍代码 + 证件号第2到3位 + 亲属关系前两位 + 证件号第9到14位
	 * + 亲属关系其余部分 + 末位校验码（按7、3、1加权求和取模10）
	 * 
	 * @return 旧版证件号
	 */
	public String calcOldCertNumber() {
		// Needs nationCode non-null, certNumber of at least 14 characters and relatedContent of at
		// least 2, otherwise substring throws. Each character goes through getDecNumberFromLatin
		// and is weighted 7, 3 or 1 by its position modulo 3.
		String origionStr = "";
		origionStr = origionStr + nationCode + certNumber.substring(1, 3)
				+ relatedContent.substring(0, 2) + certNumber.substring(8, 14)
				+ relatedContent.substring(2);
		LogUtils.d("calcOldCertNumber preStr=" + origionStr);
		int t = 0;
		// Example: if the first three characters map to 1, 2 and 3 and nothing follows, the sum is
		// 1*7 + 2*3 + 3*1 = 16, and 16 % 10 = 6 is appended.
		for (int i = 0; i < origionStr.length(); i++) {
			String str = String.valueOf(origionStr.charAt(i));
			int rst = 0;
			int groupNum = i % 3;
			switch (groupNum) {
			case 0:
				rst = IDCardUtils.getDecNumberFromLatin(str) * 7;
				break;
			case 1:
				rst = IDCardUtils.getDecNumberFromLatin(str) * 3;
				break;
			case 2:
				rst = IDCardUtils.getDecNumberFromLatin(str);
				break;
			default:
				break;
			}
			t += rst;
		}
		t = t % 10;
		origionStr = origionStr + String.valueOf(t);
		return origionStr;
	}

	/**
	 * @Title: getDn
	 * @Description: 获取dn字段
	 * @param data
	 * @return String
	 */
	public String getDn(byte[] data) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		String resultStr = null;
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(data);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			// The 16 MD5 bytes give 32 lowercase hex digits, high nibble first. The sign-extended
			// byte is masked with 0xf after the shift, so negative bytes still index 0 to 15.
			for (int i = 0; i < 16; i++) {
				byte byte0 = md[i];
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			resultStr = new String(str);
			// Keeps hex characters 5 to 15 and 27 to 31 and fills the rest with fixed digits, so
			// the result is again 32 characters. Any exception is only logged and null is
			// returned.
			resultStr = "00014" + resultStr.substring(5, 16) + "00000000000"
					+ resultStr.substring(27);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultStr;
	}

	/**
	 * 根据民族代码取民族名称
	 */
	public String getNationStr(String nationCode) {
		// Integer.valueOf accepts leading zeros, so "01" maps to 1; null or non-numeric codes
		// throw NumberFormatException to the caller. Codes 1 to 56, 59, 60, 98 and 99 have names,
		// and any other number returns the default label.
		int id = Integer.valueOf(nationCode);
		String nationStr = "其他";
		switch (id) {
		case 1:
			nationStr = "汉";
			break;
		case 2:
			nationStr = "蒙古";
			break;
		case 3:
			nationStr = "回";
			break;
		case 4:
			nationStr = "藏";
			break;
		case 5:
			nationStr = "维吾尔";
			break;
		case 6:
			nationStr = "苗";
			break;
		case 7:
			nationStr = "彝";
			break;
		case 8:
			nationStr = "壮";
			break;
		case 9:
			nationStr = "布依";
			break;
		case 10:
			nationStr = "朝鲜";
			break;
		case 11:
			nationStr = "满";
			break;
		case 12:
			nationStr = "侗";
			break;
		case 13:
			nationStr = "瑶";
			break;
		case 14:
			nationStr = "白";
			break;
		case 15:
			nationStr = "土家";
			break;
		case 16:
			nationStr = "哈尼";
			break;
		case 17:
			nationStr = "哈萨克";
			break;
		case 18:
			nationStr = "傣";
			break;
		case 19:
			nationStr = "黎";
			break;
		case 20:
			nationStr = "傈僳";
			break;
		case 21:
			nationStr = "佤";
			break;
		case 22:
			nationStr = "畲";
			break;
		case 23:
			nationStr = "高山";
			break;
		case 24:
			nationStr = "拉祜";
			break;
		case 25:
			nationStr = "水";
			break;
		case 26:
			nationStr = "东乡";
			break;
		case 27:
			nationStr = "纳西";
			break;
		case 28:
			nationStr = "景颇";
			break;
		case 29:
			nationStr = "柯尔克孜";
			break;
		case 30:
			nationStr = "土";
			break;
		case 31:
			nationStr = "达斡尔";
			break;
		case 32:
			nationStr = "仫佬";
			break;
		case 33:
			nationStr = "羌";
			break;
		case 34:
			nationStr = "布朗";
			break;
		case 35:
			nationStr = "撒拉";
			break;
		case 36:
			nationStr = "毛南";
			break;
		case 37:
			nationStr = "仡佬";
			break;
		case 38:
			nationStr = "锡伯";
			break;
		case 39:
			nationStr = "阿昌";
			break;
		case 40:
			nationStr = "普米";
			break;
		case 41:
			nationStr = "塔吉克";
			break;
		case 42:
			nationStr = "怒";
			break;
		case 43:
			nationStr = "乌孜别克";
			break;
		case 44:
			nationStr = "俄罗斯";
			break;
		case 45:
			nationStr = "鄂温克";
			break;
		case 46:
			nationStr = "德昂";
			break;
		case 47:
			nationStr = "保安";
			break;
		case 48:
			nationStr = "裕固";
			break;
		case 49:
			nationStr = "京";
			break;
		case 50:
			nationStr = "塔塔尔";
			break;
		case 51:
			nationStr = "独龙";
			break;
		case 52:
			nationStr = "鄂伦春";
			break;
		case 53:
			nationStr = "赫哲";
			break;
		case 54:
			nationStr = "门巴";
			break;
		case 55:
			nationStr = "珞巴";
			break;
		case 56:
			nationStr = "基诺";
			break;
		case 59:
			nationStr = "穿青";
			break;
		case 98:
			nationStr = "入籍";
			break;
		case 99:
			nationStr = "其他";
			break;
		case 60:
			nationStr = "亻革家人";
			break;
		}
		return nationStr;
	}

	/**
	 * 讲相片从Wlt文件转化为bmp格式的图片对象
	 * 
	 * @param datas
	 *            相片的byte数据
	 * @return 相片图片，失败时为null
	 */
	public Bitmap getPicBitmap(byte[] datas) {
		// The unpack target is a fixed 40960-byte buffer. When picUnpack returns 1, the first
		// 102*126*3 = 38556 bytes are wrapped as a 102 by 126 RGB image. Otherwise the raw bytes
		// go to PhotoDecoder, and any exception returns null.
		byte bmpData[] = new byte[40960];

		try {
			int ret = Wlt2bmpShare.picUnpack(datas, bmpData);
			LogUtils.i("Wlt2bmpShare.picUnpack ret " + ret);
			if (ret == 1) {
				byte[] imgData = new byte[102 * 126 * 3];
				System.arraycopy(bmpData, 0, imgData, 0, imgData.length);
				return Tool.createRgbBitmap(imgData, 102, 126);
			} else {

				return new PhotoDecoder().getDecodedPicData(datas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * getSex. 获得表示性别的int类型
	 * 
	 * @param sex
	 *            性别码
	 * @return 1 female / 0 male
	 */
	public int getSex(String sex) {
		// "2" maps to 1, and every other code, including "0" and "9", maps to 0; a null code
		// throws.
		if (sex.equals("1")) {
			return 0;
		} else if (sex.equals("2")) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Sex从表中取性别字符
	 */
	public String getSexStr(String sexCode) {
		int id;

		// Unknown codes share index 0 with "0"; a null code throws NullPointerException.
		if (sexCode.equals("1")) {
			id = 2;
		} else if (sexCode.equals("2")) {
			id = 1;
		} else if (sexCode.equals("0")) {
			id = 0;
		} else if (sexCode.equals("9")) {
			id = 3;
		} else {
			id = 0;
		}

		return sexLabels[id];
	}


	/**
	 * Fills only cardData, picData and fingerprint of the given item, using the same header rules
	 * as the byte-array constructor. The lengths go into this object's fields, not the target's.
	 * Null arguments return without change, and an exception after cardData is assigned leaves
	 * picData or fingerprint unset.
	 */
	public void getSrcData(IDCardItem idCardItem, byte[] byte_msg) {
		if (idCardItem == null || byte_msg == null) {
			return;
		}
		try {
			boolean isExitFP = false;// 判断是否有指纹数据
			byte[] byteTemp = new byte[2]; // 用于存放各类型数据的长度

			System.arraycopy(byte_msg, 3, byteTemp, 0, 2);// 获得文本信息长度
			int txtLength = (byteTemp[0] & 0xff) * 256 + (byteTemp[1] & 0xff);

			System.arraycopy(byte_msg, 5, byteTemp, 0, 2);// 获得相片数据长度
			int picLength = (byteTemp[0] & 0xff) * 256 + (byteTemp[1] & 0xff);

			System.arraycopy(byte_msg, 7, byteTemp, 0, 2);// 获得指纹数据长度
			int fpLength = (byteTemp[0] & 0xff) * 256 + (byteTemp[1] & 0xff);

			textLength = txtLength;
			photoLength = picLength;
			fingerprintLength = fpLength;

			if ((fpLength == 0) || (fpLength == 1024)) {
				isExitFP = true;// 原始数据是否有指纹
			} else {
				fingerprintLength = 0;
			}

			idCardItem.cardData = new byte[txtLength + picLength + fingerprintLength];
			System.arraycopy(byte_msg, (isExitFP ? 9 : 7), idCardItem.cardData, 0,
					idCardItem.cardData.length);

			idCardItem.picData = copyRange(textLength, photoLength, idCardItem.cardData);
			// 将指纹信息存储
			if (isExitFP) {
				idCardItem.fingerprint = copyRange(textLength + photoLength, fingerprintLength,
						idCardItem.cardData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.w("printStackTrace" + e.getMessage());
		}

	}
	
    private String countryNames = "{\"AFG\":\"阿富汗\",\"ALB\":\"阿尔巴尼亚\",\"DZA\":\"阿尔及利亚\",\"ASM\":\"美属萨摩亚\","
            + "\"AND\":\"安道尔\",\"AGO\":\"安哥拉\",\"AIA\":\"安圭拉\",\"ATA\":\"南极洲\",\"ATG\":\"安提瓜和巴布达\","
            + "\"ARG\":\"阿根廷\",\"ARM\":\"亚美尼亚\",\"ABW\":\"阿鲁巴\",\"AUS\":\"澳大利亚\",\"AUT\":\"奥地利\",\"AZE\":\"阿塞拜疆\","
            + "\"BHS\":\"巴哈马\",\"BHR\":\"巴林\",\"BGD\":\"孟加拉国\",\"BRB\":\"巴巴多斯\",\"BLR\":\"白俄罗斯\",\"BEL\":\"比利时\","
            + "\"BLZ\":\"伯利兹\",\"BEN\":\"贝宁\",\"BMU\":\"百慕大\",\"BTN\":\"不丹\",\"BOL\":\"玻利维亚\",\"BIH\":\"波黑\","
            + "\"BWA\":\"博茨瓦纳\",\"BVT\":\"布维岛\",\"BRA\":\"巴西\",\"IOT\":\"英属印度洋领土\",\"BRN\":\"文莱\",\"BGR\":\"保加利亚\","
            + "\"BFA\":\"布基纳法索\",\"BDI\":\"布隆迪\",\"KHM\":\"柬埔寨\",\"CMR\":\"喀麦隆\",\"CAN\":\"加拿大\",\"CPV\":\"佛得角\","
            + "\"CYM\":\"开曼群岛\",\"CAF\":\"中非\",\"TCD\":\"乍得\",\"CHL\":\"智利\",\"CHN\":\"中国\",\"HKG\":\"香港\","
            + "\"MAC\":\"澳门\",\"TWN\":\"台湾\",\"CSR\":\"圣诞岛\",\"CCK\":\"科科斯(基林)群岛\",\"COL\":\"哥伦比亚\",\"COM\":\"科摩罗\",\"COG\":\"刚果（布）\",\"COD\":\"刚果（金）\","
            + "\"COK\":\"库克群岛\",\"CRI\":\"哥斯达黎加\",\"CIV\":\"科特迪瓦\",\"HRV\":\"克罗地亚\",\"CUB\":\"古巴\",\"CYP\":\"塞浦路斯\","
            + "\"CZE\":\"捷克\",\"DNK\":\"丹麦\",\"DJI\":\"吉布提\",\"DMA\":\"多米尼克\",\"DOM\":\"多米尼加共和国\",\"TMP\":\"东帝汶\","
            + "\"ECU\":\"厄瓜多尔\",\"EGY\":\"埃及\",\"SLV\":\"萨尔瓦多\",\"GNQ\":\"赤道几内亚\",\"ERI\":\"厄立特里亚\",\"EST\":\"爱沙尼亚\","
            + "\"ETH\":\"埃塞俄比亚\",\"FLK\":\"福克兰群岛（马尔维纳斯）\",\"FRO\":\"法罗群岛\",\"FJI\":\"斐济\",\"FIN\":\"芬兰\","
            + "\"FRA\":\"法国\",\"GUF\":\"法属圭亚那\",\"PYF\":\"法属波利尼西亚\",\"ATF\":\"法属南部领土\",\"GAB\":\"加蓬\","
            + "\"GMB\":\"冈比亚\",\"GEO\":\"格鲁吉亚\",\"DEU\":\"德国\",\"GHA\":\"加纳\",\"GIB\":\"直布罗陀\",\"GRC\":\"希腊\","
            + "\"GRL\":\"格陵兰\",\"GRD\":\"格林纳达\",\"GLP\":\"瓜德罗普\",\"GUM\":\"关岛\",\"GTM\":\"危地马拉\",\"GIN\":\"几内亚\""
            + ",\"GNB\":\"几内亚比绍\",\"GUY\":\"圭亚那\",\"HTI\":\"海地\",\"HMD\":\"赫德岛和麦克唐纳岛\",\"HND\":\"洪都拉斯\","
            + "\"HUN\":\"匈牙利\",\"ISL\":\"冰岛\",\"IND\":\"印度\",\"IDN\":\"印度尼西亚\",\"IRN\":\"伊朗\",\"IRQ\":\"伊拉克\","
            + "\"IRL\":\"爱尔兰\",\"ISR\":\"以色列\",\"ITA\":\"意大利\",\"JAM\":\"牙买加\",\"JPN\":\"日本\",\"JOR\":\"约旦\","
            + "\"KAZ\":\"哈萨克斯坦\",\"KEN\":\"肯尼亚\",\"KIR\":\"基里巴斯\",\"PRK\":\"朝鲜\",\"KOR\":\"韩国\",\"KWT\":\"科威特\","
            + "\"KGZ\":\"吉尔吉斯斯坦\",\"LAO\":\"老挝\",\"LVA\":\"拉脱维亚\",\"LBN\":\"黎巴嫩\",\"LSO\":\"莱索托\",\"LBR\":\"利比里亚\","
            + "\"LBY\":\"利比亚\",\"LIE\":\"列支敦士登\",\"LTU\":\"立陶宛\",\"LUX\":\"卢森堡\",\"MKD\":\"前南马其顿\",\"MDG\":\"马达加斯加\","
            + "\"MWI\":\"马拉维\",\"MYS\":\"马来西亚\",\"MDV\":\"马尔代夫\",\"MLI\":\"马里\",\"MLT\":\"马耳他\",\"MHL\":\"马绍尔群岛\","
            + "\"MTQ\":\"马提尼克\",\"MRT\":\"毛里塔尼亚\",\"MUS\":\"毛里求斯\",\"MYT\":\"马约特\",\"MEX\":\"墨西哥\",\"FSM\":\"密克罗尼西亚联邦\","
            + "\"MDA\":\"摩尔多瓦\",\"MCO\":\"摩纳哥\",\"MNG\":\"蒙古\",\"MSR\":\"蒙特塞拉特\",\"MAR\":\"摩洛哥\",\"MOZ\":\"莫桑比克\","
            + "\"MMR\":\"缅甸\",\"NAM\":\"纳米比亚\",\"NRU\":\"瑙鲁\",\"NPL\":\"尼泊尔\",\"NLD\":\"荷兰\",\"ANT\":\"荷属安的列斯\","
            + "\"NCL\":\"新喀里多尼亚\",\"NZL\":\"新西兰\",\"NIC\":\"尼加拉瓜\",\"NER\":\"尼日尔\",\"NGA\":\"尼日利亚\",\"NIU\":\"纽埃\","
            + "\"NFK\":\"诺福克岛\",\"MNP\":\"北马里亚纳\",\"NOR\":\"挪威\",\"OMN\":\"阿曼\",\"PAK\":\"巴基斯坦\",\"PLW\":\"帕劳\","
            + "\"PST\":\"巴勒斯坦\",\"PAN\":\"巴拿马\",\"PNG\":\"巴布亚新几内亚\",\"PRY\":\"巴拉圭\",\"PER\":\"秘鲁\",\"PHL\":\"菲律宾\","
            + "\"PCN\":\"皮特凯恩群岛\",\"POL\":\"波兰\",\"PRT\":\"葡萄牙\",\"PRI\":\"波多黎各\",\"QAT\":\"卡塔尔\",\"REU\":\"留尼汪\","
            + "\"ROM\":\"罗马尼亚\",\"RUS\":\"俄罗斯联邦\",\"RWA\":\"卢旺达\",\"SHN\":\"圣赫勒拿\",\"KNA\":\"圣基茨和尼维斯\","
            + "\"LCA\":\"圣卢西亚\",\"SPM\":\"圣皮埃尔和密克隆\",\"VCT\":\"圣文森特和格林纳丁斯\",\"WSM\":\"萨摩亚\",\"SMR\":\"圣马力诺\","
            + "\"STP\":\"圣多美和普林西比\",\"SAU\":\"沙特阿拉伯\",\"SEN\":\"塞内加尔\",\"SYC\":\"塞舌尔\",\"SLE\":\"塞拉利昂\","
            + "\"SGP\":\"新加坡\",\"SVK\":\"斯洛伐克\",\"SVN\":\"斯洛文尼亚\",\"SLB\":\"所罗门群岛\",\"SOM\":\"索马里\",\"ZAF\":\"南非\","
            + "\"SGS\":\"南乔治亚岛和南桑德韦奇岛\",\"ESP\":\"西班牙\",\"LKA\":\"斯里兰卡\",\"SDN\":\"苏丹\",\"SUR\":\"苏里南\","
            + "\"SJM\":\"斯瓦尔巴群岛\",\"SWZ\":\"斯威士兰\",\"SWE\":\"瑞典\",\"CHE\":\"瑞士\",\"SYR\":\"叙利亚\",\"TJK\":\"塔吉克斯坦\","
            + "\"TZA\":\"坦桑尼亚\",\"THA\":\"泰国\",\"TGO\":\"多哥\",\"TKL\":\"托克劳\",\"TON\":\"汤加\",\"TTO\":\"特立尼达和多巴哥\","
            + "\"TUN\":\"突尼斯\",\"TUR\":\"土耳其\",\"TKM\":\"土库曼斯坦\",\"TCA\":\"特克斯科斯群岛\",\"TUV\":\"图瓦卢\","
            + "\"UGA\":\"乌干达\",\"UKR\":\"乌克兰\",\"ARE\":\"阿联酋\",\"GBR\":\"英国\",\"USA\":\"美国\",\"UMI\":\"美国本土外小岛屿\","
            + "\"URY\":\"乌拉圭\",\"UZB\":\"乌兹别克斯坦\",\"VUT\":\"瓦努阿图\",\"VAT\":\"梵蒂冈\",\"VEN\":\"委内瑞拉\",\"VNM\":\"越南\","
            + "\"VGB\":\"英属维尔京群岛\",\"VIR\":\"美属维尔京群岛\",\"WLF\":\"瓦利斯和富图纳\",\"ESH\":\"西撒哈拉\",\"YEM\":\"也门\","
            + "\"YUG\":\"南斯拉夫\",\"ZMB\":\"赞比亚\",\"ZWE\":\"津巴布韦\"}";
    
    @Override
    public String toString() {
        String string = "";
        // Picks the printed fields by idCardType. Calling equals on the literal lets a null type,
        // as left by the error constructor, reach the default branch instead of throwing.
        if ("J".equals(idCardType)) {
            string = "IDCardItem [retCode=" + retCode + ", partyName=" + partyName
                    + ", gender=" + gender + ", bornDay=" + bornDay + ", certAddress="
                    + certAddress + ", certNumber=" + certNumber + ", certOrg="
                    + certOrg + ", effDate=" + effDate + ", expDate=" + expDate
                    + ", passNumber=" + passNumber + ", numberOfIssues="
                    + numberOfIssues + "]";
        } else if ("I".equals(idCardType)) {
            string = "IDCardItem [retCode=" + retCode + ", partyName=" + partyName
                    + ", gender=" + gender + ", nation=" + nation + ", bornDay="
                    + bornDay + ", englishName=" + englishName + ", certNumber="
                    + certNumber + ", certOrg=" + certOrg + ", effDate=" + effDate
                    + ", expDate=" + expDate + "]";
        } else if ("Y".equals(idCardType)) {
            string = "IDCardItem [retCode=" + retCode + ", partyName=" + partyName
                    + ", gender=" + gender + ", nation=" + nation + ", bornDay="
                    + bornDay + ", englishName=" + englishName + ", certNumber="
                    + certNumber + ", englishNameBackup=" + englishNameBackup
                    + ", numberOfTimes=" + numberOfTimes + ", relatedContent="
                    + relatedContent + ", oldCertNumber=" + oldCertNumber + ", certOrg="
                    + certOrg + ", effDate=" + effDate + ", expDate=" + expDate + "]";
        } else {
            string = "IDCardItem [retCode=" + retCode + ", partyName=" + partyName
                    + ", gender=" + gender + ", nation=" + nation + ", bornDay="
                    + bornDay + ", certAddress=" + certAddress + ", certNumber="
                    + certNumber + ", certOrg=" + certOrg + ", effDate=" + effDate
                    + ", expDate=" + expDate + "]";
        }
        return string;
    }
	
}
