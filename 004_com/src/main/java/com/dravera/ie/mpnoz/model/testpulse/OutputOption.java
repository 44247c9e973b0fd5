package com.dravera.ie.mpnoz.model.testpulse;

/**
 * This class represents an Option for Output Assignment as a pair of description and value.
 */
public class OutputOption {

    /**
     * Both fields are fixed at construction; the object is an immutable description/value pair.
     */
    private final byte _value;
    private final String _description; 
	
    public OutputOption(String description, byte value)
    {
    	this._description = description;
    	this._value = value;
    }
    
    public String getDescription()
    {
    	return this._description;
    }
    
    public byte getValue()
    {
    	return this._value;
    }
    
}
