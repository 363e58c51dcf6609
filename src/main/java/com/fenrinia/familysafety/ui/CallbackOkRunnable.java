package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;

import com.fenrinia.familyMessenger.R;

/**
 * Closes any progress dialog and shows the callback success message.
 */
final class CallbackOkRunnable implements Runnable {
   final Callback callback;

   CallbackOkRunnable(Callback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      if(this.callback.progressDialog != null) {
         this.callback.progressDialog.dismiss();
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(this.callback.context);
      builder.setMessage(R.string.callback_ok_message);
      // The dialog is kept on the callback so it can be dismissed later.
      this.callback.alertDialog = builder.create();
      this.callback.alertDialog.show();
   }
}
