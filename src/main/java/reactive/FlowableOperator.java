package reactive;

import org.reactivestreams.Subscriber;

/**
 * Maps a downstream Subscriber to the one the upstream will feed.
 */
public interface FlowableOperator<Downstream, Upstream> {

    Subscriber<? super Upstream> apply(Subscriber<? super Downstream> rs) throws Exception;
}
