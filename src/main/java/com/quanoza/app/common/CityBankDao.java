/*
 * Reads city rows from the bundled SQLite file. Each public query calls open(), which has
 * DatabaseFileCopier put the file in place, then runs a read-only query, maps the rows, and closes
 * the cursor and the database before returning. No connection is kept between calls.
 */
package com.quanoza.app.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quanoza.app.bean.City;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the cities of the city database (see DatabaseFileCopier), copying it from assets on first
 * use.
 */
public class CityBankDao {

	/**
	 * Both queries build on this and append their own WHERE or ORDER BY. The inner JOIN drops any
	 * city whose province_id has no row in provinces.
	 */
	private static final String CITY_QUERY = "SELECT c.name, p.name, c.spell_short, c.spell_full, c.first_letter"
			+ " FROM cities c JOIN provinces p ON p.id = c.province_id";

	private final DatabaseFileCopier copier;

	public CityBankDao(Context context) {
		copier = new DatabaseFileCopier(context);
	}

	/**
	 * All cities, in pinyin order.
	 */
	public List<City> getCities() {
		List<City> cities = new ArrayList<City>();
		SQLiteDatabase db = open();
		Cursor cursor = db.rawQuery(CITY_QUERY + " ORDER BY c.spell_full", null);
		try {
			while (cursor.moveToNext()) {
				cities.add(new City(cursor.getString(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4)));
			}
		} finally {
			cursor.close();
			db.close();
		}
		return cities;
	}

	/**
	 * The hot cities in their set order, each a map of "city" and "province".
	 */
	public List<HashMap<String, String>> getHotCities() {
		List<HashMap<String, String>> cities = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = open();
		// Only rows whose hot compares above the bound "0" come back, and a NULL hot never does.
		// Ascending hot gives the set order, e.g. hot 1 before hot 2.
		Cursor cursor = db.rawQuery(CITY_QUERY + " WHERE c.hot > ? ORDER BY c.hot", new String[] { "0" });
		try {
			while (cursor.moveToNext()) {
				HashMap<String, String> city = new HashMap<String, String>();
				city.put("city", cursor.getString(0));
				city.put("province", cursor.getString(1));
				cities.add(city);
			}
		} finally {
			cursor.close();
			db.close();
		}
		return cities;
	}

	private SQLiteDatabase open() {
		// Must come first, because a read-only open of a missing file fails.
		// NO_LOCALIZED_COLLATORS lets the shipped file open without an android_metadata locale
		// table.
		copier.copyFromAssets();
		return SQLiteDatabase.openDatabase(copier.getDatabaseFile().getPath(), null,
				SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}
}
