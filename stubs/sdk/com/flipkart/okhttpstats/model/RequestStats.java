// Replacement of com.flipkart.okhttpstats: the stats of one exchange.
package com.flipkart.okhttpstats.model;

public class RequestStats {

    private final String url;
    private final String methodType;
    private final int statusCode;
    private final long responseSize;
    private final long requestSize;
    private final long startTime;
    private final long endTime;

    public RequestStats(String url, String methodType, int statusCode, long responseSize,
                        long requestSize, long startTime, long endTime) {
        this.url = url;
        this.methodType = methodType;
        this.statusCode = statusCode;
        this.responseSize = responseSize;
        this.requestSize = requestSize;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public String getMethodType() {
        return methodType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getResponseSize() {
        return responseSize;
    }

    public long getRequestSize() {
        return requestSize;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getElapsedTime() {
        return endTime - startTime;
    }
}
