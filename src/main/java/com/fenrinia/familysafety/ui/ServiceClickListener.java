package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.control.ServiceManager;

/**
 * Restarts the service manager for the holder's context on tap.
 */
final class ServiceClickListener implements View.OnClickListener {
   ServiceClickListener(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      ServiceManager.getInstance(this.holder.context).restart();
   }

   final ClickListenerHolder holder;
}
