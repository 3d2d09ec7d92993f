/*
 * Builds the panel in code, with every size a percentage of the screen's short side. Tile colours
 * follow state the host pushes in through bindServices, the set*State methods, setFlashlightOn and
 * the media updates. Control tiles are built lazily by loadItems on the first drag or expand and
 * dropped by clearItems. Taps on the flash and record tiles are handled here; every other tile
 * goes to callback.onItemSelected. Volume moves both ways between slider percent and music-stream
 * steps. setListeners must run before any tap, expand or close, since those use callback,
 * itemListener, torch and lockListener directly.
 */
package control;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.connectivity.ControlItemListener;
import app.controlcenter.items.ControlFlashItemView;
import app.controlcenter.items.ControlItemView;
import app.controlcenter.items.LockListener;
import app.gesture2.ItemCallback;
import app.gesture2.ProgressSlider;
import app.gesture2.SliderIcon;
import app.lockscreen.LockEventListener;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import app.prefs.TorchController;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.view.controlcenter.item.ios_ItemControl;

import launcher.music.MusicControlView;

/**
 * The control center itself, a full-screen overlay window: the blurred wallpaper behind, and the
 * panel that the edge swipe pulls down from the top. The panel holds the connectivity card
 * (airplane mode, Wi-Fi, Bluetooth, hotspot, sync), the music card, the volume slider and the
 * user's controls (SettingsPrefs.getControlList) as round tiles. The host drives the drag
 * (setDragOffset, expand, cancelDrag) and hears taps through the listeners given to
 * setListeners; a tap outside the panel asks the host to close it.
 */
public class ControlPanelView extends FrameLayout implements ItemCallback {
    /**
     * Fills the whole window behind the panel. Its alpha follows the drag from 0 to 1, and it
     * takes the taps that miss the panel.
     */
    public final ImageView backgroundView;
    /**
     * Slid up by its full height while hidden and back to 0 when open.
     */
    public final LinearLayout content;
    public final LinearLayout controlsLayout;
    public final MusicControlView musicCard;
    public final ProgressSlider volumeSlider;
    public final ImageView airplaneTile;
    public final ImageView wifiTile;
    public final ImageView bluetoothTile;
    public final ImageView hotspotTile;
    public final ImageView syncTile;
    /**
     * Non-empty means the tiles are built; loadItems checks this to avoid duplicates.
     */
    public final ArrayList<ControlItemView> items = new ArrayList<>();
    /**
     * Set by loadItems when the saved list has such a control, else null; onControlClick compares
     * taps against these.
     */
    public ControlFlashItemView flashItem;
    public ControlItemView recordItem;
    public ControlCallback callback;
    public ControlItemListener itemListener;
    public LockListener lockListener;
    public TorchController torch;
    public AudioManager audioManager;
    public MediaController mediaController;
    public boolean expanded;
    /**
     * Last flash state pushed by setFlashlightOn, used to skip redundant view updates.
     */
    public boolean flashOn;
    /**
     * Flipped only by taps on the record tile and cleared by reset(); nothing here checks it
     * against an actual recording.
     */
    public boolean recording;
    /**
     * Short screen side. For 1080: margin 32, cards 486 tall, panel top padding 180.
     */
    public final int size;

    public ControlPanelView(Context context) {
        super(context);
        size = LauncherUtils.getMinScreenDimension(context);
        int margin = size * 3 / 100;
        int cardSize = size * 45 / 100;

        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundView.setBackgroundColor(Color.parseColor("#99000000"));
        backgroundView.setAlpha(0.0f);
        // Only taps that miss the panel reach this view, since content sits on top and consumes
        // its own.
        backgroundView.setOnClickListener(v -> onOutsideClick());
        addView(backgroundView, -1, -1);

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin, size / 6, margin, margin);
        // Taps between the cards stay on the panel.
        content.setOnClickListener(v -> {
        });
        // Width is the short side in both orientations, centred, with the height wrapping the
        // cards.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(size, -2);
        contentParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        addView(content, contentParams);

        LinearLayout topRow = new LinearLayout(context);
        content.addView(topRow, -1, cardSize);

        // Connectivity card: two rows of round toggles.
        LinearLayout connectivity = new LinearLayout(context);
        connectivity.setOrientation(LinearLayout.VERTICAL);
        connectivity.setBackground(cardBackground());
        connectivity.setPadding(margin, margin, margin, margin);
        // Both cards weigh 1 with a fixed gap between them, so they split the row evenly.
        topRow.addView(connectivity, new LinearLayout.LayoutParams(0, -1, 1.0f));
        LinearLayout firstLine = new LinearLayout(context);
        connectivity.addView(firstLine, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        LinearLayout secondLine = new LinearLayout(context);
        connectivity.addView(secondLine, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        airplaneTile = addToggle(firstLine, R.drawable.ios_ic_a_airplane);
        wifiTile = addToggle(firstLine, R.drawable.ios_ic_a_wifi);
        bluetoothTile = addToggle(firstLine, R.drawable.ios_ic_a_bluetooth);
        hotspotTile = addToggle(secondLine, R.drawable.ios_ic_a_hotpost);
        syncTile = addToggle(secondLine, R.drawable.ios_ic_a_data);
        // An invisible third slot keeps the second row's tiles the same width as the first row's.
        // INVISIBLE keeps the space, where GONE would not.
        addToggle(secondLine, 0).setVisibility(INVISIBLE);
        // The airplane and hotspot tiles get no listeners; they only show state pushed through
        // setAirplaneMode and setHotspotState.
        wifiTile.setOnClickListener(v -> itemListener.onWifiToggle());
        wifiTile.setOnLongClickListener(v -> {
            itemListener.onWifiSettings();
            return true;
        });
        bluetoothTile.setOnClickListener(v -> itemListener.onBluetoothToggle());
        bluetoothTile.setOnLongClickListener(v -> {
            itemListener.onBluetoothSettings();
            return true;
        });
        syncTile.setOnClickListener(v -> itemListener.onSyncToggle());
        syncTile.setOnLongClickListener(v -> {
            itemListener.onSyncSettings();
            return true;
        });

        View gap = new View(context);
        topRow.addView(gap, margin, 1);

        musicCard = new MusicControlView(context);
        musicCard.setBackground(cardBackground());
        musicCard.setShowViewBigMusic(this::openMusicApp);
        // A long press hands the card to onMediaEvent; a tap ends in its reset.
        musicCard.setOnLongClickListener(v -> musicCard.onMediaEvent(this));
        topRow.addView(musicCard, new LinearLayout.LayoutParams(0, -1, 1.0f));

        // Second row: the volume slider beside the user's controls.
        LinearLayout bottomRow = new LinearLayout(context);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(-1, -2);
        bottomParams.setMargins(0, margin, 0, 0);
        content.addView(bottomRow, bottomParams);
        volumeSlider = new ProgressSlider(context);
        volumeSlider.setIcon(new SliderIcon(context), size * 12 / 100);
        // This view is the slider's ItemCallback; onItemClick gets the new percent.
        volumeSlider.setOnProgressChange(this);
        volumeSlider.setColors(Color.parseColor("#feffffff"), Color.parseColor("#70000000"));
        bottomRow.addView(volumeSlider, new LinearLayout.LayoutParams(size * 21 / 100, cardSize));
        controlsLayout = new LinearLayout(context);
        controlsLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams controlsParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        controlsParams.setMargins(margin, 0, 0, 0);
        bottomRow.addView(controlsLayout, controlsParams);
        // No layout has happened yet, so resetState hides the panel using the display height.
        resetState();
    }

    public final GradientDrawable cardBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#70000000"));
        // Float division keeps the fraction: size 1080 gives a 64.8 px radius.
        background.setCornerRadius(size * 6 / 100f);
        return background;
    }

    public final ImageView addToggle(LinearLayout line, int iconRes) {
        ImageView toggle = new ImageView(getContext());
        if (iconRes != 0) {
            toggle.setImageResource(iconRes);
        }
        // For size 1080, padding is 32 and each margin 10.
        int padding = size * 3 / 100;
        toggle.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1.0f);
        params.setMargins(padding / 3, padding / 3, padding / 3, padding / 3);
        line.addView(toggle, params);
        // New toggles start off; the blue only shows if the tile is later switched on without its
        // own colour.
        setToggleState(toggle, false, Color.parseColor("#3478f6"));
        return toggle;
    }

    /**
     * A toggle is a circle: coloured when on, dark grey when off.
     */
    public final void setToggleState(ImageView toggle, boolean on, int onColor) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(on ? onColor : Color.parseColor("#59ffffff"));
        toggle.setBackground(circle);
    }

    /**
     * audioManager is stored first because setVolumeLevel returns without it. A null adapter or
     * manager shows its tile as off.
     */
    public void bindServices(BluetoothAdapter bluetoothAdapter, WifiManager wifiManager, AudioManager audioManager) {
        this.audioManager = audioManager;
        setBluetoothState(bluetoothAdapter);
        setWifiState(wifiManager);
        refreshSync();
        setVolumeLevel(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    public void setListeners(ControlCallback callback, ControlItemListener itemListener, LockEventListener lockEvents, TorchController torch, LockListener lockListener) {
        this.callback = callback;
        this.itemListener = itemListener;
        this.torch = torch;
        this.lockListener = lockListener;
        // lockEvents goes only to the music card; it is not kept here.
        musicCard.setMusicControlResult(lockEvents);
    }

    public View getBackgroundView() {
        return this.backgroundView;
    }

    public void setBackground(Bitmap bitmap) {
        this.backgroundView.setImageBitmap(bitmap);
    }

    public void setAirplaneMode(boolean on) {
        setToggleState(airplaneTile, on, Color.parseColor("#ff9500"));
    }

    public void setBluetoothState(BluetoothAdapter bluetoothAdapter) {
        setToggleState(bluetoothTile, bluetoothAdapter != null && bluetoothAdapter.isEnabled(), Color.parseColor("#3478f6"));
    }

    public void setHotspotState(boolean on) {
        setToggleState(hotspotTile, on, Color.parseColor("#34c759"));
    }

    public void setWifiState(WifiManager wifiManager) {
        setToggleState(wifiTile, wifiManager != null && wifiManager.isWifiEnabled(), Color.parseColor("#3478f6"));
    }

    public void refreshSync() {
        // Reads the global auto-sync setting afresh on each call.
        setToggleState(syncTile, ContentResolver.getMasterSyncAutomatically(), Color.parseColor("#34c759"));
    }

    public void setPortrait(boolean portrait) {
        // The panel keeps the short side's width, centred, in both orientations.
        requestLayout();
    }

    /**
     * level is a step of the music stream.
     */
    public void setVolumeLevel(int level) {
        if (audioManager != null) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Steps become percent: level 7 of 15 gives 700/15 = 46. A max of 0 gives 0 instead of
            // dividing by zero.
            volumeSlider.setProgress(max > 0 ? level * 100 / max : 0);
        }
    }

    /**
     * Builds the control tiles from the saved list, when they are not there yet.
     */
    public final void loadItems() {
        if (!items.isEmpty()) {
            return;
        }
        ArrayList<ios_ItemControl> controls = SettingsPrefs.getControlList(getContext());
        // A null list leaves items empty, so the next drag or expand tries again.
        if (controls == null) {
            return;
        }
        // For size 1080, tiles are 172 px with 32 px gaps.
        int tileSize = size * 16 / 100;
        int gap = size * 3 / 100;
        LinearLayout line = null;
        for (ios_ItemControl control : controls) {
            // A new row starts every four tiles: six controls make rows of 4 and 2.
            if (line == null || line.getChildCount() == 4) {
                line = new LinearLayout(getContext());
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-2, -2);
                lineParams.setMargins(0, 0, 0, gap);
                controlsLayout.addView(line, lineParams);
            }
            ControlItemView item;
            // Only package-less controls can become the flash or record tile. If several match,
            // the last in the list wins.
            if (control.pkg == null && control.type == 1) {
                flashItem = new ControlFlashItemView(getContext());
                // A freshly built flash view starts off, so the stored state is reset to match.
                flashOn = false;
                item = flashItem;
            } else {
                item = new ControlItemView(getContext());
            }
            item.setItemControl(control);
            item.setOnClickListener(v -> onControlClick((ControlItemView) v));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tileSize, tileSize);
            params.setMargins(0, 0, gap, 0);
            line.addView(item, params);
            if (control.pkg == null && control.type == 5) {
                recordItem = item;
            }
            items.add(item);
        }
    }

    public void onControlClick(ControlItemView view) {
        ios_ItemControl control = view.getItemControl();
        // The torch is toggled from its own state, not flashOn. The tile's look changes only when
        // the host calls setFlashlightOn.
        if (view == flashItem) {
            if (torch.isTorchOn()) {
                torch.turnOff();
            } else {
                torch.turnOn();
            }
        } else if (view == recordItem) {
            // Flips the local flag and tells lockListener, which acts on the recording.
            if (recording) {
                recording = false;
                lockListener.onLockOff();
            } else {
                recording = true;
                lockListener.onLockOn();
            }
        } else {
            callback.onItemSelected(control);
        }
    }

    /**
     * Removes the control tiles; they are built again from the saved list when the panel opens.
     */
    public void clearItems() {
        items.clear();
        controlsLayout.removeAllViews();
        flashItem = null;
        recordItem = null;
    }

    public void setFlashlightOn(boolean on) {
        // The view is touched only on a real change, but flashOn is stored even with no tile.
        if (flashItem != null && on != flashOn) {
            flashItem.setFlashOn(on);
        }
        flashOn = on;
    }

    public void updateMetadata(MediaMetadata metadata, MediaController controller) {
        // Kept so openMusicApp knows which package to launch.
        this.mediaController = controller;
        musicCard.updateMetadata(metadata);
    }

    public void updatePlaybackState(PlaybackState state, int volume) {
        musicCard.updatePlaybackState(state);
        // volume is in music-stream steps, as setVolumeLevel expects.
        setVolumeLevel(volume);
    }

    public void clearMusic() {
        this.mediaController = null;
        musicCard.clearTexts();
    }

    /**
     * Opens the app that is playing, then closes the panel.
     */
    public void openMusicApp() {
        if (mediaController == null) {
            return;
        }
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(mediaController.getPackageName());
        // With no launch intent the panel stays open.
        if (intent != null) {
            // The panel's context may not be an activity, so a new task is required to start one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            callback.onClose();
        }
    }

    public void onOutsideClick() {
        callback.onClose();
    }

    /**
     * Follows the finger: offset is how far the panel has been pulled down.
     */
    public void setDragOffset(float offset) {
        // Builds the tiles on the first drag; later calls return at once.
        loadItems();
        // Before the first layout getHeight() is 0, so the display height stands in.
        float height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        // Offset 0 leaves the panel a full height above the screen; from offset = height on it
        // sits at 0. With height 2000 and offset 500, the panel is at -1500 and the backdrop alpha
        // is 0.25.
        content.setTranslationY(Math.min(0, offset - height));
        backgroundView.setAlpha(Math.min(1.0f, offset / height));
    }

    public void expand() {
        loadItems();
        content.animate().translationY(0).setDuration(300).withEndAction(null).start();
        backgroundView.animate().alpha(1.0f).setDuration(300).withEndAction(null).start();
        // Also reports the open state to the callback.
        setExpanded(true);
    }

    /**
     * Slides the panel back up.
     */
    public void cancelDrag() {
        float height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        // Only the panel moves; the backdrop alpha and the expanded flag stay until resetState.
        content.animate().translationY(-height).setDuration(300).withEndAction(null).start();
    }

    /**
     * Asks the host to close the panel, as a tap outside it does.
     */
    public void collapse() {
        callback.onClose();
    }

    /**
     * Keeps the field and the host's view of it in step.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        callback.setExpanded(expanded);
    }

    /**
     * Puts the panel back at the top, out of sight, for its next opening.
     */
    public void resetState() {
        // Unlike setExpanded(false), this does not tell the callback.
        float height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        content.setTranslationY(-height);
        backgroundView.setAlpha(0.0f);
        expanded = false;
    }

    /**
     * Recording stopped elsewhere: the record tile starts a new recording on its next tap.
     */
    public void reset() {
        recording = false;
    }

    @Override
    public void onItemClick(View view, int progress) {
        if (audioManager != null) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Percent becomes steps: 50 with a max of 15 gives 7. Flags 0 keep the system volume
            // panel from showing.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max * progress / 100, 0);
        }
    }

    /**
     * The other slider events need no action here.
     */
    @Override
    public void onLongClick(View view) {
    }

    @Override
    public void onPress() {
    }

    @Override
    public void onRelease() {
    }
}
