/*
 * Callback that signals a SingleEmitter when a subscriber arrives; it may throw.
 */
package reactive;

public interface SingleOnSubscribe<T> {

    void subscribe(SingleEmitter<T> emitter) throws Exception;
}
