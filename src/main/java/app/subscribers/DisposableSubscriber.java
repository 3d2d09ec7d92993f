package app.subscribers;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Forwards the events of the upstream to the downstream subscriber and, on cancellation
 * or termination, cancels the upstream and disposes an associated resource.
 *
 * @param <T> the received value type
 */
public final class DisposableSubscriber<T> extends AtomicReference<ck.c_2>
        implements hv.c_2<T>, ck.c_2, hv.d_2 {
    /** The actual subscriber to forward events to. */
    public final hv.c_2<? super T> downstream;

    /** The upstream subscription. */
    public final AtomicReference<hv.d_2> upstream = new AtomicReference<hv.d_2>();

    private static final long serialVersionUID = -8612022020200669122L;

    public DisposableSubscriber(hv.c_2<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void s(hv.d_2 s) {
        // The loop repeats only when the CAS loses a race. If the upstream is already cancelled or
        // already set, the incoming subscription is cancelled.
        for (;;) {
            hv.d_2 a = upstream.get();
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
                downstream.s(this);
                return;
            }
        }
    }

    /**
     * Atomically sets the resource which should
     * get disposed when this {@code Subscriber} gets cancelled.
     * @param resource the resource to set
     */
    public void setResource(ck.c_2 resource) {
        gk.d_2.j(this, resource);
    }

    @Override
    public void cancel() {
        n();
    }

    @Override
    public void m(T t) {
        downstream.m(t);
    }

    @Override
    public void onError(Throwable t) {
        // Cleanup runs before the terminal signal is forwarded, so the downstream only sees the
        // event after the release.
        n();

        downstream.onError(t);
    }

    @Override
    public void d() {
        n();
        downstream.d();
    }

    /** Cancels the upstream and disposes the associated resource. */
    @Override
    public void n() {
        SubscriptionHelper.cancel(upstream);
        gk.d_2.a(this);
    }

    /** Returns whether the upstream has been cancelled. */
    @Override
    public boolean h() {
        return upstream.get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void x(long n) {
        if (SubscriptionHelper.validate(n)) {
            // After cancellation this reaches SubscriptionHelper.CANCELLED, whose request does
            // nothing.
            upstream.get().x(n);
        }
    }
}
