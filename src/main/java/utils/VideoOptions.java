package utils;

import android.content.Context;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemInt;

import java.util.ArrayList;

/**
 * The choices of the screen-record settings. Each option's value is what ios_ItemVideoConfig
 * stores: bit rates in bit/s (shown in kbps), frame rates in fps, sample rates in Hz, channels as a
 * count, and the resolution as a quality code whose short side is RESOLUTIONS[code] (0 = the
 * screen's own size).
 */
public class VideoOptions {

    /** Short side in pixels for each quality code; code 1, the default, keeps the screen size. */
    public static final int[] RESOLUTIONS = {0, 0, 1080, 720, 480, 360};

    public static String resolutionLabel(Context context, int quality) {
        if (quality < 2 || quality >= RESOLUTIONS.length) {
            return context.getString(R.string.auto);
        }
        return RESOLUTIONS[quality] + "p";
    }

    public static String channelLabel(int channels) {
        return channels == 2 ? "Stereo" : "Mono";
    }

    public static ArrayList<ios_ItemInt> resolutions(Context context) {
        ArrayList<ios_ItemInt> list = new ArrayList<>();
        for (int quality = 1; quality < RESOLUTIONS.length; quality++) {
            list.add(new ios_ItemInt(resolutionLabel(context, quality), quality));
        }
        return list;
    }

    public static ArrayList<ios_ItemInt> videoBitrates() {
        return kbpsList(new int[]{1000000, 1500000, 2500000, 4000000, 6000000, 8000000, 12000000});
    }

    public static ArrayList<ios_ItemInt> audioBitrates() {
        return kbpsList(new int[]{64000, 96000, 128000, 160000, 192000, 256000, 320000});
    }

    public static ArrayList<ios_ItemInt> channelOptions() {
        ArrayList<ios_ItemInt> list = new ArrayList<>();
        list.add(new ios_ItemInt(channelLabel(1), 1));
        list.add(new ios_ItemInt(channelLabel(2), 2));
        return list;
    }

    public static ArrayList<ios_ItemInt> frameRates() {
        return plainList(new int[]{15, 24, 25, 30, 48, 50, 60});
    }

    public static ArrayList<ios_ItemInt> sampleRates() {
        return plainList(new int[]{8000, 11025, 16000, 22050, 32000, 44100, 48000});
    }

    private static ArrayList<ios_ItemInt> kbpsList(int[] values) {
        ArrayList<ios_ItemInt> list = new ArrayList<>();
        for (int value : values) {
            list.add(new ios_ItemInt(String.valueOf(value / 1000), value));
        }
        return list;
    }

    private static ArrayList<ios_ItemInt> plainList(int[] values) {
        ArrayList<ios_ItemInt> list = new ArrayList<>();
        for (int value : values) {
            list.add(new ios_ItemInt(String.valueOf(value), value));
        }
        return list;
    }
}
