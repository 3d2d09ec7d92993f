package rx.processor;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.subscriptions.BasicIntQueueSubscription;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.FlowableProcessor;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A Processor implementation that queues up events until its single Subscriber subscribes, at which
 * point it emits the events according to the request amounts from it.
 * <p>
 * Any further Subscriber receives an {@code IllegalStateException}.
 * <p>
 * If the Subscriber requests async fusion, it is signalled with {@code onNext(null)} and
 * polls the values from the Subscription itself.
 *
 * @param <T> the value type received and emitted
 */
public final class SingleSubscriberProcessor<T> extends FlowableProcessor<T> {

        /** The queue that buffers the source events. */
        public final SpscLinkedArrayQueue<T> queue;

        /**
         * The optional callback to call when the upstream terminates or this processor
         * gets cancelled.
         */
        public final AtomicReference<Runnable> onTerminate;

        /** Set to true if the Subscriber has called cancel. */
        public volatile boolean cancelled;

        /** Set to true once the upstream called onError or onComplete. */
        public volatile boolean done;

        /** The error, write before terminating and read after checking {@link #done}. */
        public Throwable error;

        /** The single Subscriber. */
        public final AtomicReference<Subscriber<? super T>> downstream;

        /** Set once a Subscriber has subscribed. */
        public final AtomicBoolean once;

        /** The Subscription handed to the Subscriber; also counts the pending drain work. */
        public final ProcessorSubscription wip;

        /** Number of items requested and not yet fulfilled. */
        public final AtomicLong requested;

        /** If true, async fusion is enabled. */
        public boolean fusionMode;

        /**
         * Creates the processor with the given capacity hint and terminate callback.
         * @param capacityHint the capacity hint for the internal buffer
         * @param onTerminate the callback to call once when terminating
         */
        public SingleSubscriberProcessor(int capacityHint, Runnable onTerminate) {
            this.queue = new SpscLinkedArrayQueue<T>(ObjectHelper.verifyPositive(capacityHint, "capacityHint"));
            this.onTerminate = new AtomicReference<Runnable>(ObjectHelper.requireNonNull(onTerminate, "onTerminate"));

            this.downstream = new AtomicReference<Subscriber<? super T>>();
            this.once = new AtomicBoolean();
            this.wip = new ProcessorSubscription();
            this.requested = new AtomicLong();
        }

        /**
         * Creates the processor with the given capacity hint.
         * @param capacityHint the capacity hint for the internal buffer
         */
        public SingleSubscriberProcessor(int capacityHint) {
            this.queue = new SpscLinkedArrayQueue<T>(ObjectHelper.verifyPositive(capacityHint, "capacityHint"));
            // No callback here: runOnTerminate finds null and does nothing.
            this.onTerminate = new AtomicReference<Runnable>();

            this.downstream = new AtomicReference<Subscriber<? super T>>();
            this.once = new AtomicBoolean();
            this.wip = new ProcessorSubscription();
            this.requested = new AtomicLong();
        }

        /**
         * Creates a SingleSubscriberProcessor with the default internal buffer capacity hint.
         * <p>When this Processor's single Subscriber cancels, the Processor immediately terminates and
         * onNext, onError and onComplete calls become no-ops. Once the Processor is terminated or its
         * Subscriber cancels, the internal buffer is drained and cleared.
         * @param <T> the value type received and emitted
         * @return the new Processor instance
         */
        public static <T> SingleSubscriberProcessor<T> createDefault() {
            return new SingleSubscriberProcessor<T>(Flowable.bufferSize());
        }

        /**
         * Creates a SingleSubscriberProcessor with the given internal buffer capacity hint.
         * <p>When this Processor's single Subscriber cancels, the Processor immediately terminates and
         * onNext, onError and onComplete calls become no-ops. Once the Processor is terminated or its
         * Subscriber cancels, the internal buffer is drained and cleared.
         *
         * @param <T>           the value type received and emitted
         * @param capacityHint  the capacity hint for the internal buffer
         * @return the new Processor instance
         */
        public static <T> SingleSubscriberProcessor<T> createWithCapacity(int capacityHint) {
            return new SingleSubscriberProcessor<T>(capacityHint);
        }

        /**
         * Creates a SingleSubscriberProcessor with the given internal buffer capacity hint and
         * calls the supplied callback if this Processor gets terminated or its single Subscriber cancels.
         * <p>The callback is called only once.
         * <p>When this Processor's single Subscriber cancels, the Processor immediately terminates and
         * onNext, onError and onComplete calls become no-ops. Once the Processor is terminated or its
         * Subscriber cancels, the internal buffer is drained and cleared.

         * @param <T> the value type received and emitted
         * @param capacityHint  the capacity hint for the internal buffer
         * @param onTerminate the non-null callback
         * @return the new Processor instance
         */
        public static <T> SingleSubscriberProcessor<T> createWithTerminate(int capacityHint, Runnable onTerminate) {
            return new SingleSubscriberProcessor<T>(capacityHint, onTerminate);
        }

        @Override
        public boolean hasSubscribers() {
            return downstream.get() != null;
        }

        @Override
        public Throwable getThrowable() {
            if (done) {
                return error;
            }
            return null;
        }

        @Override
        public boolean hasThrowable() {
            return done && error != null;
        }

        /**
         * Returns {@code true} if this processor has completed without an error.
         *
         * @return {@code true} if this processor has completed without an error
         */
        @Override
        public boolean hasComplete() {
            return done && error == null;
        }

        /**
         * Internal check for the termination and the exhaustion of the internal queue.
         *
         * @param d       the terminal flag
         * @param empty   the emptiness flag
         * @param a       the subscriber
         * @param queue   the queue to clear
         * @return {@code true} if the Processor's state has been terminated, {@code false} otherwise
         */
        public boolean checkTerminated(boolean d, boolean empty, Subscriber<? super T> a, SpscLinkedArrayQueue<T> queue) {
            // Cancellation wins over queued items and the terminal signal. The buffer is dropped
            // and neither onError nor onComplete is sent.
            if (cancelled) {
                queue.clear();
                downstream.lazySet(null);
                return true;
            }

            // Terminal signals only go out once the queue is empty, so buffered items come first.
            // downstream is cleared before the signal, so hasSubscribers already reads false.
            if (d && empty) {
                Throwable e = error;
                downstream.lazySet(null);
                if (e != null) {
                    a.onError(e);
                } else {
                    a.onComplete();
                }
                return true;
            }

            return false;
        }

        /**
         * Call onTerminate if not null and reset it to null.
         */
        public void runOnTerminate() {
            Runnable r = onTerminate.get();
            // compareAndSet makes the callback run at most once, even if termination and cancel
            // race.
            if (r != null && onTerminate.compareAndSet(r, null)) {
                r.run();
            }
        }

        /**
         * Drains the internal queue into the current Subscriber.
         */
        public void drain() {
            // Only the call that moves wip from 0 runs the loop. Other calls just raise the
            // counter, so the running loop goes round again.
            if (wip.getAndIncrement() != 0) {
                return;
            }

            // missed is the number of drain requests this pass accounts for. Subtracting it and
            // reaching 0 means no new request came in meanwhile.
            int missed = 1;

            Subscriber<? super T> a = downstream.get();
            for (;;) {
                // With no Subscriber yet, the loop exits and items stay queued until
                // subscribeActual calls drain.
                if (a != null) {

                    if (fusionMode) {
                        drainFused(a);
                    } else {
                        drainRegular(a);
                    }

                    // wip is not decremented here; drainFused and drainRegular take over that
                    // accounting, each starting with a missed of 1.
                    return;
                }

                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
                a = downstream.get();
            }
        }

        public void drainFused(Subscriber<? super T> a) {
            int missed = 1;

            SpscLinkedArrayQueue<T> q = queue;

            for (;;) {

                if (cancelled) {
                    q.clear();
                    downstream.lazySet(null);
                    return;
                }

                // done is read before signalling, so the terminal event only follows an
                // onNext(null) issued after done was seen.
                boolean d = done;

                // In fusion mode onNext(null) only tells the Subscriber to poll the queue through
                // the Subscription.
                a.onNext(null);

                if (d) {
                    downstream.lazySet(null);
                    Throwable e = error;
                    if (e != null) {
                        a.onError(e);
                    } else {
                        a.onComplete();
                    }
                    return;
                }

                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        public void drainRegular(Subscriber<? super T> a) {
            int missed = 1;

            SpscLinkedArrayQueue<T> q = queue;

            for (;;) {

                long r = requested.get();
                long e = 0L;

                while (e != r) {
                    // done must be read before poll. If it was true and poll finds nothing, no
                    // item can still come, since onNext drops items once done.
                    boolean d = done;

                    T t = q.poll();

                    boolean empty = t == null;

                    if (checkTerminated(d, empty, a, q)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    a.onNext(t);

                    e++;
                }

                // With demand used up, the terminal signal can still go out once the queue is
                // empty, without waiting for another request.
                if (e == r) {
                    if (checkTerminated(done, q.isEmpty(), a, q)) {
                        return;
                    }
                }

                // Long.MAX_VALUE means unbounded demand and is never reduced. Example: r = 5 and 3
                // emitted leaves 2, plus any requests made meanwhile.
                if (e != 0 && r != Long.MAX_VALUE) {
                    requested.addAndGet(-e);
                }

                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Upstream is asked for everything; the queue holds items until the Subscriber
            // requests them. A source arriving after termination or cancel is cancelled.
            if (done || cancelled) {
                s.cancel();
            } else {
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done || cancelled) {
                return;
            }

            // A null item becomes an onError instead of being queued.
            if (t == null) {
                onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                return;
            }

            queue.offer(t);
            drain();
        }

        @Override
        public void onError(Throwable t) {
            if (done || cancelled) {
                // Errors after termination go to the global handler instead of being lost.
                RxJavaPlugins.onError(t);
                return;
            }

            if (t == null) {
                t = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            }

            // error is written before the volatile done, so readers that see done also see error.
            error = t;
            done = true;

            runOnTerminate();

            drain();
        }

        @Override
        public void onComplete() {
            if (done || cancelled) {
                return;
            }

            done = true;

            runOnTerminate();

            drain();
        }

        @Override
        public void subscribeActual(Subscriber<? super T> s) {
            // The get() keeps later subscribers off the compareAndSet; only the first caller ever
            // gets the Subscription.
            if (!once.get() && once.compareAndSet(false, true)) {
                // onSubscribe runs before downstream is set. Requests made inside it only raise
                // requested, and the drain below emits.
                s.onSubscribe(wip);
                downstream.set(s);
                // The Subscriber may cancel inside onSubscribe; it is then dropped without
                // draining.
                if (cancelled) {
                    downstream.lazySet(null);
                } else {
                    drain();
                }
            } else {
                // Every later Subscriber receives only an IllegalStateException.
                EmptySubscription.error(new IllegalStateException("This processor allows only a single Subscriber"), s);
            }
        }

        /**
         * Its int value serves as the drain work counter for the processor.
         */
        public final class ProcessorSubscription extends BasicIntQueueSubscription<T> {

            private static final long serialVersionUID = -4896760517184205454L;

            @Override
            public int requestFusion(int requestedMode) {
                // 2 is the async fusion mode, 0 means no fusion
                if ((requestedMode & 2) != 0) {
                    // Later drains then send onNext(null) instead of emitting items.
                    fusionMode = true;
                    return 2;
                }
                // Synchronous fusion is never granted.
                return 0;
            }

            @Override
            public T poll() {
                return queue.poll();
            }

            @Override
            public boolean isEmpty() {
                return queue.isEmpty();
            }

            @Override
            public void clear() {
                queue.clear();
            }

            @Override
            public void request(long n) {
                // validate rejects n <= 0, reporting it to the global error handler without adding
                // to requested.
                if (SubscriptionHelper.validate(n)) {
                    BackpressureHelper.add(requested, n);
                    drain();
                }
            }

            @Override
            public void cancel() {
                if (cancelled) {
                    return;
                }
                cancelled = true;

                runOnTerminate();

                // Outside fusion, with no drain running, the queue is cleared at once. wip is left
                // above zero, so no drain runs after this.
                if (!fusionMode && wip.getAndIncrement() == 0) { // remove the queue contents quicker
                    queue.clear();
                    downstream.lazySet(null);
                }
            }
        }

    }
