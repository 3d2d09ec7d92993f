/*
 * Callback that signals a CompletableEmitter when a subscriber arrives; it may throw checked
 * exceptions.
 */
package reactive;

import io.reactivex.CompletableEmitter;

public interface CompletableOnSubscribe {

    void subscribe(CompletableEmitter e) throws Exception;
}
