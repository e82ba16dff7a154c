/*
 * Token from a mall login or authorisation, bound by M_Login.post.
 */
package com.bratetra.Model.T_Model;

/**
 * Mall login / authorisation reply.
 */
public class Tb_LoginBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
