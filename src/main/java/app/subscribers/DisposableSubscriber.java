package app.subscribers;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Forwards the events of the upstream to the downstream subscriber and, on cancellation
 * or termination, cancels the upstream and disposes an associated resource.
 *
 * @param <T> the received value type
 */
public final class DisposableSubscriber<T> extends AtomicReference<Disposable>
        implements Subscriber<T>, Disposable, Subscription {
    /** The actual subscriber to forward events to. */
    public final Subscriber<? super T> downstream;

    /** The upstream subscription. */
    public final AtomicReference<Subscription> upstream = new AtomicReference<Subscription>();

    private static final long serialVersionUID = -8612022020200669122L;

    public DisposableSubscriber(Subscriber<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // The loop repeats only when the CAS loses a race. If the upstream is already cancelled or
        // already set, the incoming subscription is cancelled.
        for (;;) {
            Subscription a = upstream.get();
            if (a == SubscriptionHelper.CANCELLED) {
                s.cancel();
                return;
            }
            if (a != null) {
                s.cancel();
                SubscriptionHelper.reportSubscriptionSet();
                return;
            }

            if (upstream.compareAndSet(null, s)) {
                // The downstream is announced only after this instance owns the upstream.
                downstream.onSubscribe(this);
                return;
            }
        }
    }

    /**
     * Atomically sets the resource which should
     * get disposed when this {@code Subscriber} gets cancelled.
     * @param resource the resource to set
     */
    public void setResource(Disposable resource) {
        DisposableHelper.set(this, resource);
    }

    @Override
    public void cancel() {
        dispose();
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        // Cleanup runs before the terminal signal is forwarded, so the downstream only sees the
        // event after the release.
        dispose();

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        dispose();
        downstream.onComplete();
    }

    /** Cancels the upstream and disposes the associated resource. */
    @Override
    public void dispose() {
        SubscriptionHelper.cancel(upstream);
        DisposableHelper.dispose(this);
    }

    /** Returns whether the upstream has been cancelled. */
    @Override
    public boolean isDisposed() {
        return upstream.get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void request(long n) {
        if (SubscriptionHelper.validate(n)) {
            // After cancellation this reaches SubscriptionHelper.CANCELLED, whose request does
            // nothing.
            upstream.get().request(n);
        }
    }
}
