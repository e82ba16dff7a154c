/*
 * Wraps a payment result map and keeps only its status code.
 */
package com.bratetra.TestModule;

import java.util.Map;

/**
 * Alipay's payV2 result map; resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
