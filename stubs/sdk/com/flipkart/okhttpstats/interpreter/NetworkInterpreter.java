// Replacement of com.flipkart.okhttpstats: turns a timed exchange into stats.
package com.flipkart.okhttpstats.interpreter;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface NetworkInterpreter {

    void interpretResponse(Request request, Response response, long startTime, long endTime);

    void interpretError(Request request, IOException e, long startTime, long endTime);
}
