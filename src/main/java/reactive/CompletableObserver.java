/*
 * Declares callbacks for a value-less result: a Disposable on subscription, then completion or an
 * error.
 */
package reactive;

import io.reactivex.disposables.Disposable;

public interface CompletableObserver {

    void onSubscribe(Disposable d);

    void onComplete();

    void onError(Throwable e);
}
