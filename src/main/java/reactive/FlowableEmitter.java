package reactive;

import disposables.Disposable;
import functions.Cancellable;

/**
 * An Observer with an outstanding request count, cancellation state and cleanup hooks.
 */
public interface FlowableEmitter<T> extends Observer<T> {

    long requested();

    boolean isCancelled();

    void setCancellable(Cancellable c);

    void setDisposable(Disposable d);

    FlowableEmitter<T> serialize();
}
