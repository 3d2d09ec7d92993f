/*
 * Stand-in for com.unity3d.scar.adapter.common.scarads.ScarAdMetadata of Unity Ads' SCAR adapter
 * (com.unity3d.ads:unity-ads, not served by any registry). Only zalrebex.ZalreBex, which nothing
 * calls, names it. c() is the placement id under the short name the minified SDK ships with.
 */
package com.unity3d.scar.adapter.common.scarads;

public class ScarAdMetadata {
    private final String placementId;

    public ScarAdMetadata(String placementId, String queryId) {
        this.placementId = placementId;
    }

    public String c() {
        return placementId;
    }
}
