/*
 * Callback that pushes items into a FlowableEmitter once subscribed; it may throw.
 */
package reactive;

public interface FlowableOnSubscribe<T> {

    void subscribe(FlowableEmitter<T> e) throws Exception;
}
