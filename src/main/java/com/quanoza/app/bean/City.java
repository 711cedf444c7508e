package com.quanoza.app.bean;

/**
 * A city of the city picker, read from the city database. first_letter is the upper-case pinyin
 * initial the list is indexed by; spell_short and spell_full are lower-case pinyin.
 */
public class City {

	private String name;
	private String province_name;
	private String spell_short;
	private String spell_full;
	private String first_letter;

	public City(String name, String province_name, String spell_short, String spell_full, String first_letter) {
		this.name = name;
		this.province_name = province_name;
		this.spell_short = spell_short;
		this.spell_full = spell_full;
		this.first_letter = first_letter;
	}

	public String getName() {
		return name;
	}

	public String getProvince_name() {
		return province_name;
	}

	public String getSpell_short() {
		return spell_short;
	}

	public String getSpell_full() {
		return spell_full;
	}

	public String getFirst_letter() {
		return first_letter;
	}
}
