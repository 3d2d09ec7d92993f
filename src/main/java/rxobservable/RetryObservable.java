/*
 * Abstract Flowable whose abstract subscribeActual(Consumer) serves as a connect step that reports
 * a Disposable. asConnectable wraps this object as a ConnectableFlowable: its connect calls that
 * method, and each of its subscribers subscribes to this Flowable. retryWith builds an
 * auto-connecting Flowable that connects once count subscribers have arrived, repeatForever builds
 * a reference-counted one, and blockingGet connects directly and returns the Disposable.
 */
package rxobservable;

import io.reactivex.Flowable;
import io.reactivex.flowables.ConnectableFlowable;

import org.reactivestreams.Subscriber;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableAutoConnect;
import io.reactivex.internal.operators.flowable.FlowableRefCount;
import io.reactivex.internal.util.ConnectConsumer;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class RetryObservable<T> extends Flowable<T> {

    public abstract void subscribeActual(Consumer<? super Disposable> observer);

    public Flowable<T> retryOnce() {
        // Connects once the first subscriber has subscribed.
        return retryCount(1);
    }

    public Flowable<T> retryCount(int count) {
        return retryWith(count, Functions.emptyConsumer());
    }

    public Flowable<T> retryWith(int count, Consumer<? super Disposable> callback) {
        // A count of 0 or less connects at once through callback and returns this Flowable with no
        // sharing wrapper.
        if (count <= 0) {
            subscribeActual(callback);
            return RxJavaPlugins.onAssembly(this);
        }
        return RxJavaPlugins.onAssembly(new FlowableAutoConnect<T>(asConnectable(), count, callback));
    }

    /**
     * Reads observer.disposable as soon as subscribeActual returns. This method itself does not wait.
     */
    public final Disposable blockingGet() {
        ConnectConsumer observer = new ConnectConsumer();
        this.subscribeActual(observer);
        return observer.disposable;
    }

    public Flowable<T> repeatForever() {
        return RxJavaPlugins.onAssembly(new FlowableRefCount<T>(asConnectable()));
    }

    private ConnectableFlowable<T> asConnectable() {
        return new ConnectableFlowable<T>() {
            @Override
            public void connect(Consumer<? super Disposable> connection) {
                RetryObservable.this.subscribeActual(connection);
            }

            @Override
            protected void subscribeActual(Subscriber<? super T> s) {
                RetryObservable.this.subscribe(s);
            }
        };
    }
}
