package rxobservable;

import reactive.k_2;

import ck.c_2;

import fk.g_2;

import lk.k2_2;

public abstract class RetryObservable<T> extends k_2<T> {

    public abstract void subscribeActual(g_2<? super c_2> observer);

    public k_2<T> retryOnce() {
        return retryCount(1);
    }

    public k_2<T> retryCount(int count) {
        return retryWith(count, hk.a_2.g());
    }

    public k_2<T> retryWith(int count, g_2<? super c_2> callback) {
        // A count of zero or less subscribes callback immediately, at call time, and adds no
        // retry.
        if (count <= 0) {
            subscribeActual(callback);
            return vk.a_2.L(this);
        }
        return vk.a_2.H(new lk.k_2<T>(this, count, callback));
    }

    /**
     * Reads observer.b as soon as subscribeActual returns. This method itself does not wait.
     */
    public final c_2 blockingGet() {
        sk.g_2 observer = new sk.g_2();
        this.subscribeActual(observer);
        return observer.b;
    }

    public k_2<T> repeatForever() {
        return vk.a_2.H(new k2_2<T>(this));
    }
}
