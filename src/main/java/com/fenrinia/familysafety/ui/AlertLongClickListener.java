package com.fenrinia.familysafety.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.brarinix.fenrinia.api.storage.Alert;
import com.fenrinia.familyMessenger.R;

import java.util.ArrayList;

/**
 * Shows an edit/remove popup for one alert on a long press.
 */
final class AlertLongClickListener implements View.OnLongClickListener {
   AlertLongClickListener(AlertsAdapter adapter, Alert alert) {
      this.adapter = adapter;
      this.alert = alert;
   }

   @Override
   public final boolean onLongClick(View view) {
      Long id = this.alert.getId();
      String alertId = this.alert.getAlertId();
      Dialog dialog = new Dialog(AlertsAdapter.context, R.style.ThemeDialogCustomZM);
      // Feature 1 is the window feature for no title bar.
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.popup_options);
      dialog.setCanceledOnTouchOutside(true);
      ArrayList options = new ArrayList();
      AlertOptionItem editItem = new AlertOptionItem(AlertsAdapter.context.getResources().getString(R.string.edit_alert), alertId, id, "edit");
      options.add(editItem);
      AlertOptionItem deleteItem = new AlertOptionItem(AlertsAdapter.context.getResources().getString(R.string.remove_alert), alertId, id, "delete");
      options.add(deleteItem);
      AlertOptionsAdapter optionsAdapter = new AlertOptionsAdapter(AlertsAdapter.context, options, dialog);
      ((ListView)dialog.findViewById(R.id.lvPopupOptions)).setAdapter(optionsAdapter);
      dialog.setCancelable(true);
      dialog.show();
      // Returning false leaves the long press unconsumed, so a normal click may follow it.
      return false;
   }

   final AlertsAdapter adapter;
   final Alert alert;
}
