/*
 * Stand-in for Meta Audience Network's com.facebook.ads.AdExperienceType (audience-network-sdk, not
 * served by any registry).
 */
package com.facebook.ads;

public enum AdExperienceType {
    AD_EXPERIENCE_TYPE_REWARDED,
    AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL
}
