/*
 * Fills each row of the alert-occurrence list from a database cursor. newView inflates the fixed
 * row layout. bindView turns the current cursor row into an AlertOccurrence through
 * AlertOccurrenceManager and looks up its Alert. It then writes the alert title, the occurrence
 * address, an in/out icon and a local date-and-time string into the row. The CursorAdapter base
 * class decides when each method runs and positions the cursor on the row being bound.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinix.fenrinia.api.data.alerts.AlertOccurrenceManager;
import com.brarinix.fenrinia.api.storage.Alert;
import com.brarinix.fenrinia.api.storage.AlertOccurrence;
import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;

import java.util.Date;

public final class AlertOccurrencesAdapter extends CursorAdapter {
    private Context context;
    private int layoutId;

    public AlertOccurrencesAdapter(Context context, Cursor c) {
        super(context, c);
        this.context = context;
        this.layoutId = R.layout.alert_occurrences_line;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates with no parent, so the list does not apply the root's layout attributes from
        // the XML. The adapter's stored context is used, not the one passed in.
        return LayoutInflater.from(this.context).inflate(this.layoutId, null);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ImageView icon = (ImageView) view.findViewById(R.id.iconAlert);
        TextView title = (TextView) view.findViewById(R.id.tvAlertTitle);
        TextView address = (TextView) view.findViewById(R.id.tvAlertAddress);
        TextView details = (TextView) view.findViewById(R.id.tvAlertDetails);
        // Reads the row at the cursor's current position, which CursorAdapter has already moved to
        // the item being bound.
        AlertOccurrence alertOccurrence = AlertOccurrenceManager.getInstance(this.context).fromCursor(cursor);
        if (cursor == null) {
            return;
        }
        Alert curalert = alertOccurrence.getAlert(this.context);
        String newTitle = curalert.getTitle();
        String newAddr = alertOccurrence.getAddress();
        // Stays 0 when the alert has no alertType property, and in that case no icon resource is
        // chosen.
        int iconRes = 0;
        String alertType = curalert.getProperty("alertType", "code");
        if (alertType != null) {
            // Only the exact value alertOut picks the outgoing icon; any other non-null type shows
            // the incoming icon.
            iconRes = alertType.equals("alertOut") ? R.drawable.alerts_out : R.drawable.alerts_in;
        }
        // The stored timestamp is in seconds; Date takes milliseconds.
        Date date = new Date(AppUtil.secondsToMillis(alertOccurrence.getTimestamp()));
        String timeString = DateFormat.getTimeFormat(this.context).format(date);
        // Date first, then time, joined by one space; each follows the device locale, and the time
        // also follows the 12/24-hour setting.
        String dateString = DateFormat.getDateFormat(this.context).format(date) + " " + timeString;
        // Each view is found by id and may be missing from the layout, so every write is guarded
        // separately.
        if (icon != null) {
            icon.setImageResource(iconRes);
        }
        if (title != null) {
            title.setText(newTitle);
        }
        if (address != null) {
            address.setText(newAddr);
        }
        if (details != null) {
            details.setText(dateString);
        }
    }
}
