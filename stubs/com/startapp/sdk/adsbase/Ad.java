/*
 * Stand-in for Start.io's com.startapp.sdk.adsbase.Ad (inapp-sdk, not served by any registry). The
 * app reads errorMessage directly, so the field is public here.
 */
package com.startapp.sdk.adsbase;

public abstract class Ad {

    public String errorMessage;
}
