// Plain stand-in for the uni-MP SDK's reply channel to a mini-program: it keeps the reply.
package io.dcloud.feature.unimp;

public class DCUniMPJSCallback {
    private Object reply;

    public void invoke(Object data) {
        reply = data;
    }

    public Object getReply() {
        return reply;
    }
}
