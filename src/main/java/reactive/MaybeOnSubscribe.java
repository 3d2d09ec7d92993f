/*
 * Callback that signals a MaybeEmitter when a subscriber arrives; it may throw.
 */
package reactive;

public interface MaybeOnSubscribe<T> {

    void subscribe(MaybeEmitter<T> emitter) throws Exception;
}
