/*
 * Push side for exactly one result, onSuccess or onError, plus a disposal check and cleanup hooks.
 */
package reactive;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

public interface SingleEmitter<T> {

    boolean isDisposed();

    void onSuccess(T t);

    void onError(Throwable t);

    void setDisposable(Disposable d);

    void setCancellable(Cancellable c);
}
