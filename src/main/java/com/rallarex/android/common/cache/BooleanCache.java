/*
 * Stores boolean flags under the keys below in the shared cache file from baseCache, each put
 * committing synchronously.
 */
package com.rallarex.android.common.cache;

/**
 * key value 为Boolean类型的;
 * <p>
 */
public class BooleanCache extends baseCache {

	public static final String CLIENTSYSTEM = "CLIENTSYSTEM";
	public static final String CLIENTRED = "CLIENTRED";
	public static final String CLIENTORDER = "CLIENTORDER";
	public static final String MERCHANTSYSTEM = "MERCHANTSYSTEM";
	public static final String MERCHANTRED = "MERCHANTRED";
	public static final String MERCHANTORDER = "MERCHANTORDER";


	public static void put(String key, boolean value) {
		cache().edit().putBoolean(key, value).commit();
	}

	/**
	 * A key stored earlier as another type, such as a string from StringCache, makes getBoolean
	 * throw ClassCastException.
	 */
	public static boolean get(String key, boolean def) {
		return cache().getBoolean(key, def);
	}

	/** @see {@link #get(String key, boolean def)} **/
	public static boolean is(String key, boolean def) {
		return cache().getBoolean(key, def);
	}

	/**
	 * A key never stored reads as true, for example CLIENTSYSTEM on first run.
	 */
	public static boolean isDefTrue(String key) {
		return get(key, true);
	}

	public static boolean isDefFalse(String key) {
		return get(key, false);
	}

}
