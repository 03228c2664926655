/*
 * Persists one signed-in session in the private preferences file "token" and reads it back field
 * by field. save writes all six keys through one editor and applies the change asynchronously;
 * reads made right after still see the new values from memory. The user and scuser entries are
 * Gson JSON and are parsed again on every read, while the other four entries are plain strings.
 */
package com.pelvorio.v5.entity.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The signed-in staff, kept in SharedPreferences "token". Every getter gives null when nobody is
 * signed in.
 */
public class TokenUtils {
    private final SharedPreferences sp;

    private TokenUtils(Context context) {
        sp = context.getSharedPreferences("token", Context.MODE_PRIVATE);
    }

    public static TokenUtils initTokenUtils(Context context) {
        return new TokenUtils(context);
    }

    public String getToken() {
        return sp.getString("token", null);
    }

    public String getScToken() {
        return sp.getString("sc_token", null);
    }

    public String getShopId() {
        return sp.getString("sid", null);
    }

    public String getTicket() {
        return sp.getString("ticket", null);
    }

    public User getUser() {
        // With no stored user the string is null, and Gson's fromJson gives null for null input,
        // so the getter returns null.
        return new Gson().fromJson(sp.getString("user", null), User.class);
    }

    public ScUser getScUser() {
        return new Gson().fromJson(sp.getString("scuser", null), ScUser.class);
    }

    public void save(LoginData data) {
        // Wrapping userinfo in a User gives the stored JSON the same shape that getUser parses
        // back.
        User user = new User();
        user.setUserinfo(data.getUserinfo());
        Gson gson = new Gson();
        sp.edit().putString("token", data.getToken())
                .putString("sc_token", data.getSc_token())
                .putString("sid", data.getSid())
                .putString("ticket", data.getTicket())
                .putString("user", gson.toJson(user))
                .putString("scuser", gson.toJson(data.getScuser()))
                .apply();
    }
}
