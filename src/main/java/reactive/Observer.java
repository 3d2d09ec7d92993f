/*
 * Declares callbacks for items through onNext and for a stream's end, by completion or error.
 */
package reactive;

public interface Observer<T> {

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
