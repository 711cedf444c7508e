/*
 * Orders AlarmBean objects by ascending getTime value through a raw Comparator.
 */
package com.quanoza.app.utils;

import com.quanoza.app.bean.AlarmBean;

import java.util.Comparator;

class AlarmTimeComparator implements Comparator {
	/**
	 * Any argument that is not an AlarmBean fails the cast with ClassCastException.
	 */
	public int compare(Object o1, Object o2) {
		return compareByTime((AlarmBean) o1, (AlarmBean) o2);
	}

	public int compareByTime(AlarmBean o1, AlarmBean o2) {
		return Long.valueOf(o1.getTime()).compareTo(Long.valueOf(o2.getTime()));
	}
}
