package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

final class MapUpgradeClickListener implements View.OnClickListener {
    final Main mainActivity;

    MapUpgradeClickListener(Main main) {
        mainActivity = main;
    }

    @Override
    public final void onClick(View view) {
        // Logs the click before opening the upgrade screen.
        FlurryAgent.logEvent("localization_upgradeBtn_A_clk");
        Intent intent = new Intent(Main.context, upgrade.class);
        this.mainActivity.startActivity(intent);
    }
}
