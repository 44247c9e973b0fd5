/*
 * Holds one set of module parameter values. Every field except six also has a boolean _has_ twin
 * that marks whether the value is present. All access goes through plain getters and setters with
 * no logic between them. Setting a value never touches its _has_ flag, so recording a change takes
 * two calls: the value, then its flag. A new instance carries the defaults written in the field
 * declarations, with every _has_ flag false. Nothing is validated, so any int, short, long or
 * String, including null, is stored as given.
 */
package com.dravera.ie.pssup.firmware;

/**
 * Usage: To store any changes made to an emodule parameter to be saved to firmware.
 */
public class ParamDataObject
{
	//EModule
	private short _slotNumber;										//slot address
	/**
	 * _slotNumber, _moduleType, _outputFormat and _outputSequence have no _has_ flag and start at
	 * 0, so an unset one cannot be told apart from one set to 0.
	 */
	private short _moduleType;										//moduletype
	/**
	 * Held as a long while the other identifiers here are short; the getter and setter pass the
	 * full 64-bit value through unchanged.
	 */
	private long _outputFormat;
	private short _outputSequence;
	/**
	 * Starts true while _userScaling starts false; the two are stored independently, and nothing
	 * in this class keeps them from both being true or both being false.
	 */
	private boolean _manufacturerScaling               = true;		//Indicates manufacturer scaling
	/**
	 * Each _has_ field starts false and changes only through its own set_has_ method; the matching
	 * value setter leaves it as it was.
	 */
	private boolean _has_manufacturerScaling = false;
	private boolean _userScaling                       = false;		//Indicates User scaling is enabled
	private boolean _has_userScaling = false;
	private boolean _sign                              = false;
	private boolean _has_sign = false;
	/**
	 * A free-form String defaulting to "Manufacturer" with no _has_ flag, so the only way to see a
	 * change is to compare it with that default.
	 */
	private String  _switchOn                          = "Manufacturer";
	//Settings
	private boolean _absoluteValue                     = false;
	private boolean _has_absoluteValue = false;
	private boolean _DACRawValueOnly                   = false;
	private boolean _has_DACRawValueOnly = false;
	/**
	 * Defaults to 0x1000, which is 4096.
	 */
	private int     _userStep                          = 0x1000;
	private boolean _has_userStep = false;
	//Manufacturer Scaling
	private int     _manufacturerScalingOffset         = 0x0;
	private boolean _has_manufacturerScalingOffset = false;
	/**
	 * Manufacturer scaling starts at offset 0 and gain 0x20, which is 32.
	 */
	private int     _manufacturerScalingGain           = 0x20;
	private boolean _has_manufacturerScalingGain = false;
	//UserScaling
	private int     _userScalingOffset                 = 0x0;
	private boolean _has_userScalingOffset = false;
	/**
	 * User scaling gain defaults to 0x100, which is 256, eight times the manufacturer gain default
	 * of 32; both offsets default to 0.
	 */
	private int     _userScalingGain                   = 0x100;
	private boolean _has_userScalingGain = false;
	//Switch on value
	private int     _manufacturerSwitchOnValue         = 0x0;
	private boolean _has_manufacturerSwitchOnValue = false;
	private int     _userSwitchOnValue                 = 0x0;
	private boolean _has_userSwitchOnValue = false;
	//Advanced
	private boolean _siemensFormat                     = false;
	private boolean _has_siemensFormat = false;
	/**
	 * Starts true, unlike the other booleans in this advanced group, which all start false.
	 */
	private boolean _overrangeProtection               = true;
	private boolean _has_overrangeProtection = false;
	private boolean _ADCRawValueOnly                   = false;
	private boolean _has_ADCRawValueOnly = false;
	private boolean _limitValue1Enabled                = false;
	private boolean _has_limitValue1Enabled = false;
	private boolean _limitValue2Enabled                = false;
	private boolean _has_limitValue2Enabled = false;
	private boolean _limitDiagnostic                   = false;
	private boolean _has_limitDiagnostic = false;
	private boolean _filter                            = false;
	private boolean _has_filter = false;
	/**
	 * A String with no _has_ flag, defaulting to "2ndOrder FIR"; set_filterConstant stores
	 * whatever it gets, null included.
	 */
	private String  _filterConstant                    = "2ndOrder FIR";
	/**
	 * The overrange and underrange limits default to 0xFFF and -0xFFF (4095 and -4095), symmetric
	 * about zero.
	 */
	private int     _overrangeLimit                    = 0xFFF;
	private boolean _has_overrangeLimit = false;
	private int     _underrangeLimit                   = -0xFFF;
	private boolean _has_underrangeLimit = false;
	/**
	 * Defaults to -0x1000, which is -4096, one below the underrange default of -4095.
	 */
	private int     _ADCHardwarePreset                 = -0x1000;
	private boolean _has_ADCHardwarePreset = false;
	/**
	 * limitValue1 defaults to -0x8000 (-32768) and limitValue2 to 0x7FFF (32767), the ends of the
	 * signed 16-bit range, though both fields are int and accept values beyond it.
	 */
	private int     _limitValue1                       = -0x8000;
	private boolean _has_limitValue1 = false;
	private int     _limitValue2                       = 0x7FFF;
	private boolean _has_limitValue2 = false;
	//SSI
	private int     _baudRate                          = 5;
	private boolean _has_baudRate = false;
	/**
	 * In this group, _grayBinaryNumbers, _altOutputFormat and _multiTurnEvaluation start true,
	 * while _dataFrameFaultDetection starts false.
	 */
	private boolean _grayBinaryNumbers                 = true;
	private boolean _has_grayBinaryNumbers = false;
	private boolean _altOutputFormat                   = true;
	private boolean _has_altOutputFormat = false;
	private boolean _multiTurnEvaluation               = true;
	private boolean _has_multiTurnEvaluation = false;
	private boolean _dataFrameFaultDetection           = false;
	private boolean _has_dataFrameFaultDetection = false;
	/**
	 * Defaults to 24.
	 */
	private int     _dataLength                        = 24;
	private boolean _has_dataLength = false;
	//Counter
	private boolean _synchOperationMode                = true;
	private boolean _has_synchOperationMode = false;
	private boolean _counterMode                       = false;
	private boolean _has_counterMode = false;
	private boolean _countingAscEdge                   = false;
	private boolean _has_countingAscEdge = false;
	private boolean _counterBlockLow                   = true;
	private boolean _has_counterBlockLow = false;
	private boolean _periodMeasuring                   = false;
	private boolean _has_periodMeasuring = false;
	private boolean _externalLatchFunction             = true;
	private boolean _has_externalLatchFunction = false;
	private boolean _zeroImpluseInput                  = false;
	private boolean _has_zeroImpluseInput = false;
	//Quadruple
	private int     _quadrupleEvaluation               = 0x0;
	private boolean _has_quadrupleEvaluation = false;
	//IO
	private int     _statusImport                      = 0x0;
	private boolean _has_statusImport = false;

	/**
	 * Every getter returns its field as stored. Boolean members use the is_ prefix and all others
	 * use get_, keeping the underscore from the field name.
	 */
	public boolean is_absoluteValue()
	{
		return _absoluteValue;
	}

	/**
	 * Stores only the value; call set_has_absoluteValue(true) as well if the change should count
	 * as present.
	 */
	public void set_absoluteValue(boolean _absoluteValue)
	{
		this._absoluteValue = _absoluteValue;
	}

	public boolean is_DACRawValueOnly()
	{
		return _DACRawValueOnly;
	}

	public void set_DACRawValueOnly(boolean DACRawValueOnly)
	{
		_DACRawValueOnly = DACRawValueOnly;
	}

	/**
	 * Stays false after set_absoluteValue unless set_has_absoluteValue(true) was also called.
	 */
	public boolean is_has_absoluteValue()
	{
		return _has_absoluteValue;
	}

	/**
	 * Passing false clears the flag again; the value field keeps whatever was last set, so
	 * clearing does not restore the default.
	 */
	public void set_has_absoluteValue(boolean _has_absoluteValue)
	{
		this._has_absoluteValue = _has_absoluteValue;
	}

	public boolean is_has_DACRawValueOnly()
	{
		return _has_DACRawValueOnly;
	}

	public void set_has_DACRawValueOnly(boolean _has_DACRawValueOnly)
	{
		this._has_DACRawValueOnly = _has_DACRawValueOnly;
	}

	public boolean is_has_manufacturerScaling()
	{
		return _has_manufacturerScaling;
	}

	/**
	 * Marks the manufacturer-scaling choice as present; is_manufacturerScaling still returns the
	 * stored value whether or not this flag is set.
	 */
	public void set_has_manufacturerScaling(boolean _has_manufacturerScaling)
	{
		this._has_manufacturerScaling = _has_manufacturerScaling;
	}

	public boolean is_has_manufacturerScalingGain()
	{
		return _has_manufacturerScalingGain;
	}

	public void set_has_manufacturerScalingGain(boolean _has_manufacturerScalingGain)
	{
		this._has_manufacturerScalingGain = _has_manufacturerScalingGain;
	}

	public boolean is_has_manufacturerScalingOffset()
	{
		return _has_manufacturerScalingOffset;
	}

	public void set_has_manufacturerScalingOffset(boolean _has_manufacturerScalingOffset)
	{
		this._has_manufacturerScalingOffset = _has_manufacturerScalingOffset;
	}

	public boolean is_has_manufacturerSwitchOnValue()
	{
		return _has_manufacturerSwitchOnValue;
	}

	public void set_has_manufacturerSwitchOnValue(boolean _has_manufacturerSwitchOnValue)
	{
		this._has_manufacturerSwitchOnValue = _has_manufacturerSwitchOnValue;
	}

	public boolean is_has_sign()
	{
		return _has_sign;
	}

	public void set_has_sign(boolean _has_sign)
	{
		this._has_sign = _has_sign;
	}

	public boolean is_has_userScaling()
	{
		return _has_userScaling;
	}

	public void set_has_userScaling(boolean _has_userScaling)
	{
		this._has_userScaling = _has_userScaling;
	}

	public boolean is_has_userScalingGain()
	{
		return _has_userScalingGain;
	}

	public void set_has_userScalingGain(boolean _has_userScalingGain)
	{
		this._has_userScalingGain = _has_userScalingGain;
	}

	public boolean is_has_userScalingOffset()
	{
		return _has_userScalingOffset;
	}

	public void set_has_userScalingOffset(boolean _has_userScalingOffset)
	{
		this._has_userScalingOffset = _has_userScalingOffset;
	}

	public boolean is_has_userStep()
	{
		return _has_userStep;
	}

	public void set_has_userStep(boolean _has_userStep)
	{
		this._has_userStep = _has_userStep;
	}

	public boolean is_has_userSwitchOnValue()
	{
		return _has_userSwitchOnValue;
	}

	public void set_has_userSwitchOnValue(boolean _has_userSwitchOnValue)
	{
		this._has_userSwitchOnValue = _has_userSwitchOnValue;
	}

	public boolean is_manufacturerScaling()
	{
		return _manufacturerScaling;
	}

	/**
	 * Because _manufacturerScaling starts true, a freshly built object reports true here until
	 * this setter is called with false.
	 */
	public void set_manufacturerScaling(boolean manufacturerScaling)
	{
		_manufacturerScaling = manufacturerScaling;
	}

	public int get_manufacturerScalingGain()
	{
		return _manufacturerScalingGain;
	}

	/**
	 * No range check; any int is stored, negative values included, and the 32 default is simply
	 * replaced.
	 */
	public void set_manufacturerScalingGain(int manufacturerScalingGain)
	{
		_manufacturerScalingGain = manufacturerScalingGain;
	}

	public int get_manufacturerScalingOffset()
	{
		return _manufacturerScalingOffset;
	}

	public void set_manufacturerScalingOffset(int manufacturerScalingOffset)
	{
		_manufacturerScalingOffset = manufacturerScalingOffset;
	}

	public int get_manufacturerSwitchOnValue()
	{
		return _manufacturerSwitchOnValue;
	}

	public void set_manufacturerSwitchOnValue(int manufacturerSwitchOnValue)
	{
		_manufacturerSwitchOnValue = manufacturerSwitchOnValue;
	}

	public short get_moduleType()
	{
		return _moduleType;
	}

	/**
	 * Takes a short; a caller holding an int must cast it, which keeps only the low 16 bits.
	 */
	public void set_moduleType(short moduleType)
	{
		_moduleType = moduleType;
	}

	public long get_outputFormat()
	{
		return _outputFormat;
	}

	/**
	 * Takes a long, so an int argument widens without loss.
	 */
	public void set_outputFormat(long outputFormat)
	{
		_outputFormat = outputFormat;
	}

	public short get_outputSequence()
	{
		return _outputSequence;
	}

	public void set_outputSequence(short outputSequence)
	{
		_outputSequence = outputSequence;
	}

	public boolean is_sign()
	{
		return _sign;
	}

	public void set_sign(boolean sign)
	{
		_sign = sign;
	}

	public short get_slotNumber()
	{
		return _slotNumber;
	}

	public void set_slotNumber(short slotNumber)
	{
		_slotNumber = slotNumber;
	}

	public String get_switchOn()
	{
		return _switchOn;
	}

	/**
	 * Accepts any String, including null; get_switchOn then returns null rather than
	 * "Manufacturer".
	 */
	public void set_switchOn(String switchOn)
	{
		_switchOn = switchOn;
	}

	public boolean is_userScaling()
	{
		return _userScaling;
	}

	public void set_userScaling(boolean userScaling)
	{
		_userScaling = userScaling;
	}

	public int get_userScalingGain()
	{
		return _userScalingGain;
	}

	public void set_userScalingGain(int userScalingGain)
	{
		_userScalingGain = userScalingGain;
	}

	public int get_userScalingOffset()
	{
		return _userScalingOffset;
	}

	public void set_userScalingOffset(int userScalingOffset)
	{
		_userScalingOffset = userScalingOffset;
	}

	public int get_userStep()
	{
		return _userStep;
	}

	/**
	 * Replaces the 4096 default and leaves is_has_userStep unchanged.
	 */
	public void set_userStep(int userStep)
	{
		_userStep = userStep;
	}

	public int get_userSwitchOnValue()
	{
		return _userSwitchOnValue;
	}

	public void set_userSwitchOnValue(int userSwitchOnValue)
	{
		_userSwitchOnValue = userSwitchOnValue;
	}

	public int get_ADCHardwarePreset()
	{
		return _ADCHardwarePreset;
	}

	/**
	 * Stored without comparing it to the underrange or overrange limits.
	 */
	public void set_ADCHardwarePreset(int ADCHardwarePreset)
	{
		_ADCHardwarePreset = ADCHardwarePreset;
	}

	public boolean is_ADCRawValueOnly()
	{
		return _ADCRawValueOnly;
	}

	public void set_ADCRawValueOnly(boolean ADCRawValueOnly)
	{
		_ADCRawValueOnly = ADCRawValueOnly;
	}

	public boolean is_altOutputFormat()
	{
		return _altOutputFormat;
	}

	public void set_altOutputFormat(boolean altOutputFormat)
	{
		_altOutputFormat = altOutputFormat;
	}

	public int get_baudRate()
	{
		return _baudRate;
	}

	/**
	 * Any int is kept as given; no mapping from this number to an actual rate happens here.
	 */
	public void set_baudRate(int baudRate)
	{
		_baudRate = baudRate;
	}

	public boolean is_counterBlockLow()
	{
		return _counterBlockLow;
	}

	public void set_counterBlockLow(boolean counterBlockLow)
	{
		_counterBlockLow = counterBlockLow;
	}

	public boolean is_counterMode()
	{
		return _counterMode;
	}

	public void set_counterMode(boolean counterMode)
	{
		_counterMode = counterMode;
	}

	public boolean is_countingAscEdge()
	{
		return _countingAscEdge;
	}

	public void set_countingAscEdge(boolean countingAscEdge)
	{
		_countingAscEdge = countingAscEdge;
	}

	public boolean is_dataFrameFaultDetection()
	{
		return _dataFrameFaultDetection;
	}

	public void set_dataFrameFaultDetection(boolean dataFrameFaultDetection)
	{
		_dataFrameFaultDetection = dataFrameFaultDetection;
	}

	public int get_dataLength()
	{
		return _dataLength;
	}

	/**
	 * No check on the length; zero or negative values are stored like any other.
	 */
	public void set_dataLength(int dataLength)
	{
		_dataLength = dataLength;
	}

	public boolean is_externalLatchFunction()
	{
		return _externalLatchFunction;
	}

	public void set_externalLatchFunction(boolean externalLatchFunction)
	{
		_externalLatchFunction = externalLatchFunction;
	}

	public boolean is_filter()
	{
		return _filter;
	}

	public void set_filter(boolean filter)
	{
		_filter = filter;
	}

	public String get_filterConstant()
	{
		return _filterConstant;
	}

	/**
	 * Stores the reference as given; null replaces the "2ndOrder FIR" default.
	 */
	public void set_filterConstant(String filterConstant)
	{
		_filterConstant = filterConstant;
	}

	public boolean is_grayBinaryNumbers()
	{
		return _grayBinaryNumbers;
	}

	public void set_grayBinaryNumbers(boolean grayBinaryNumbers)
	{
		_grayBinaryNumbers = grayBinaryNumbers;
	}

	public boolean is_has_ADCHardwarePreset()
	{
		return _has_ADCHardwarePreset;
	}

	public void set_has_ADCHardwarePreset(boolean _has_ADCHardwarePreset)
	{
		this._has_ADCHardwarePreset = _has_ADCHardwarePreset;
	}

	public boolean is_has_ADCRawValueOnly()
	{
		return _has_ADCRawValueOnly;
	}

	public void set_has_ADCRawValueOnly(boolean _has_ADCRawValueOnly)
	{
		this._has_ADCRawValueOnly = _has_ADCRawValueOnly;
	}

	public boolean is_has_altOutputFormat()
	{
		return _has_altOutputFormat;
	}

	public void set_has_altOutputFormat(boolean _has_altOutputFormat)
	{
		this._has_altOutputFormat = _has_altOutputFormat;
	}

	public boolean is_has_baudRate()
	{
		return _has_baudRate;
	}

	public void set_has_baudRate(boolean _has_baudRate)
	{
		this._has_baudRate = _has_baudRate;
	}

	public boolean is_has_counterBlockLow()
	{
		return _has_counterBlockLow;
	}

	public void set_has_counterBlockLow(boolean _has_counterBlockLow)
	{
		this._has_counterBlockLow = _has_counterBlockLow;
	}

	public boolean is_has_counterMode()
	{
		return _has_counterMode;
	}

	public void set_has_counterMode(boolean _has_counterMode)
	{
		this._has_counterMode = _has_counterMode;
	}

	public boolean is_has_countingAscEdge()
	{
		return _has_countingAscEdge;
	}

	public void set_has_countingAscEdge(boolean _has_countingAscEdge)
	{
		this._has_countingAscEdge = _has_countingAscEdge;
	}

	public boolean is_has_dataFrameFaultDetection()
	{
		return _has_dataFrameFaultDetection;
	}

	public void set_has_dataFrameFaultDetection(boolean _has_dataFrameFaultDetection)
	{
		this._has_dataFrameFaultDetection = _has_dataFrameFaultDetection;
	}

	public boolean is_has_dataLength()
	{
		return _has_dataLength;
	}

	public void set_has_dataLength(boolean _has_dataLength)
	{
		this._has_dataLength = _has_dataLength;
	}

	public boolean is_has_externalLatchFunction()
	{
		return _has_externalLatchFunction;
	}

	public void set_has_externalLatchFunction(boolean _has_externalLatchFunction)
	{
		this._has_externalLatchFunction = _has_externalLatchFunction;
	}

	public boolean is_has_filter()
	{
		return _has_filter;
	}

	public void set_has_filter(boolean _has_filter)
	{
		this._has_filter = _has_filter;
	}

	public boolean is_has_grayBinaryNumbers()
	{
		return _has_grayBinaryNumbers;
	}

	public void set_has_grayBinaryNumbers(boolean _has_grayBinaryNumbers)
	{
		this._has_grayBinaryNumbers = _has_grayBinaryNumbers;
	}

	public boolean is_has_limitDiagnostic()
	{
		return _has_limitDiagnostic;
	}

	public void set_has_limitDiagnostic(boolean _has_limitDiagnostic)
	{
		this._has_limitDiagnostic = _has_limitDiagnostic;
	}

	public boolean is_has_limitValue1()
	{
		return _has_limitValue1;
	}

	public void set_has_limitValue1(boolean _has_limitValue1)
	{
		this._has_limitValue1 = _has_limitValue1;
	}

	public boolean is_has_limitValue1Enabled()
	{
		return _has_limitValue1Enabled;
	}

	public void set_has_limitValue1Enabled(boolean _has_limitValue1Enabled)
	{
		this._has_limitValue1Enabled = _has_limitValue1Enabled;
	}

	public boolean is_has_limitValue2()
	{
		return _has_limitValue2;
	}

	public void set_has_limitValue2(boolean _has_limitValue2)
	{
		this._has_limitValue2 = _has_limitValue2;
	}

	public boolean is_has_limitValue2Enabled()
	{
		return _has_limitValue2Enabled;
	}

	public void set_has_limitValue2Enabled(boolean _has_limitValue2Enabled)
	{
		this._has_limitValue2Enabled = _has_limitValue2Enabled;
	}

	public boolean is_has_multiTurnEvaluation()
	{
		return _has_multiTurnEvaluation;
	}

	public void set_has_multiTurnEvaluation(boolean _has_multiTurnEvaluation)
	{
		this._has_multiTurnEvaluation = _has_multiTurnEvaluation;
	}

	public boolean is_has_overrangeLimit()
	{
		return _has_overrangeLimit;
	}

	public void set_has_overrangeLimit(boolean _has_overrangeLimit)
	{
		this._has_overrangeLimit = _has_overrangeLimit;
	}

	public boolean is_has_overrangeProtection()
	{
		return _has_overrangeProtection;
	}

	public void set_has_overrangeProtection(boolean _has_overrangeProtection)
	{
		this._has_overrangeProtection = _has_overrangeProtection;
	}

	public boolean is_has_periodMeasuring()
	{
		return _has_periodMeasuring;
	}

	public void set_has_periodMeasuring(boolean _has_periodMeasuring)
	{
		this._has_periodMeasuring = _has_periodMeasuring;
	}

	public boolean is_has_quadrupleEvaluation()
	{
		return _has_quadrupleEvaluation;
	}

	public void set_has_quadrupleEvaluation(boolean _has_quadrupleEvaluation)
	{
		this._has_quadrupleEvaluation = _has_quadrupleEvaluation;
	}

	public boolean is_has_siemensFormat()
	{
		return _has_siemensFormat;
	}

	public void set_has_siemensFormat(boolean _has_siemensFormat)
	{
		this._has_siemensFormat = _has_siemensFormat;
	}

	public boolean is_has_statusImport()
	{
		return _has_statusImport;
	}

	public void set_has_statusImport(boolean _has_statusImport)
	{
		this._has_statusImport = _has_statusImport;
	}

	public boolean is_has_synchOperationMode()
	{
		return _has_synchOperationMode;
	}

	public void set_has_synchOperationMode(boolean _has_synchOperationMode)
	{
		this._has_synchOperationMode = _has_synchOperationMode;
	}

	public boolean is_has_underrangeLimit()
	{
		return _has_underrangeLimit;
	}

	public void set_has_underrangeLimit(boolean _has_underrangeLimit)
	{
		this._has_underrangeLimit = _has_underrangeLimit;
	}

	public boolean is_has_zeroImpluseInput()
	{
		return _has_zeroImpluseInput;
	}

	public void set_has_zeroImpluseInput(boolean _has_zeroImpluseInput)
	{
		this._has_zeroImpluseInput = _has_zeroImpluseInput;
	}

	public boolean is_limitDiagnostic()
	{
		return _limitDiagnostic;
	}

	public void set_limitDiagnostic(boolean limitDiagnostic)
	{
		_limitDiagnostic = limitDiagnostic;
	}

	public int get_limitValue1()
	{
		return _limitValue1;
	}

	/**
	 * Nothing compares this with limitValue2, so the first limit can be set above the second.
	 */
	public void set_limitValue1(int limitValue1)
	{
		_limitValue1 = limitValue1;
	}

	public boolean is_limitValue1Enabled()
	{
		return _limitValue1Enabled;
	}

	public void set_limitValue1Enabled(boolean limitValue1Enabled)
	{
		_limitValue1Enabled = limitValue1Enabled;
	}

	public int get_limitValue2()
	{
		return _limitValue2;
	}

	public void set_limitValue2(int limitValue2)
	{
		_limitValue2 = limitValue2;
	}

	public boolean is_limitValue2Enabled()
	{
		return _limitValue2Enabled;
	}

	public void set_limitValue2Enabled(boolean limitValue2Enabled)
	{
		_limitValue2Enabled = limitValue2Enabled;
	}

	public boolean is_multiTurnEvaluation()
	{
		return _multiTurnEvaluation;
	}

	public void set_multiTurnEvaluation(boolean multiTurnEvaluation)
	{
		_multiTurnEvaluation = multiTurnEvaluation;
	}

	public int get_overrangeLimit()
	{
		return _overrangeLimit;
	}

	/**
	 * Stored without checking that it stays above the underrange limit.
	 */
	public void set_overrangeLimit(int overrangeLimit)
	{
		_overrangeLimit = overrangeLimit;
	}

	public boolean is_overrangeProtection()
	{
		return _overrangeProtection;
	}

	public void set_overrangeProtection(boolean overrangeProtection)
	{
		_overrangeProtection = overrangeProtection;
	}

	public boolean is_periodMeasuring()
	{
		return _periodMeasuring;
	}

	public void set_periodMeasuring(boolean periodMeasuring)
	{
		_periodMeasuring = periodMeasuring;
	}

	public int get_quadrupleEvaluation()
	{
		return _quadrupleEvaluation;
	}

	/**
	 * Replaces the 0 default and leaves is_has_quadrupleEvaluation unchanged.
	 */
	public void set_quadrupleEvaluation(int quadrupleEvaluation)
	{
		_quadrupleEvaluation = quadrupleEvaluation;
	}

	public boolean is_siemensFormat()
	{
		return _siemensFormat;
	}

	public void set_siemensFormat(boolean siemensFormat)
	{
		_siemensFormat = siemensFormat;
	}

	public int get_statusImport()
	{
		return _statusImport;
	}

	/**
	 * Writes only the int; set_has_statusImport(true) is needed for the value to count as present.
	 */
	public void set_statusImport(int statusImport)
	{
		_statusImport = statusImport;
	}

	public boolean is_synchOperationMode()
	{
		return _synchOperationMode;
	}

	public void set_synchOperationMode(boolean synchOperationMode)
	{
		_synchOperationMode = synchOperationMode;
	}

	public int get_underrangeLimit()
	{
		return _underrangeLimit;
	}

	/**
	 * Stored without checking that it stays below the overrange limit.
	 */
	public void set_underrangeLimit(int underrangeLimit)
	{
		_underrangeLimit = underrangeLimit;
	}

	public boolean is_zeroImpluseInput()
	{
		return _zeroImpluseInput;
	}

	/**
	 * Like every setter in the class, it writes one field and nothing else; no flag, event or
	 * other field is updated.
	 */
	public void set_zeroImpluseInput(boolean zeroImpluseInput)
	{
		_zeroImpluseInput = zeroImpluseInput;
	}
}
