/*
 * Collects the JSON field names used for card, reader and session data, grouped in the nested
 * Client class. Each constant's value is the exact key text. Renaming a constant leaves the key
 * unchanged, but editing a value changes the field that gets matched.
 */
package com.cyrelio.sdk;

public class JSONKeys {

	/**
	 * Keys are case-sensitive and mix styles: camelCase, snake_case and one capitalised form. Keep
	 * each value exactly as written.
	 */
	public static class Client{
		public static final String ADDRESS = "address";
		public static final String AUTHORITY = "authority";
		public static final String BIRTH = "birth";
		public static final String CARDADDRESS = "cardAddress";
		public static final String CARDNUM = "cardNum";
		public static final String CARDTYPE = "cardType";
		public static final String CMD = "cmd";
		public static final String CONTENTINFO = "contentInfo";
		public static final String CONTENTSIGN = "contentSign";
		public static final String CONTENTSIGNFIELDS = "contentSignFields";
		public static final String CRADNAME = "cardName";
		public static final String DELAY = "delay";
		/**
		 * This key starts with a capital letter, unlike its neighbours. A lookup with "device_id"
		 * would not match it.
		 */
		public static final String DEVICEID = "Device_id";
		public static final String DN = "dn";
		public static final String EFFECTDATE = "effectDate";
		public static final String ENGLISHNAMEBACKUP = "englishNameBackup";
		public static final String ENGLISTHNAME = "englishName";
		public static final String ETHNICITY = "ethnicity";
		public static final String EXPIREDATE = "expireDate";
		/**
		 * This key uses an underscore instead of camelCase, as do read_log and caiji_key below.
		 */
		public static final String FACTORYID = "factory_id";
		public static final String IMAGEBASE64 = "imageBase64";
		public static final String NATION = "nation";
		public static final String NATIONCODE = "nationCode";

		public static final String OLDCARDNUM = "oldCardNum";
		public static final String PERIOD = "period";
		public static final String PHOTOSIGN = "photoSign";
		public static final String PHOTOSIGNFIELDS = "photoSignFields";
		public static final String PICTUREINFO = "pictureInfo";
		public static final String PROCID = "procId";
		public static final String PWD = "pwd";
		public static final String READRESULT = "readResult";
		public static final String READUUID = "readUUID";

		public static final String SAMVID = "samvID";
		public static final String SERIALNUMBER = "serialNumber";
		public static final String SEX = "sex";
		public static final String SEXCODE = "sexCode";
		public static final String SIGNCOUNT = "signCount";
		/**
		 * The constant is named SOFTVERSION, but its key text is "softwareVersion".
		 */
		public static final String SOFTVERSION = "softwareVersion";
		public static final String TYPE = "type";
		public static final String USERNAME = "userName";
		
		public static final String RESULTCODE = "resultCode";
		public static final String RESULT = "result";
		public static final String DATA = "data";
		public static final String CLIENTTOKEN = "clientToken";
		public static final String SESSIONTOKEN = "sessionToken";
		public static final String CLOUDREADCERT = "cloudReadCert";
		public static final String NFCSIGNATURE = "nfcSignature";
		/**
		 * This is a separate key from BIRTH above, so "birth" and "birthday" are two distinct
		 * fields.
		 */
		public static final String BIRTHDAY = "birthday";
		public static final String TIMESTAMP = "timestamp";
		public static final String UUID = "uuid";
		public static final String TIMETAG = "timeTag";
		/**
		 * The value is the plain word "catch". Inside a string literal it does not clash with the
		 * Java keyword.
		 */
		public static final String CATCH = "catch";
		public static final String READERVERSION = "readerVersion";
		public static final String READERMAC = "readerMac";
		public static final String READERTYPE = "readerType";
		public static final String DEVICETOKEN = "deviceToken";
		public static final String CONTROL = "control";
		public static final String ENCRYPTSIGN = "encryptSign";
		public static final String RELATEDCONTENT = "relatedContent";
		public static final String DEVICEMAC = "deviceMac";

		//身份证识读仪返回数据
		public static final String PARSE = "parse";
		public static final String READ_LOG = "read_log";
		/**
		 * PARSE and PARSED are different keys that differ only by the final letter, so swapping
		 * them changes which field is read.
		 */
		public static final String PARSED = "parsed";
		public static final String MSG = "msg";
		public static final String NAME = "name";
		public static final String READERID = "readerId";       // 识读仪唯一ID

		//卡片协议返回的字段
		public static final String KEEPPARAM = "keepParam";   // 设备上传的透传参数
		public static final String CAIJIKEY = "caiji_key";    // 采集组件为此次交互生成的唯一标识
		public static final String TRANSNUM = "transNum";     // 交易次数
		/**
		 * This key text is distinct from TRANSNUM above, so the two constants are not
		 * interchangeable.
		 */
		public static final String NUMBEROFTIMES = "numberOfTimes";
		public static final String FROM = "from";
		public static final String TO = "to";
		public static final String PASSNUM = "passNum";
		public static final String ROLE = "role";

   }

}
