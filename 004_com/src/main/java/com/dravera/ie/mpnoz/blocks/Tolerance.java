/*
 * Holds a tolerance of one ToleranceType as a percentage and an absolute value, both fixed when
 * ToleranceBuilder builds it. It also keeps a mutable map from ToleranceModeKey to level-3
 * fixed-value ids. putL3Id fills the map and cloneL3Keys copies it from another tolerance.
 * checkL3DataOnPaste resets ids already in use to 0, and cleanUpL3Data unregisters them all.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents a tolerance
 */
public class Tolerance implements Serializable
{

	private static final long serialVersionUID = -8064359491539609080L;
	private ToleranceType _toleranceType;
    private float _toleranceInPercent = 0.0f;
    /**
     * Not filled by the builder, so every newly built Tolerance starts with an empty map.
     */
    private Map<ToleranceModeKey,Integer> _toleranceTypeL3Map = new HashMap<ToleranceModeKey,Integer>();
    private float _toleranceInAbsoluteValue = 0.0f;

	public static ToleranceBuilder builder(ToleranceType toleranceType) {
		
		return new ToleranceBuilder(toleranceType);
	}
	
	/**
	 * Package-private, so instances come from builder(); only type, percent and absolute value are
	 * copied.
	 */
	Tolerance(ToleranceBuilder toleranceData){
       
		this._toleranceType = toleranceData._toleranceType;
		this._toleranceInPercent = toleranceData._toleranceInPercent;
		this._toleranceInAbsoluteValue = toleranceData._toleranceInAbsoluteValue;
	}

    public ToleranceType getToleranceType()
    {
        return _toleranceType;
    }

    /**
     * Get the tolerance, defaults to 0.0
     *
     * @return percentage tolerance
     */
    public float getToleranceInPercent()
    {
        return _toleranceInPercent;
    }
    
    /**
     * Get the absolute value of tolerance, defaults to 0.0
     * @return absolute value of tolerance 
     */
    public float getToleranceInAbsoluteValue(){
    	return _toleranceInAbsoluteValue;
    }
    
    public void putL3Id(ToleranceModeKey key,int value){
    	_toleranceTypeL3Map.put(key, value);
    }
    
    /**
     * A missing key yields 0, the same value checkL3DataOnPaste writes, so a reset entry reads the
     * same as an absent one.
     */
    public int getL3Id(ToleranceModeKey key){
    	if (_toleranceTypeL3Map.containsKey(key)){
    		return _toleranceTypeL3Map.get(key);
    	}else {
        	return 0;
    	}
    }

	/**
	 * Unregisters every stored id, zeros included, but leaves the map entries in place.
	 */
	public void cleanUpL3Data(Level3FixValueAccess level3Access) {
		
		for (Integer valueID : _toleranceTypeL3Map.values()) {
			level3Access.unRegisterLevel3FixValue(valueID);
		}
	}

	/**
	 * An id the pool already marks as used is reset to 0, so {keyA=5} with 5 in use becomes
	 * {keyA=0}. Putting a value for an existing key does not change the map's structure, so doing
	 * it while iterating keySet is allowed.
	 */
	public void checkL3DataOnPaste(Level3FixValueAccess level3Access) {
		for (ToleranceModeKey modeKey : _toleranceTypeL3Map.keySet()) {
			int valueId = _toleranceTypeL3Map.get(modeKey);
			if (level3Access.getLevel3FixedValueIdPool().isIdUsed(valueId)){
				_toleranceTypeL3Map.put(modeKey, 0);
			}
		}
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<ToleranceModeKey,Integer> getToleranceTypeL3Map() {
		return _toleranceTypeL3Map;
	}

	/**
	 * Clears this map and copies the source's entries, so both tolerances then hold the same ids;
	 * no new ids are allocated.
	 */
	public void cloneL3Keys(Tolerance sourceTolerance) {
		_toleranceTypeL3Map.clear();
		Map<ToleranceModeKey, Integer> sourceL3Map = sourceTolerance.getToleranceTypeL3Map();
		for (Map.Entry<ToleranceModeKey, Integer> entrySet : sourceL3Map.entrySet()) {
			_toleranceTypeL3Map.put(entrySet.getKey(), entrySet.getValue());
		}
	}

}
