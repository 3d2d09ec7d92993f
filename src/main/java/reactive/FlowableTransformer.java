package reactive;

import io.reactivex.Flowable;
import org.reactivestreams.Publisher;

/**
 * Turns a Flowable of Upstream into a Publisher of Downstream items.
 */
public interface FlowableTransformer<Upstream, Downstream> {
    Publisher<Downstream> apply(Flowable<Upstream> upstream);
}
