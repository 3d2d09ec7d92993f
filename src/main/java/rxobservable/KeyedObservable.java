package rxobservable;

import reactive.k_2;

public abstract class KeyedObservable<K, T> extends k_2<T> {
    /**
     * Fixed at construction, so getValue always returns this same reference.
     */
    public final K value;

    public KeyedObservable(K value) {
        this.value = value;
    }

    public K getValue() {
        return value;
    }
}
