package serialized;

import reactive.d0_2;

import ck.c_2;

import sk.a_2;
import sk.n_2;

/**
 * Passes calls to the wrapped processor one thread at a time. A thread that finds another thread
 * delivering queues its event instead. The delivering thread then replays the queue before it
 * clears emitting.
 */
public final class SerializedProcessor<T> extends ProcessorBase<T> implements a_2.a_3<Object> {
   public final ProcessorBase<T> downstream;
   // True while one thread is delivering events; others queue theirs.
   public boolean emitting;
   /**
    * Created only when threads collide; drainLoop takes it and clears it.
    */
   public a_2<Object> queue;
   /**
    * Volatile so the unlocked early checks see termination; each method checks it again under the
    * lock before acting.
    */
   public volatile boolean terminated;

   public SerializedProcessor(ProcessorBase<T> actual) {
      this.downstream = actual;
   }

   @Override
   public void b(c_2 disposable) {
      boolean cancel = true;
      // A disposable that arrives after termination is disposed instead of forwarded.
      if (!this.terminated)
         synchronized (this) {
            if (!this.terminated) {
               if (this.emitting) {
                  a_2<Object> queue = this.queue;
                  if (queue == null) {
                     queue = new a_2<>(4);
                     this.queue = queue;
                  }

                  queue.c(n_2.j(disposable));
                  return;
               }

               this.emitting = true;
               cancel = false;
            }
         }

      if (cancel) {
         disposable.n();
      } else {
         // Delivered outside the lock, so other threads can queue events while downstream runs.
         this.downstream.b(disposable);
         this.drainLoop();
      }
   }

   @Override
   public void d() {
      if (this.terminated)
         return;

      synchronized (this) {
         if (this.terminated)
            return;

         this.terminated = true;
         if (this.emitting) {
            a_2<Object> queue = this.queue;
            if (queue == null) {
               queue = new a_2<>(4);
               this.queue = queue;
            }

            // Completion is queued behind earlier events, so downstream receives it after them.
            queue.c(n_2.h());
            return;
         }

         // emitting stays set after termination. Every later call sees terminated first and
         // returns, disposes or reroutes.
         this.emitting = true;
      }

      this.downstream.d();
   }

   @Override
   public void e5(d0_2<? super T> observer) {
      downstream.a(observer);
   }

   @Override
   public void m(T t) {
      if (this.terminated)
         return;

      synchronized (this) {
         if (this.terminated)
            return;

         if (this.emitting) {
            a_2<Object> queue = this.queue;
            if (queue == null) {
               queue = new a_2<>(4);
               this.queue = queue;
            }

            queue.c(n_2.u(t));
            return;
         }

         this.emitting = true;
      }

      this.downstream.m(t);
      this.drainLoop();
   }

   @Override
   public void onError(Throwable error) {
      // An error after termination goes to vk.a_2.O rather than to the already terminated
      // downstream.
      if (this.terminated) {
         vk.a_2.O(error);
         return;
      }

      boolean handleError = true;
      synchronized (this) {
         if (this.terminated) {
            handleError = false;
         } else {
            this.terminated = true;
            if (this.emitting) {
               a_2<Object> queue = this.queue;
               if (queue == null) {
                  queue = new a_2<>(4);
                  this.queue = queue;
               }

               queue.f(n_2.k(error));
               return;
            }

            this.emitting = true;
         }
      }

      if (!handleError)
         vk.a_2.O(error);
      else
         this.downstream.onError(error);
   }

   @Override
   public boolean test(Object v) {
      // Called by queue.e for each queued item during drainLoop; n_2.d replays the item on
      // downstream.
      return n_2.d(v, this.downstream);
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
         a_2<Object> queue;
         synchronized (this) {
            queue = this.queue;
            // emitting is cleared only under the lock and only when no queue is pending. Otherwise
            // an event queued at that moment could be left with no thread to drain it.
            if (queue == null) {
               this.emitting = false;
               return;
            }

            // Detaching the batch lets new events start a fresh queue while this one replays
            // outside the lock.
            this.queue = null;
         }

         queue.e(this);
      }
   }
}
