package com.fenrinia.familysafety.ui;

import android.os.Looper;

import com.brarinix.fenrinia.api.sync.RemoteCommandSender;

/**
 * Worker task that sends a callback command to the selected device with the given number.
 */
final class CallbackSendRunnable implements Runnable {
   final Callback callback;
   final String message;

   CallbackSendRunnable(Callback callback, String message) {
      this.callback = callback;
      this.message = message;
   }

   @Override
   public final void run() {
      // Prepares a looper so the sender may use handlers on this worker thread.
      Looper.prepare();
      // Command type 2 is passed unchanged to the sender.
      RemoteCommandSender sender = new RemoteCommandSender(this.callback.context, RemoteCommandSender.CALLBACK);
      sender.setNumber(this.message);
      sender.setDeviceId(this.callback.device.getDeviceId());
      sender.performSync();
   }
}
