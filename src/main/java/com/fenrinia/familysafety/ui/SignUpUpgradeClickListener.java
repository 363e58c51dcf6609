/*
 * Opens the upgrade screen from the sign-up no-free-slots dialog and passes along the stored
 * temporary server activation id.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class SignUpUpgradeClickListener implements DialogInterface.OnClickListener {
    final SignUpNoFreeSlotsRunnable parent;

    SignUpUpgradeClickListener(SignUpNoFreeSlotsRunnable parent) {
        this.parent = parent;
    }

    /**
     * The value of "tempServerActivationId" goes into the "activationId" extra as read.
     * AlertDialog closes itself after a button click.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String activationId = this.parent.signUpScreen.settingsStore.get("tempServerActivationId");
        Intent intent = new Intent(this.parent.signUpScreen.appContext, upgrade.class);
        intent.putExtra("activationId", activationId);
        this.parent.signUpScreen.startActivity(intent);
    }
}
