/*
 * Abstract source of Workers that run Runnables immediately, after a delay or periodically,
 * measuring time with the wall clock. scheduleDirect and schedulePeriodicallyDirect each take a
 * fresh Worker from createWorker and pass the task through RxJavaPlugins.onSchedule. Each returns
 * a handle whose dispose stops the work. Periodic runs are chained: after each run, a PeriodicTask
 * reschedules itself at a tick computed from a fixed start time, so late runs don't shift later
 * ticks. If the clock jumps beyond the drift tolerance, the schedule is rebased on the current
 * time. Subclasses supply createWorker and Worker.schedule with a delay.
 */
package reactive;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    /**
     * Pairs a periodic task with its worker for schedulePeriodicallyDirect. Disposing it stops
     * further runs and disposes the worker.
     */
    public static class ScheduledRunnable implements Runnable, Disposable {
        public final Runnable runnable;
        public final Worker worker;
        /**
         * Volatile because dispose may be called from another thread while run reads the flag on
         * the worker's thread.
         */
        public volatile boolean disposed;

        public ScheduledRunnable(Runnable runnable, Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public void dispose() {
            disposed = true;
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            // Once disposed, runs that are still queued return without calling the task.
            if (!disposed) {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    // Fatal errors are rethrown at once. For other failures the worker is
                    // disposed, ending the periodic chain, and the failure is rethrown as an
                    // unchecked exception.
                    Exceptions.throwIfFatal(t);
                    worker.dispose();
                    throw ExceptionHelper.wrapOrThrow(t);
                }
            }
        }
    }

    /**
     * Read once at class load from the rx2.scheduler.drift-tolerance system property, in minutes.
     * The default of 15 becomes 900,000,000,000 ns.
     */
    public static final long driftToleranceNanos = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L).longValue());

    /**
     * Called once per direct scheduling call; the direct methods dispose the returned Worker when
     * its work ends.
     */
    public abstract Worker createWorker();

    public static abstract class Worker implements Disposable {

        /**
         * Tick n is due at startInNanos + n * periodNanos. count is the number of ticks already
         * scheduled, and lastNanoTime is the clock reading at the previous run.
         */
        public final class PeriodicTask implements Runnable {
            public final Runnable runnable;

            public final SequentialDisposable sequentialDisposable;

            public final long periodNanos;
            public long count;
            public long lastNanoTime;
            public long startInNanos;

            public PeriodicTask(long firstStartInNanos, Runnable runnable, long firstNowNanos,
                         SequentialDisposable sequentialDisposable, long periodNanos) {
                this.runnable = runnable;
                this.sequentialDisposable = sequentialDisposable;
                this.periodNanos = periodNanos;
                this.lastNanoTime = firstNowNanos;
                this.startInNanos = firstStartInNanos;
            }

            @Override
            public void run() {
                // The task runs first; rescheduling happens only while the shared handle is not
                // disposed.
                runnable.run();

                if (!sequentialDisposable.isDisposed()) {

                    long nextTick;

                    long nowNanoTime = now(TimeUnit.NANOSECONDS);

                    // Normal case: the clock has not gone back more than the tolerance and has not
                    // moved forward more than one period plus the tolerance. Example with period 1
                    // s: the first run starts 5 ms late, count becomes 1, nextTick is start + 1 s
                    // and the delay is 0.995 s, so the lateness is absorbed.
                    if (Scheduler.driftToleranceNanos + nowNanoTime >= lastNanoTime
                            && nowNanoTime < lastNanoTime + periodNanos + Scheduler.driftToleranceNanos) {

                        nextTick = startInNanos + (++count * periodNanos);
                    } else {

                        // Clock jump, for example back by 20 minutes: the next tick is one period
                        // from now. startInNanos is rebased so that start + count * period equals
                        // that tick, and later ticks follow from it.
                        nextTick = nowNanoTime + periodNanos;
                        startInNanos = nextTick - (periodNanos * (++count));
                    }

                    lastNanoTime = nowNanoTime;

                    long delay = nextTick - nowNanoTime;

                    // replace stores the new run's handle in the shared SequentialDisposable, so
                    // disposing the handle returned by schedulePeriodically cancels whichever run
                    // is pending.
                    sequentialDisposable.replace(schedule(this, delay, TimeUnit.NANOSECONDS));
                }
            }
        }

        /**
         * Wall-clock time with millisecond precision. A NANOSECONDS request returns milliseconds
         * times 1,000,000, and clock adjustments are why PeriodicTask checks for drift.
         */
        public long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public Disposable schedule(Runnable run) {
            return schedule(run, 0L, TimeUnit.NANOSECONDS);
        }
        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);

        /**
         * first holds the handle of the initial run, and sd starts out wrapping first. Disposing
         * sd before the first run therefore cancels it, and later runs swap their own handles into
         * sd.
         */
        public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
            final SequentialDisposable first = new SequentialDisposable();

            final SequentialDisposable sd = new SequentialDisposable(first);

            Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

            long periodInNanos = unit.toNanos(period);
            long firstNowNanos = now(TimeUnit.NANOSECONDS);
            // Anchors tick 0 at now plus the initial delay; later ticks are multiples of the
            // period after it.
            long firstStartInNanos = firstNowNanos + unit.toNanos(initialDelay);

            PeriodicTask periodicTask = new PeriodicTask(firstStartInNanos, decoratedRun, firstNowNanos, sd, periodInNanos);

            Disposable d = schedule(periodicTask, initialDelay, unit);

            // A worker that refuses the task returns EmptyDisposable.INSTANCE, which is passed
            // back directly instead of being wrapped.
            if (d == EmptyDisposable.INSTANCE) {
                return d;
            }

            first.replace(d);

            return sd;
        }
    }

    /**
     * Lifecycle hook; subclasses may override, and it does nothing here.
     */
    public void start() { /* default no-op */ }

    /**
     * Lifecycle hook; subclasses may override, and it does nothing here.
     */
    public void shutdown() { /* default no-op */ }

    public static long getDriftToleranceNanos() {
        return driftToleranceNanos;
    }

    public long now(TimeUnit unit) {
        return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    public Disposable scheduleDirect(Runnable run) {
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    /**
     * Uses a one-shot worker per call. The finally block disposes it after the run, even if the
     * task throws. Returning the worker lets the caller cancel a run that has not started yet.
     */
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        final Worker w = createWorker();

        final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        w.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    decoratedRun.run();
                } finally {
                    w.dispose();
                }
            }
        }, delay, unit);

        return w;
    }


    /**
     * The ScheduledRunnable wrapper disposes the worker if the task throws, and it is returned so
     * that disposing it sets its flag and releases the worker.
     */
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        final Worker w = createWorker();

        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable task = new ScheduledRunnable(decoratedRun, w);

        Disposable d = w.schedulePeriodically(task, initialDelay, period, unit);

        // A refused schedule is reported as EmptyDisposable rather than as the wrapper.
        if (d == EmptyDisposable.INSTANCE) {
            return d;
        }

        return task;
    }
}
