/*
 * Serializable record that pairs the part-number catalog with the sum of modification times it was
 * built from; loadAccessoriesList writes it as the cache and accepts it only when the sums match.
 */
package com.dravera.ie.pssup.partList.accessories;

import com.dravera.ie.pssup.model.project.Accessory;

import java.io.Serializable;
import java.util.Hashtable;

public class AccessoriesListCFGFile implements Serializable
{
	private Hashtable<String, Accessory> _accessories = null;
	private long _crc = 0;
	
	public AccessoriesListCFGFile(Hashtable<String, Accessory> accessories, long crc)
	{
		_accessories = accessories;
		_crc = crc;
	}
	
	public Hashtable<String, Accessory> getAccessoriesList()
	{
		return _accessories;
	}
	
	public long getCRC()
	{
		return _crc;
	}
}
