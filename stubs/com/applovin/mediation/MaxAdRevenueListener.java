/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.MaxAdRevenueListener (applovin-sdk, not served
 * by any registry). No ad is ever paid for, so it is never called.
 */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
