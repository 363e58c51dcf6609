package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class ForgotPasswordClickListener implements View.OnClickListener {
    final SignInScreen signInScreen;

    ForgotPasswordClickListener(SignInScreen signInScreen) {
        this.signInScreen = signInScreen;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.signInScreen, ForgotPassword.class);
        // Uses the no-history flag; this sign-in screen is not finished.
        intent.setFlags(1073741824);
        this.signInScreen.startActivity(intent);
    }
}
