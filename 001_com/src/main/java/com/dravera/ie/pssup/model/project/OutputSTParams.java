package com.dravera.ie.pssup.model.project;

import java.lang.reflect.Field;

/**
 * Castor data class: each optional field keeps a value plus a "_has_" flag that setters raise and
 * delete methods clear. switchOn has no flag.
 */
public class OutputSTParams implements java.io.Serializable
{
	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private boolean _manufacturerScaling = true;

	/**
	 * keeps track of state for field: _manufacturerScaling
	 */
	private boolean _has_manufacturerScaling;

	private boolean _userScaling = false;

	/**
	 * keeps track of state for field: _userScaling
	 */
	private boolean _has_userScaling;

	private boolean _sign = false;

	/**
	 * keeps track of state for field: _sign
	 */
	private boolean _has_sign;

	private java.lang.String _switchOn = "Manufacturer";

	private boolean _absoluteValue = false;

	/**
	 * keeps track of state for field: _absoluteValue
	 */
	private boolean _has_absoluteValue;

	private boolean _DACRawValueOnly = false;

	/**
	 * keeps track of state for field: _DACRawValueOnly
	 */
	private boolean _has_DACRawValueOnly;

	private int _userStep = 4096;

	/**
	 * keeps track of state for field: _userStep
	 */
	private boolean _has_userStep;

	private int _manufacturerScalingOffset = 0;

	/**
	 * keeps track of state for field: _manufacturerScalingOffset
	 */
	private boolean _has_manufacturerScalingOffset;

	private int _manufacturerScalingGain = 1024;

	/**
	 * keeps track of state for field: _manufacturerScalingGain
	 */
	private boolean _has_manufacturerScalingGain;

	private int _userScalingOffset = 0;

	/**
	 * keeps track of state for field: _userScalingOffset
	 */
	private boolean _has_userScalingOffset;

	private int _userScalingGain = 256;

	/**
	 * keeps track of state for field: _userScalingGain
	 */
	private boolean _has_userScalingGain;

	private int _manufacturerSwitchOnValue = 0;

	/**
	 * keeps track of state for field: _manufacturerSwitchOnValue
	 */
	private boolean _has_manufacturerSwitchOnValue;

	private int _userSwitchOnValue = 0;

	/**
	 * keeps track of state for field: _userSwitchOnValue
	 */
	private boolean _has_userSwitchOnValue;


	//----------------/
	//- Constructors -/
	//----------------/

	public OutputSTParams() {
		// The field initialiser already holds "Manufacturer"; this call keeps construction going
		// through the setter, so an override or added logic in setSwitchOn also runs for new
		// objects.
		super();
		setSwitchOn("Manufacturer");
	}


	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method deleteAbsoluteValue
	 * 
	 */
	public void deleteAbsoluteValue()
	{
		// Only the flag is cleared; the getter still returns the last stored value, not the
		// default. The other delete methods behave the same way.
		this._has_absoluteValue= false;
	}

	/**
	 * Method deleteDACRawValueOnly
	 * 
	 */
	public void deleteDACRawValueOnly()
	{
		this._has_DACRawValueOnly= false;
	}

	/**
	 * Method deleteManufacturerScaling
	 * 
	 */
	public void deleteManufacturerScaling()
	{
		this._has_manufacturerScaling= false;
	}

	/**
	 * Method deleteManufacturerScalingGain
	 * 
	 */
	public void deleteManufacturerScalingGain()
	{
		this._has_manufacturerScalingGain= false;
	}

	/**
	 * Method deleteManufacturerScalingOffset
	 * 
	 */
	public void deleteManufacturerScalingOffset()
	{
		this._has_manufacturerScalingOffset= false;
	}

	/**
	 * Method deleteManufacturerSwitchOnValue
	 * 
	 */
	public void deleteManufacturerSwitchOnValue()
	{
		this._has_manufacturerSwitchOnValue= false;
	}

	/**
	 * Method deleteSign
	 * 
	 */
	public void deleteSign()
	{
		this._has_sign= false;
	}

	/**
	 * Method deleteUserScaling
	 * 
	 */
	public void deleteUserScaling()
	{
		this._has_userScaling= false;
	}

	/**
	 * Method deleteUserScalingGain
	 * 
	 */
	public void deleteUserScalingGain()
	{
		this._has_userScalingGain= false;
	}

	/**
	 * Method deleteUserScalingOffset
	 * 
	 */
	public void deleteUserScalingOffset()
	{
		this._has_userScalingOffset= false;
	}

	/**
	 * Method deleteUserStep
	 * 
	 */
	public void deleteUserStep()
	{
		this._has_userStep= false;
	}

	/**
	 * Method deleteUserSwitchOnValue
	 * 
	 */
	public void deleteUserSwitchOnValue()
	{
		this._has_userSwitchOnValue= false;
	}

	/**
	 * Returns the value of field 'absoluteValue'.
	 * 
	 * @return the value of field 'AbsoluteValue'.
	 */
	public boolean getAbsoluteValue()
	{
		// Returns the stored value whether or not hasAbsoluteValue is true; callers that care
		// about presence must check the flag first. All getters here follow this rule.
		return this._absoluteValue;
	}

	/**
	 * Returns the value of field 'DACRawValueOnly'.
	 * 
	 * @return the value of field 'DACRawValueOnly'.
	 */
	public boolean getDACRawValueOnly()
	{
		return this._DACRawValueOnly;
	}

	/**
	 * Returns the value of field 'manufacturerScaling'.
	 * 
	 * @return the value of field 'ManufacturerScaling'.
	 */
	public boolean getManufacturerScaling()
	{
		return this._manufacturerScaling;
	}

	/**
	 * Returns the value of field 'manufacturerScalingGain'.
	 * 
	 * @return the value of field 'ManufacturerScalingGain'.
	 */
	public int getManufacturerScalingGain()
	{
		return this._manufacturerScalingGain;
	}

	/**
	 * Returns the value of field 'manufacturerScalingOffset'.
	 * 
	 * @return the value of field 'ManufacturerScalingOffset'.
	 */
	public int getManufacturerScalingOffset()
	{
		return this._manufacturerScalingOffset;
	}

	/**
	 * Returns the value of field 'manufacturerSwitchOnValue'.
	 * 
	 * @return the value of field 'ManufacturerSwitchOnValue'.
	 */
	public int getManufacturerSwitchOnValue()
	{
		return this._manufacturerSwitchOnValue;
	}

	/**
	 * Returns the value of field 'sign'.
	 * 
	 * @return the value of field 'Sign'.
	 */
	public boolean getSign()
	{
		return this._sign;
	}

	/**
	 * Returns the value of field 'switchOn'.
	 * 
	 * @return the value of field 'SwitchOn'.
	 */
	public java.lang.String getSwitchOn()
	{
		return this._switchOn;
	}

	/**
	 * Returns the value of field 'userScaling'.
	 * 
	 * @return the value of field 'UserScaling'.
	 */
	public boolean getUserScaling()
	{
		return this._userScaling;
	}

	/**
	 * Returns the value of field 'userScalingGain'.
	 * 
	 * @return the value of field 'UserScalingGain'.
	 */
	public int getUserScalingGain()
	{
		return this._userScalingGain;
	}

	/**
	 * Returns the value of field 'userScalingOffset'.
	 * 
	 * @return the value of field 'UserScalingOffset'.
	 */
	public int getUserScalingOffset()
	{
		return this._userScalingOffset;
	}

	/**
	 * Returns the value of field 'userStep'.
	 * 
	 * @return the value of field 'UserStep'.
	 */
	public int getUserStep()
	{
		return this._userStep;
	}

	/**
	 * Returns the value of field 'userSwitchOnValue'.
	 * 
	 * @return the value of field 'UserSwitchOnValue'.
	 */
	public int getUserSwitchOnValue()
	{
		return this._userSwitchOnValue;
	}

	/**
	 * Method hasAbsoluteValue
	 * 
	 * @return true if at least one AbsoluteValue has been added
	 */
	public boolean hasAbsoluteValue()
	{
		return this._has_absoluteValue;
	}

	/**
	 * Method hasDACRawValueOnly
	 * 
	 * @return true if at least one DACRawValueOnly has been added
	 */
	public boolean hasDACRawValueOnly()
	{
		return this._has_DACRawValueOnly;
	}

	/**
	 * Method hasManufacturerScaling
	 * 
	 * @return true if at least one ManufacturerScaling has been
	 * added
	 */
	public boolean hasManufacturerScaling()
	{
		return this._has_manufacturerScaling;
	}

	/**
	 * Method hasManufacturerScalingGain
	 * 
	 * @return true if at least one ManufacturerScalingGain has
	 * been added
	 */
	public boolean hasManufacturerScalingGain()
	{
		return this._has_manufacturerScalingGain;
	}

	/**
	 * Method hasManufacturerScalingOffset
	 * 
	 * @return true if at least one ManufacturerScalingOffset has
	 * been added
	 */
	public boolean hasManufacturerScalingOffset()
	{
		return this._has_manufacturerScalingOffset;
	}

	/**
	 * Method hasManufacturerSwitchOnValue
	 * 
	 * @return true if at least one ManufacturerSwitchOnValue has
	 * been added
	 */
	public boolean hasManufacturerSwitchOnValue()
	{
		return this._has_manufacturerSwitchOnValue;
	}

	/**
	 * Method hasSign
	 * 
	 * @return true if at least one Sign has been added
	 */
	public boolean hasSign()
	{
		return this._has_sign;
	}

	/**
	 * Method hasUserScaling
	 * 
	 * @return true if at least one UserScaling has been added
	 */
	public boolean hasUserScaling()
	{
		return this._has_userScaling;
	}

	/**
	 * Method hasUserScalingGain
	 * 
	 * @return true if at least one UserScalingGain has been added
	 */
	public boolean hasUserScalingGain()
	{
		return this._has_userScalingGain;
	}

	/**
	 * Method hasUserScalingOffset
	 * 
	 * @return true if at least one UserScalingOffset has been
	 * added
	 */
	public boolean hasUserScalingOffset()
	{
		return this._has_userScalingOffset;
	}

	/**
	 * Method hasUserStep
	 * 
	 * @return true if at least one UserStep has been added
	 */
	public boolean hasUserStep()
	{
		return this._has_userStep;
	}

	/**
	 * Method hasUserSwitchOnValue
	 * 
	 * @return true if at least one UserSwitchOnValue has been
	 * added
	 */
	public boolean hasUserSwitchOnValue()
	{
		return this._has_userSwitchOnValue;
	}

	/**
	 * Method isValid
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid()
	{
		// Turns a schema failure into false; other runtime exceptions from validation still
		// propagate.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method marshal
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// Marshalling is done by Castor, which may check the object against the schema and throw
		// ValidationException before any output is complete.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal
	 * 
	 * @param handler
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
	throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'absoluteValue'.
	 * 
	 * @param absoluteValue the value of field 'absoluteValue'.
	 */
	public void setAbsoluteValue(boolean absoluteValue)
	{
		this._absoluteValue = absoluteValue;
		// The flag is raised even when the new value equals the default, so hasAbsoluteValue tells
		// "set" apart from "left at default".
		this._has_absoluteValue = true;
	}

	/**
	 * Sets the value of field 'DACRawValueOnly'.
	 * 
	 * @param DACRawValueOnly the value of field 'DACRawValueOnly'.
	 */
	public void setDACRawValueOnly(boolean DACRawValueOnly)
	{
		this._DACRawValueOnly = DACRawValueOnly;
		this._has_DACRawValueOnly = true;
	}

	/**
	 * Sets the value of field 'manufacturerScaling'.
	 * 
	 * @param manufacturerScaling the value of field
	 * 'manufacturerScaling'.
	 */
	public void setManufacturerScaling(boolean manufacturerScaling)
	{
		this._manufacturerScaling = manufacturerScaling;
		this._has_manufacturerScaling = true;
	}

	/**
	 * Sets the value of field 'manufacturerScalingGain'.
	 * 
	 * @param manufacturerScalingGain the value of field
	 * 'manufacturerScalingGain'.
	 */
	public void setManufacturerScalingGain(int manufacturerScalingGain)
	{
		this._manufacturerScalingGain = manufacturerScalingGain;
		this._has_manufacturerScalingGain = true;
	}

	/**
	 * Sets the value of field 'manufacturerScalingOffset'.
	 * 
	 * @param manufacturerScalingOffset the value of field
	 * 'manufacturerScalingOffset'.
	 */
	public void setManufacturerScalingOffset(int manufacturerScalingOffset)
	{
		this._manufacturerScalingOffset = manufacturerScalingOffset;
		this._has_manufacturerScalingOffset = true;
	}

	/**
	 * Sets the value of field 'manufacturerSwitchOnValue'.
	 * 
	 * @param manufacturerSwitchOnValue the value of field
	 * 'manufacturerSwitchOnValue'.
	 */
	public void setManufacturerSwitchOnValue(int manufacturerSwitchOnValue)
	{
		this._manufacturerSwitchOnValue = manufacturerSwitchOnValue;
		this._has_manufacturerSwitchOnValue = true;
	}

	/**
	 * Sets the value of field 'sign'.
	 * 
	 * @param sign the value of field 'sign'.
	 */
	public void setSign(boolean sign)
	{
		this._sign = sign;
		this._has_sign = true;
	}

	/**
	 * Sets the value of field 'switchOn'.
	 * 
	 * @param switchOn the value of field 'switchOn'.
	 */
	public void setSwitchOn(java.lang.String switchOn)
	{
		// No presence flag exists for switchOn, and null is stored as given; a null later affects
		// areEquals.
		this._switchOn = switchOn;
	}

	/**
	 * Sets the value of field 'userScaling'.
	 * 
	 * @param userScaling the value of field 'userScaling'.
	 */
	public void setUserScaling(boolean userScaling)
	{
		this._userScaling = userScaling;
		this._has_userScaling = true;
	}

	/**
	 * Sets the value of field 'userScalingGain'.
	 * 
	 * @param userScalingGain the value of field 'userScalingGain'.
	 */
	public void setUserScalingGain(int userScalingGain)
	{
		this._userScalingGain = userScalingGain;
		this._has_userScalingGain = true;
	}

	/**
	 * Sets the value of field 'userScalingOffset'.
	 * 
	 * @param userScalingOffset the value of field
	 * 'userScalingOffset'.
	 */
	public void setUserScalingOffset(int userScalingOffset)
	{
		this._userScalingOffset = userScalingOffset;
		this._has_userScalingOffset = true;
	}

	/**
	 * Sets the value of field 'userStep'.
	 * 
	 * @param userStep the value of field 'userStep'.
	 */
	public void setUserStep(int userStep)
	{
		// Any int is accepted here, including 0 or negative values; range limits, if any, are
		// checked only by validate.
		this._userStep = userStep;
		this._has_userStep = true;
	}

	/**
	 * Sets the value of field 'userSwitchOnValue'.
	 * 
	 * @param userSwitchOnValue the value of field
	 * 'userSwitchOnValue'.
	 */
	public void setUserSwitchOnValue(int userSwitchOnValue)
	{
		this._userSwitchOnValue = userSwitchOnValue;
		this._has_userSwitchOnValue = true;
	}

	/**
	 * Method unmarshal
	 * 
	 * @param reader
	 * @return the unmarshaled com.dravera.ie.pssup.model.project.OutputSTParams
	 */
	public static java.lang.Object unmarshal(java.io.Reader reader)
		throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// The declared return type is Object even though the result is cast to OutputSTParams; a
		// mismatched document fails in Castor or on the cast.
		return (com.dravera.ie.pssup.model.project.OutputSTParams) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.pssup.model.project.OutputSTParams.class, reader);
	}

	/**
	 * Method validate
	 * 
	 */
	public void validate()
	throws org.exolab.castor.xml.ValidationException
	{
		// A new Validator is made for each call, so validate keeps no state between calls.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
	
	
	/**
	 * method which check two elements are equals.
	 * The "_has_" state flags are ignored in the comparison.
	 * @return true if all value fields of both elements are equal
	 */
	public static boolean areEquals(OutputSTParams stParams1, OutputSTParams stParams2)
	{
		// Starts true, so two objects whose compared fields all match, or a class with no fields
		// besides the flags, count as equal.
		boolean areEquals = true;
		// Reflection picks up every declared field, so a new value field is compared with no
		// change here. A field whose name does not start with "_has_" is always compared,
		// including any static field added later.
		Field flds[] = OutputSTParams.class.getDeclaredFields();
		
		try {
			for(int i = 0; i<flds.length; i++)
			{
				// Flags are skipped, so an object whose value was deleted still equals one that
				// never had the value set, as long as the stored values match.
				if(flds[i].getName().startsWith("_has_"))
				{
					continue;
				}
				// Primitive fields come back boxed, so equals compares values, for example 1024
				// against 1024 gives true. A null switchOn equals only another null switchOn,
				// whichever argument holds it. A null argument object throws, since that exception
				// is not caught here.
				if(flds[i].get(stParams1) == null ? flds[i].get(stParams2) != null : !flds[i].get(stParams1).equals(flds[i].get(stParams2)))
				{
					areEquals =false;
					// Stops at the first difference; the result cannot turn back to true.
					break;
				}
			}
		} catch (SecurityException e) {
			// Access problems are only printed and the current result is returned. Since the first
			// field that fails leaves the loop early, a failure can report true without all fields
			// being compared.
			e.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}		
		// Private fields are read here without setAccessible because the calling code is inside
		// OutputSTParams itself.
		return areEquals;
	}
	
}
