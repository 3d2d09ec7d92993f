/*
 * Handler.Callback that forwards each Message to the HomeLayout's refreshBlur and returns its
 * result, which tells the Handler whether it was handled.
 */
package app.home;

import android.os.Handler;
import android.os.Message;

public final class MessageHandlerAdapter implements Handler.Callback {
   public final HomeLayout target;

   public MessageHandlerAdapter(HomeLayout target) {
      this.target = target;
   }

   @Override
   public final boolean handleMessage(Message message) {
      return this.target.refreshBlur(message);
   }
}
