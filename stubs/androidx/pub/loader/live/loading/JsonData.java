/*
 * Stand-in for JsonData of the maker's ad-loader library (androidx.pub.loader.live.loading), which
 * no registry serves. It decodes nothing and holds no decoder: the hex strings handed to it are
 * ignored. decrypt (the ad-config server's address) hands back the address of a local stand-in
 * server when the system property adconfig.url names one (see adconfig.AdConfigServer); decode (the
 * weather key list's address) and loadRemotePreference (the wallpaper list's address) have no such
 * setting. Whatever has no address throws, and the callers' catch blocks take the app's own error
 * path.
 */
package androidx.pub.loader.live.loading;

import java.nio.charset.StandardCharsets;

import adconfig.AdConfigServer;

public class JsonData {

    public byte[] decrypt(String hidden) throws Exception {
        String url = System.getProperty(AdConfigServer.URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("no local ad-config server set in " + AdConfigServer.URL_PROPERTY);
        }
        return url.getBytes(StandardCharsets.UTF_8);
    }

    public byte[] decode(String hidden) throws Exception {
        throw new IllegalStateException("no stand-in for this hidden address");
    }

    public byte[] loadRemotePreference(String hidden) throws Exception {
        throw new IllegalStateException("no stand-in for this hidden address");
    }
}
