package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Class containing the tolerance activation, the tolerance times and the level 3
 * map for the block.
 * 
 */
public class ToleranceSettings implements Serializable
{
	/**
	 * Generated
	 */
	private static final long serialVersionUID = 8207725586015559111L;

	/* Indicates whether the tolerance zone is activated or not */
	private boolean _isActivated;

	/* Tolerance Time 1 */
	private int _toleranceTime1;
	
	/* Tolerance Time 2 */
	private int _toleranceTime2;

	/* Tolerance ZoneKey - L3 map */
	private Map<ToleranceZoneKey,Integer> _toleranceZoneL3Map;

	/**
	 * Constructor for Tolerance Settings
	 * 
	 * @param isActivated
	 *            Tolerance is activated
	 * @param toleranceTime1
	 *            Tolerance Time 1 value for Tolerance Activated
	 * @param toleranceTime2
	 *            Tolerance Time 2 value for Tolerance Activated
	 */
	public ToleranceSettings(final boolean isActivated,
			final int toleranceTime1, final int toleranceTime2)
	{
		// The map starts empty, so getL3Id returns 0 for every key until putL3Id is called.
		this._toleranceZoneL3Map = new HashMap<ToleranceZoneKey, Integer>();

		setActivated(isActivated);
		setToleranceTime1(toleranceTime1);
		setToleranceTime2(toleranceTime2);

	}

	private void setActivated(final boolean isActivated)
	{
		this._isActivated = isActivated;
	}

	public boolean isActivated()
	{
		return this._isActivated;
	}

	private void setToleranceTime1(final int toleranceTime1)
	{
		this._toleranceTime1 = toleranceTime1;
	}

	public int getToleranceTime1()
	{

		return this._toleranceTime1;
	}

	private void setToleranceTime2(final int toleranceTime2)
	{
		this._toleranceTime2 = toleranceTime2;
	}

	public int getToleranceTime2()
	{

		return this._toleranceTime2;
	}

	

	/**
	 * Adds a L3 id for the corresponding key
	 * 
	 * @param key
	 *            The key corresponding to the entry
	 * @param l3Id
	 *            The L3 id
	 */
	public void putL3Id(final ToleranceZoneKey key, final int l3Id)
	{
		this._toleranceZoneL3Map.put(key, Integer.valueOf(l3Id));
	}

	

	/**
	 *Gets the l3 id against a key
	 * @return The l3 id, or 0 if the key has no entry
	 */
	public int getL3Id(ToleranceZoneKey id)
	{
		// 0 means "no id", both for an absent key and for an entry cleared by checkL3DataOnPaste.
		int l3Id = 0;
		if(_toleranceZoneL3Map.containsKey(id))
		{
			l3Id =  (_toleranceZoneL3Map.get(id)).intValue();
		}
		return l3Id;
		
	}

	/**
	 * Cleans up the L3 tolerance info by unregistering all of its ids
	 * 
	 * @param l3Provider
	 *            The manager to deregister the id
	 */
	public void cleanUpL3Data(final Level3FixValueAccess l3Provider)
	{

		// Every stored value is passed to the provider, including entries reset to 0. The map
		// keeps its entries afterwards.
		Collection<Integer> ids = _toleranceZoneL3Map.values();
		Iterator<Integer> itr = ids.iterator();
		while(itr.hasNext())
		{
			l3Provider.unRegisterLevel3FixValue(itr.next());
		}

	}

	/**
	 * Resets the L3 ids that are already in use when the block is pasted
	 * 
	 * @param l3Provider
	 *            The manager to check the validity of the id
	 */
	public void checkL3DataOnPaste(
			final Level3FixValueAccess l3Provider)
	{

		// Changing the value of an existing key while iterating keySet is not a structural change,
		// so this loop does not throw ConcurrentModificationException.
		Iterator<ToleranceZoneKey> keys = _toleranceZoneL3Map.keySet().iterator();
		int id = 0;
		while(keys.hasNext())
		{
			ToleranceZoneKey toleranceZoneKey = keys.next();
			id = (_toleranceZoneL3Map.get(toleranceZoneKey)).intValue();
			if (l3Provider.getLevel3FixedValueIdPool().isIdUsed(id))
			{
				// The key stays in the map, and 0 marks that the entry has no id yet.
				_toleranceZoneL3Map.put(toleranceZoneKey, Integer.valueOf(0));
			}
		}
	}

	
	/**
	 * Gets the tolerance zone map with associated l3 ids
	 * @return the tolerance zone map
	 */
    public Map<ToleranceZoneKey,Integer> getToleranceZoneL3Map()
    {
    	// This is the live map, so changes made by callers change this object.
    	return this._toleranceZoneL3Map;
    }
	
	/**
	 * Replaces this map's contents with the entries of the given settings. Passing this object
	 * itself leaves the map empty, because clear runs before the copy.
	 */
	public void cloneL3Keys(ToleranceSettings toleranceSettings)
	{
		this._toleranceZoneL3Map.clear();
		Iterator<Entry<ToleranceZoneKey, Integer>> itr = 	toleranceSettings.getToleranceZoneL3Map().entrySet().iterator();
		while(itr.hasNext())
		{
			Entry<ToleranceZoneKey, Integer> entry = itr.next();
			_toleranceZoneL3Map.put(entry.getKey(), entry.getValue());
		}
	}
}
