/*
 * Supplies grid cells that each show one drawable from an array of resource ids as an image
 * background, with the cell at the selected index drawn in its selected state. The layout chosen
 * by the caller must contain lock_grideview_items_iv. setSelectedPosition records the index and
 * triggers a redraw, and getView sets the selection state on every bind.
 */
package com.quanoza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanoza.app.R;

public class LockGridAdapter extends BaseAdapter {
	private int layoutResId;
	/**
	 * -1 leaves every cell unselected.
	 */
	private int selectedPosition = -1;
	private int[] imageResIds;
	private LayoutInflater inflater;
	private Context context;

	public LockGridAdapter(Context context, int[] imageResIds, int layoutResId) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = layoutResId;
		this.imageResIds = imageResIds;
	}

	public int getCount() {
		return imageResIds.length;
	}

	public Object getItem(int position) {
		// Returns the drawable resource id, boxed as an Integer.
		return imageResIds[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		LockGridViewHolder viewContainer;
		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, null);
			viewContainer = new LockGridViewHolder();

			viewContainer.imageView = (ImageView) convertView
					.findViewById(R.id.lock_grideview_items_iv);

			convertView.setTag(viewContainer);
		} else {
			viewContainer = (LockGridViewHolder) convertView.getTag();
		}

		viewContainer.imageView.setBackgroundResource(imageResIds[position]);
		// Set to true or false on every bind, so a recycled cell never keeps the selected state
		// from its previous position.
		viewContainer.imageView.setSelected(this.selectedPosition == position);

		return convertView;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		this.notifyDataSetChanged();
	}

	static class LockGridViewHolder {
		public ImageView imageView;
	}
}
