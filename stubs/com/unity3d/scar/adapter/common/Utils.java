/*
 * Stand-in for com.unity3d.scar.adapter.common.Utils of Unity Ads' SCAR adapter
 * (com.unity3d.ads:unity-ads, not served by any registry). Only zalrebex.ZalreBex, which nothing
 * calls, names it. a(Runnable) runs the runnable on the main looper.
 */
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public class Utils {
    public static void a(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
