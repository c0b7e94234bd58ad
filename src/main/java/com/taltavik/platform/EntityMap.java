package com.taltavik.platform;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A keyed table of objects.
 */
public class EntityMap
{
	/**
	 * Hashtable takes no null key or value; putting one throws NullPointerException.
	 */
	public Hashtable entries = new Hashtable();

	public void put(Object key, Object value)
	{
		entries.put(key, value);
	}

	public Object get(Object key)
	{
		return entries.get(key);
	}

	/**
	 * A copy of the keys, so callers can walk them without an Enumeration. The order is whatever
	 * the Hashtable gives.
	 */
	public Object[] keys()
	{
		Object[] keys = new Object[entries.size()];
		int i = 0;
		for (Enumeration e = entries.keys(); e.hasMoreElements(); i++)
		{
			keys[i] = e.nextElement();
		}
		return keys;
	}
}
