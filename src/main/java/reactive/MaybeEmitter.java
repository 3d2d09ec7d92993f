/*
 * Push side for zero or one value: onSuccess, onComplete or onError, plus a disposal check and
 * cleanup hooks.
 */
package reactive;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

public interface MaybeEmitter<T> {

    void onSuccess(T t);

    void onError(Throwable t);

    void onComplete();

    boolean isDisposed();

    void setDisposable(Disposable d);

    void setCancellable(Cancellable c);
}
