/*
 * Turns an RxJava Observable of Upstream into a SingleSource of Downstream.
 */
package reactive;

import io.reactivex.Observable;

public interface ObservableToSingle<Upstream, Downstream> {

    SingleSource<Downstream> apply(Observable<Upstream> upstream);
}
