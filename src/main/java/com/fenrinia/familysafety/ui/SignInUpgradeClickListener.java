/*
 * Opens the upgrade screen from the OK button of the sign-in no-free-slots dialog and passes along
 * the stored temporary server activation id.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class SignInUpgradeClickListener implements DialogInterface.OnClickListener {
    final SignInNoFreeSlotsRunnable parent;

    SignInUpgradeClickListener(SignInNoFreeSlotsRunnable parent) {
        this.parent = parent;
    }

    /**
     * The value read from "tempServerActivationId" goes into the "activationId" extra as read.
     * AlertDialog closes itself after a button click, so no dismiss is needed.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String activationId = this.parent.signInScreen.settingsStore.get("tempServerActivationId");
        Intent intent = new Intent(this.parent.signInScreen.appContext, upgrade.class);
        intent.putExtra("activationId", activationId);
        this.parent.signInScreen.startActivity(intent);
    }
}
