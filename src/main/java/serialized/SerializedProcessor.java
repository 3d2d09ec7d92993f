/*
 * Serializes signals from many threads into one ordered stream to a wrapped processor. Each signal
 * method takes the lock, and if another thread is emitting it queues the signal as a
 * NotificationLite object and returns; otherwise it claims emitting, delivers directly outside the
 * lock, then drainLoop replays whatever other threads queued meanwhile. The volatile terminated
 * flag lets late signals be rejected before locking. Subscribing, status queries and
 * terminal-state getters all pass straight through to the wrapped processor.
 */
package serialized;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

public final class SerializedProcessor<T> extends ProcessorBase<T> implements AppendOnlyLinkedArrayList.NonThrowingPredicate<Object> {
   public final ProcessorBase<T> downstream;
   // True while one thread is delivering events; others queue theirs.
   public boolean emitting;
   /**
    * Created lazily with capacity 4 by whichever signal first finds emitting set; drainLoop
    * detaches it by setting it to null.
    */
   public AppendOnlyLinkedArrayList<Object> queue;
   /**
    * Written under the lock by onComplete or onError, but read without the lock as a fast exit.
    */
   public volatile boolean terminated;

   public SerializedProcessor(ProcessorBase<T> actual) {
      this.downstream = actual;
   }

   @Override
   public void onSubscribe(Disposable disposable) {
      boolean cancel = true;
      if (!this.terminated)
         synchronized (this) {
            // Checked again inside the lock because another thread may have terminated between the
            // unlocked read and acquiring the monitor.
            if (!this.terminated) {
               if (this.emitting) {
                  AppendOnlyLinkedArrayList<Object> queue = this.queue;
                  if (queue == null) {
                     queue = new AppendOnlyLinkedArrayList<>(4);
                     this.queue = queue;
                  }

                  queue.add(NotificationLite.disposable(disposable));
                  return;
               }

               this.emitting = true;
               cancel = false;
            }
         }

      // A disposable arriving after termination is disposed at once instead of reaching
      // downstream.
      if (cancel) {
         disposable.dispose();
      } else {
         this.downstream.onSubscribe(disposable);
         this.drainLoop();
      }
   }

   @Override
   public void onComplete() {
      if (this.terminated)
         return;

      synchronized (this) {
         if (this.terminated)
            return;

         // Set before delivery, so any signal racing in afterward is dropped even while this
         // thread is still emitting.
         this.terminated = true;
         if (this.emitting) {
            AppendOnlyLinkedArrayList<Object> queue = this.queue;
            if (queue == null) {
               queue = new AppendOnlyLinkedArrayList<>(4);
               this.queue = queue;
            }

            queue.add(NotificationLite.complete());
            return;
         }

         this.emitting = true;
      }

      this.downstream.onComplete();
   }

   @Override
   public void subscribeActual(Observer<? super T> observer) {
      downstream.subscribe(observer);
   }

   @Override
   public void onNext(T t) {
      if (this.terminated)
         return;

      synchronized (this) {
         if (this.terminated)
            return;

         if (this.emitting) {
            AppendOnlyLinkedArrayList<Object> queue = this.queue;
            if (queue == null) {
               queue = new AppendOnlyLinkedArrayList<>(4);
               this.queue = queue;
            }

            queue.add(NotificationLite.next(t));
            return;
         }

         this.emitting = true;
      }

      this.downstream.onNext(t);
      this.drainLoop();
   }

   @Override
   public void onError(Throwable error) {
      // An error after termination goes to RxJavaPlugins.onError rather than to the already
      // terminated downstream.
      if (this.terminated) {
         RxJavaPlugins.onError(error);
         return;
      }

      boolean handleError = true;
      synchronized (this) {
         if (this.terminated) {
            // A thread that loses the race reports its error to the plugins handler, because
            // downstream already has a terminal event.
            handleError = false;
         } else {
            this.terminated = true;
            if (this.emitting) {
               AppendOnlyLinkedArrayList<Object> queue = this.queue;
               if (queue == null) {
                  queue = new AppendOnlyLinkedArrayList<>(4);
                  this.queue = queue;
               }

               // The error goes into the queue's first slot rather than being appended, so the
               // next drain meets it first.
               queue.setFirst(NotificationLite.error(error));
               return;
            }

            this.emitting = true;
         }
      }

      if (!handleError)
         RxJavaPlugins.onError(error);
      else
         this.downstream.onError(error);
   }

   @Override
   public boolean test(Object v) {
      // Called by queue.forEachWhile for each queued item during drainLoop;
      // NotificationLite.acceptFull replays the item on downstream.
      return NotificationLite.acceptFull(v, this.downstream);
   }

   @Override
   public Throwable getThrowable() {
      return this.downstream.getThrowable();
   }

   @Override
   public boolean hasThrowable() {
      return this.downstream.hasThrowable();
   }

   @Override
   public boolean hasComplete() {
      return this.downstream.hasComplete();
   }

   @Override
   public boolean hasSubscribers() {
      return this.downstream.hasSubscribers();
   }

   // Replays queued events until the queue is empty, then releases the emitting flag.
   public void drainLoop() {
      while (true) {
         AppendOnlyLinkedArrayList<Object> queue;
         synchronized (this) {
            queue = this.queue;
            if (queue == null) {
               // Emitting is cleared only inside the lock and only when no queue exists, so a
               // signal queued just before is never left undelivered.
               this.emitting = false;
               return;
            }

            // Detaching the queue under the lock lets other threads start a fresh one while this
            // batch is replayed outside the lock; the loop repeats until a pass finds none.
            this.queue = null;
         }

         queue.forEachWhile(this);
      }
   }
}
