package com.applovin.exoplayer2.b;

/**
 * The app's own arithmetic helper, split out of the app's code by the build tool (no ad SDK
 * code): a * b / c + d in int arithmetic.
 */
public final class IntMath {
    public static int scaleAndAdd(int a, int b, int c, int d) {
        return a * b / c + d;
    }
}
