package com.bratetra.Model.T_Model;

/**
 * Mall SMS-code reply; the screens read nothing from it.
 */
public class Tb_SmsCodeBean {
}
