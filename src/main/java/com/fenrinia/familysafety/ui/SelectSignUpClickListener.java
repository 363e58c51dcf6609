/*
 * Moves from the selection screen to the sign-up screen and closes the selection screen.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class SelectSignUpClickListener implements View.OnClickListener {
    final SelectSignScreen screen;

    SelectSignUpClickListener(SelectSignScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.screen.getApplication(), SignUpScreen.class);
        // The sign-up screen is not kept on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Finishing here removes the selection screen, so Back from sign-up does not return to it.
        this.screen.startActivity(intent);
        this.screen.finish();
    }
}
