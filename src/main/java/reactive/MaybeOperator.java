/*
 * Wraps a downstream MaybeObserver in the observer that the upstream will feed.
 */
package reactive;

public interface MaybeOperator<Downstream, Upstream> {

    MaybeObserver<? super Upstream> apply(MaybeObserver<? super Downstream> observer) throws Exception;
}
