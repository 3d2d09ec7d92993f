/*
 * Push side of a flow: Observer callbacks plus downstream demand through requested, cancellation
 * state, resource hooks and a serialized view.
 */
package reactive;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

public interface FlowableEmitter<T> extends Observer<T> {

    long requested();

    boolean isCancelled();

    void setCancellable(Cancellable c);

    void setDisposable(Disposable d);

    FlowableEmitter<T> serialize();
}
