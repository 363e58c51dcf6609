package com.fenrinia.familysafety.ui;

import android.os.AsyncTask;

import java.util.List;

/**
 * Searches a place off the UI thread, then offers what was found, or says that nothing was.
 */
final class GeocodeAddressTask extends AsyncTask {
    final AddAlert addAlertActivity;
    final String query;

    GeocodeAddressTask(AddAlert alert, String query) {
        this.addAlertActivity = alert;
        this.query = query;
    }

    @Override
    protected final void onPreExecute() {
        this.addAlertActivity.showLocationProgress();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            return AddAlert.searchAddresses(this.query);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.addAlertActivity.progressDialog.dismiss();
        List places = (List) result;
        if (places == null || places.isEmpty()) {
            AddAlert.showLocation(null);
        } else {
            AddAlert.showLocationsPopup(places);
        }
    }
}
