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
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        this.signInScreen.startActivity(intent);
    }
}
