/*
 * Stand-in for the v1920 SignalsCollector (com.unity3d.scar.adapter.v1920.signals) of Unity Ads'
 * SCAR adapter (com.unity3d.ads:unity-ads, not served by any registry). Only zalrebex.ZalreBex,
 * which nothing calls, names it.
 */
package com.unity3d.scar.adapter.v1920.signals;

import com.unity3d.scar.adapter.common.signals.ISignalsCollector;

public class SignalsCollector implements ISignalsCollector {
    public SignalsCollector(AdRequestFactory adRequestFactory) {
    }
}
