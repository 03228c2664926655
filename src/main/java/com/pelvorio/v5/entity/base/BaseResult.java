package com.pelvorio.v5.entity.base;

/**
 * Shop backend envelope: status 1 is success, msg the server's message.
 */
public class BaseResult {
    private int status;
    private String msg;

    public int getStatus() { return status; }

    public String getMsg() { return msg; }
}
