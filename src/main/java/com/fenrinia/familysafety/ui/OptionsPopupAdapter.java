/*
 * Backs a device options popup list. Each OptionItem fills a row with its icon, name and
 * description. A tap opens the matching screen for the device id given at construction.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinia.familyMessenger.R;

import java.util.ArrayList;
import java.util.List;

public final class OptionsPopupAdapter extends ArrayAdapter {

	Context context;
	/**
	 * Each screen the options open receives this as its deviceId extra.
	 */
	String deviceId;
	List options = new ArrayList();
	int layoutId = R.layout.popup_row;

	public OptionsPopupAdapter(Context ctx, List objects, String dId) {
		super(ctx, R.layout.popup_row, objects);
		context = ctx;
		deviceId = dId;
		// This is the list passed to the base adapter, so row positions match the base count.
		options = objects;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		OptionRowHolder holder = null;

		if (row == null) {
			// The context must be an Activity here, or the cast throws.
			LayoutInflater in = ((Activity) context).getLayoutInflater();
			row = in.inflate(layoutId, parent, false);

			holder = new OptionRowHolder();
			holder.layout = (LinearLayout) row.findViewById(R.id.llPopupRow);
			holder.icon = (ImageView) row.findViewById(R.id.ivIconPopup);
			holder.nameView = (TextView) row.findViewById(R.id.tvOptionName);
			holder.descriptionView = (TextView) row.findViewById(R.id.tvOptionDescription);

			row.setTag(holder);
		} else {
			holder = (OptionRowHolder) row.getTag();
		}

		OptionItem option = (OptionItem) options.get(position);

		holder.icon.setImageResource(option.iconResId);
		holder.nameView.setText(option.name);
		holder.descriptionView.setText(option.description);

		// A new listener is bound on each call, so recycled rows act on their current option.
		holder.layout.setOnClickListener(new OptionClickListener(this, option));

		return row;
	}
}
