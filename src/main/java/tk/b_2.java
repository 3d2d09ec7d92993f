package tk;

import reactive.x_2;

/**
 * Holds one key, fixed at construction. u7 returns that same key.
 */
public abstract class b_2<K, T> extends x_2<T> {
    public final K b;

    public b_2(K key) {
        b = key;
    }

    public K u7() {
        return b;
    }
}
