package reactive;

import disposables.Disposable;
import functions.Cancellable;

/**
 * Emits a value, an error or plain completion, and ties cleanup to disposal.
 */
public interface MaybeEmitter<T> {

    void onSuccess(T t);

    void onError(Throwable t);

    void onComplete();

    boolean isDisposed();

    void setDisposable(Disposable d);

    void setCancellable(Cancellable c);
}
