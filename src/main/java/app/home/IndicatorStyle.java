/*
 * Two-value choice of indicator appearance: the default style or a ring.
 */
package app.home;

public enum IndicatorStyle {
    DEFAULT,
    RING
}
