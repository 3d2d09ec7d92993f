/*
 * Anything a SingleObserver can subscribe to for one value or an error.
 */
package reactive;

public interface SingleSource<T> {

    void subscribe(SingleObserver<? super T> observer);
}
