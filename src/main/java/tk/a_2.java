package tk;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.observables.ConnectableObservable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableAutoConnect;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.internal.util.ConnectConsumer;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class a_2<T> extends Observable<T> {
    public Observable<T> autoConnect() {
        return autoConnect(1);
    }

    public Observable<T> autoConnect(int i) {
        return autoConnect(i, Functions.emptyConsumer());
    }

    /**
     * A count of zero or below connects right away; a positive count passes both the count and the
     * callback to ObservableAutoConnect instead of calling connect here.
     */
    public Observable<T> autoConnect(int i, Consumer<? super Disposable> connection) {
        // Without a required subscriber count the source is connected right away.
        if (i <= 0) {
            connect(connection);
            return RxJavaPlugins.onAssembly(this);
        }
        return RxJavaPlugins.onAssembly(new ObservableAutoConnect<>(asConnectable(), i, connection));
    }

    public final Disposable connect() {
        ConnectConsumer consumer = new ConnectConsumer();
        connect(consumer);
        return consumer.disposable;
    }

    public Observable<T> refCount() {
        return RxJavaPlugins.onAssembly(new ObservableRefCount<>(asConnectable()));
    }

    /**
     * autoConnect and connect() all end up here or in ObservableAutoConnect. Each implementation
     * receives the connection callback.
     */
    public abstract void connect(Consumer<? super Disposable> connection);

    private ConnectableObservable<T> asConnectable() {
        return new ConnectableObservable<T>() {
            @Override
            public void connect(Consumer<? super Disposable> connection) {
                a_2.this.connect(connection);
            }

            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                a_2.this.subscribe(observer);
            }
        };
    }
}
