/*
 * Draws a clock face: a sticker photo, an optional emoji-art background, a date line and the time
 * with an am or pm suffix in 12-hour mode, all placed as fractions of width. updateSetting stores
 * the width, hands the setting to setItemSetting to decode and mask the sticker and size the text
 * boxes, and starts a worker that paints emoji art into emojiBitmap and posts 1000 so the handler
 * invalidates. A three-second decelerating animator drives animProgress, which grows the sticker
 * from 0.8 to full scale and, for a sticker marked on top, moves it above the text once progress
 * reaches 0.6. Until a setting is set, onDraw draws nothing.
 */
package ios.launcher.background;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import svg.SvgPathParser;

import com.google.gson.Gson;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemBackground;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSticker;

import java.util.Calendar;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

public class ClockWidgetView extends View {

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public final Rect dateRect = new Rect();
    public final Rect timeRect = new Rect();
    public final Rect textBounds = new Rect();
    public final RectF stickerRect = new RectF();

    public final ValueAnimator animator;
    public float animProgress;
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return onRedrawMessage(msg);
        }
    });

    /**
     * Base for every layout coordinate; starts at the smaller screen side and is replaced by
     * updateSetting.
     */
    public int width;
    public boolean use24Hour;
    public String dateText;
    /**
     * Written by worker threads under this instance's lock and read by onDraw on the UI thread.
     */
    public Bitmap emojiBitmap;

    public Bitmap stickerBitmap;
    public ios_ItemSetting itemSetting;
    public boolean portrait = true;

    public ClockWidgetView(Context context) {
        super(context);
        width = LauncherUtils.getMinScreenDimension(context);
        // Hosts that never call refreshHourFormat still draw the time in the saved format.
        use24Hour = SettingsPrefs.isTimeFormatEnabled(context);

        // Runs 0 to 1 over 3000 ms; factor 3 puts most of the change at the start.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator(3f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress(animation);
            }
        });
    }

    /**
     * The orientation is stored even without a setting so setItemSetting can use it later. With
     * width 1080 in portrait, dateRect is (108, 224, 972, 276) and timeRect is (108, 332, 972,
     * 531); landscape moves both up by 10% and 12% of width.
     */
    public void layoutForOrientation(boolean portrait) {
        this.portrait = portrait;
        if (itemSetting == null) {
            return;
        }
        //update layout
        if (portrait) {
            dateRect.set(width / 10, (int) (((float) width * 20.8f) / 100f), (int) (width * 9 / 10), (int) (((float) width * 25.6f) / 100f));
            timeRect.set(width / 10, (int) (((float) width * 30.8f) / 100f), (int) (width * 9 / 10), (int) (((float) width * 49.2f) / 100f));
        } else {
            dateRect.set(width / 10, (int) (((float) width * 10.8f) / 100f), (int) (width * 9 / 10), (int) (((float) width * 15.6f) / 100f));
            timeRect.set(width / 10, (int) (((float) width * 18.8f) / 100f), (int) (width * 9 / 10), (int) (((float) width * 37.2f) / 100f));
        }

        if (itemSetting.getItemSticker() != null) {
            int size = itemSetting.getItemSticker().getSize();
            int y = itemSetting.getItemSticker().getY();
            if (!portrait) {
                // Landscape shrinks the sticker to 85%, but not below a fifth of width, and lifts
                // it by a tenth: size 400 and y 600 at width 1080 give 340 and 492, so the rect is
                // (370, 492, 710, 832).
                size = size * 85 / 100;
                if (size < width / 5) {
                    size = width / 5;
                }
                y -= width / 10;
            }
            stickerRect.set((width - size) / 2f,
                    y,
                    (width + size) / 2f,
                    y + size);
        }
        invalidate();
    }

    public void updateProgress(ValueAnimator animation) {
        animProgress = (Float) animation.getAnimatedValue();
        invalidate();
    }

    public boolean onRedrawMessage(Message msg) {
        if (msg.what == 1000) {
            invalidate();
        }
        return true;
    }

    /**
     * The width parameter hides the field. The bitmap is created only once, with the saved
     * screen's aspect ratio: 720 wide on a saved 1080x2340 screen gives 720*2340/1080 = 1560 high.
     * Later renders paint over it at its first size, so without arrColor earlier pixels stay.
     */
    public synchronized void renderEmojiBackground(final int width, final ios_ItemBackground background) {
        //draw bitmap
        if (emojiBitmap == null) {
            int[] screenSize = SettingsPrefs.getSavedSizes(getContext());
            int height = (width * screenSize[1] / screenSize[0]);
            emojiBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(emojiBitmap);

        //background
        if (background.arrColor != null) {
            final GradientDrawable gradienDraw = LauncherUtils.gradientFromColors(background.arrColor, background.radian, background.angle);
            gradienDraw.setBounds(0, 0, emojiBitmap.getWidth(), emojiBitmap.getHeight());
            gradienDraw.draw(canvas);
        }
        //emoji
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        switch (background.typeEmoji) {
            case 0:
                EmojiDrawer.drawEmojiStyle0(background.arrEmoji, canvas, paint);
                break;
            case 1:
                EmojiDrawer.drawEmojiStyle1(background.arrEmoji, canvas, paint);
                break;
            case 2:
                EmojiDrawer.drawEmojiStyle2(background.arrEmoji, canvas, paint);
                break;
            case 3:
                EmojiDrawer.drawEmojiStyle3(background.arrEmoji, canvas, paint);
                break;
            case 4:
                EmojiDrawer.drawEmojiStyle4(background.arrEmoji, canvas, paint);
                break;
            case 5:
                EmojiDrawer.drawEmojiStyle5(background.arrEmoji, canvas, paint);
                break;
            case 6:
                EmojiDrawer.drawEmojiStyle6(background.arrEmoji, canvas, paint);
                break;
            case 7:
                EmojiDrawer.drawEmojiStyle7(background.arrEmoji, canvas, paint);
                break;
            default:
                break;
        }

        // The message carries nothing; onDraw reads emojiBitmap directly.
        handler.sendEmptyMessage(1000);
    }

    public void startAnimation(boolean enabled) {
        if (enabled) {
            // Cancelling first makes a running animation restart from 0.
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.start();
        } else {
            animator.cancel();
            // With progress at 0, an on-top sticker draws below the text at 0.8 scale.
            animProgress = 0;
            invalidate();
        }
    }

    public void refreshHourFormat() {
        this.use24Hour = SettingsPrefs.isTimeFormatEnabled(getContext());
        invalidate();
    }

    public void updateSetting(final int width, final ios_ItemSetting setting) {
        // Set before setItemSetting, which sizes the sticker and text boxes from it. The setting
        // must not be null, since its background is read below.
        this.width = width;

        setItemSetting(setting);

        // The worker draws a copy: the theme editor's panels change the lists meanwhile.
        final ios_ItemBackground background = new Gson().fromJson(new Gson().toJson(setting.getItemBackground()), ios_ItemBackground.class);
        // An absent or empty emoji list frees the bitmap under the same lock the worker holds.
        if (background != null && background.arrEmoji != null && background.arrEmoji.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    renderEmojiBackground(width, background);
                }
            }).start();
        } else {
            synchronized (this) {
                if (emojiBitmap != null) {
                    emojiBitmap.recycle();
                }
                emojiBitmap = null;
            }
        }
    }

    public void updateDateText() {
        // Needs a non-null itemSetting.
        textPaint.setColor(itemSetting.getColor());
        dateText = LauncherUtils.formatDate(getContext(), itemSetting.getStyleDate());
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (itemSetting == null) {
            return;
        }

        //sticker
        if (stickerBitmap != null && itemSetting.getItemSticker() != null) {
            // Drawn before the emoji background and text. An on-top sticker draws here only while
            // progress is below 0.6 and in the last block from 0.6 on, so it is drawn once per
            // frame. The scale is 0.8 + 0.2 × progress, for example 0.9 at 0.5.
            if (!itemSetting.getItemSticker().isOnTop()) {
                canvas.drawBitmap(stickerBitmap, null, stickerRect, bitmapPaint);
            } else if (animProgress < 0.6f) {
                canvas.save();
                final float scaleProgress = 0.8f + (0.2f * animProgress);
                canvas.scale(scaleProgress,
                        scaleProgress,
                        stickerRect.left + stickerRect.width() / 2,
                        stickerRect.top + stickerRect.height() / 2);
                canvas.drawBitmap(stickerBitmap, null, stickerRect, bitmapPaint);
                canvas.restore();
            }
        }

        //background
        if (emojiBitmap != null && !emojiBitmap.isRecycled()) {
            if (portrait) {
                canvas.drawBitmap(emojiBitmap, 0, 0, bitmapPaint);
            } else {
                canvas.save();
                // Landscape turns the portrait-shaped render 90 degrees about the view's center.
                canvas.rotate(90, ((float) getWidth()) / 2, ((float) getHeight()) / 2);
                canvas.drawBitmap(emojiBitmap, 0, 0, bitmapPaint);
                canvas.restore();
            }
            // A translucent black wash over everything drawn so far.
            canvas.drawColor(Color.parseColor("#20000000"));
        }

        // The date always uses this font; the time switches to the setting's font only when one is
        // named, otherwise it keeps this one.
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.otf"));
        if (dateText != null) {
            LauncherUtils.drawTextInRect(canvas, textPaint, dateText, dateRect);
        }

        if (itemSetting.getFont() != null && !itemSetting.getFont().isEmpty()) {
            textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + itemSetting.getFont()));
        }
        String timeStr = LauncherUtils.formatCurrentTime(use24Hour);
        LauncherUtils.drawTextInRect(canvas, textPaint, timeStr, timeRect);
        if (!use24Hour) {
            textPaint.getTextBounds(timeStr, 0, timeStr.length(), textBounds);
            // The suffix starts right of the centered time with a gap of width/25: width 1080 and
            // text 400 wide give 540 + 200 + 43.2 = 783.2, on timeRect's bottom as the baseline.
            float startX = width / 2f + (textBounds.width() / 2f) + (width / 25f);
            float startY = timeRect.bottom;
            textPaint.setTextSize(textPaint.getTextSize() / 2);
            textPaint.setTextAlign(Paint.Align.LEFT);
            // Calendar.AM_PM is 1 for PM.
            String str = Calendar.getInstance().get(Calendar.AM_PM) == 1 ? "pm" : "am";
            canvas.drawText(str, startX, startY, textPaint);
        }

        //sticker on top
        if (stickerBitmap != null && itemSetting.getItemSticker() != null && itemSetting.getItemSticker().isOnTop() && animProgress >= 0.6f) {
            canvas.save();
            final float scaleProgress = 0.8f + (0.2f * animProgress);
            canvas.scale(scaleProgress,
                    scaleProgress,
                    stickerRect.left + stickerRect.width() / 2,
                    stickerRect.top + stickerRect.height() / 2);
            canvas.drawBitmap(stickerBitmap, null, stickerRect, bitmapPaint);
            canvas.restore();
        }
    }

    public void setItemSetting(ios_ItemSetting itemSetting) {
        this.itemSetting = itemSetting;
        // A null setting is stored, so onDraw then returns early.
        if (itemSetting == null) {
            return;
        }

        ios_ItemSticker sticker = itemSetting.getItemSticker();
        // Without a sticker photo, the earlier stickerBitmap stays as it is.
        if (sticker != null && sticker.getPhoto() != null && !sticker.getPhoto().isEmpty()) {
            if (stickerBitmap != null) {
                stickerBitmap.recycle();
                stickerBitmap = null;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(sticker.getPhoto());
            if (bitmap != null) {
                // A square side of at most 800: width 1080 gives 864, capped to 800; width 720
                // gives 576.
                int min = Math.min(800, 4 * width / 5);
                stickerBitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(stickerBitmap);

                //mask
                if (sticker.getArrMask() != null && sticker.getArrMask().size() > 0) {
                    final Path clipPath = new Path();
                    for (String s : sticker.getArrMask()) {
                        final Path path1 = SvgPathParser.parsePath(s);
                        clipPath.addPath(path1);
                    }
                    RectF rectF = new RectF();
                    clipPath.computeBounds(rectF, true);

                    // The mask's extent, counted with equal margins on both sides: bounds at left
                    // 10 and 80 wide give 100, and a side of 800 scales by 8.
                    float maxSize = Math.max(rectF.width() + rectF.left * 2, rectF.height() + rectF.top * 2);
                    final float scaleRatio = ((float) min) / maxSize;
                    // The clip is set in scaled mask space, then the scale is undone so the photo
                    // below is drawn in pixels while the clip stays.
                    canvas.scale(scaleRatio, scaleRatio);
                    canvas.clipPath(clipPath);
                    canvas.scale(1 / scaleRatio, 1 / scaleRatio);
                }

                // The photo is stretched to fill the square, and its decoded source is recycled
                // once copied.
                canvas.drawBitmap(bitmap, null, new RectF(0, 0, min, min), new Paint(Paint.FILTER_BITMAP_FLAG));
                bitmap.recycle();
            }
        }

        textPaint.setColor(itemSetting.getColor());
        // Rebuilds the text boxes and sticker rect for the current orientation with the new
        // sticker.
        layoutForOrientation(portrait);
        dateText = LauncherUtils.formatDate(getContext(), itemSetting.getStyleDate());
    }

}
