package com.quanoza.app.adapter.tab;

import android.widget.RadioGroup;

/**
 * A RadioGroup listener told, besides the checked id, the index of the tab now checked and of the
 * one checked before.
 */
public abstract class TabCheckChangeListener implements RadioGroup.OnCheckedChangeListener {

	private int lastSelected;

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		int selIndex = radioGroup.indexOfChild(radioGroup.findViewById(id));
		onCheckedChanged(radioGroup, id, selIndex, lastSelected);
		lastSelected = selIndex;
	}

	public abstract void onCheckedChanged(RadioGroup radioGroup, int id, int selIndex, int lastSelcted);
}
