/*
 * Edits the screen-recording settings: onCreate loads a video config from prefs, finds the rows of
 * the record settings panel and fills them through refreshUi. Each change updates the shared
 * videoConfig and calls refreshUi again, which redraws the rows and writes the config back to
 * prefs. A change can come from the advance toggle, the audio switch or a value picked in the list
 * dialog. So the config is saved after every change, with no separate save step. The back key goes
 * through the interstitial ad helper before leaving.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.controlcenter;

import app.ads.InterstitialAds;
import app.network.DataCloseListener;
import app.prefs.SettingsPrefs;
import utils.VideoOptions;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import controlcenter.RecordSettingsPanel;

import dialogs.VideoListDialog;

import ios.laucherforandroid.ioslauncherforandroid.BaseActivity;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_ViewSwitch;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemInt;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemVideoConfig;

import java.util.ArrayList;

public class ios_ActivitySetupVideo extends BaseActivity {
    public TextView tvAdvance;
    public TextView tvBitrate;
    public TextView tvBitrateAudio;
    public TextView tvChannels;
    public TextView tvFrame;
    public TextView tvResolution;
    public TextView tvSampleRate;
    public ios_ViewSwitch switchAudio;
    public LinearLayout layoutAdvance;
    public LinearLayout layoutAudioMore;
    /**
     * The single in-memory copy of the settings; each setter call must be followed by refreshUi
     * for the change to be shown and stored.
     */
    public ios_ItemVideoConfig videoConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecordSettingsPanel panel = new RecordSettingsPanel(this);
        setContentView(panel);
        // Loaded before any view is filled, since refreshUi reads it.
        this.videoConfig = SettingsPrefs.getVideoConfig(this);
        this.tvAdvance = (TextView) panel.findViewById(R.id.tv_advance);
        this.tvResolution = (TextView) panel.findViewById(R.id.tv_resolution);
        this.tvBitrate = (TextView) panel.findViewById(R.id.tv_bitrate);
        this.tvFrame = (TextView) panel.findViewById(R.id.tv_frame);
        this.tvChannels = (TextView) panel.findViewById(R.id.tv_channels);
        this.tvSampleRate = (TextView) panel.findViewById(R.id.tv_sample_rate);
        this.tvBitrateAudio = (TextView) panel.findViewById(R.id.tv_bitrate_audio);
        this.switchAudio = (ios_ViewSwitch) panel.findViewById(R.id.sw_ena_audio);
        // The switch is sized from the screen width: width is 6.3% of it, and the switch is
        // 13.6/8.3 times that wide and width tall, with half of width as side margins. For a
        // 1080-pixel screen: width 68, a switch of 111 by 68, and margins of 34.
        int width = (int) ((((float) getResources().getDisplayMetrics().widthPixels) * 6.3f) / 100.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (((float) width) * 13.6f / 8.3f), width);
        int half = width / 2;
        params.setMargins(half, 0, half, 0);
        this.switchAudio.setLayoutParams(params);
        // These lookups use the activity's findViewById, which searches the panel set as the
        // content view above.
        this.layoutAdvance = (LinearLayout) findViewById(R.id.ll_advance);
        this.layoutAudioMore = (LinearLayout) findViewById(R.id.ll_audio_more);
        this.layoutAudioMore = (LinearLayout) findViewById(R.id.ll_audio_more);
        FrameLayout nativeAdContainer = (FrameLayout) findViewById(R.id.Ad_Native);
        InterstitialAds.showAdInLayout(this, nativeAdContainer, null, true);
        // Toggling audio goes through onAudioToggled, which stores the flag and redraws.
        this.switchAudio.setStatusResult(new ios_ViewSwitch.OnStatusChangeListener() {
            @Override
            public final void onStatusChanged(boolean status) {
                ios_ActivitySetupVideo.this.onAudioToggled(status);
            }
        });
        // The first draw; it also writes the loaded config straight back to prefs.
        refreshUi();
        if (!SettingsPrefs.isLauncherThemeEnabled(this)) {
            // Without the launcher theme, these nine labels are set to white (-1 is 0xFFFFFFFF).
            for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9}) {
                ((TextView) panel.findViewById(id)).setTextColor(-1);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key shows an ad first; volume keys keep their default handling
        if (keyCode == 4) {
            InterstitialAds.showAdIfAllowed(this, new DataCloseListener() {
                @Override
                public void onDataClose() {
                    ios_ActivitySetupVideo.this.onBackPressed();
                }
            });
        } else if (keyCode == 25 || keyCode == 24) {
            return super.onKeyDown(keyCode, event);
        }
        // Every key other than the volume keys is consumed here, so back leaves only through the
        // ad callback.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("WrongConstant")
    public final void refreshUi() {
        this.tvResolution.setText(VideoOptions.resolutionLabel(this, this.videoConfig.getQuality()));
        // Visibility 8 is GONE and 0 is VISIBLE: the advanced rows show only in advance mode, and
        // the audio detail rows only when audio is also enabled.
        if (!this.videoConfig.isAdvance()) {
            this.layoutAdvance.setVisibility(8);
            this.tvAdvance.setText(R.string.advance);
        } else {
            this.layoutAdvance.setVisibility(0);
            this.tvAdvance.setText(R.string.simple);
            this.tvResolution.setText(VideoOptions.resolutionLabel(this, this.videoConfig.getQuality()));
            this.tvBitrate.setText("" + this.videoConfig.getBitrateVideo());
            this.tvFrame.setText("" + this.videoConfig.getFrameRate());
            if (!this.videoConfig.isEnaAudio()) {
                // The switch is set from the config, so it matches the config after every redraw.
                this.switchAudio.setStatus(false);
                this.layoutAudioMore.setVisibility(8);
            } else {
                this.switchAudio.setStatus(true);
                this.layoutAudioMore.setVisibility(0);
                this.tvChannels.setText(VideoOptions.channelLabel(this.videoConfig.getChannels()));
                this.tvSampleRate.setText("" + this.videoConfig.getSampleRate());
                this.tvBitrateAudio.setText("" + this.videoConfig.getBitrateAudio());
            }
        }
        // Saving on every redraw makes refreshUi the one place where changes reach prefs.
        SettingsPrefs.setVideoConfig(this, this.videoConfig);
    }

    public void onAudioToggled(boolean enabled) {
        this.videoConfig.setEnaAudio(enabled);
        refreshUi();
    }

    public void onClick(final View view) {
        // The advance toggle flips the mode directly, with no dialog.
        if (view.getId() == R.id.tv_advance) {
            this.videoConfig.setAdvance(!this.videoConfig.isAdvance());
            refreshUi();
            return;
        }
        String dialogTitle;
        int currentValue;
        ArrayList<ios_ItemInt> optionList;
        // Each row id picks the dialog title, the value to mark as current and the options to
        // offer; applyValue must match the same ids to store the pick.
        switch (view.getId()) {
            case R.id.ll_bitrate:
                dialogTitle = getString(R.string.bitrate_kbps);
                currentValue = this.videoConfig.getBitrateVideo();
                optionList = VideoOptions.videoBitrates();
                break;
            case R.id.ll_bitrate_audio:
                dialogTitle = getString(R.string.bitrate_kbps);
                currentValue = this.videoConfig.getBitrateAudio();
                optionList = VideoOptions.audioBitrates();
                break;
            case R.id.ll_channels:
                dialogTitle = getString(R.string.channels);
                currentValue = this.videoConfig.getChannels();
                optionList = VideoOptions.channelOptions();
                break;
            case R.id.ll_frame:
                dialogTitle = getString(R.string.frame_rate_fps);
                currentValue = this.videoConfig.getFrameRate();
                optionList = VideoOptions.frameRates();
                break;
            case R.id.ll_resolution:
                dialogTitle = getString(R.string.resolution);
                currentValue = this.videoConfig.getQuality();
                optionList = VideoOptions.resolutions(this);
                break;
            case R.id.ll_sample_rate:
                dialogTitle = getString(R.string.sample_rate_hz);
                currentValue = this.videoConfig.getSampleRate();
                optionList = VideoOptions.sampleRates();
                break;
            // An unmatched id still opens a dialog, with an empty title, a current value of 0 and
            // no options.
            default:
                dialogTitle = "";
                currentValue = 0;
                optionList = new ArrayList<>();
                break;
        }
        VideoListDialog dialog = new VideoListDialog(this, currentValue, dialogTitle, optionList, new VideoListDialog.ItemSelectListener() {
            @Override
            public final void onItemPicked(int value) {
                // view is final so the listener can pass it on, letting applyValue tell which row
                // was picked.
                ios_ActivitySetupVideo.this.applyValue(view, value);
            }
        });
        dialog.show();
    }

    /**
     * Stores value in the config field that matches the row id, then redraws and saves; an
     * unmatched id changes nothing but still triggers refreshUi.
     */
    public void applyValue(View view, int value) {
        switch (view.getId()) {
            case R.id.ll_bitrate:
                this.videoConfig.setBitrateVideo(value);
                break;
            case R.id.ll_bitrate_audio:
                this.videoConfig.setBitrateAudio(value);
                break;
            case R.id.ll_channels:
                this.videoConfig.setChannels(value);
                break;
            case R.id.ll_frame:
                this.videoConfig.setFrameRate(value);
                break;
            case R.id.ll_resolution:
                this.videoConfig.setQuality(value);
                break;
            case R.id.ll_sample_rate:
                this.videoConfig.setSampleRate(value);
                break;
        }
        refreshUi();
    }
}
