package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;

/**
 * Signs this device out of its account: the start then asks to sign in.
 */
final class ClearAccountClickListener implements View.OnClickListener {
   final ClickListenerHolder holder;

   ClearAccountClickListener(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      Settings settings = SettingsProvider.getSettings(this.holder.context);
      settings.set("deviceId", "");
      settings.set("deviceKey", "");
   }
}
