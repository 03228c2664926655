/*
 * Envelope for replies without data: code and msg are read into it, and toLzyResponse copies them
 * into an LzyResponse<Void>, leaving its data unset.
 */
package com.pelvorio.v5.callback;

import java.io.Serializable;

/**
 * An envelope without data, read for LzyResponse<Void>.
 */
public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;

    public int code;
    public String msg;

    public LzyResponse<Void> toLzyResponse() {
        LzyResponse<Void> lzyResponse = new LzyResponse<>();
        lzyResponse.code = code;
        lzyResponse.msg = msg;
        return lzyResponse;
    }
}
