/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex characters,
 * with md5 feeding byte2hex; main hashes sample strings and prints two of the results.
 */
package com.bratetra.mstx.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class MD5 {
    /**
     * 加密
     */
    public static String md5(String data) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // UTF-8 is given explicitly so the digest does not depend on the platform default
            // charset.
            md5.update(data.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = md5.digest();
        return byte2hex(bytes);
    }

    /**
     * 二进制转十六进制
     */
    public static String byte2hex(byte[] bytes) {
        String reStr = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255; values below 16 give one hex
            // digit and get a leading zero, so byte 0x0A becomes 0a and each byte takes two
            // characters.
            String tmp = Integer.toHexString(bytes[i] & 0xFF);
            if (tmp.length() == 1) {
                reStr += "0" + tmp;
            } else {
                reStr += tmp;
            }

        }
        return reStr.toLowerCase();
    }


    public static void main(String[] args) {
        String md5 = null;
        try {
            //往MD5中添加实际默认密钥
            md5 = MD5
                    .md5("YOUR_APP_ID201702112251156407<Body><ActivateReq><clientType>pc</clientType><clientIp>192.168.1.103</clientIp><machineCode>FC-AA-14-2D-D4-EA</machineCode><billId>17000000001</billId><iccid>066000</iccid><custName>张三</custName><custType>1</custType><sex>1</sex><certType>1</certType><certCode>110101199001010000</certCode><certAddr>sdfsdfs</certAddr><birthday>19921227</birthday><nation>汉族</nation><photoBuffer>XMDSLFDDS</photoBuffer><police>sdfsd</police><activityLFrom>19921227</activityLFrom><activityLTo>29921227</activityLTo><deviceNo>junyi1518</deviceNo><idcardBrand>junyi</idcardBrand><idcardVer>V3.9</idcardVer><contName>张三</contName><contAddress>sdfsd</contAddress><contMobile>17000000002</contMobile></ActivateReq></Body>YOUR_SECRET_KEY");

            String s1 = new String("这是测试数据");
            // s2 decodes s1's default-charset bytes as UTF-8, so the two printed hashes match only
            // when the platform default is UTF-8.
            String s2 = new String(s1.getBytes(), Charset.forName("utf-8"));

            System.out.println("密码明文1: " + MD5.md5(s1));
            System.out.println("密码明文1: " + md5(s2));


        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }
}
