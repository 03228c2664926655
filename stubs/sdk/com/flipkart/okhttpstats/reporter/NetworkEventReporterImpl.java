// Replacement of com.flipkart.okhttpstats: forwards the stats to a NetworkRequestStatsHandler.
package com.flipkart.okhttpstats.reporter;

import com.flipkart.okhttpstats.handler.NetworkRequestStatsHandler;
import com.flipkart.okhttpstats.model.RequestStats;

import java.io.IOException;

public class NetworkEventReporterImpl implements NetworkEventReporter {

    private final NetworkRequestStatsHandler handler;

    public NetworkEventReporterImpl(NetworkRequestStatsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void responseReceived(RequestStats stats) {
        handler.onResponseReceived(stats);
    }

    @Override
    public void httpExchangeError(RequestStats stats, IOException e) {
        handler.onHttpExchangeError(stats, e);
    }
}
