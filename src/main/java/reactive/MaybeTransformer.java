/*
 * Maps an RxJava Maybe of Upstream into a MaybeSource of Downstream values.
 */
package reactive;

import io.reactivex.Maybe;

public interface MaybeTransformer<Upstream, Downstream> {

    MaybeSource<Downstream> apply(Maybe<Upstream> upstream);
}
