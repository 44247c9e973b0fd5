package com.dravera.ie.mpnoz.model.testpulse;

import java.io.Serializable;
import java.util.Objects;

public class OutputConfig implements Serializable
{

    /**
     * Keep this value unchanged so instances serialized earlier can still be deserialized.
     */
    private static final long serialVersionUID = -233772964160726318L;

    private final byte _outputType;//either Output or a specific Test Pulse
    private final String _input;
    private final boolean _isDecentralised;
    
    public OutputConfig(byte outputValue, String input, boolean isDecentralised)
    {    	
		this._outputType = outputValue;
    	this._input = input;
    	this._isDecentralised = isDecentralised;
    }
    
    public boolean isDecentralised()
    {
    	return _isDecentralised;
    }

    public String getInput()
    {
    	return _input;
    }
    
    public final byte getOutputType()
    {
    	return _outputType;
    }
    
    @Override
    public String toString()
    {
    	return "(Input: " + _input + ", Output / Test Pulse: " + _outputType; 
    }
    
    /**
     * Compares Input, Decentralised and Output Type with the passed OutputConfig and returns true if they are equal, otherwise false
     * @param oc The OutputConfig to compare
     * @return True if both configs have the same Input, Decentralised and Output Type values, otherwise false
     */
	public boolean equals(OutputConfig oc) 
	{
		// This overload is also used by equals(Object), which delegates to it for OutputConfig
		// arguments. A null oc, or a null input on this object,
		// throws NullPointerException.
		return this.getInput().equals(oc.getInput()) 
			&& this.isDecentralised() == oc.isDecentralised()
			&& this.getOutputType() == oc.getOutputType();
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof OutputConfig && equals((OutputConfig) o);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(_input, _isDecentralised, _outputType);
	}
		
}
