// Replacement of com.flipkart.okhttpstats: handles the stats of each exchange.
package com.flipkart.okhttpstats.handler;

import com.flipkart.okhttpstats.model.RequestStats;

import java.io.IOException;

public interface NetworkRequestStatsHandler {

    void onResponseReceived(RequestStats stats);

    void onHttpExchangeError(RequestStats stats, IOException e);
}
