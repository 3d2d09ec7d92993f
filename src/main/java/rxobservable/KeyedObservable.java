/*
 * Abstract Flowable that also carries one key, fixed at construction and read through getValue.
 */
package rxobservable;

import io.reactivex.Flowable;

public abstract class KeyedObservable<K, T> extends Flowable<T> {
    public final K value;

    public KeyedObservable(K value) {
        this.value = value;
    }

    public K getValue() {
        return value;
    }
}
