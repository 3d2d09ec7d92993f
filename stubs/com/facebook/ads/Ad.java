/*
 * Stand-in for Meta Audience Network's com.facebook.ads.Ad (audience-network-sdk, not served by any
 * registry).
 */
package com.facebook.ads;

public interface Ad {
}
