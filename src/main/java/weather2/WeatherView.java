/*
 * Animates weather particles over a gradient background chosen from an ItemWeather. setDataWeather
 * accepts new data, bumps a version counter, stops the animator, cross-fades the background and
 * fades the view out. When the fade ends, startLoading snapshots the condition id and the
 * day/night flag and builds a fresh particle list on a new thread. The builder posts to the
 * handler, and onParticlesReady either fades the view back in and restarts the animator or, if
 * newer data arrived meanwhile, builds again. While loading is true, neither animation steps nor
 * drawing touch the particles.
 */
package weather2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Weather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import weather.effect.BitmapDriftEffect;
import weather.effect.MoonEffect;
import weather.effect.RainEffect;
import weather.effect.Snowflake;
import weather.effect.SunRotation;
import weather.effect.SunWithClouds;
import weather.effect.Thunder;
import weather.effect.Twinkle;
import weather.effect.WeatherEffect;

import app.prefs.LauncherUtils;

public class WeatherView extends View {


    /**
     * Filled by buildParticles and walked by onAnimationStep and onDraw; each rebuild calls
     * refresh on the old entries and then clears them.
     */
    public final ArrayList<WeatherEffect> particles = new ArrayList<>();
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the view, so
     * onParticlesReady runs there and not on the builder thread.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            return onParticlesReady(message);
        }
    });
    /**
     * onAnimationStep ignores the animated value; the animator only serves as a per-frame tick,
     * repeating forever with a one-second linear cycle.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    /**
     * True from startLoading until onParticlesReady; it blocks re-entry into startLoading and
     * hides particles from stepping and drawing.
     */
    public boolean loading;
    /**
     * version counts accepted data sets, and shownVersion records which one the current build is
     * for.
     */
    public int shownVersion;
    public int version;
    public Weather currentWeather;
    public ItemWeather data;
    public int weatherId;
    public boolean night;

    public WeatherView(Context context) {
        super(context);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                onAnimationStep(animation);
            }
        });
    }

    /**
     * Cross-fades over 1000 ms from the gradient of the previously shown weather to the gradient
     * of the first current condition in weather, then remembers that condition. Without such a
     * condition, the background is set to the previous gradient with no transition.
     */
    public final void updateBackground(ItemWeather weather) {

        Weather nextWeather = null;
        if (weather != null) {
            if (weather.getCurrent() != null) {
                if (weather.getCurrent().getWeather() != null) {
                    if (weather.getCurrent().getWeather().size() > 0) {
                        nextWeather = weather.getCurrent().getWeather().get(0);
                    }
                }
            }
        }


        GradientDrawable gd = LauncherUtils.weatherGradient(getContext(), false, currentWeather);


        if (nextWeather != null) {
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                    gd,
                    LauncherUtils.weatherGradient(getContext(), false, nextWeather)
            });

            td.setCrossFadeEnabled(true);
            setBackground(td);
            td.startTransition(1000);
            currentWeather = nextWeather;
        } else {
            setBackground(gd);
        }
    }

    /**
     * Expects at least three ids in list; randomDrawableIds supplies five shuffled ones, so three
     * of them are picked at random to go with the four fixed drawables.
     */
    public final void addImageParticles(ArrayList<Integer> list) {
        particles.add(new BitmapDriftEffect(getContext(), 0.02f, R.drawable.ios_c111, 200, -1, data));
        particles.add(new BitmapDriftEffect(getContext(), 0.03f, R.drawable.ios_c112, 200, -1, data));
        particles.add(new BitmapDriftEffect(getContext(), 0.04f, R.drawable.ios_c113, 200, -1, data));
        particles.add(new BitmapDriftEffect(getContext(), 0.05f, R.drawable.ios_c114, 200, -1, data));

        particles.add(new BitmapDriftEffect(getContext(), 0.1f, list.get(0), 240, -1, data));
        particles.add(new BitmapDriftEffect(getContext(), 0.1f, list.get(1), 240, -1, data));
        particles.add(new BitmapDriftEffect(getContext(), 0.2f, list.get(2), 240, -1, data));
    }

    /**
     * The id and the night flag are read here on the calling thread, so the builder works on a
     * fixed snapshot; night is true whenever the icon string contains "n". Calls made while a
     * build runs are ignored, and onParticlesReady catches up on them through the version check.
     */
    public void startLoading() {
        if (!loading) {
            weatherId = data.getCurrent().getWeather().get(0).getId();
            night = data.getCurrent().getWeather().get(0).getIcon().contains("n");
            shownVersion = version;
            loading = true;
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    buildParticles();
                }
            }).start();
        }
    }

    /**
     * Old particles get refresh before the list is cleared. The branch is picked from weatherId
     * and night, and the method ends by sending message 1 so the result is handled on the
     * handler's thread.
     */
    public void buildParticles() {

        if (particles.size() > 0) {
            for (WeatherEffect particle : particles) {
                particle.refresh();
            }
        }
        particles.clear();

        if (weatherId == 800) {
            if (night) {
                for (int i = 0; i < 200; i++) {
                    particles.add(new Twinkle(getContext(), null));
                }

                // Daily moonrise and moonset are multiplied by 1000 to compare with
                // currentTimeMillis, so they are in seconds: a moonrise of 1,000,000 becomes
                // 1,000,000,000 ms. The moon is added only strictly between the two times.
                if (data.getDaily().get(0).getMoonrise() * 1000L < System.currentTimeMillis() &&
                        System.currentTimeMillis() < data.getDaily().get(0).getMoonset() * 1000L) {
                    particles.add(new MoonEffect(getContext(), data));
                }
            } else {
                particles.add(new SunWithClouds(getContext(), data));
            }
        } else if (weatherId == 801 || weatherId == 802) {
            if (night) {
                for (int i = 0; i < 140; i++) {
                    particles.add(new Twinkle(getContext(), null));
                }
                if (data.getDaily().get(0).getMoonrise() * 1000L < System.currentTimeMillis() &&
                        System.currentTimeMillis() < data.getDaily().get(0).getMoonset() * 1000L) {
                    particles.add(new MoonEffect(getContext(), data));
                }
            } else {
                particles.add(new SunRotation(getContext(), data));
            }
            // For 801 and 802, both the day and the night variants also get the seven image drift
            // particles.
            addImageParticles(randomDrawableIds());
        } else {
            // condition codes are grouped by hundreds
            int group = weatherId / 100;
            // Ids 800 to 802 were handled above, so group 8 here covers the rest of the 800s; for
            // example, 803 gives 803/100 = 8 and 30 drift particles. 601 is taken out of group 6,
            // which otherwise adds snowflakes, and gets the same result. Groups without a branch,
            // such as 1 or 9, add no particles.
            if (group == 8 || weatherId == 601) {
                addParticles(30);
            } else if (group == 2) {
                particles.add(new Thunder(getContext(), data));
                addParticles(30);
            } else if (group == 3) {
                addParticles(15);
                for (int i = 0; i < 150; i++) {
                    particles.add(new RainEffect(getContext(), 110, 60, data));
                }
            } else if (group == 5) {
                // Ids 500 to 502 get 13 drift and 200 rain particles, while 503 and up get 27
                // drift and 250 rain particles with different rain arguments.
                if (weatherId <= 502) {
                    addParticles(13);
                    for (int i = 0; i < 200; i++) {
                        particles.add(new RainEffect(getContext(), 92, 50, data));
                    }
                } else {
                    addParticles(27);
                    for (int i = 0; i < 250; i++) {
                        particles.add(new RainEffect(getContext(), 85, 40, data));
                    }
                }
            } else if (group == 6) {
                if (weatherId == 600 || weatherId == 620 || weatherId == 612) {
                    for (int i = 0; i < 140; i++) {
                        particles.add(new Snowflake(getContext(), data));
                    }
                } else if (weatherId == 615) {
                    for (int i = 0; i < 110; i++) {
                        particles.add(new Snowflake(getContext(), data));
                    }
                    for (int i = 0; i < 100; i++) {
                        particles.add(new RainEffect(getContext(), 110, 60, data));
                    }
                } else if (weatherId == 616) {
                    for (int i = 0; i < 150; i++) {
                        particles.add(new Snowflake(getContext(), data));
                    }
                    for (int i = 0; i < 130; i++) {
                        particles.add(new RainEffect(getContext(), 95, 45, data));
                    }
                } else if (weatherId == 622) {
                    for (int i = 0; i < 300; i++) {
                        particles.add(new Snowflake(getContext(), data));
                    }
                } else {
                    for (int i = 0; i < 220; i++) {
                        particles.add(new Snowflake(getContext(), data));
                    }
                }
            } else if (group == 7) {
                // Uses the grey palette regardless of night, unlike addParticles.
                addDropParticles(30, new int[]{
                        Color.parseColor("#aaaaaa"),
                        Color.parseColor("#aeaeae"),
                        Color.parseColor("#999999"),
                        Color.parseColor("#909090"),
                        Color.parseColor("#a0a0a0"),
                        Color.parseColor("#acacac"),
                        Color.parseColor("#afafaf"),
                        Color.parseColor("#929292")
                });
            }
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * Setting loading to false first lets the restart below pass the guard in startLoading. For
     * example, if a build for version 1 finishes after setDataWeather raised version to 2,
     * shownVersion 1 differs, so a new build starts instead of showing stale particles.
     */
    public boolean onParticlesReady(Message msg) {
        loading = false;

        if (shownVersion == version) {
            invalidate();

            animate().alpha(1).setDuration(500).withEndAction(null).start();

            startAnimation();
            return true;
        }
        startLoading();
        return true;
    }

    /**
     * Skipped while loading, so a build in progress does not see particles advanced.
     */
    public void onAnimationStep(ValueAnimator animation) {
        if (!loading) {
            for (WeatherEffect particle : particles) {
                particle.advance();
            }
            invalidate();
        }
    }

    public final ArrayList<Integer> randomDrawableIds() {
        ArrayList<Integer> arrayList = new ArrayList<>();


        arrayList.add(R.drawable.ios_c10);
        arrayList.add(R.drawable.ios_c11);
        arrayList.add(R.drawable.ios_c12);
        arrayList.add(R.drawable.ios_c13);
        arrayList.add(R.drawable.ios_c14);
        Collections.shuffle(arrayList);

        return arrayList;
    }

    public void updateParticles() {
        for (WeatherEffect weatherEffect : particles) {
            weatherEffect.refresh();
        }
    }

    /**
     * Picks a darker grey palette at night and a lighter one by day, then adds mult drift
     * particles.
     */
    public final void addParticles(int mult) {
        int[] colors;
        if (night) {
            colors = new int[]{
                    Color.parseColor("#aaaaaa"),
                    Color.parseColor("#aeaeae"),
                    Color.parseColor("#999999"),
                    Color.parseColor("#909090"),
                    Color.parseColor("#a0a0a0"),
                    Color.parseColor("#acacac"),
                    Color.parseColor("#afafaf"),
                    Color.parseColor("#929292")
            };
        } else {
            colors = new int[]{
                    Color.parseColor("#f0f0f0"),
                    Color.parseColor("#aaaaaa"),
                    Color.parseColor("#bbbbbb"),
                    Color.parseColor("#c0c0c0"),
                    Color.parseColor("#d0d0d0"),
                    Color.parseColor("#e0e0e0"),
                    Color.parseColor("#afafaf"),
                    Color.parseColor("#dfdfdf")
            };
        }
        addDropParticles(mult, colors);
    }

    /**
     * The pool has 19 ids: five shuffled from randomDrawableIds, three copies each of four
     * drawables at the front, and two at the end, so each of those four is picked with chance
     * 3/19. The float argument ranges from 0.01 to 0.12 in steps of 0.01, the integer argument
     * from 100 to 255, and the colour is picked uniformly from colors.
     */
    public final void addDropParticles(int mult, int[] colors) {

        Random rand = new Random();

        ArrayList<Integer> list = randomDrawableIds();
        list.add(0 , R.drawable.ios_c111);
        list.add(0 , R.drawable.ios_c112);
        list.add(0 , R.drawable.ios_c113);
        list.add(0 , R.drawable.ios_c114);
        list.add(0 , R.drawable.ios_c111);
        list.add(0 , R.drawable.ios_c112);
        list.add(0 , R.drawable.ios_c113);
        list.add(0 , R.drawable.ios_c114);
        list.add(0 , R.drawable.ios_c111);
        list.add(0 , R.drawable.ios_c112);
        list.add(0 , R.drawable.ios_c113);
        list.add(0 , R.drawable.ios_c114);
        list.add(R.drawable.ios_c2);
        list.add(R.drawable.ios_c21);


        for (int i = 0; i < mult; i++) {
            particles.add(new BitmapDriftEffect(getContext(),
                    0.01f + rand.nextInt(12) / 100f,
                    list.get(rand.nextInt(list.size())),
                    rand.nextInt(156) + 100,
                    colors[rand.nextInt(colors.length)], data));
        }
    }

    /**
     * Both start and stop check isRunning, so repeated calls have no further effect.
     */
    public void stopAnimation() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    public void startAnimation() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!loading) {
            for (WeatherEffect particle : particles) {
                particle.draw(canvas);
            }
        }
    }

    /**
     * Only data with a current condition and at least one daily entry is stored and triggers a
     * redraw, because startLoading and buildParticles read both first elements.
     */
    public void setDataWeather(ItemWeather data) {

        if (data != null) {
            if (data.getCurrent() != null) {
                if (data.getCurrent().getWeather() != null) {
                    if (data.getCurrent().getWeather().size() != 0) {
                        if (data.getDaily() != null) {
                            if (data.getDaily().size() != 0) {
                                this.data = data;
                                // Raising version lets a build already running for older data find
                                // out in onParticlesReady that it is stale.
                                version++;
                                stopAnimation();
                                updateBackground(data);

                                // The view fades to transparent over 500 ms before particles are
                                // rebuilt, and onParticlesReady fades it back in.
                                animate().alpha(0).setDuration(500).withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        startLoading();
                                    }
                                }).start();
                            }
                        }
                    }
                }
            }
        }
    }
}
