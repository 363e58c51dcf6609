/*
 * Moves from the selection screen to the sign-in screen.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class SelectSignInClickListener implements View.OnClickListener {
    final SelectSignScreen screen;

    SelectSignInClickListener(SelectSignScreen screen) {
        this.screen = screen;
    }

    /**
     * setFlags replaces any earlier flags with FLAG_ACTIVITY_NO_HISTORY, so sign-in leaves no
     * back-stack entry. Finishing the selection screen keeps Back from returning to it.
     */
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.screen.getApplication(), SignInScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        this.screen.startActivity(intent);
        this.screen.finish();
    }
}
