/*
 * Survey button of the rating dialog: it closes the dialog, saves showAgain as false and opens
 * WebViewActivity, passing the survey URL string as the "url" extra.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

import com.fenrinia.familyMessenger.R;

final class SurveyClickListener implements View.OnClickListener {
    final Main mainActivity;

    SurveyClickListener(Main main) {
        mainActivity = main;
    }

    @Override
    public final void onClick(View view) {
        this.mainActivity.ratingDialog.dismiss();
        Main.savePreference(this.mainActivity, "boolean", "showAgain", "false");
        Intent intent = new Intent(this.mainActivity.zmApplication, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // The URL comes from a string resource, so it can differ by locale.
        intent.putExtra("url", this.mainActivity.getString(R.string.survey_rating_url));
        this.mainActivity.startActivity(intent);
    }
}
