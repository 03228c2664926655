// Replacement of com.flipkart.okhttpstats: receives the stats of each exchange.
package com.flipkart.okhttpstats.reporter;

import com.flipkart.okhttpstats.model.RequestStats;

import java.io.IOException;

public interface NetworkEventReporter {

    void responseReceived(RequestStats stats);

    void httpExchangeError(RequestStats stats, IOException e);
}
