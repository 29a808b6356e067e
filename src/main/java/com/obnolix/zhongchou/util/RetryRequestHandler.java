/*
 * Retry policy for Apache HttpClient: any IOException is retried while executionCount is below 3,
 * so executions 1 and 2 retry and 3 gives up.
 */
package com.obnolix.zhongchou.util;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RetryRequestHandler implements HttpRequestRetryHandler {

        @Override
        public boolean retryRequest(IOException exception, int executionCount,
                HttpContext context) {
            return executionCount < 3;
        }
    }
