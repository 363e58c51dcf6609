package com.fenrinia.familysafety.ui;

import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * Logs the add-alert tap and opens the add form on the shared screen instance.
 */
final class AddAlertClickListener implements View.OnClickListener {
   AddAlertClickListener() {
   }

   @Override
   public final void onClick(View view) {
      FlurryAgent.logEvent("alerts_addAlertBtn_A_clk");
      AlertsScreen.instance.showAddAlert();
   }
}
