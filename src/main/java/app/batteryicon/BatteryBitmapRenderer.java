/*
 * Draws a 512x512 battery widget bitmap from the current battery broadcast and a widget model's
 * images, colors and font. renderBatteryIcon gets a BatteryStatus from readBatteryStatus, draws
 * the avatar (cropped by circleCrop) or a default image, a level ring and the percentage text,
 * then rounds the corners. One Paint is reconfigured step by step, so the order of its style,
 * color and transfer-mode changes matters. When charging, the background is drawn underneath
 * afterwards, so a flash cut-out can first be punched through the ring.
 */
package app.batteryicon;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetBatteryIos;

import app.prefs.LauncherUtils;

public class BatteryBitmapRenderer {

    public static Bitmap renderBatteryIcon(Context context, ios_ios_ItemWidgetBatteryIos widgetModel) {
        BatteryStatus batteryStatus = readBatteryStatus(context);

        Bitmap bg = null;

        Bitmap ava = null;


        Bitmap mutableBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The background goes first only when not charging, because the charging path's DST_OUT
        // erase would otherwise also erase it.
        if (!batteryStatus.isCharging()) {
            if (widgetModel.getBackgroundImage() != null && !widgetModel.getBackgroundImage().isEmpty()) {
                bg = BitmapFactory.decodeFile(widgetModel.getBackgroundImage());
            }
            if (bg != null) {
                canvas.drawBitmap(bg, null, new Rect(0, 0, 512, 512), null);
            } else {
                LauncherUtils.drawGradient(canvas, 512, 512, widgetModel.getPrimaryColor(), widgetModel.getSecondaryColor(), widgetModel.getTertiaryColor(), paint);
            }
        }
        // circleCrop returns null for a failed decode, so a bad avatar path leaves ava null and
        // the default image is used.
        if (widgetModel.getAvatar() != null && !widgetModel.getAvatar().isEmpty()) {
            Bitmap decodeFile = BitmapFactory.decodeFile(widgetModel.getAvatar());
            ava = circleCrop(decodeFile);
        }
        if (ava == null) {
            // Both rectangles are centred on (155,155), where the ring is drawn.
            canvas.drawBitmap(LauncherUtils.loadAssetBitmap(context, "image/im_phone.png"), null, new Rect(40, 40, 270, 270), null);
        } else {
            canvas.drawBitmap(ava, null, new Rect(42, 42, 268, 268), null);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(23f);
        // At exactly 100 the ring is one solid circle; below 100 a grey track is drawn and a
        // colored arc goes over it.
        if (batteryStatus.getLevel() != 100) {
            paint.setColor(Color.parseColor("#a9aaae"));
            canvas.drawCircle(155.0f, 155.0f, 103.5f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);

            // Color bands are below 20, 20 to 39, 40 to 77, and 78 or more; for example, 35 falls
            // in the second band.
            if (batteryStatus.getLevel() < 20) {
                paint.setColor(Color.parseColor("#ea4e3d"));
            } else if (batteryStatus.getLevel() < 40) {
                paint.setColor(Color.parseColor("#e4ab41"));
            } else if (batteryStatus.getLevel() < 78) {
                paint.setColor(Color.parseColor("#bbe441"));
            } else {
                paint.setColor(Color.parseColor("#65c466"));
            }

            Path p = new Path();
            // The sweep is level times 3.6 degrees, starting at -90 (the top) and running
            // clockwise, so level 50 gives 180 degrees and ends at the bottom. The RectF bounds
            // the same radius-103.5 circle, so the arc lies on the track.
            p.arcTo(new RectF(51.5f, 51.5f, 258.5f, 258.5f), -90.0f, ((((float) batteryStatus.getLevel()) * 36.0f) / 10.0f), true);
            canvas.drawPath(p, paint);
        } else {
            paint.setColor(Color.parseColor("#65c466"));
            canvas.drawCircle(155.0f, 155.0f, 103.5f, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3f);
        paint.setColor(widgetModel.getTextColor());
        paint.setTextSize(140.0f);
        if (widgetModel.getFontName() != null && !widgetModel.getFontName().isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + widgetModel.getFontName()));
        }
        // The baseline at y=442 puts the text below the ring, for example "57%".
        canvas.drawText(batteryStatus.getLevel() + "%", 40.0f, 442.0f, paint);

        paint.setColor(Color.BLACK);
        Bitmap flashBitmap = null;
        if (!batteryStatus.isCharging()) {
            paint.setAlpha(255);
            // Clip the icon to rounded corners
            try {
                Bitmap roundBitmap = Bitmap.createBitmap(mutableBitmap.getWidth(), mutableBitmap.getHeight(), Bitmap.Config.ARGB_4444);
                float radius = roundBitmap.getHeight() / 10.0f;
                new Canvas(roundBitmap).drawRoundRect(0f, 0f, (float) roundBitmap.getWidth(), (float) roundBitmap.getHeight(), radius, radius, paint);
                // DST_IN keeps the icon only where the opaque black mask was drawn. The mode is
                // cleared right after because the paint is shared.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(roundBitmap, 0f, 0f, paint);
                paint.setXfermode(null);
            } catch (OutOfMemoryError e) {
            }
            // If the mask cannot be allocated, the icon keeps square corners.
            return mutableBitmap;
        }
        if (batteryStatus.getLevel() < 100) {
            flashBitmap = LauncherUtils.loadAssetBitmap(context, "image/im_flash.png");
        } else {
            flashBitmap = LauncherUtils.loadAssetBitmap(context, "image/im_flash_green.png");
        }
        Bitmap flashlightBitmap = LauncherUtils.loadAssetBitmap(context, "image/im_flash_clear.png");
        // DST_OUT erases the icon wherever the clear asset is opaque, over the top of the ring.
        // The flash image is then drawn into that hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(flashlightBitmap, null, new Rect(135, 35, 175, 75), paint);
        canvas.drawBitmap(flashBitmap, null, new Rect(135, 35, 175, 75), null);

        // Compose the icon with the cut-out flash area over a fresh background
        Bitmap composedBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas composedCanvas = new Canvas(composedBitmap);
        paint.setXfermode(null);

        // bg is decoded here because the not-charging branch, which would have decoded it, was
        // skipped.
        if (widgetModel.getBackgroundImage() != null && !widgetModel.getBackgroundImage().isEmpty()) {
            bg = BitmapFactory.decodeFile(widgetModel.getBackgroundImage());
        }

        if (bg != null) {
            composedCanvas.drawBitmap(bg, null, new Rect(0, 0, 512, 512), null);
        } else {
            LauncherUtils.drawGradient(composedCanvas, 512, 512, widgetModel.getPrimaryColor(), widgetModel.getSecondaryColor(), widgetModel.getTertiaryColor(), paint);
        }

        // Erased pixels that the flash image does not cover show this background through.
        composedCanvas.drawBitmap(mutableBitmap, 0f, 0f, paint);
        paint.setAlpha(255);
        try {
            Bitmap roundBitmap2 = Bitmap.createBitmap(mutableBitmap.getWidth(), mutableBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            float radius2 = roundBitmap2.getHeight() / 10.0f;
            new Canvas(roundBitmap2).drawRoundRect(0f, 0f, (float) roundBitmap2.getWidth(), (float) roundBitmap2.getHeight(), radius2, radius2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            composedCanvas.drawBitmap(roundBitmap2, 0f, 0f, paint);
            paint.setXfermode(null);
        } catch (OutOfMemoryError e2) {
        }
        return composedBitmap;
    }

    /**
     * The output has the input's size. The circle's diameter equals the width, so on a
     * wider-than-tall input the circle runs past the top and bottom edges.
     */
    public static Bitmap circleCrop(Bitmap input) {
        if (input == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, input.getWidth(), input.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawCircle(input.getWidth() / 2f, input.getHeight() / 2f, input.getWidth() / 2f, paint);
        // SRC_IN keeps input pixels only where the circle was painted; the mask's gray color is
        // replaced.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(input, rect, rect, paint);
        return output;
    }

    public static BatteryStatus readBatteryStatus(Context context) {
        // With a null receiver, the sticky BATTERY_CHANGED filter returns the last broadcast
        // without registering anything.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        boolean charging = false;
        // With no broadcast, the status defaults to level 100 and not charging.
        int level = 100;
        if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra("status", -1);
            // These are BatteryManager's CHARGING and FULL values, so a full battery still on
            // power counts as charging.
            charging = status == 2 || status == 5;
            // The level is scaled to a percentage and truncated; for example, level 37 of scale 50
            // gives 74.
            level = (int) ((((float) batteryIntent.getIntExtra("level", -1)) * 100.0f) / ((float) batteryIntent.getIntExtra("scale", -1)));
        }
        return new BatteryStatus(charging, level);
    }
}
