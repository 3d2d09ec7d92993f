/*
 * Shows the draggable floating ball in an overlay window and moves it by changing its
 * WindowManager params. A drag moves the ball under the finger; on release or cancel it slides
 * with an overshoot to the nearest screen edge, and the edge position is saved as a percentage of
 * the screen. After 1.9 s idle at an edge, it fades to the alpha set in preferences. The icon is
 * either a custom image loaded by Glide or a bitmap drawn on a worker thread and handed back
 * through the handler. setup must run before any positioning, because updatePosition uses
 * windowManager and params without checks.
 */
package app.floatball;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.request.RequestOptions;

import anim.CubicBezier;
import app.assistive.AssistiveTouchListener;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

public class FloatingBallView extends ImageView {
    /**
     * Gates dragging and slide updates; while false, touches do not move the ball.
     */
    public boolean addEnabled;
    public Bitmap cachedBitmap;
    /**
     * Created in a field initialiser, so it posts to the looper of the thread that constructs the
     * view. It carries both the bitmap hand-off and the fade-out delay.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            return FloatingBallView.this.handleMessage(message);
        }
    });
    public TouchCallback listener;
    public WindowManager.LayoutParams params;
    public int size;
    public boolean snapToLeft;
    /**
     * The slide's start coordinate: params.x for a side snap, but params.y when snapVertical is
     * true.
     */
    public int startX;
    /**
     * Set on the first move and cleared by snapToEdge, so the fade cannot dim the ball mid-drag.
     */
    public boolean touching;
    public WindowManager windowManager;
    public final ValueAnimator slideAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
    public boolean snapVertical = false;
    public int slideDist = 0;
    /**
     * Dims the ball unless a drag is in progress.
     */
    public final Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (touching) {
                return;
            }
            animate().alpha(SettingsPrefs.getAssistiveAlpha(getContext())).setDuration(450L).setInterpolator(CubicBezier.create(0.04d, 0.505d, 0.34d, 0.95d)).start();
        }
    };

    public FloatingBallView(Context context) {
        super(context);
        this.slideAnim.setDuration(350L);
        // The overshoot carries the ball slightly past the edge before it settles.
        this.slideAnim.setInterpolator(new OvershootInterpolator(0.7f));
        this.slideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                FloatingBallView.this.onSlideUpdate(valueAnimator);
            }
        });
        setOnTouchListener(new AssistiveTouchListener(context, new AssistiveTouchListener.CustomTouchCallback() {
            @Override
            public void onTouchDown() {
                if (FloatingBallView.this.listener != null) {
                    FloatingBallView.this.listener.onTouchDown();
                }
            }

            @Override
            public void onClick() {
                // A click cancels a pending fade, so the ball does not dim under the finger.
                FloatingBallView.this.handler.removeCallbacks(FloatingBallView.this.fadeOutRunnable);
                if (FloatingBallView.this.listener != null) {
                    FloatingBallView.this.listener.onClick();
                }
            }

            @Override
            public void onSnapLeft() {
                FloatingBallView.this.snapToEdge(true);
            }

            @Override
            public void onSnapRight() {
                FloatingBallView.this.snapToEdge(false);
            }

            @Override
            public void onTouchUp() {
                if (FloatingBallView.this.listener != null) {
                    FloatingBallView.this.listener.onTouchUp();
                }
            }

            @Override
            public void onMove(float rawX, float rawY) {
                if (FloatingBallView.this.addEnabled) {
                    FloatingBallView.this.moveTo(rawX, rawY);
                }
                // Only the first move event cancels the fade, then the ball stays at 0.9 alpha for
                // the drag.
                if (!touching) {
                    handler.removeCallbacks(fadeOutRunnable);
                }
                touching = true;
                setAlpha(0.9f);
            }

            @Override
            public void onCancel() {
                // A cancelled gesture snaps back to whichever side was used last.
                snapToEdge(snapToLeft);
            }
        }));
        loadIcon();
        setAlpha(0.4f);
        int minScreenDimension = LauncherUtils.getMinScreenDimension(context) / 130;
        setPadding(minScreenDimension, minScreenDimension, minScreenDimension, minScreenDimension);
    }

    /**
     * Slides the ball to the nearest edge: top or bottom when it is within 160px of them,
     * otherwise left or right, and stores the new position as a percentage of the screen.
     */
    public void snapToEdge(boolean toLeft) {
        if (this.windowManager != null) {
            this.snapToLeft = toLeft;
            touching = false;
            Point point = new Point();
            this.windowManager.getDefaultDisplay().getRealSize(point);
            int y = params.y;
            boolean vertical;
            // Vertical snapping applies only within 160 px of the top or bottom. Example: a 2340
            // px screen with a 135 px ball snaps sideways for any y from 161 to 2044.
            if (y > 160 && y < point.y - (size + 160)) {
                vertical = false;
            } else {
                vertical = true;
            }
            snapVertical = vertical;
            if (!vertical) {
                startX = params.x;
                // Integer percentage of the height. Example: y = 1000 on 2340 gives 42, stored
                // with x at 0 or 100.
                int percent = y * 100 / point.y;
                if (toLeft) {
                    SettingsPrefs.setAssistivePosition(getContext(), 0, percent);
                    slideDist = -startX;
                } else {
                    SettingsPrefs.setAssistivePosition(getContext(), 100, percent);
                    slideDist = point.x - size - startX;
                }
            } else {
                // Here the slide runs along y, so startX holds the current y.
                startX = y;
                int percent = params.x * 100 / point.x;
                if (y <= 160) {
                    SettingsPrefs.setAssistivePosition(getContext(), percent, 0);
                    slideDist = -startX;
                } else {
                    SettingsPrefs.setAssistivePosition(getContext(), percent, 100);
                    slideDist = point.y - size - startX;
                }
            }
            // Cancelling first restarts the slide from 0 with the new start and distance.
            if (slideAnim.isRunning()) {
                slideAnim.cancel();
            }
            slideAnim.start();
        }
    }

    public void updatePosition(boolean updateView) {
        Point assistivePosition = SettingsPrefs.getAssistivePosition(getContext());
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        // Converts the stored percentages back to pixels, clamped so the ball stays fully on
        // screen. Example: x 100 on a 1080 screen gives 1080, which clamps to 945 for a 135 px
        // ball.
        params.x = Math.min(assistivePosition.x * point.x / 100, point.x - size);
        params.y = Math.min(point.y - size, (point.y * assistivePosition.y) / 100);
        if (updateView) {
            try {
                windowManager.updateViewLayout(this, params);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the worker thread started by loadIcon; only drawing happens here, and setImageBitmap
     * is left to handleMessage on the handler's thread.
     */
    public void renderBitmap() {
        if (cachedBitmap != null) {
            cachedBitmap = null;
        }
        int assistiveSize = SettingsPrefs.getAssistiveSize(getContext());
        cachedBitmap = Bitmap.createBitmap(assistiveSize, assistiveSize, Bitmap.Config.ARGB_8888);
        boolean isAssistiveCircle = SettingsPrefs.isAssistiveCircle(getContext());
        Canvas canvas = new Canvas(cachedBitmap);
        // Flag 1 is ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        int[] colors = SettingsPrefs.getAssistiveColor(getContext()).getColors();
        if (colors.length == 1) {
            paint.setColor(colors[0]);
        } else {
            // The gradient runs from the top-left corner to the bottom-right.
            paint.setShader(new LinearGradient(0.0f, 0.0f, assistiveSize, assistiveSize, colors, (float[]) null, Shader.TileMode.CLAMP));
        }
        if (isAssistiveCircle) {
            float radius = assistiveSize / 2.0f;
            canvas.drawCircle(radius, radius, radius, paint);
        } else {
            RectF rectF = new RectF(0.0f, 0.0f, assistiveSize, assistiveSize);
            // A square ball gets corners a quarter of its size in radius.
            float corner = assistiveSize / 4.0f;
            canvas.drawRoundRect(rectF, corner, corner, paint);
        }
        // Three translucent white rings on top of the background
        paint.setShader(null);
        paint.setColor(-1);
        paint.setAlpha(90);
        float step = assistiveSize / 12.0f;
        float center = assistiveSize / 2.0f;
        canvas.drawCircle(center, center, center - (1.5f * step), paint);
        canvas.drawCircle(center, center, center - (2.3f * step), paint);
        paint.setAlpha(220);
        canvas.drawCircle(center, center, center - (step * 3.1f), paint);
        // Hands the finished bitmap to the handler's thread.
        handler.sendEmptyMessage(1);
    }

    public void scheduleFadeOut() {
        handler.postDelayed(fadeOutRunnable, 1900L);
    }

    public void onSlideUpdate(ValueAnimator animator) {
        if (addEnabled) {
            float value = (Float) slideAnim.getAnimatedValue();
            if (!snapVertical) {
                // The overshoot can push the value past 1, so the ball briefly passes the edge
                // before settling.
                params.x = (int) (slideDist * value + (float) startX);
            } else {
                params.y = (int) (slideDist * value + (float) startX);
            }
            try {
                windowManager.updateViewLayout(this, params);
            } catch (Exception e) {
            }
            // The last frame yields exactly 1, which restarts the 1.9 s fade timer.
            if (value == 1.0f) {
                handler.removeCallbacks(fadeOutRunnable);
                scheduleFadeOut();
            }
        }
    }

    public boolean handleMessage(Message message) {
        Bitmap bitmap = cachedBitmap;
        // With no bitmap the message is consumed without any change.
        if (bitmap == null) {
            return true;
        }
        setImageBitmap(bitmap);
        return true;
    }

    public void loadIcon() {
        Thread thread;
        String customAssistive = SettingsPrefs.getCustomAssistive(getContext());
        // An empty or missing custom path uses the drawn bitmap; otherwise Glide loads the image
        // cropped to a circle.
        if (customAssistive == null || customAssistive.isEmpty()) {
            thread = new Thread(new Runnable() {
                @Override
                public final void run() {
                    FloatingBallView.this.renderBitmap();
                }
            });
            thread.start();
        } else {
            com.bumptech.glide.Glide.with(getContext()).load(customAssistive).apply(new RequestOptions().transform(new CircleCrop())).into(this);
        }
    }

    public void setup(WindowManager windowManager, WindowManager.LayoutParams layoutParams, TouchCallback touchCallback) {
        this.listener = touchCallback;
        this.windowManager = windowManager;
        this.params = layoutParams;
        // The overlay params match the control panel's, but sized to the ball.
        layoutParams.type = 2032;
        layoutParams.flags = 808;
        layoutParams.gravity = 8388659;
        layoutParams.format = -3;
        int assistiveSize = SettingsPrefs.getAssistiveSize(getContext());
        size = assistiveSize;
        layoutParams.width = assistiveSize;
        layoutParams.height = assistiveSize;
        // false fills params without calling updateViewLayout.
        updatePosition(false);
    }

    public void moveTo(float rawX, float rawY) {
        if (windowManager != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            // Centres the ball under the finger and clamps it to the screen. Example: rawX 1070
            // with a 135 px ball gives 1003, which clamps to 945.
            int left = (int) (rawX - (size / 2));
            if (left > point.x - size) {
                left = point.x - size;
            }
            int top = (int) (rawY - (size / 2));
            if (top > point.y - size) {
                top = point.y - size;
            }
            params.x = Math.max(0, left);
            params.y = Math.max(0, top);
            try {
                windowManager.updateViewLayout(this, params);
            } catch (Exception e) {
            }
        }
    }

    public void updateSize() {
        // Reloads size and alpha, then repositions and relays out so the ball stays on screen at
        // its new size.
        size = SettingsPrefs.getAssistiveSize(getContext());
        params.width = size;
        params.height = size;
        setAlpha(SettingsPrefs.getAssistiveAlpha(getContext()));
        updatePosition(true);
    }

    public void setAddView(boolean z) {
        addEnabled = z;
    }
}
