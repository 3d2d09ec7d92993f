/*
 * Receives a Disposable, then a value through onSuccess, an empty completion or an error.
 */
package reactive;

import io.reactivex.disposables.Disposable;

public interface MaybeObserver<T> {

    void onSubscribe(Disposable d);

    void onSuccess(T t);

    void onError(Throwable e);

    void onComplete();
}
