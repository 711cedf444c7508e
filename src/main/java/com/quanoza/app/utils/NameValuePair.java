package com.quanoza.app.utils;

/**
 * A key and its value, such as a request part or the push alias ("api_token", token).
 */
public class NameValuePair<K, V> {
	public final K key;
	public final V value;

	public NameValuePair(K key, V value) {
		this.key = key;
		this.value = value;
	}
}
