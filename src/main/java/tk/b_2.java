package tk;

import io.reactivex.Observable;

/**
 * Holds one key, fixed at construction. getKey returns that same key.
 */
public abstract class b_2<K, T> extends Observable<T> {
    public final K b;

    public b_2(K key) {
        b = key;
    }

    public K getKey() {
        return b;
    }
}
