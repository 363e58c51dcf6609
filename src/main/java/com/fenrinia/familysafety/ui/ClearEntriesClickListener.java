/*
 * Deletes every stored reading from the reading store of the holder's context when clicked.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.storage.DaoFactory;

/**
 * Deletes the stored readings.
 */
final class ClearEntriesClickListener implements View.OnClickListener {
   final ClickListenerHolder holder;

   ClearEntriesClickListener(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      // An error from opening the store or deleting is ignored, and the user is shown nothing.
      try {
         DaoFactory.getReadingStore(this.holder.context).deleteAll();
      } catch (Exception e) {
      }
   }
}
