/*
 * Logs one info line with this device's battery level and status, signal strength, and network
 * state and type, read from DeviceState's static getters.
 */
package com.fenrinia.familysafety.ui;

import android.util.Log;
import android.view.View;

import com.brarinix.fenrinia.api.dataAcquirer.DeviceState;

/**
 * Writes this device's battery, signal and network to the log.
 */
final class DeviceInfoClickListener implements View.OnClickListener {
   final ClickListenerHolder holder;

   DeviceInfoClickListener(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      // The log tag is this listener's class name.
      Log.i(getClass().getName(), "battery: " + DeviceState.getBatteryLevel() + " " + DeviceState.getBatteryStatus() + " signal: " + DeviceState.getSignalStrength()
            + " network: " + DeviceState.getNetworkState() + " " + DeviceState.getNetworkType());
   }
}
