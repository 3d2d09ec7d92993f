package serialized;

import reactive.d0_2;
import reactive.x_2;

public abstract class ProcessorBase<T> extends x_2<T> implements d0_2<T> {
   /**
    * Returns this when already serialized, so a processor is never wrapped twice.
    */
   public final ProcessorBase<T> toSerialized() {
      return (this instanceof SerializedProcessor ? this : new SerializedProcessor<>(this));
   }

   public abstract Throwable getThrowable();

   public abstract boolean hasThrowable();

   public abstract boolean hasComplete();

   public abstract boolean hasSubscribers();
}
