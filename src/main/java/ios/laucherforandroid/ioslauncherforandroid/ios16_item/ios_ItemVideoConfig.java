/*
 * Holds the eight screen-recording values in one Gson-mapped object. The constructor sets them all
 * at once, and each one is read or changed through its own plain getter and setter.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

import com.google.gson.annotations.SerializedName;

/**
 * Screen-recording settings, saved as JSON under "record". Each key matches its field name.
 * Bit rates are in bit/s, the sample rate in Hz; quality is the value of the chosen resolution.
 */
public class ios_ItemVideoConfig {
    /**
     * Gson fills these fields by their keys. The class has no no-argument constructor, so no
     * constructor runs when JSON is read, and a key missing from the stored JSON leaves its field
     * at 0 or false.
     */
    @SerializedName("advance")
    private boolean advance;
    @SerializedName("bitrateAudio")
    private int bitrateAudio;
    @SerializedName("bitrateVideo")
    private int bitrateVideo;
    @SerializedName("channels")
    private int channels;
    @SerializedName("enaAudio")
    private boolean enaAudio;
    @SerializedName("frameRate")
    private int frameRate;
    @SerializedName("quality")
    private int quality;
    @SerializedName("sampleRate")
    private int sampleRate;

    /**
     * The arguments come in a different order from the fields: advance, quality and enaAudio, then
     * the video bit rate and frame rate, then channels, sample rate and audio bit rate.
     * Neighbouring ints or booleans that are swapped still compile, so keep this order when
     * calling it.
     */
    public ios_ItemVideoConfig(boolean advance, int quality, boolean enaAudio, int bitrateVideo, int frameRate,
            int channels, int sampleRate, int bitrateAudio) {
        this.advance = advance;
        this.quality = quality;
        this.enaAudio = enaAudio;
        this.bitrateVideo = bitrateVideo;
        this.frameRate = frameRate;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitrateAudio = bitrateAudio;
    }

    public int getBitrateAudio() {
        return this.bitrateAudio;
    }

    public int getBitrateVideo() {
        return this.bitrateVideo;
    }

    public int getChannels() {
        return this.channels;
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    public int getQuality() {
        return this.quality;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public boolean isAdvance() {
        return this.advance;
    }

    public boolean isEnaAudio() {
        return this.enaAudio;
    }

    public void setAdvance(boolean advance) {
        this.advance = advance;
    }

    public void setBitrateAudio(int bitrateAudio) {
        this.bitrateAudio = bitrateAudio;
    }

    public void setBitrateVideo(int bitrateVideo) {
        this.bitrateVideo = bitrateVideo;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setEnaAudio(boolean enaAudio) {
        this.enaAudio = enaAudio;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
