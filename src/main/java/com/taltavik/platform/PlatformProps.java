package com.taltavik.platform;

import app.game.PersistentStore;

/**
 * Persistent string settings, kept in RMS through one PersistentStore.
 */
public final class PlatformProps
{
	private static PersistentStore store;

	public static synchronized String get(String key)
	{
		// A missing key gives null, and any other stored value comes back as its text.
		Object value = store().get(key);
		return value == null ? null : value.toString();
	}

	public static synchronized void put(String key, String value)
	{
		store().put(key, value);
		// Each put is written to RMS at once, so there is no separate flush.
		store.save();
	}

	/**
	 * The store is opened on first use, only through the synchronized get and put.
	 */
	private static PersistentStore store()
	{
		if (store == null)
		{
			store = new PersistentStore("settings");
		}
		return store;
	}
}
