// Stand-in for ShareSDK (cn.sharesdk / com.mob, not served; an outside share service): the QQ platform's name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
