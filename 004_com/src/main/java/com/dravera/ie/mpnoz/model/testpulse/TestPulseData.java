/*
 * Holds one test pulse reading: an input string, an output byte and three flags, all set in the
 * constructor and exposed through getters with no setters. Equality and hashing both use all five
 * fields, so instances with equal values match as map keys or set entries.
 */
package com.dravera.ie.mpnoz.model.testpulse;

import java.util.Objects;

public class TestPulseData 
{
	private boolean _isDecentralised;
	private boolean _testPulseActive;
	private boolean _inputActive;
	private byte _testPulseOutputValue;
    
    private String _inputStr;

	/**
	 * The argument order differs from the field order, so callers must pass the string second and
	 * the flag for decentralised last.
	 */
	public TestPulseData( boolean inputActive, String inputStr, 
			byte testPulseOutputValue, boolean testPulseActive, boolean isDecentralised )
	{
		_isDecentralised = isDecentralised;
	    _inputActive = inputActive;
	    _testPulseActive = testPulseActive;
	    _testPulseOutputValue = testPulseOutputValue;
	    _inputStr = inputStr;
	}

	public boolean isDecentralised() {
		return _isDecentralised;
	}
	
	public boolean isTestPulseActive() {
		return _testPulseActive;
	}

	public byte getTestPulseOutputValue() {
		return _testPulseOutputValue;
	}

	public String getIOString() {
		return _inputStr;
	}

	public boolean isInputActive() {
		return _inputActive;
	}

	@Override
	public boolean equals(Object object) 
	{
		if (!(object instanceof TestPulseData))
		{
			return false;
		}
		
		TestPulseData that = (TestPulseData) object;
		
		// If this object's string is null, this call throws NullPointerException; a null string on
		// the other object just gives false.
		if (!getIOString().equals(that.getIOString()))
		{
			return false;
		}

		if (getTestPulseOutputValue() != that.getTestPulseOutputValue())
		{
			return false;
		}

		if (isDecentralised() != that.isDecentralised())
		{
			return false;
		}

		if (isInputActive() != that.isInputActive())
		{
			return false;
		}

		if (isTestPulseActive() != that.isTestPulseActive())
		{
			return false;
		}
		
		return true;
	}

	@Override
	public int hashCode()
	{
		// Uses the same five fields as equals, so equal objects always get the same hash.
		return Objects.hash( _inputStr, _testPulseOutputValue, _isDecentralised, _inputActive, _testPulseActive );
	}
    
}
