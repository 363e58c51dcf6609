package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MarketRateClickListener implements View.OnClickListener {
    final Main mainActivity;

    MarketRateClickListener(Main main) {
        mainActivity = main;
    }

    @Override
    public final void onClick(View view) {
        this.mainActivity.ratingDialog.dismiss();
        // Stores showAgain=false before leaving so the rating dialog is not offered again.
        Main.savePreference(this.mainActivity, "boolean", "showAgain", "false");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.mainActivity.getPackageName()));
        // The value 1074266112 is a combination of Intent flags passed unchanged.
        intent.addFlags(1074266112);
        this.mainActivity.startActivity(intent);
    }
}
