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
        Main.savePreference(this.mainActivity, "boolean", "showAgain", "false");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.mainActivity.getPackageName()));
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        this.mainActivity.startActivity(intent);
    }
}
