package com.fenrinia.familysafety.ui.actionbarutils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.fenrinia.familyMessenger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over NavigationItem entries; every element of the list must be a NavigationItem or the
 * casts fail.
 */
public final class NavigationAdapter extends BaseAdapter implements SpinnerAdapter{

	List items = new ArrayList();
	Context context;
	
	public NavigationAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}
	
	@Override
	final public int getCount() {
		return items.size();
	}

	@Override
	final public Object getItem(int position) {
		return this.getItemAt(position);
	}
	
	final private NavigationItem getItemAt(int position) {
		return (NavigationItem) items.get(position);
	}

	@Override
	final public long getItemId(int position) {
		// The title resource id serves as the stable item id.
		return getTitleResId(position);
	}
	
	/**
	 * Positions past the end return 0 rather than throwing; negative positions are not guarded.
	 */
	final public int getIconResId(int position) {
		return (position < this.items.size()) ? this.getItemAt(position).iconResId : 0;
	}
	
	final private int getTitleResId(int position) {
		return (position < this.items.size()) ? this.getItemAt(position).titleResId : 0;
	}

	
	
	@Override
	final public View getView(int position, View convertView, ViewGroup parent) {
		
		
		// verify convertView
		if(convertView == null) {
			// LayoutInflater is used to add an existent layout into another layout
			// or activity. To create a new layout from scratch would demand the use
			// of the method addView(View)
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	// Recycled views are reused as is, so this layout's root must itself be a TextView for
	    	// the cast below.
	    	convertView = inflater.inflate(R.layout.dropdown_navigation_title, null);
		}
		
		
		// grab ref to title tv
		TextView tvTitle = (TextView) convertView;
		
		// verify the ref
		if(tvTitle != null) {
			
			// set the titleview text
			tvTitle.setText(this.getTitleResId(position));
		}
		return convertView;
	}
	
	
	
	@Override
	final public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		
		// verify convertView
		if(convertView == null) {
			// LayoutInflater is used to add an existent layout into another layout
			// or activity. To create a new layout from scratch would demand the use
			// of the method addView(View)
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	// The row layout must contain the icon and title ids; a missing child is skipped
	    	// rather than failing.
	    	convertView = inflater.inflate(R.layout.dropdown_navigation_row, null);
		}
		
		
		// grab ref to icon iv
		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon_dropdown_nav);
		
		// grab ref to title tv
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title_dropdown_nav);
		
		// verify the ref
		if(tvTitle != null) {
			
			// set the titleview text
			tvTitle.setText(this.getTitleResId(position));
		}
		
		// verify the ref
		if(ivIcon != null) {
			
			// set the icon
			ivIcon.setImageResource(this.getIconResId(position));
		}
		
		return convertView;
	}
}
