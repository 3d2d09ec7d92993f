/*
 * Push side of an item stream: Observer callbacks plus cancellation state, resource hooks and a
 * serialized view.
 */
package reactive;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

public interface ObservableEmitter<T> extends Observer<T> {

    boolean isCancelled();

    void setCancellable(Cancellable c);

    void setDisposable(Disposable d);

    ObservableEmitter<T> serialize();
}
