package rxsingle;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Single that subscribes its source once per subscribeActual call, passing each downstream a fresh
 * SourceObserver.
 */
public final class WrappedSingle<T> extends Single<T> {

    public final SingleSource<? extends T> source;

    public WrappedSingle(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> s) {
        source.subscribe(new SourceObserver<>(s));
    }

    // Forwards every event of the source, handing downstream this observer instead of the upstream disposable.
    public static final class SourceObserver<T>
            implements SingleObserver<T>, Disposable {

        public final SingleObserver<? super T> downstream;

        public Disposable upstream;

        public SourceObserver(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Upstream is stored and downstream subscribed only when this check passes.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                // Downstream gets this observer, so dispose() and isDisposed() reach upstream through it.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            // Reads upstream, which onSubscribe() sets.
            return this.upstream.isDisposed();
        }

        @Override
        public void dispose() {
            upstream.dispose();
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
