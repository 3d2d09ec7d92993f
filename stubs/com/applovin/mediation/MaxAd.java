/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd (applovin-sdk, not served by any
 * registry). The stand-ins never load one.
 */
package com.applovin.mediation;

public interface MaxAd {
}
