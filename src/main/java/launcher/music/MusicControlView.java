/*
 * A card that shows the current track's title and artist above a row of previous, play/pause and
 * next buttons, all sized from the screen's smaller side. A shared touch listener only records
 * which of the four targets was last touched. The matching action runs later, in reset: it sends a
 * command string through commandSender or asks bigMusicListener to show the large music view.
 * updateMetadata and updatePlaybackState copy media session data into the text views and the play
 * button icon. Both listeners are called without null checks, so the two setters must run before
 * reset or onMediaEvent.
 */
package launcher.music;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

import app.lockscreen.LockEventListener;
import app.prefs.LauncherUtils;
import control.ControlPanelView;
import launcher.card.BaseCardView;

public class MusicControlView extends BaseCardView {
    /**
     * Fixed ids let dispatchTouchedAction tell the recorded view apart through getId(), so the
     * four values must stay distinct.
     */
    private static final int MUSIC_PREV_ID = 124;
    private static final int MUSIC_PLAY_ID = 125;
    private static final int MUSIC_NEXT_ID = 126;
    private static final int MUSIC_TEXT_CONTAINER = 127;

    /**
     * Holds the state code last applied to the play button. It starts at 0 (STATE_NONE), so a
     * first update reporting STATE_NONE leaves the default play icon in place.
     */
    public int playbackState;
    public final ios_TextM artistView;
    public final ios_TextB titleView;
    public final ImageView playButton;
    public LockEventListener commandSender;
    /**
     * Written by recordTouch and consumed by dispatchTouchedAction; null means no action is
     * pending.
     */
    public View touchedView;
   public BigMusicListener bigMusicListener;

    public MusicControlView(Context context) {
        super(context);

        View.OnTouchListener touchListener = (v, event) -> recordTouch(v, event);

        // Sizes are percentages of the smaller screen side: for 1080 px the row is 1080*14/100 =
        // 151 px high, icon padding is 43 px and the row's bottom margin is 1080/25 = 43 px.
        int screenSize = LauncherUtils.getMinScreenDimension(context);
        int musicControlHeight = (screenSize * 14) / 100;
        int musicImageViewPaddings = (screenSize * 4) / 100;

        LinearLayout musicControls = new LinearLayout(context);
        musicControls.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, musicControlHeight);
        linearLayoutParams.setMargins(0, 0, 0, screenSize / 25);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(musicControls, linearLayoutParams);

        ImageView prevButton = new ImageView(context);
        prevButton.setId(MUSIC_PREV_ID);
        prevButton.setPadding(musicImageViewPaddings, musicImageViewPaddings, musicImageViewPaddings, musicImageViewPaddings);
        prevButton.setImageResource(R.drawable.ios_ic_pre);
        prevButton.setColorFilter(0xffffffff);
        prevButton.setOnTouchListener(touchListener);
        // Zero width with weight 1 on each button splits the row into three equal cells.
        musicControls.addView(prevButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        playButton = new ImageView(context);
        playButton.setId(MUSIC_PLAY_ID);
        playButton.setPadding(musicImageViewPaddings, musicImageViewPaddings, musicImageViewPaddings, musicImageViewPaddings);
        playButton.setImageResource(R.drawable.ios_ic_play);
        playButton.setColorFilter(0xffffffff);
        playButton.setOnTouchListener(touchListener);
        musicControls.addView(playButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        ImageView nextButton = new ImageView(context);
        nextButton.setId(MUSIC_NEXT_ID);
        nextButton.setPadding(musicImageViewPaddings, musicImageViewPaddings, musicImageViewPaddings, musicImageViewPaddings);
        nextButton.setImageResource(R.drawable.ios_ic_next_black);
        nextButton.setColorFilter(0xffffffff);
        nextButton.setOnTouchListener(touchListener);
        musicControls.addView(nextButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout musicTextContainer = new LinearLayout(context);
        musicTextContainer.setId(MUSIC_TEXT_CONTAINER);
        musicTextContainer.setOnTouchListener(touchListener);
        musicTextContainer.setOrientation(LinearLayout.VERTICAL);
        musicTextContainer.setGravity(Gravity.CENTER);
        musicTextContainer.setPadding(musicImageViewPaddings, 0, musicImageViewPaddings, 0);
        linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // A bottom margin equal to the row height plus the row's bottom margin keeps the text area
        // above the buttons instead of overlapping them.
        linearLayoutParams.setMargins(0, 0, 0, musicControlHeight + screenSize / 25);
        addView(musicTextContainer, linearLayoutParams);

        titleView = new ios_TextB(context);
        titleView.setText(R.string.unknown);
        // For a 1080 px side this gives about 40.8 px text, set in raw pixels so it scales with
        // the screen rather than with font settings.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) screenSize * 3.78f / 100f);
        titleView.setTextColor(0xffffffff);
        titleView.setSingleLine();
        // Marquee scrolling only starts once the view is selected, which updateMetadata does when
        // a real title arrives.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        musicTextContainer.addView(titleView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        artistView = new ios_TextM(context);
        artistView.setText(R.string.unknown);
        artistView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenSize * 3.75f) / 100f);
        artistView.setTextColor(0xffffffff);
        artistView.setSingleLine();
        artistView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        musicTextContainer.addView(artistView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void reset() {
        super.reset();
        // The pending touch is acted on before it is cleared, so one recorded touch produces at
        // most one action.
        dispatchTouchedAction();
        touchedView = null;
    }

    @Override
    public boolean onMediaEvent(ControlPanelView controlPanelView) {
        // Any recorded touch is dropped so a later reset does not repeat an action; returning true
        // reports the event as handled.
        touchedView = null;
        bigMusicListener.onShowBigMusic();
        return  true;
    }

    public void dispatchTouchedAction() {
        if (touchedView == null)
            return;
        // A view with any other id falls through the switch with no action.
        switch (touchedView.getId()) {
            case MUSIC_TEXT_CONTAINER:
                bigMusicListener.onShowBigMusic();
                break;
            case MUSIC_NEXT_ID:
                // Each button maps to a fixed command string that the listener receives through
                // onMessageChanged.
                commandSender.onMessageChanged("data_nex");
                break;
            case MUSIC_PREV_ID:
                commandSender.onMessageChanged("data_pre");
                break;
            case MUSIC_PLAY_ID:
                commandSender.onMessageChanged("data_play");
                break;
        }
    }

    /**
     * Drops a pending touch without running its action, unlike reset.
     */
    public void clearTouchedView() {
        if (touchedView != null)
            touchedView = null;
    }

    /**
     * Puts back the same placeholder text the constructor sets.
     */
    public void clearTexts() {
        artistView.setText(R.string.unknown);
        titleView.setText(R.string.unknown);
    }

    public boolean recordTouch(View view, MotionEvent motionEvent) {
        // Remember the touched view; its action runs when the card is reset
        this.touchedView = view;
        // Returning false leaves the event to the view's normal touch handling, so the touch is
        // recorded but not consumed.
        return false;
    }

    public void updateMetadata(MediaMetadata metadata) {
        String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
        // A missing title or artist falls back to the placeholder and is not selected, so it does
        // not scroll.
        if (title != null) {
            titleView.setText(title);
            titleView.setSelected(true);
        } else {
            titleView.setText(R.string.unknown);
        }
        if (artist != null) {
            artistView.setText(artist);
            artistView.setSelected(true);
        } else {
            artistView.setText(R.string.unknown);
        }
    }

    public void updatePlaybackState(PlaybackState state) {
        int actualState = state.getState();
        // The icon is only redrawn when the state code changes. STATE_PLAYING is the only state
        // that shows pause; paused, buffering, stopped and all others show play.
        if (playbackState != actualState) {
            if (actualState == PlaybackState.STATE_PLAYING) {
                playButton.setImageResource(R.drawable.ios_ic_pause);
            } else {
                playButton.setImageResource(R.drawable.ios_ic_play);
            }
            playbackState = actualState;
        }
    }

    /**
     * Stores the receiver for the previous, play and next command strings.
     */
    public void setMusicControlResult(LockEventListener commandSender) {
        this.commandSender = commandSender;
    }

    /**
     * Stores the callback used when the text area is tapped or a media event arrives.
     */
    public void setShowViewBigMusic(BigMusicListener bigMusicListener) {
        this.bigMusicListener = bigMusicListener;
    }

    /**
     * Called when the large music view should be shown.
     */
    public interface BigMusicListener {
        void onShowBigMusic();
    }

}
