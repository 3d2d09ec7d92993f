/*
 * Maps an RxJava Completable to another CompletableSource, so a chain of operators can be reused.
 */
package reactive;

import io.reactivex.Completable;

public interface CompletableTransformer {

    CompletableSource apply(Completable upstream);
}
