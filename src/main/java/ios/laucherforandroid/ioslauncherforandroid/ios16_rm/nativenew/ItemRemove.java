package ios.laucherforandroid.ioslauncherforandroid.ios16_rm.nativenew;

import java.util.List;

/**
 * The apps that the host app hostPackage must not promote.
 */
public class ItemRemove {
    public String hostPackage;
    public List<String> removedPackages;
}
