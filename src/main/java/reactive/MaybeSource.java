/*
 * Anything a MaybeObserver can subscribe to for zero or one value.
 */
package reactive;

public interface MaybeSource<T> {

    void subscribe(MaybeObserver<? super T> observer);
}
