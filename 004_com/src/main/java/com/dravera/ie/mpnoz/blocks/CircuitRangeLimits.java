package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CircuitRangeLimits implements Serializable {
	private static final long serialVersionUID = 7993446200578835607L;
	
	private float _openCircuit;
	private float _underRange;
	private float _overRange;
	private float _shortCircuit;
	
	/**
	 * This is the default for over-range and short-circuit, and the value limitsActive compares
	 * against.
	 */
	private final float MAX_CURRENT = 25.0f;	//Max current
	
	//L3 having table ids
	private Map<RangeMonitoringKey, Integer> _rangeMonitoringL3Map;


	public CircuitRangeLimits(float openCircuit, float underRange, float overRange, float shortCircuit)	{
		setOpenCircuit(openCircuit);
		setUnderRange(underRange);
		setOverRange(overRange);
		setShortCircuit(shortCircuit);
		_rangeMonitoringL3Map = new HashMap<>();
	}
	
	/**
	 * The defaults 0, 0, 25 and 25 are exactly the inactive state, so limitsActive returns false
	 * for a new default instance.
	 */
	public CircuitRangeLimits()	{
		setOpenCircuit(0.0f);
		setUnderRange(0.0f);
		setOverRange(MAX_CURRENT);
		setShortCircuit(MAX_CURRENT);
		_rangeMonitoringL3Map = new HashMap<>();
	}
	
	public void setOpenCircuit(float value)	{
		_openCircuit = value;
	}

	public float getOpenCircuit()	{
		return _openCircuit;
	}
	
	public void setUnderRange(float value)	{
		_underRange = value;
	}
	
	public float getUnderRange()	{
		return _underRange;
	}
	
	public void setOverRange(float value)	{
		_overRange = value;
	}
	
	public float getOverRange()	{
		return _overRange;
	}
	
	public void setShortCircuit(float value)	{
		_shortCircuit = value;
	}
	
	public float getShortCircuit()	{
		return _shortCircuit;
	}

	public boolean limitsActive()	{
		// The comparison is exact, so any difference from the defaults counts as active, even an
		// over-range of 24.9.
		return _openCircuit != 0.0f || _underRange != 0.0f || _overRange != MAX_CURRENT || _shortCircuit != MAX_CURRENT;
	}

	/**
	 * This method stores L3 Value in map for L3 having tables
	 * @param key the key of the value
	 * @param l3IDvalue the L3 ID to store
	 */
	public void putL3Id(RangeMonitoringKey key, int l3IDvalue) {
		this._rangeMonitoringL3Map.put(key, l3IDvalue);
	}
	
	/**
	 * Gets the L3 ID stored for a key.
	 * @param key the key of the value
	 * @return the stored L3 ID, or 0 if there is none
	 */
	public int getL3Id(RangeMonitoringKey key){
		int id = 0;
		if(_rangeMonitoringL3Map.containsKey(key))
			id = _rangeMonitoringL3Map.get(key);

		return id;
	}

	/**
	 * The map is left unchanged after its IDs are unregistered.
	 */
	public void cleanUpL3Data(Level3FixValueAccess l3FixedValMgr) {
		for(Integer l3FixedValueID : _rangeMonitoringL3Map.values()){
			l3FixedValMgr.unRegisterLevel3FixValue(l3FixedValueID);
		}
	}

	public void checkL3DataOnPaste(Level3FixValueAccess l3FixedValMgr) {
		// Overwriting an existing key's value is not a structural change, so iterating keySet here
		// does not throw.
		for(RangeMonitoringKey key : this._rangeMonitoringL3Map.keySet()){
			int id = this._rangeMonitoringL3Map.get(key);
			if(l3FixedValMgr.getLevel3FixedValueIdPool().isIdUsed(id)){
				this._rangeMonitoringL3Map.put(key, 0);
			}
		}

	}
	/**
	 * @return the map of L3 IDs
	 */
	public Map<RangeMonitoringKey, Integer> getRangeMonitoringL3Map() {
		// The live map is returned, and a caller's changes alter this object.
		return _rangeMonitoringL3Map;
	}

	public void cloneL3Keys(CircuitRangeLimits rangeMonitoringLimit) {
		// Clearing first makes the keys mirror the source exactly.
		this._rangeMonitoringL3Map.clear();
		for(Map.Entry<RangeMonitoringKey, Integer> entry : rangeMonitoringLimit.getRangeMonitoringL3Map().entrySet()){
			this._rangeMonitoringL3Map.put(entry.getKey(), entry.getValue());
		}
	}
}
