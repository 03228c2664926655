/*
 * Read-only holder of the sign-in answer. TokenUtils.save stores token, sc_token, sid and ticket
 * as strings, wraps userinfo in a new User and stores user and scuser as JSON.
 */
package com.pelvorio.v5.entity.base;

/**
 * data of the sign-in answer (APIUrl.DO_LOGIN), kept by TokenUtils.save.
 */
public class LoginData {
    private String token;
    private String sc_token;
    private String sid;
    private String ticket;
    private User.UserinfoBean userinfo;
    private ScUser scuser;

    public String getToken() { return token; }

    public String getSc_token() { return sc_token; }

    public String getSid() { return sid; }

    public String getTicket() { return ticket; }

    public User.UserinfoBean getUserinfo() { return userinfo; }

    public ScUser getScuser() { return scuser; }
}
