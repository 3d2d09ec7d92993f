package rxsingle;

/**
 * Single that subscribes its source once per I0 call, passing each downstream a fresh
 * SourceObserver.
 */
public final class WrappedSingle<T> extends ak.f0_2<T> {

    public final ak.k0_2<? extends T> source;

    public WrappedSingle(ak.k0_2<? extends T> source) {
        this.source = source;
    }

    @Override
    public void I0(ak.h0_2<? super T> s) {
        source.a(new SourceObserver<>(s));
    }

    // Forwards every event of the source, handing downstream this observer instead of the upstream disposable.
    public static final class SourceObserver<T>
            implements ak.h0_2<T>, ck.c_2 {

        public final ak.h0_2<? super T> downstream;

        public ck.c_2 upstream;

        public SourceObserver(ak.h0_2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void b(ck.c_2 d) {
            // Upstream is stored and downstream subscribed only when this check passes.
            if (gk.d_2.l(this.upstream, d)) {
                this.upstream = d;

                // Downstream gets this observer, so n() and h() reach upstream through it.
                downstream.b(this);
            }
        }

        @Override
        public boolean h() {
            // Reads upstream, which b() sets.
            return this.upstream.h();
        }

        @Override
        public void n() {
            upstream.n();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T t) {
            downstream.onSuccess(t);
        }
    }
}
