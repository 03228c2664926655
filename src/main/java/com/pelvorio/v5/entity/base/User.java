/*
 * Wraps the staff's userinfo. TokenUtils.save fills it through setUserinfo and stores it as JSON,
 * and getUser parses it back.
 */
package com.pelvorio.v5.entity.base;

/**
 * The signed-in staff.
 */
public class User {
    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() { return userinfo; }

    public void setUserinfo(UserinfoBean userinfo) { this.userinfo = userinfo; }

    public static class UserinfoBean {
        private String id_name;

        public String getId_name() { return id_name; }
    }
}
