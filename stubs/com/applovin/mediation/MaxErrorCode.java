/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.MaxErrorCode (applovin-sdk, not served by any
 * registry). NO_FILL is the code every load of the stand-ins reports.
 */
package com.applovin.mediation;

public class MaxErrorCode {
    public static final int NO_FILL = 204;
}
