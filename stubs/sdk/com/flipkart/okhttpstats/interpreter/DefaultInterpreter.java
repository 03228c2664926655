// Replacement of com.flipkart.okhttpstats: builds RequestStats and passes them to the reporter.
package com.flipkart.okhttpstats.interpreter;

import com.flipkart.okhttpstats.model.RequestStats;
import com.flipkart.okhttpstats.reporter.NetworkEventReporter;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class DefaultInterpreter implements NetworkInterpreter {

    private final NetworkEventReporter reporter;

    public DefaultInterpreter(NetworkEventReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void interpretResponse(Request request, Response response, long startTime, long endTime) {
        // The response size is the length the server declares (-1 when it declares none).
        long responseSize = response.body() == null ? 0 : response.body().contentLength();
        reporter.responseReceived(new RequestStats(request.url().toString(), response.code(), responseSize, startTime, endTime));
    }

    @Override
    public void interpretError(Request request, IOException e, long startTime, long endTime) {
        reporter.httpExchangeError(new RequestStats(request.url().toString(), 0, 0, startTime, endTime), e);
    }
}
