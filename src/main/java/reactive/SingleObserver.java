/*
 * Receives a Disposable, then either one success value or an error.
 */
package reactive;

import io.reactivex.disposables.Disposable;

public interface SingleObserver<T> {

    void onSubscribe(Disposable d);

    void onError(Throwable e);

    void onSuccess(T t);
}
