/*
 * Checks the city picker's data against the bundled database. The database file appears only on
 * the first query. The tests cover one city's fields, the hot city list, and CityAdapter's section
 * lookup over the list sorted by CityComparator.
 */
package com.quanoza.app.common;

import android.content.Context;

import com.quanoza.app.adapter.CityAdapter;
import com.quanoza.app.bean.City;
import com.quanoza.app.utils.CityComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The city picker's data: the database copied from assets on first use, the hot cities and the
 * A-Z index.
 */
@RunWith(RobolectricTestRunner.class)
public class CityBankDaoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void citiesComeFromTheDatabaseCopiedOnFirstUse() {
		// The file must not exist yet, so that the getCities call below is what makes the copy.
		assertTrue(!new DatabaseFileCopier(context).getDatabaseFile().exists());
		List<City> cities = new CityBankDao(context).getCities();
		assertTrue(new DatabaseFileCopier(context).getDatabaseFile().exists());
		assertEquals(50, cities.size());
		City guangzhou = find(cities, "广州");
		assertEquals("广东", guangzhou.getProvince_name());
		assertEquals("gz", guangzhou.getSpell_short());
		assertEquals("G", guangzhou.getFirst_letter());

		List<HashMap<String, String>> hot = new CityBankDao(context).getHotCities();
		assertEquals(9, hot.size());
		assertEquals("北京", hot.get(0).get("city"));
		assertEquals("广东", hot.get(2).get("province"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theIndexFindsTheFirstCityOfALetter() {
		List<City> cities = new CityBankDao(context).getCities();
		Collections.sort(cities, new CityComparator());
		CityAdapter adapter = new CityAdapter(context, cities);
		// Expected to be the first city under S, which the next line confirms by checking that the
		// row before it has another letter; this needs s > 0.
		int s = adapter.getPositionForSection('S');
		assertEquals("S", cities.get(s).getFirst_letter());
		assertTrue(!"S".equals(cities.get(s - 1).getFirst_letter()));
		// A letter with no cities gives -1.
		assertEquals(-1, adapter.getPositionForSection('A'));
	}

	private static City find(List<City> cities, String name) {
		for (City city : cities) {
			if (city.getName().equals(name)) {
				return city;
			}
		}
		// Failing with the city's name reports a missing city directly instead of a later
		// NullPointerException.
		throw new AssertionError(name + " missing");
	}
}
