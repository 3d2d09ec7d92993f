/*
 * Stand-in for com.unity3d.scar.adapter.common.ScarAdapterBase of Unity Ads' SCAR adapter
 * (com.unity3d.ads:unity-ads, not served by any registry). Only zalrebex.ZalreBex, which nothing
 * calls, names it. Its fields keep the short names the minified SDK ships with: a the signals
 * collector, b the loaded ads by placement, d the error handler.
 */
package com.unity3d.scar.adapter.common;

import com.unity3d.scar.adapter.common.scarads.IScarAd;
import com.unity3d.scar.adapter.common.signals.ISignalsCollector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ScarAdapterBase implements IScarAdapter {
    protected ISignalsCollector a;
    protected Map<String, IScarAd> b = new ConcurrentHashMap<>();
    protected IAdsErrorHandler d;

    public ScarAdapterBase(IAdsErrorHandler adsErrorHandler) {
        d = adsErrorHandler;
    }
}
