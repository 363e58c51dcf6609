package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

import com.brarinix.fenrinia.api.storage.Alert;

/**
 * Opens the alert editor for one alert, passing both its local id and its alert id.
 */
final class AlertClickListener implements View.OnClickListener {
   final AlertsAdapter adapter;
   final Alert alert;

   AlertClickListener(AlertsAdapter adapter, Alert alert) {
      this.adapter = adapter;
      this.alert = alert;
   }

   @Override
   public final void onClick(View view) {
      // Uses the static adapter context, so it starts from whichever context built the last
      // adapter.
      Intent intent = new Intent(AlertsAdapter.context, AddAlert.class);
      intent.putExtra("id", this.alert.getId());
      intent.putExtra("alertId", this.alert.getAlertId());
      AlertsAdapter.context.startActivity(intent);
   }
}
