/*
 * Defines an observable that is also an observer and reports its terminal state; toSerialized
 * wraps it once, returning an existing SerializedProcessor unchanged.
 */
package serialized;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class ProcessorBase<T> extends Observable<T> implements Observer<T> {
   public final ProcessorBase<T> toSerialized() {
      return (this instanceof SerializedProcessor ? this : new SerializedProcessor<>(this));
   }

   public abstract Throwable getThrowable();

   public abstract boolean hasThrowable();

   public abstract boolean hasComplete();

   public abstract boolean hasSubscribers();
}
