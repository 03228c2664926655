// Replacement of com.flipkart.okhttpstats: the stats of one exchange.
package com.flipkart.okhttpstats.model;

public class RequestStats {

    private final String url;
    private final int statusCode;
    private final long responseSize;
    private final long startTime;
    private final long endTime;

    public RequestStats(String url, int statusCode, long responseSize, long startTime, long endTime) {
        this.url = url;
        this.statusCode = statusCode;
        this.responseSize = responseSize;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getResponseSize() {
        return responseSize;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
