package tk;

import reactive.x_2;

import ck.c_2;

import fk.g_2;

import nk.d2_2;
import nk.k_2;

public abstract class a_2<T> extends x_2<T> {
    public x_2<T> u7() {
        return v7(1);
    }

    public x_2<T> v7(int i) {
        return w7(i, hk.a_2.g());
    }

    /**
     * A count of zero or below connects right away; a positive count passes both the count and the
     * callback to k_2 instead of calling y7 here.
     */
    public x_2<T> w7(int i, g_2<? super c_2> connection) {
        // Without a required subscriber count the source is connected right away.
        if (i <= 0) {
            y7(connection);
            return vk.a_2.M(this);
        }
        return vk.a_2.J(new k_2<>(this, i, connection));
    }

    public final c_2 x7() {
        sk.g_2 consumer = new sk.g_2();
        y7(consumer);
        return consumer.b;
    }

    public x_2<T> z7() {
        return vk.a_2.J(new d2_2<>(this));
    }

    /**
     * u7, v7, w7 and x7 all end up here or in k_2. Each implementation receives the connection
     * callback.
     */
    public abstract void y7(g_2<? super c_2> connection);
}
