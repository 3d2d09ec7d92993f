/*
 * Builds a rounded lock-screen media card in code and keeps it in step with a media session. The
 * constructor creates album art, an app badge, title and artist labels, a seek row and four
 * buttons, and sizes each as a percentage of the screen's smaller side. It then links them all
 * with one ConstraintSet. Callers pass a MediaController's data to updateMetadata and
 * updatePlaybackState, and each of these moves the slider and then refreshes both time labels from
 * it. Button taps and slider releases go out through musicCallback, as string commands or as a
 * position.
 */
package app.lockscreen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.launcher.widget.ItemLabelView;
import app.launcher.widget.LockableScrollView;

import app.lockscreen.LockEventListener;
import app.lockscreen2.PressListener;
import app.lockscreen2.SliderView;

import app.prefs.AppListHelper;
import app.prefs.LauncherUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import com.bumptech.glide.request.RequestOptions;

public class MusicControlView extends ConstraintLayout {
   public final ImageView albumArt, playButton;
   public final ImageView appIcon;
   public final ios_TextB titleView;
   public final ItemLabelView artistView;
   public final ios_TextM elapsedView, remainingView;
   public final SliderView progressBar;
   public final ImageView sourceIcon;
   /**
    * Receives button commands from onClick and seek positions from the slider's release handler;
    * it is assigned through setMusicCallback.
    */
   public LockEventListener musicCallback;
   /**
    * Last state shown on the play button. Starting at -10 means the first updatePlaybackState
    * whose state differs sets the icon, and later calls skip the image reload while the state
    * repeats.
    */
   public int lastPlaybackState = -10;

   public MusicControlView(Context context) {
      super(context);
      // Every size below is a percentage of the smaller screen side, so the card scales with the
      // device; with a 1080 px side the default margin is 1080*4/100 = 43 px.
      int minScreenDimension = LauncherUtils.getMinScreenDimension(context);
      int defaultMargin = (minScreenDimension * 4) / 100;

      // The card's corner radius is 6.5% of the smaller side, 70.2 px at 1080.
      setBackground(
              LauncherUtils.roundedDrawableRadius(Color.parseColor("#eeefefef"),
                      (minScreenDimension * (6.5F)) / 100));

      albumArt = new ImageView(context);
      // Fixed ids are needed because ConstraintSet links views by id; onClick also tells the
      // buttons apart by ids 994 and 995.
      albumArt.setId(990);
      albumArt.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // Album art is a square a quarter of the smaller side, 270 px at 1080; updateMetadata loads
      // bitmaps at the same size.
      int width = minScreenDimension / 4;
      addView(albumArt, new ConstraintLayout.LayoutParams(width, width));

      appIcon = new ImageView(context);
      appIcon.setId(90);
      ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(defaultMargin,
              defaultMargin);
      // The badge's own params tie it to the album art. clone at the end copies these links from
      // the child params into the set, so applyTo keeps them.
      layoutParams.endToEnd = albumArt.getId();
      layoutParams.bottomToBottom = albumArt.getId();
      // Inset from the album art's corner is 2.5% of the smaller side, 27 px at 1080.
      int icon_margin = (int) (minScreenDimension * (2.5F) / 100);
      layoutParams.setMargins(0, 0, icon_margin, icon_margin);
      addView(appIcon, layoutParams);

      titleView = new ios_TextB(context);
      titleView.setId(901);
      titleView.setTextColor(Color.parseColor("#ee000000"));
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              (minScreenDimension * (4.4F)) / 100);
      titleView.setSingleLine();
      // Marquee scrolling only runs while the label is selected; updateMetadata selects it after
      // setting text.
      titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      titleView.setHorizontalFadingEdgeEnabled(true);
      // Zero width lets the constraint set size the label from the views it is linked to.
      addView(titleView, 0, -2);

      artistView = new ItemLabelView(context);
      artistView.setId(902);
      artistView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              (minScreenDimension * (4.1F)) / 100);
      artistView.setTextColor(Color.parseColor("#7e000000"));
      artistView.setSingleLine();
      artistView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      artistView.setHorizontalFadingEdgeEnabled(true);
      addView(artistView, 0, -2);

      // Elapsed and remaining labels share a fixed width, 89 px at 1080, and the slider spans the
      // space between them.
      int durWidth = (int) (minScreenDimension * (8.3F) / 100);
      elapsedView = new ios_TextM(context);
      elapsedView.setId(6767);
      elapsedView.setTextColor(Color.parseColor("#55000000"));
      elapsedView.setSingleLine();
      elapsedView.setGravity(8388611);
      elapsedView.setTextSize(0, (minScreenDimension * (3.0F)) / 100);
      addView(elapsedView, durWidth, -2);

      progressBar = new SliderView(context);
      progressBar.setId(6768);
      progressBar.setOnSeekBarChangeListener(new PressListener() {
         @Override
         public void onItemPressed(View view, long progress) {
            updateTimeLabels();
         }

         @Override
         public void onItemReleased(View view, long progress) {
            // On release, the chosen position goes to the listener through onTimeChanged.
            MusicControlView.this.musicCallback.onTimeChanged(progress);
         }
      });
      addView(progressBar, 0, (minScreenDimension * 7) / 100);

      remainingView = new ios_TextM(context);
      remainingView.setId(6769);
      remainingView.setTextColor(Color.parseColor("#55000000"));
      remainingView.setSingleLine();
      remainingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (minScreenDimension * (3.0F)) / 100);
      remainingView.setGravity(8388613);
      addView(remainingView, durWidth, -2);

      // Buttons are squares 13% of the smaller side, 140 px at 1080; the play button gets 22 px
      // padding and the previous and next buttons 21 px.
      int buttonSize = (minScreenDimension * 13) / 100;
      int playPadding = (int) (minScreenDimension * (2.1F) / 100);
      playButton = new ImageView(context);
      playButton.setId(9);
      playButton.setImageResource(R.drawable.ios_ic_play);
      playButton.setPadding(playPadding, playPadding, playPadding, playPadding);
      // All three buttons route to the same onClick, which picks the command from the view id.
      playButton.setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View view) {
            MusicControlView.this.onClick(view);
         }
      });
      addView(playButton, buttonSize, buttonSize);

      int padding = (minScreenDimension * 2) / 100;
      ImageView prevBtn = new ImageView(context);
      prevBtn.setId(994);
      prevBtn.setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View view) {
            MusicControlView.this.onClick(view);
         }
      });
      prevBtn.setPadding(padding, padding, padding, padding);
      prevBtn.setImageResource(R.drawable.ios_ic_pre);
      addView(prevBtn, buttonSize, buttonSize);

      ImageView nextBtn = new ImageView(context);
      nextBtn.setId(995);
      nextBtn.setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View view) {
            MusicControlView.this.onClick(view);
         }
      });
      nextBtn.setImageResource(R.drawable.ios_ic_next_black);
      nextBtn.setPadding(padding, padding, padding, padding);
      addView(nextBtn, buttonSize, buttonSize);

      // The source icon has no image until updatePlaybackState picks one from its flags.
      int sourcePadding = (int) (minScreenDimension * (2.6F) / 100);
      sourceIcon = new ImageView(context);
      sourceIcon.setId(94);
      sourceIcon.setPadding(sourcePadding, sourcePadding, sourcePadding, sourcePadding);
      addView(sourceIcon, buttonSize, buttonSize);

      // clone must run after every addView so the set holds each child; applyTo then replaces the
      // children's constraints with the set's.
      androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
      constraintSet.clone(this);
      // Album art is anchored to the parent. Title, artist and the elapsed label start from it,
      // the slider links to both time labels, those labels are tied back to the slider, and the
      // slider is aligned with the album art.
      constraintSet.connect(albumArt.getId(), 3, 0, 3, defaultMargin);
      constraintSet.connect(albumArt.getId(), 6, 0, 6, defaultMargin);
      constraintSet.connect(titleView.getId(), 7, 0, 7, defaultMargin);
      constraintSet.connect(titleView.getId(), 6, albumArt.getId(), 7, defaultMargin);
      constraintSet.connect(titleView.getId(), 3, albumArt.getId(), 3, defaultMargin / 4);
      constraintSet.connect(artistView.getId(), 7, 0, 7, defaultMargin);
      constraintSet.connect(artistView.getId(), 6, albumArt.getId(), 7, defaultMargin);
      constraintSet.connect(artistView.getId(), 3, titleView.getId(), 4, 0);
      constraintSet.connect(elapsedView.getId(), 6, albumArt.getId(), 7, defaultMargin);
      constraintSet.connect(elapsedView.getId(), 3, progressBar.getId(), 3, 0);
      constraintSet.connect(elapsedView.getId(), 4, progressBar.getId(), 4, 0);
      constraintSet.connect(remainingView.getId(), 7, 0, 7, defaultMargin);
      constraintSet.connect(remainingView.getId(), 3, progressBar.getId(), 3, 0);
      constraintSet.connect(remainingView.getId(), 4, progressBar.getId(), 4,  0);
      constraintSet.connect(progressBar.getId(), 7, remainingView.getId(), 6, 0);
      constraintSet.connect(progressBar.getId(), 6, elapsedView.getId(), 7, 0);
      constraintSet.connect(progressBar.getId(), 4, albumArt.getId(), 4, 0);
      // The play button is linked to the album art and the parent. Previous, next and the source
      // icon take their position from it, one default margin apart, so moving it moves the whole
      // control row.
      constraintSet.connect(playButton.getId(), 3, albumArt.getId(), 4, defaultMargin / 4);
      constraintSet.connect(playButton.getId(), 6, 0, 6, 0);
      constraintSet.connect(playButton.getId(), 7, 0, 7, 0);
      constraintSet.connect(playButton.getId(), 4, 0, 4, defaultMargin);
      constraintSet.connect(prevBtn.getId(), 3, playButton.getId(), 3, 0);
      constraintSet.connect(prevBtn.getId(), 7, playButton.getId(), 6, defaultMargin);
      constraintSet.connect(nextBtn.getId(), 3, playButton.getId(), 3, 0);
      constraintSet.connect(nextBtn.getId(), 6, playButton.getId(), 7, defaultMargin);
      constraintSet.connect(sourceIcon.getId(), 3, playButton.getId(), 3, 0);
      constraintSet.connect(sourceIcon.getId(), 6, nextBtn.getId(), 7, defaultMargin);
      constraintSet.applyTo(this);
   }

   /**
    * Metadata and controller are dereferenced, so both must be non-null. Title, artist, duration,
    * position and art are read first, then images, labels and slider are updated in that order.
    */
   public void updateMetadata(MediaMetadata mediaMetadata, MediaController mediaController) {
      ios_ItemApplicationIos appItem = AppListHelper.getAppByPackage(
              getContext(), mediaController.getPackageName());
      String title = mediaMetadata.getString(MediaMetadata.METADATA_KEY_TITLE);
      String artist = mediaMetadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
      long duration = mediaMetadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
      // With no playback state, the slider starts at 0.
      long position = (
              mediaController.getPlaybackState() != null) ?
              mediaController.getPlaybackState().getPosition() : 0L;
      // Album art is preferred, with general art as the fallback; with neither, the bundled
      // no-album image is shown.
      Bitmap bitmap = mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
      if (bitmap == null) {
         bitmap = mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
      }

      int minScreenDimension =
              LauncherUtils.getMinScreenDimension(getContext());
      // Size for the app badge and for the placeholder's rounded background: 46 px at 1080.
      int defaultIconSize = (int) (minScreenDimension * (4.3F) / 100);
      if (bitmap != null) {
         // Clears the tinted background an earlier placeholder may have left.
         albumArt.setBackgroundColor(0);

         int width = minScreenDimension / 4;
         // Glide scales the bitmap to the square size, crops it to fill and rounds its corners by
         // 3.6% of the smaller side, 38 px at 1080.
         com.bumptech.glide.Glide.with(albumArt)
                 .load(bitmap)
                 .apply(((RequestOptions) new RequestOptions()
                         .override(width, width))
                         .transform(new CenterCrop(), new RoundedCorners(
                                 ((int) (minScreenDimension * (3.6F) / 100)))))
                 .into(albumArt);
      } else {
         albumArt.setImageResource(R.drawable.ios_im_no_album);
         albumArt.setBackground(LauncherUtils.roundedDrawable(
                 Color.parseColor("#70000000"), defaultIconSize));
      }

      // If no installed app matches the session's package, the bundled music icon is shown
      // instead, with corner radius size*42/180, which is 46*42/180 = 10 px at 1080.
      if (appItem != null) {
         LauncherUtils.loadAppIcon(appIcon, appItem, defaultIconSize);
      } else {
         com.bumptech.glide.Glide.with(appIcon)
                 .load(R.drawable.ios_music_icon)
                 .apply(((RequestOptions) new RequestOptions()
                         .override(defaultIconSize, defaultIconSize))
                         .transform(new CenterCrop(),
                                 new RoundedCorners(
                                         ((defaultIconSize * 42) / 180))))
                 .into(appIcon);
      }

      // A null title or artist leaves the previous text in place.
      if (title != null) {
         titleView.setText(title);
         titleView.setSelected(true);
      }
      if (artist != null) {
         artistView.setText(artist);
         artistView.setSelected(true);
      }
      // Labels are refreshed last because they read max and position back from the slider.
      progressBar.setMax(duration);
      progressBar.setPos(position);
      updateTimeLabels();
   }

   /**
    * playbackState is dereferenced, so callers must pass one. The Bluetooth flag wins over the
    * phone flag when both are true.
    */
   public void updatePlaybackState(PlaybackState playbackState, boolean isSourceBluetooth, boolean isOnPhone) {
      int currentState = playbackState.getState();
      long position = playbackState.getPosition();

      // State 3 shows the pause image and every other state the play image; the image is only
      // reset when the state changes.
      if (lastPlaybackState != currentState) {
         if (currentState == 3) {
            playButton.setImageResource(R.drawable.ios_ic_pause);
         } else {
            playButton.setImageResource(R.drawable.ios_ic_play);
         }
         lastPlaybackState = currentState;
      }

      // Position is applied on every call, unlike the button image.
      progressBar.setPos(position);
      updateTimeLabels();

      if (isSourceBluetooth) {
         sourceIcon.setImageResource(R.drawable.ios_im_bluetooth_music);
      } else if (isOnPhone) {
         sourceIcon.setImageResource(R.drawable.ios_im_phone_music);
      } else {
         sourceIcon.setImageResource(R.drawable.ios_im_sound_music);
      }
   }

   /**
    * Both labels come from the slider rather than the session, so they follow the thumb during a
    * drag. Remaining is max minus position: with max 200000 and position 50000, 150000 is
    * formatted with the flag true and 50000 with false.
    */
   public void updateTimeLabels() {
      elapsedView.setText(LauncherUtils.formatDuration(progressBar.getPos(), false));
      remainingView.setText(LauncherUtils.formatDuration(progressBar.getMax() - progressBar.getPos(), true));
   }

   public void onClick(View view) {
      // Id 994 maps to data_pre, 995 to data_nex, and any other id, here the play button's 9, to
      // data_play.
      String data = (view.getId() == 994) ? "data_pre" : (view.getId() == 995) ? "data_nex" : "data_play";
      LockEventListener lockEventListener = musicCallback;
      // Taps made before a listener is set are dropped.
      if (lockEventListener != null) {
         lockEventListener.onMessageChanged(data);
      }
   }

   public void setMusicCallback(LockEventListener listener) {
      musicCallback = listener;
   }

   public void setMyScrollView(LockableScrollView scrollView) {
      // Hands the scroll view to the slider; this class keeps no reference to it.
      progressBar.setMyScrollView(scrollView);
   }
}
