package com.quanoza.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows one fragment of fragments in the container for each child of the RadioGroup, in the same
 * order. A fragment is added the first time its tab is checked and hidden, not removed, when
 * another tab is checked; the one hidden is paused and the one shown again is resumed, so a tab
 * reloads when it comes back.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

	private final List<Fragment> fragments;
	private final RadioGroup radioGroup;
	private final FragmentActivity activity;
	private final int containerId;
	private int currentPosition;
	private OnTabCheckChangeListener onTabCheckChangeListener;

	public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
		this.activity = activity;
		this.fragments = fragments;
		this.containerId = containerId;
		this.radioGroup = radioGroup;
		// The first tab shows until another is checked.
		activity.getSupportFragmentManager().beginTransaction().add(containerId, fragments.get(0)).commit();
		radioGroup.check(radioGroup.getChildAt(0).getId());
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int position = group.indexOfChild(group.findViewById(checkedId));
		if (position < 0 || position == currentPosition) {
			return;
		}
		Fragment current = fragments.get(currentPosition);
		Fragment next = fragments.get(position);
		current.onPause();
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		if (next.isAdded()) {
			next.onResume();
			transaction.show(next);
		} else {
			transaction.add(containerId, next);
		}
		transaction.hide(current).commit();
		currentPosition = position;
		if (onTabCheckChangeListener != null) {
			onTabCheckChangeListener.OnTabCheckChanged(checkedId);
		}
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setOnTabCheckChangeListener(OnTabCheckChangeListener onTabCheckChangeListener) {
		this.onTabCheckChangeListener = onTabCheckChangeListener;
	}

	/**
	 * Told the id of the checked tab after its fragment is shown.
	 */
	public interface OnTabCheckChangeListener {
		void OnTabCheckChanged(int checkedId);
	}
}
