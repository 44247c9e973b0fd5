/*
 * Holds one watch list entry: where it sits in the workspace (page, grid position and output
 * connector index) together with its current value, unit, validity, analog flag bytes, forced
 * state, debug URL and block signature. Instances come only from the nested Builder. Code reaches
 * it through builder(...) and the chained setters, while Jackson calls the annotated Builder
 * constructor and then the builder methods named like the JSON properties before build(). Only the
 * debug URL can change after construction. getIOName turns a debug URL such as m_MUT1_i3 into an
 * IO name.
 */
package com.dravera.ie.mpnoz.gui.watchlist;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.VALID;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A single variable as specified by the watch list definition.
 * 
 */
@JsonDeserialize(builder = VariableWatchDef.Builder.class)
public class VariableWatchDef
{
	/**
	 * m_MUT1_i3
	 */
	private static final Pattern IOPattern = Pattern
			.compile("m_(.*)_([io]|IM|T[0-9]M|OA)([0-9]+)");

	// Watchlist definition

	/**
	 * Unique variable identification
	 */
	private int _id;
	
	/**
	 * "Symbolic name"
	 */
	private String _symbolicName;

	/**
	 * Workspace target page
	 */
	private int _pageNumber;

	/**
	 * Workspace target position
	 */
	private GridPosition _gridPosition;

	// Variable data: volatile/accessor

	private String _value;

	private String _unit;

	private VALID _isValid;

	@JsonIgnore
	private byte[] _analogFlag;

	/**
	 * Index of the output connector
	 */
	private int _outputIndex;


	/**
	 * Value forced
	 */
	private Boolean _isForced;
	
	private String _debugURL;

	/**
	 * Both this initializer and the Builder constructor set "", so a definition built without
	 * blockSignature(...) has an empty signature rather than null.
	 */
	private String _blockSignature = "";
	
	/**
	 * The four arguments are the watch list position data that every definition needs; value,
	 * unit, flags and URLs are added through the returned builder.
	 */
	public static Builder builder(int id, String symbolicName, int pageNumber, GridPosition gridPosition)
	{
		return new Builder(id, symbolicName, pageNumber,
				gridPosition);
	}

	/**
	 * Copies each builder field as it is; the analog flag array is the same array object the
	 * builder holds, not a copy.
	 */
	public VariableWatchDef(Builder builder)
	{
		this._id = builder.id;
		this._symbolicName = builder.symbolicName;
		this._pageNumber = builder.pageNumber;
		this._gridPosition = builder.gridPosition;
		this._value = builder.value;
		this._unit = builder.unit;
		this._isValid = builder.isValid;
		this._analogFlag = builder.analogFlag;
		this._outputIndex = builder.outputIndex;
		this._isForced = builder.forced;
		this._debugURL = builder.debugURL;
		this._blockSignature = builder.blockSignature;
	}
	
	

	public int getId()
	{
		return _id;
	}

	public String getSymbolicName()
	{
		return _symbolicName;
	}

	public int getPageNumber()
	{
		return _pageNumber;
	}

	public GridPosition getGridPosition()
	{
		return _gridPosition;
	}

	public String getValue()
	{
		return _value;
	}
	
	/**
	 * Returns the same string as getValue without parsing it, so a non-numeric value comes back
	 * unchanged.
	 */
	public String getNumericValue()
	{
	  return getValue();
	}

	public String getUnit()
	{
		return _unit;
	}

	public VALID isValid()
	{
		return _isValid;
	}

	public int getOutputIndex()
	{
		return _outputIndex;
	}

	@JsonIgnore
	public byte[] getAnalogFlag()
	{
		return _analogFlag;
	}

	public Boolean isForced()
	{
		return _isForced;
	}

	
	public String getDebugURL()
	{
		return _debugURL;
	}
	
	public String getBlockSignature()
	{
		return _blockSignature;
	}
	
	/**
	 * The debug URL is the one field that can change after construction, and it takes part in both
	 * hashCode and equals.
	 */
	public void setDebugURL(String debugURL)
	{
		this._debugURL = debugURL;
	}
	
	/**
	 * Mixes every field except the block signature, with the analog flags hashed by content, so
	 * two definitions that differ only in signature hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(_analogFlag);
		result = prime * result
				+ ((_debugURL == null) ? 0 : _debugURL.hashCode());
		result = prime * result
				+ ((_gridPosition == null) ? 0 : _gridPosition.hashCode());
		result = prime * result + _id;
		result = prime * result
				+ ((_isForced == null) ? 0 : _isForced.hashCode());
		result = prime * result
				+ ((_isValid == null) ? 0 : _isValid.hashCode());
		result = prime * result + _outputIndex;
		result = prime * result + _pageNumber;
		result = prime * result
				+ ((_symbolicName == null) ? 0 : _symbolicName.hashCode());
		result = prime * result + ((_unit == null) ? 0 : _unit.hashCode());
		result = prime * result + ((_value == null) ? 0 : _value.hashCode());
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VariableWatchDef other = (VariableWatchDef) obj;
		// Arrays.equals compares contents and treats two null arrays as equal.
		if (!Arrays.equals(_analogFlag, other._analogFlag))
			return false;
		if (_debugURL == null) {
			if (other._debugURL != null)
				return false;
		} else if (!_debugURL.equals(other._debugURL))
			return false;
		if (_gridPosition == null) {
			if (other._gridPosition != null)
				return false;
		} else if (!_gridPosition.equals(other._gridPosition))
			return false;
		if (_id != other._id)
			return false;
		if (_isForced == null) {
			if (other._isForced != null)
				return false;
		} else if (!_isForced.equals(other._isForced))
			return false;
		// Validity is compared by reference with != rather than with equals.
		if (_isValid != other._isValid)
			return false;
		if (_outputIndex != other._outputIndex)
			return false;
		if (_pageNumber != other._pageNumber)
			return false;
		if (_symbolicName == null) {
			if (other._symbolicName != null)
				return false;
		} else if (!_symbolicName.equals(other._symbolicName))
			return false;
		if (_unit == null) {
			if (other._unit != null)
				return false;
		} else if (!_unit.equals(other._unit))
			return false;
		if (_value == null) {
			if (other._value != null)
				return false;
		} else if (!_value.equals(other._value))
			return false;
		return true;
	}


	/**
	 * Get IO name from debug URL string.
	 * 
	 * @return {@link String} IO name, or an empty string if the debug URL does not match
	 */
	@JsonIgnore
	public String getIOName()
	{
		// Needs a non-null debug URL, because Pattern.matcher does not accept null; matches()
		// requires the whole string to fit the pattern.
		Matcher m = IOPattern.matcher(_debugURL);
		if (m.matches())
		{
			// For "m_A_B_o12" the greedy first group backtracks to the last underscore that still
			// lets the rest match, so group 1 is "A_B", group 2 is "o", group 3 is "12", and the
			// result is "A_B.o12".
			return String.format("%s.%s%s", m.group(1), m.group(2),
					m.group(3));
		}
		return "";
	}

	/**
	 * With an empty prefix, Jackson maps each JSON property to the builder method of the same
	 * name, such as "unit" to unit(...) and "forced" to forced(...).
	 */
	@JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
	public static class Builder
	{
		int id;
		String symbolicName;
		int pageNumber; 
		GridPosition gridPosition;
		String value;
		/**
		 * Defaults apply when no analog data is set: an empty unit and validity VALID.YES.
		 */
		String unit = "";
		VALID isValid = VALID.YES;
		byte[] analogFlag;
		int outputIndex;
		Boolean forced;
		String debugURL;
		String blockSignature;
		
		
		public Builder(
				@JsonProperty("id") int id, 
				@JsonProperty("symbolicName") String symbolicName,
				@JsonProperty("pageNumber") int pageNumber, 
				@JsonProperty("gridPosition") GridPosition gridPosition
			)
		{
			this.id = id;
			this.symbolicName = symbolicName;
			this.pageNumber = pageNumber;
			this.gridPosition = gridPosition;
			this.blockSignature = "";
		}
		
		/**
		 * Overwrites all four values, including the unit and validity defaults, even when the
		 * arguments are null; calling unit(...) afterwards replaces the unit again.
		 */
		public Builder analogData(String value, String unit, VALID isValid, byte[] analogFlag)
		{
			this.value = value;
			this.unit = unit;
			this.isValid = isValid;
			this.analogFlag = analogFlag;
			return this;
		}
		
		public Builder outputIndex(int outputIndex)
		{
			this.outputIndex = outputIndex;
			return this;
		}
		
		public Builder unit(String unit)
		{
			this.unit = unit;
			return this;
		}
		
		public Builder value(String value)
		{
			this.value = value;
			return this;
		}

		/**
		 * Writes the same field as value(...), so whichever of the two is called last decides the
		 * value.
		 */
		public Builder numericValue(String value)
		{
			this.value = value;
			return this;
		}
		
		public Builder forced(Boolean forced)
		{
			this.forced = forced;
			return this;
		}
		
		public Builder debugURL(String debugURL)
		{
			this.debugURL= debugURL;
			return this;
		}
		
		public Builder blockSignature(String blockSignature)
		{
			this.blockSignature= blockSignature;
			return this;
		}
			
		
		public VariableWatchDef build()
		{
			return new VariableWatchDef(this);
		}
	}

}
