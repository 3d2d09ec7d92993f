package reactive;

import streams.Publisher;

/**
 * Turns an RxConfig of Upstream into a Publisher of Downstream items.
 */
public interface FlowableTransformer<Upstream, Downstream> {
    Publisher<Downstream> apply(RxConfig<Upstream> upstream);
}
