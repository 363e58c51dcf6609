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
        // 1073741824 is Intent.FLAG_ACTIVITY_NO_HISTORY, so the sign-up screen is not kept on the
        // back stack.
        intent.setFlags(1073741824);
        this.screen.startActivity(intent);
        // The chooser closes itself, so Back does not return to it.
        this.screen.finish();
    }
}
