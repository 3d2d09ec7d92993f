/*
 * Plain-JVM tests of the program's reactive helpers: a single-subscriber buffering processor, the
 * serialized wrapper of ProcessorBase, WrappedSingle, two keyed stream types and
 * Scheduler.schedulePeriodicallyDirect. Each test builds the helper, sometimes as an inline
 * subclass fed by RxJava 2 sources, and checks what reaches a TestObserver, a TestSubscriber or a
 * recorded list.
 */
package fragments;

import static org.junit.Assert.assertEquals;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.SingleSubject;
import io.reactivex.subscribers.TestSubscriber;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.reactivestreams.Subscriber;

import reactive.Scheduler;
import rx.processor.SingleSubscriberProcessor;
import rxobservable.KeyedObservable;
import rxsingle.WrappedSingle;
import serialized.ProcessorBase;
import tk.b_2;

public class RxFragmentsTest {

    @Test
    public void processorBuffersItemsUntilItsOnlySubscriberRequestsThem() {
        SingleSubscriberProcessor<Integer> processor = SingleSubscriberProcessor.createDefault();
        processor.onNext(1);
        processor.onNext(2);
        // All items and the completion arrive before any subscriber, so the processor has to hold
        // them.
        processor.onComplete();

        // Requesting 1 delivers only the first buffered item, and completion waits until the
        // second has been requested and delivered.
        TestSubscriber<Integer> first = processor.test(1);
        first.assertValues(1).assertNotComplete();
        first.request(1);
        first.assertResult(1, 2);
        // A second subscriber is refused with IllegalStateException, even after completion.
        processor.test().assertError(IllegalStateException.class);
    }

    @Test
    public void serializedProcessorDeliversReentrantEventsAfterTheCurrentOne() {
        final List<String> events = new ArrayList<>();
        // A list holds the wrapper because the anonymous recorder must reach it, and the wrapper
        // can only be made from the recorder afterwards.
        final List<ProcessorBase<Integer>> serialized = new ArrayList<>();
        ProcessorBase<Integer> recorder = new ProcessorBase<Integer>() {
            @Override protected void subscribeActual(Observer<? super Integer> observer) { }
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(Integer v) {
                events.add("start " + v);
                if (v == 1) {
                    // Re-enters through the serialized wrapper while onNext(1) is still running.
                    serialized.get(0).onNext(2);
                }
                events.add("end " + v);
            }
            @Override public void onError(Throwable e) { events.add("error"); }
            @Override public void onComplete() { events.add("complete"); }
            @Override public Throwable getThrowable() { return null; }
            @Override public boolean hasThrowable() { return false; }
            @Override public boolean hasComplete() { return false; }
            @Override public boolean hasSubscribers() { return false; }
        };
        serialized.add(recorder.toSerialized());

        serialized.get(0).onNext(1);
        serialized.get(0).onComplete();

        // Item 2 starts only after "end 1", so the re-entrant event was queued, and completion
        // follows it.
        assertEquals(Arrays.asList("start 1", "end 1", "start 2", "end 2", "complete"), events);
    }

    @Test
    public void wrappedSingleDeliversTheSourceValueAndPassesDisposalUpstream() {
        SingleSubject<String> source = SingleSubject.create();
        TestObserver<String> kept = new WrappedSingle<>(source).test();
        // Two wrappers over one subject; only the one disposed before success must miss the value.
        TestObserver<String> dropped = new WrappedSingle<>(source).test();

        dropped.dispose();
        source.onSuccess("value");

        kept.assertResult("value");
        dropped.assertEmpty();
    }

    @Test
    public void keyedStreamsCarryTheirKeyAlongsideTheirItems() {
        // A key-carrying Observable built with the key "odd" that emits 1 and 3 to each observer.
        final b_2<String, Integer> group = new b_2<String, Integer>("odd") {
            @Override protected void subscribeActual(Observer<? super Integer> observer) {
                Observable.just(1, 3).subscribe(observer);
            }
        };
        // The Flowable counterpart, built with "even", whose key is read through getValue.
        final KeyedObservable<String, Integer> keyed = new KeyedObservable<String, Integer>("even") {
            @Override protected void subscribeActual(Subscriber<? super Integer> subscriber) {
                Flowable.just(2).subscribe(subscriber);
            }
        };

        // Each item is prefixed with its stream's key, so 1 becomes "odd1".
        group.map(v -> group.getKey() + v).test().assertResult("odd1", "odd3");
        keyed.map(v -> keyed.getValue() + v).test().assertResult("even2");
    }

    @Test
    public void periodicDirectTaskRunsOnEveryTickUntilDisposed() {
        // Stands in for time: each schedule call is queued and runs only when the test polls it.
        final Deque<Runnable> ticks = new ArrayDeque<>();
        Scheduler scheduler = new Scheduler() {
            @Override public Worker createWorker() {
                return new Worker() {
                    @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        ticks.add(run);
                        return Disposables.empty();
                    }
                    @Override public void dispose() { }
                    @Override public boolean isDisposed() { return false; }
                };
            }
        };
        AtomicInteger runs = new AtomicInteger();

        // Each run schedules the next tick, so each poll finds a new one and three polls give
        // three runs.
        Disposable task = scheduler.schedulePeriodicallyDirect(runs::incrementAndGet, 0, 1, TimeUnit.SECONDS);
        ticks.poll().run();
        ticks.poll().run();
        ticks.poll().run();
        assertEquals(3, runs.get());

        task.dispose();
        // The tick queued by the third run still executes after dispose, but the count stays at 3.
        ticks.poll().run();
        assertEquals(3, runs.get());
    }
}
