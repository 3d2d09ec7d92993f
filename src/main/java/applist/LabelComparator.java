package applist;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.Comparator;

/**
 * Simple comparator class that sorts apps based on their label.
 *
 */
public final class LabelComparator
        implements Comparator {

    public final static LabelComparator BY_LABEL = new LabelComparator();

    /**
     * Uses case-sensitive String.compareTo, so uppercase labels sort before lowercase ones. A null
     * label throws.
     */
    @Override
    public final int compare(Object x, Object y) {
        return ((((ios_ItemApplicationIos)x).getLabel().compareTo(((ios_ItemApplicationIos)y).getLabel())));
    }
}
