/*
 * Pairs each pole type with its pole count and an output type code: single pole 1 and 0, dual pole
 * 2 and 1. The static block runs after both constants exist and builds one immutable lookup map
 * per key. fromNumPoles(2) returns DUAL_POLE; fromOutputType widens the byte to an Integer key, so
 * byte 0 gives SINGLE_POLE and byte 2 gives null.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;

/**
 * The class {@code PoleType} specifies whether an element has single-pole output
 * or dual-pole output.
 */
public enum PoleType
{
    
    
    /**
     * Indicates single pole output.
     */
	SINGLE_POLE(1,0),
    /**
     * Indicates dual pole output.
     */
	DUAL_POLE(2,1);
    
    private static final Map<Integer, PoleType> byNumPoles;
    private static final Map<Integer, PoleType> byOutputType;
    static {
    	byNumPoles = Maps.uniqueIndex(Arrays.asList(values()), PoleType::numPoles);
    	byOutputType = Maps.uniqueIndex(Arrays.asList(values()), PoleType::outputType);
    }
    
    public static PoleType fromNumPoles(int numPoles) {
    	return byNumPoles.get(numPoles);
    }
    
    public static PoleType fromOutputType(byte outputType) {
    	return byOutputType.get(new Integer(outputType));
    }

    private final int _numPoles;
	private final int _mappedOutputType;
    
    
    PoleType(int numPoles, int mappedOutputType)
    {
        _numPoles = numPoles;
        _mappedOutputType = mappedOutputType;
    }
    
    public int numPoles() {
    	return _numPoles;
    }
    
    public int outputType() {
    	return _mappedOutputType;
    }

}
