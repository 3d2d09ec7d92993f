package reactive;

import streams.ReactiveSubscriber;

/**
 * Maps a downstream ReactiveSubscriber to the one the upstream will feed.
 */
public interface FlowableOperator<Downstream, Upstream> {

    ReactiveSubscriber<? super Upstream> apply(ReactiveSubscriber<? super Downstream> rs) throws Exception;
}
