/*
 * Wraps a downstream SingleObserver in the observer that the upstream will feed.
 */
package reactive;

public interface SingleOperator<Downstream, Upstream> {

    SingleObserver<? super Upstream> apply(SingleObserver<? super Downstream> observer) throws Exception;
}
