/*
 * Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkConfiguration (applovin-sdk, not served by any
 * registry).
 */
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
