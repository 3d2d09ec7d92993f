/*
 * Anything a CompletableObserver can subscribe to for a completion-or-error signal.
 */
package reactive;

public interface CompletableSource {

    void subscribe(CompletableObserver cs);
}
