package com.taltavik.platform;

import java.util.Vector;

/**
 * A growable list of objects.
 */
public class DynamicArray
{
	private Vector items = new Vector();

	public void add(Object item)
	{
		items.addElement(item);
	}

	/**
	 * Both get and removeAt throw for an index outside 0..size() - 1.
	 */
	public Object get(int index)
	{
		return items.elementAt(index);
	}

	public void removeAt(int index)
	{
		items.removeElementAt(index);
	}

	public int size()
	{
		return items.size();
	}
}
