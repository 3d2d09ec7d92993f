/*
 * Callback that pushes items into an ObservableEmitter when subscribed; it may throw.
 */
package reactive;

public interface ObservableOnSubscribe<T> {

    void subscribe(ObservableEmitter<T> e) throws Exception;
}
