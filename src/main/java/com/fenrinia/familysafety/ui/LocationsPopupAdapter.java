/*
 * Backs the locations popup list. Each MapPlaceItem fills a row with its title and snippet.
 * Tapping the row shows that place and closes the dialog given at construction.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinia.familyMessenger.R;

import java.util.ArrayList;
import java.util.List;

public final class LocationsPopupAdapter extends ArrayAdapter {

	Context context;
	Dialog dialog;
	List items = new ArrayList();
	int layoutId = R.layout.popup_locations_row;

	public LocationsPopupAdapter(Context ctx, List objects, Dialog dlg) {
		super(ctx, R.layout.popup_locations_row, objects);
		context = ctx;
		// This is the list passed to the base adapter, so positions in getView match the count the
		// base reports.
		items = objects;
		dialog = dlg;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		LocationRowHolder holder = null;

		if (row == null) {
			// The context must be an Activity to give a layout inflater; another Context type
			// fails this cast.
			LayoutInflater in = ((Activity) context).getLayoutInflater();
			row = in.inflate(layoutId, parent, false);

			holder = new LocationRowHolder();
			holder.layout = (LinearLayout) row.findViewById(R.id.llPopupRow);
			holder.districtView = (TextView) row.findViewById(R.id.tvDistrictAndCity);
			holder.addressView = (TextView) row.findViewById(R.id.tvFormattedAddress);

			row.setTag(holder);
		} else {
			// A recycled row reuses the views cached in its tag instead of looking them up again.
			holder = (LocationRowHolder) row.getTag();
		}

		MapPlaceItem item = (MapPlaceItem) items.get(position);

		holder.districtView.setText(item.title);
		holder.addressView.setText(item.snippet);

		// A new listener is bound on every call, so a recycled row always acts on its current
		// place, not the one it first showed.
		holder.layout.setOnClickListener(new LocationRowClickListener(this, item));

		return row;
	}
}
