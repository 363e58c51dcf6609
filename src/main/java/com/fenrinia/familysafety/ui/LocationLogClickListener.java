package com.fenrinia.familysafety.ui;

import android.util.Log;
import android.view.View;

import com.brarinix.fenrinia.api.settings.SettingsProvider;

import java.io.FileInputStream;

/**
 * Writes the location debug file to the log.
 */
final class LocationLogClickListener implements View.OnClickListener {
   final ClickListenerHolder holder;

   LocationLogClickListener(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      String name = SettingsProvider.getSettings(this.holder.context).get("locationDebugFile");
      if (name != null) {
         try (FileInputStream in = this.holder.context.openFileInput(name)) {
            Log.i(getClass().getName(), new String(in.readAllBytes(), "UTF-8"));
         } catch (Exception e) {
         }
      }
   }
}
