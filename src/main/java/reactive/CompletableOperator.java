/*
 * Wraps a downstream CompletableObserver in the observer that the upstream will call.
 */
package reactive;

public interface CompletableOperator {

    CompletableObserver apply(CompletableObserver observer) throws Exception;
}
