/*
 * Tests two subscriber helpers against RxJava 2 sources. DisposableSubscriber forwards items
 * downstream, and cancelling downstream both disposes the resource it holds and cancels upstream.
 * SingleDelayedSubscription produces a value at completion but holds it back until downstream
 * requests it.
 */
package fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.subscribers.DisposableSubscriber;
import app.subscribers.SingleDelayedSubscription;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;
import org.reactivestreams.Subscription;

public class SubscribersTest {

    @Test
    public void resourceWrapperForwardsItemsAndReleasesItsResourceWhenCancelled() {
        PublishProcessor<Integer> source = PublishProcessor.create();
        TestSubscriber<Integer> ts = new TestSubscriber<>();
        DisposableSubscriber<Integer> wrapper = new DisposableSubscriber<>(ts);
        Disposable resource = Disposables.empty();
        // The resource attached here is what a downstream cancel must dispose.
        wrapper.setResource(resource);

        source.subscribe(wrapper);
        source.onNext(1);
        ts.cancel();

        ts.assertValues(1);
        assertTrue(resource.isDisposed());
        // The cancel also reached the PublishProcessor, which no longer has the wrapper as a
        // subscriber.
        assertFalse(source.hasSubscribers());
    }

    @Test
    public void singleValueMadeOnCompletionWaitsForTheDownstreamRequest() {
        // Starts with no request, so nothing may be emitted until request(1).
        TestSubscriber<Integer> ts = new TestSubscriber<>(0L);
        Flowable.range(1, 4).subscribe(new SingleDelayedSubscription<Integer, Integer>(ts) {
            int sum;
            @Override public void onSubscribe(Subscription s) {
                super.onSubscribe(s);
                // Downstream requested nothing, so the subclass pulls every upstream item itself.
                s.request(Long.MAX_VALUE);
            }
            @Override public void onNext(Integer v) { sum += v; }
            @Override public void onError(Throwable e) { downstream.onError(e); }
            // The sum 1+2+3+4 = 10 is handed over at completion and held until the downstream
            // request.
            @Override public void onComplete() { complete(sum); }
        });

        ts.assertEmpty();
        ts.request(1);
        ts.assertResult(10);
    }
}
