/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationAdLoadCallback
 * (play-services-ads, not served by any registry); only the Facebook adapter stand-in names it.
 */
package com.google.android.gms.ads.mediation;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
}
