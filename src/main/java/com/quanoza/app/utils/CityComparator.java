/*
 * Orders City objects by their first_letter string: equal letters tie, "@" sorts before every
 * other letter, "#" sorts after every other letter, and the rest compare lexicographically;
 * compare casts both arguments to City.
 */
package com.quanoza.app.utils;

import com.quanoza.app.bean.City;

import java.util.Comparator;

public class CityComparator implements Comparator {

	@Override
	public int compare(Object city1, Object city2) {

		return compareCity((City) city1, (City) city2);

	}

	public int compareCity(City city1, City city2) {

		if (city1.getFirst_letter().equals(city2.getFirst_letter())) {

			return 0;

		} else if (city1.getFirst_letter().equals("@")
				|| city2.getFirst_letter().equals("#")) {

			return -1;

		} else if (city1.getFirst_letter().equals("#")
				|| city2.getFirst_letter().equals("@")) {

			return 1;

		} else {

			return city1.getFirst_letter().compareTo(city2.getFirst_letter());

		}

	}

}
