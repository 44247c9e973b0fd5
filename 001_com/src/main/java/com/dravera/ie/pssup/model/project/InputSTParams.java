/*
 * Holds one set of input-module settings as typed fields with defaults and moves them to and from
 * XML through the Castor library. Each int or boolean setting is paired with a _has_ flag. Its
 * setter stores the value and raises the flag, its delete method lowers only the flag, and its
 * getter returns the stored value whatever the flag says. The two String settings, _filterConstant
 * and _baudRate, have no flag. validate and isValid run Castor's Validator over the object,
 * marshal writes XML, unmarshal builds a new instance from a Reader, and areEquals compares two
 * instances field by field through reflection, ignoring every _has_ flag.
 */
package com.dravera.ie.pssup.model.project;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Every field is a primitive or a String, so default Java serialization carries the whole state,
 * the _has_ flags included.
 */
public class InputSTParams implements Serializable
{

	/**
	 * Field initializers run before this body, so _filterConstant and _baudRate already hold
	 * "2ndOrder FIR" and "3" here, and the two setter calls store the same values again. Neither
	 * setter touches a _has_ flag, so every has method returns false on a freshly built instance.
	 */
	public InputSTParams()
	{
		super();
		// Only the String form changes here; _filterConstantInt keeps its own default of 4,
		// because nothing links the two fields.
		setFilterConstant("2ndOrder FIR");
		// Likewise only the String is set; _baudRateInt is a separate field that defaults to 3 and
		// is not derived from this value.
		setBaudRate("3");
	}
	
	/**
	 * Fields come in pairs: a value with its default, then a flag that starts false and turns true
	 * only through the matching setter. A default therefore reads back through its getter while
	 * the has method still reports it as unset.
	 */
	private boolean _manufacturerScaling = true;
	
	private boolean _has_manufacturerScaling;
	
	private boolean _userScaling = false;
	
	private boolean _has_userScaling;
	
	private boolean _sign = false;
	
	private boolean _has_sign;
	
	private boolean _siemensFormat = false;
	
	private boolean _has_siemensFormat;
	
	private boolean _overrangeProtection = true;
	
	private boolean _has_overrangeProtection;
	
	private boolean _ADCRawValueOnly = false;
	
	private boolean _has_ADCRawValueOnly;
	
	private int _userStep = 4096;
	
	private boolean _has_userStep;
	
	private boolean _limitValue1Enabled = false;
	
	private boolean _has_limitValue1Enabled;
	
	private boolean _limitValue2Enabled = false;
	
	private boolean _has_limitValue2Enabled;
	
	private boolean _limitDiagnostic = false;
	
	private boolean _has_limitDiagnostic;
	
	private boolean _filter = false;
	
	private boolean _has_filter;
	
	/**
	 * No flag pairs with this String; setFilterConstant accepts null, and areEquals treats two
	 * nulls as equal.
	 */
	private java.lang.String _filterConstant = "2ndOrder FIR";
	
	private int _manufacturerScalingOffset = 0;
	
	private boolean _has_manufacturerScalingOffset;
	
	private int _manufacturerScalingGain = 8194;
	
	private boolean _has_manufacturerScalingGain;
	
	/**
	 * The default limits sit symmetrically about zero, 4095 and -4095. No setter checks that the
	 * underrange limit stays below the overrange limit, or checks any range at all.
	 */
	private int _overrangeLimit = 4095;
	
	private boolean _has_overrangeLimit;
	
	private int _underrangeLimit = -4095;
	
	private boolean _has_underrangeLimit;
	
	/**
	 * Defaults to -4096, which is one below the default underrange limit of -4095.
	 */
	private int _ADCHardwarePreset = -4096;
	
	private boolean _has_ADCHardwarePreset;
	
	private int _userScalingOffset = 0;
	
	private boolean _has_userScalingOffset;
	
	private int _userScalingGain = 256;
	
	private boolean _has_userScalingGain;
	
	/**
	 * The defaults -32768 here and 32767 for _limitValue2 equal Short.MIN_VALUE and
	 * Short.MAX_VALUE, but the setters accept any int, including values outside that span.
	 */
	private int _limitValue1 = -32768;
	
	private boolean _has_limitValue1;
	
	private int _limitValue2 = 32767;
	
	private boolean _has_limitValue2;
	
	/**
	 * _baudRateInt and _baudRate both start at 3, in int and String form, but no method keeps them
	 * in step. setBaudRate changes only the String, and setBaudRateInt changes only the int and
	 * its flag.
	 */
	private int _baudRateInt = 3;
	
	private boolean _has_baudRateInt;
	
	private java.lang.String _baudRate = "3";
	
	private boolean _grayBinaryNumbers = true;
	
	private boolean _has_grayBinaryNumbers;
	
	private boolean _altOutputFormat = true;
	
	private boolean _has_altOutputFormat;
	
	private boolean _multiTurnEvaluation = true;
	
	private boolean _has_multiTurnEvaluation;
	
	private boolean _dataFrameFaultDetection = false;
	
	private boolean _has_dataFrameFaultDetection;
	
	private int _dataLength = 24;
	
	private boolean _has_dataLength;
	
	private boolean _synchOperationMode = true;
	
	private boolean _has_synchOperationMode;
	
	private boolean _counterMode = false;
	
	private boolean _has_counterMode;
	
	private boolean _counterBlockLow = false;
	
	private boolean _has_counterBlockLow;
	
	private int _periodMeasuring = 1;
	
	private boolean _has_periodMeasuring;
	
	private boolean _externalLatchFunction = true;
	
	private boolean _has_externalLatchFunction;
	
	private boolean _zeroImpluseInput = false;
	
	private boolean _has_zeroImpluseInput;
	
	private int _quadrupleEvaluation = 0;
	
	private boolean _has_quadrupleEvaluation;
	
	private int _statusImport = 0;
	
	private boolean _has_statusImport;
	
	private int _meteringRange = 0;
	
	private boolean _has_meteringRange;
	
	private boolean _rangeMonitoring = true;
	
	private boolean _has_rangeMonitoring;
	
	private boolean _signPresentation = false;
	
	private boolean _has_signPresentation;
	
	private int _ADCRawValue = 0;
	
	private boolean _has_ADCRawValue;
	
	private int _connectionType = 1;
	
	private boolean _has_connectionType;
	
	private int _offsetRegister2Wire = 0;
	
	private boolean _has_offsetRegister2Wire;
	
	private int _manufacturerScalingGainRTD = 160;
	
	private boolean _has_manufacturerScalingGainRTD;
	
	/**
	 * Independent of _filterConstant: changing either one leaves the other as it was.
	 */
	private int _filterConstantInt = 4;
	
	private boolean _has_filterConstantInt;
	
	private int _meteringRangeTC = 6;
	
	private boolean _has_meteringRangeTC;
	
	private boolean _wireBreakDetection = true;
	
	private boolean _has_wireBreakDetection;
	
	private boolean _referenceTempMeasuring = true;
	
	private boolean _has_referenceTempMeasuring;
	
	private boolean _underrangeAllowed = true;
	
	private boolean _has_underrangeAllowed;
	
	private int _referenceTemperatureValue = 256;
	
	private boolean _has_referenceTemperatureValue;
	
	private int _transmissionRate = 5;
	
	private boolean _has_transmissionRate;
	
	private int _dataFrame = 2;
	
	private boolean _has_dataFrame;
	
	private int _stopBits = 0;
	
	private boolean _has_stopBits;
	
	private boolean _continuousSending = false;
	
	private boolean _has_continuousSending;
	
	private boolean _txXonXoff = false;
	
	private boolean _has_txXonXoff;
	
	private boolean _rxXonXoff = false;
	
	private boolean _has_rxXonXoff;
	
	private int _duplex = 0;
	
	private boolean _has_duplex;
	
	private boolean _RTSCTSenabled = false;
	
	private boolean _has_RTSCTSenabled;
	
	/**
	 * This is the last value field, and areEquals compares it like all the others.
	 */
	private int _rxBufferThreshold = 512;
	
	private boolean _has_rxBufferThreshold;
	


	
	/**
	 * Lowers only the presence flag. The field keeps its last value, so the getter still returns
	 * it and areEquals still compares it. A later setter call raises the flag again.
	 */
	public void deleteADCHardwarePreset()
	{
	
		this._has_ADCHardwarePreset= false;
		
	}
	
	public void deleteADCRawValue()
	{
	
		this._has_ADCRawValue= false;
		
	}
	
	public void deleteADCRawValueOnly()
	{
	
		this._has_ADCRawValueOnly= false;
		
	}
	
	public void deleteAltOutputFormat()
	{
	
		this._has_altOutputFormat= false;
		
	}
	
	/**
	 * Only the int form of the baud rate has a flag, so nothing here affects the String returned
	 * by getBaudRate.
	 */
	public void deleteBaudRateInt()
	{
	
		this._has_baudRateInt= false;
		
	}
	
	public void deleteConnectionType()
	{
	
		this._has_connectionType= false;
		
	}
	
	public void deleteContinuousSending()
	{
	
		this._has_continuousSending= false;
		
	}
	
	public void deleteCounterBlockLow()
	{
	
		this._has_counterBlockLow= false;
		
	}
	
	public void deleteCounterMode()
	{
	
		this._has_counterMode= false;
		
	}
	
	public void deleteDataFrame()
	{
	
		this._has_dataFrame= false;
		
	}
	
	public void deleteDataFrameFaultDetection()
	{
	
		this._has_dataFrameFaultDetection= false;
		
	}
	
	public void deleteDataLength()
	{
	
		this._has_dataLength= false;
		
	}
	
	public void deleteDuplex()
	{
	
		this._has_duplex= false;
		
	}
	
	public void deleteExternalLatchFunction()
	{
	
		this._has_externalLatchFunction= false;
		
	}
	
	public void deleteFilter()
	{
	
		this._has_filter= false;
		
	}
	
	/**
	 * Clears only the flag of the int form; the String _filterConstant has no flag to clear.
	 */
	public void deleteFilterConstantInt()
	{
	
		this._has_filterConstantInt= false;
		
	}
	
	public void deleteGrayBinaryNumbers()
	{
	
		this._has_grayBinaryNumbers= false;
		
	}
	
	public void deleteLimitDiagnostic()
	{
	
		this._has_limitDiagnostic= false;
		
	}
	
	/**
	 * The limit value keeps its number after this call; only hasLimitValue1 changes, to false.
	 */
	public void deleteLimitValue1()
	{
	
		this._has_limitValue1= false;
		
	}
	
	public void deleteLimitValue1Enabled()
	{
	
		this._has_limitValue1Enabled= false;
		
	}
	
	public void deleteLimitValue2()
	{
	
		this._has_limitValue2= false;
		
	}
	
	public void deleteLimitValue2Enabled()
	{
	
		this._has_limitValue2Enabled= false;
		
	}
	
	public void deleteManufacturerScaling()
	{
	
		this._has_manufacturerScaling= false;
		
	}
	
	public void deleteManufacturerScalingGain()
	{
	
		this._has_manufacturerScalingGain= false;
		
	}
	
	public void deleteManufacturerScalingGainRTD()
	{
	
		this._has_manufacturerScalingGainRTD= false;
		
	}
	
	public void deleteManufacturerScalingOffset()
	{
	
		this._has_manufacturerScalingOffset= false;
		
	}
	
	public void deleteMeteringRange()
	{
	
		this._has_meteringRange= false;
		
	}
	
	public void deleteMeteringRangeTC()
	{
	
		this._has_meteringRangeTC= false;
		
	}
	
	public void deleteMultiTurnEvaluation()
	{
	
		this._has_multiTurnEvaluation= false;
		
	}
	
	public void deleteOffsetRegister2Wire()
	{
	
		this._has_offsetRegister2Wire= false;
		
	}
	
	public void deleteOverrangeLimit()
	{
	
		this._has_overrangeLimit= false;
		
	}
	
	public void deleteOverrangeProtection()
	{
	
		this._has_overrangeProtection= false;
		
	}
	
	public void deletePeriodMeasuring()
	{
	
		this._has_periodMeasuring= false;
		
	}
	
	public void deleteQuadrupleEvaluation()
	{
	
		this._has_quadrupleEvaluation= false;
		
	}
	
	public void deleteRTSCTSenabled()
	{
	
		this._has_RTSCTSenabled= false;
		
	}
	
	public void deleteRangeMonitoring()
	{
	
		this._has_rangeMonitoring= false;
		
	}
	
	public void deleteReferenceTempMeasuring()
	{
	
		this._has_referenceTempMeasuring= false;
		
	}
	
	public void deleteReferenceTemperatureValue()
	{
	
		this._has_referenceTemperatureValue= false;
		
	}
	
	public void deleteRxBufferThreshold()
	{
	
		this._has_rxBufferThreshold= false;
		
	}
	
	public void deleteRxXonXoff()
	{
	
		this._has_rxXonXoff= false;
		
	}
	
	public void deleteSiemensFormat()
	{
	
		this._has_siemensFormat= false;
		
	}
	
	public void deleteSign()
	{
	
		this._has_sign= false;
		
	}
	
	public void deleteSignPresentation()
	{
	
		this._has_signPresentation= false;
		
	}
	
	public void deleteStatusImport()
	{
	
		this._has_statusImport= false;
		
	}
	
	public void deleteStopBits()
	{
	
		this._has_stopBits= false;
		
	}
	
	public void deleteSynchOperationMode()
	{
	
		this._has_synchOperationMode= false;
		
	}
	
	public void deleteTransmissionRate()
	{
	
		this._has_transmissionRate= false;
		
	}
	
	public void deleteTxXonXoff()
	{
	
		this._has_txXonXoff= false;
		
	}
	
	public void deleteUnderrangeAllowed()
	{
	
		this._has_underrangeAllowed= false;
		
	}
	
	public void deleteUnderrangeLimit()
	{
	
		this._has_underrangeLimit= false;
		
	}
	
	public void deleteUserScaling()
	{
	
		this._has_userScaling= false;
		
	}
	
	public void deleteUserScalingGain()
	{
	
		this._has_userScalingGain= false;
		
	}
	
	public void deleteUserScalingOffset()
	{
	
		this._has_userScalingOffset= false;
		
	}
	
	public void deleteUserStep()
	{
	
		this._has_userStep= false;
		
	}
	
	public void deleteWireBreakDetection()
	{
	
		this._has_wireBreakDetection= false;
		
	}
	
	/**
	 * Calling any delete method on a flag that is already false leaves the object unchanged, and
	 * none of these methods throws.
	 */
	public void deleteZeroImpluseInput()
	{
	
		this._has_zeroImpluseInput= false;
		
	}
	
	/**
	 * Returns the stored value whether or not the flag is set. On a new instance this is the
	 * default -4096, even though hasADCHardwarePreset reports false. Use the has method to tell a
	 * default from a set value.
	 */
	public int getADCHardwarePreset()
	{
	
		return this._ADCHardwarePreset;
		
	} 
	
	public int getADCRawValue()
	{
	
		return this._ADCRawValue;
		
	} 
	
	public boolean getADCRawValueOnly()
	{
	
		return this._ADCRawValueOnly;
		
	} 
	
	public boolean getAltOutputFormat()
	{
	
		return this._altOutputFormat;
		
	} 
	
	/**
	 * Returns whatever setBaudRate last stored, null included, because that setter does no check.
	 * The int form is read separately through getBaudRateInt.
	 */
	public java.lang.String getBaudRate()
	{
	
		return this._baudRate;
		
	} 
	
	public int getBaudRateInt()
	{
	
		return this._baudRateInt;
		
	} 
	
	public int getConnectionType()
	{
	
		return this._connectionType;
		
	} 
	
	public boolean getContinuousSending()
	{
	
		return this._continuousSending;
		
	} 
	
	public boolean getCounterBlockLow()
	{
	
		return this._counterBlockLow;
		
	} 
	
	public boolean getCounterMode()
	{
	
		return this._counterMode;
		
	} 
	
	public int getDataFrame()
	{
	
		return this._dataFrame;
		
	} 
	
	public boolean getDataFrameFaultDetection()
	{
	
		return this._dataFrameFaultDetection;
		
	} 
	
	public int getDataLength()
	{
	
		return this._dataLength;
		
	} 
	
	public int getDuplex()
	{
	
		return this._duplex;
		
	} 
	
	public boolean getExternalLatchFunction()
	{
	
		return this._externalLatchFunction;
		
	} 
	
	public boolean getFilter()
	{
	
		return this._filter;
		
	} 
	
	/**
	 * Can return null if setFilterConstant(null) was called. Otherwise it returns the
	 * constructor's "2ndOrder FIR" or the last stored String.
	 */
	public java.lang.String getFilterConstant()
	{
	
		return this._filterConstant;
		
	} 
	
	public int getFilterConstantInt()
	{
	
		return this._filterConstantInt;
		
	} 
	
	public boolean getGrayBinaryNumbers()
	{
	
		return this._grayBinaryNumbers;
		
	} 
	
	public boolean getLimitDiagnostic()
	{
	
		return this._limitDiagnostic;
		
	} 
	
	/**
	 * Returns -32768 until setLimitValue1 stores another number, and keeps returning the stored
	 * number after deleteLimitValue1.
	 */
	public int getLimitValue1()
	{
	
		return this._limitValue1;
		
	} 
	
	public boolean getLimitValue1Enabled()
	{
	
		return this._limitValue1Enabled;
		
	} 
	
	public int getLimitValue2()
	{
	
		return this._limitValue2;
		
	} 
	
	public boolean getLimitValue2Enabled()
	{
	
		return this._limitValue2Enabled;
		
	} 
	
	public boolean getManufacturerScaling()
	{
	
		return this._manufacturerScaling;
		
	} 
	
	public int getManufacturerScalingGain()
	{
	
		return this._manufacturerScalingGain;
		
	} 
	
	public int getManufacturerScalingGainRTD()
	{
	
		return this._manufacturerScalingGainRTD;
		
	} 
	
	public int getManufacturerScalingOffset()
	{
	
		return this._manufacturerScalingOffset;
		
	} 
	
	public int getMeteringRange()
	{
	
		return this._meteringRange;
		
	} 
	
	public int getMeteringRangeTC()
	{
	
		return this._meteringRangeTC;
		
	} 
	
	public boolean getMultiTurnEvaluation()
	{
	
		return this._multiTurnEvaluation;
		
	} 
	
	public int getOffsetRegister2Wire()
	{
	
		return this._offsetRegister2Wire;
		
	} 
	
	public int getOverrangeLimit()
	{
	
		return this._overrangeLimit;
		
	} 
	
	public boolean getOverrangeProtection()
	{
	
		return this._overrangeProtection;
		
	} 
	
	public int getPeriodMeasuring()
	{
	
		return this._periodMeasuring;
		
	} 
	
	public int getQuadrupleEvaluation()
	{
	
		return this._quadrupleEvaluation;
		
	} 
	
	public boolean getRTSCTSenabled()
	{
	
		return this._RTSCTSenabled;
		
	} 
	
	public boolean getRangeMonitoring()
	{
	
		return this._rangeMonitoring;
		
	} 
	
	public boolean getReferenceTempMeasuring()
	{
	
		return this._referenceTempMeasuring;
		
	} 
	
	public int getReferenceTemperatureValue()
	{
	
		return this._referenceTemperatureValue;
		
	} 
	
	public int getRxBufferThreshold()
	{
	
		return this._rxBufferThreshold;
		
	} 
	
	public boolean getRxXonXoff()
	{
	
		return this._rxXonXoff;
		
	} 
	
	public boolean getSiemensFormat()
	{
	
		return this._siemensFormat;
		
	} 
	
	public boolean getSign()
	{
	
		return this._sign;
		
	} 
	
	public boolean getSignPresentation()
	{
	
		return this._signPresentation;
		
	} 
	
	public int getStatusImport()
	{
	
		return this._statusImport;
		
	} 
	
	public int getStopBits()
	{
	
		return this._stopBits;
		
	} 
	
	public boolean getSynchOperationMode()
	{
	
		return this._synchOperationMode;
		
	} 
	
	public int getTransmissionRate()
	{
	
		return this._transmissionRate;
		
	} 
	
	public boolean getTxXonXoff()
	{
	
		return this._txXonXoff;
		
	} 
	
	public boolean getUnderrangeAllowed()
	{
	
		return this._underrangeAllowed;
		
	} 
	
	public int getUnderrangeLimit()
	{
	
		return this._underrangeLimit;
		
	} 
	
	public boolean getUserScaling()
	{
	
		return this._userScaling;
		
	} 
	
	public int getUserScalingGain()
	{
	
		return this._userScalingGain;
		
	} 
	
	public int getUserScalingOffset()
	{
	
		return this._userScalingOffset;
		
	} 
	
	public int getUserStep()
	{
	
		return this._userStep;
		
	} 
	
	public boolean getWireBreakDetection()
	{
	
		return this._wireBreakDetection;
		
	} 
	
	/**
	 * Like every getter here, it reads the field directly, with no dependency on its flag.
	 */
	public boolean getZeroImpluseInput()
	{
	
		return this._zeroImpluseInput;
		
	} 
	
	/**
	 * True only after setADCHardwarePreset has been called and no deleteADCHardwarePreset has
	 * followed it; the constructor leaves it false.
	 */
	public boolean hasADCHardwarePreset()
	{
		return this._has_ADCHardwarePreset;
	}
	
	public boolean hasADCRawValue()
	{
		return this._has_ADCRawValue;
	}
	
	public boolean hasADCRawValueOnly()
	{
		return this._has_ADCRawValueOnly;
	}
	
	public boolean hasAltOutputFormat()
	{
		return this._has_altOutputFormat;
	}
	
	/**
	 * Reflects only setBaudRateInt and deleteBaudRateInt; a call to setBaudRate never changes this
	 * answer.
	 */
	public boolean hasBaudRateInt()
	{
		return this._has_baudRateInt;
	}
	
	public boolean hasConnectionType()
	{
		return this._has_connectionType;
	}
	
	public boolean hasContinuousSending()
	{
		return this._has_continuousSending;
	}
	
	public boolean hasCounterBlockLow()
	{
		return this._has_counterBlockLow;
	}
	
	public boolean hasCounterMode()
	{
		return this._has_counterMode;
	}
	
	public boolean hasDataFrame()
	{
		return this._has_dataFrame;
	}
	
	public boolean hasDataFrameFaultDetection()
	{
		return this._has_dataFrameFaultDetection;
	}
	
	public boolean hasDataLength()
	{
		return this._has_dataLength;
	}
	
	public boolean hasDuplex()
	{
		return this._has_duplex;
	}
	
	public boolean hasExternalLatchFunction()
	{
		return this._has_externalLatchFunction;
	}
	
	public boolean hasFilter()
	{
		return this._has_filter;
	}
	
	public boolean hasFilterConstantInt()
	{
		return this._has_filterConstantInt;
	}
	
	public boolean hasGrayBinaryNumbers()
	{
		return this._has_grayBinaryNumbers;
	}
	
	public boolean hasLimitDiagnostic()
	{
		return this._has_limitDiagnostic;
	}
	
	public boolean hasLimitValue1()
	{
		return this._has_limitValue1;
	}
	
	public boolean hasLimitValue1Enabled()
	{
		return this._has_limitValue1Enabled;
	}
	
	public boolean hasLimitValue2()
	{
		return this._has_limitValue2;
	}
	
	public boolean hasLimitValue2Enabled()
	{
		return this._has_limitValue2Enabled;
	}
	
	public boolean hasManufacturerScaling()
	{
		return this._has_manufacturerScaling;
	}
	
	public boolean hasManufacturerScalingGain()
	{
		return this._has_manufacturerScalingGain;
	}
	
	public boolean hasManufacturerScalingGainRTD()
	{
		return this._has_manufacturerScalingGainRTD;
	}
	
	public boolean hasManufacturerScalingOffset()
	{
		return this._has_manufacturerScalingOffset;
	}
	
	public boolean hasMeteringRange()
	{
		return this._has_meteringRange;
	}
	
	public boolean hasMeteringRangeTC()
	{
		return this._has_meteringRangeTC;
	}
	
	public boolean hasMultiTurnEvaluation()
	{
		return this._has_multiTurnEvaluation;
	}
	
	public boolean hasOffsetRegister2Wire()
	{
		return this._has_offsetRegister2Wire;
	}
	
	public boolean hasOverrangeLimit()
	{
		return this._has_overrangeLimit;
	}
	
	public boolean hasOverrangeProtection()
	{
		return this._has_overrangeProtection;
	}
	
	public boolean hasPeriodMeasuring()
	{
		return this._has_periodMeasuring;
	}
	
	public boolean hasQuadrupleEvaluation()
	{
		return this._has_quadrupleEvaluation;
	}
	
	public boolean hasRTSCTSenabled()
	{
		return this._has_RTSCTSenabled;
	}
	
	public boolean hasRangeMonitoring()
	{
		return this._has_rangeMonitoring;
	}
	
	public boolean hasReferenceTempMeasuring()
	{
		return this._has_referenceTempMeasuring;
	}
	
	public boolean hasReferenceTemperatureValue()
	{
		return this._has_referenceTemperatureValue;
	}
	
	public boolean hasRxBufferThreshold()
	{
		return this._has_rxBufferThreshold;
	}
	
	public boolean hasRxXonXoff()
	{
		return this._has_rxXonXoff;
	}
	
	public boolean hasSiemensFormat()
	{
		return this._has_siemensFormat;
	}
	
	public boolean hasSign()
	{
		return this._has_sign;
	}
	
	public boolean hasSignPresentation()
	{
		return this._has_signPresentation;
	}
	
	public boolean hasStatusImport()
	{
		return this._has_statusImport;
	}
	
	public boolean hasStopBits()
	{
		return this._has_stopBits;
	}
	
	public boolean hasSynchOperationMode()
	{
		return this._has_synchOperationMode;
	}
	
	public boolean hasTransmissionRate()
	{
		return this._has_transmissionRate;
	}
	
	public boolean hasTxXonXoff()
	{
		return this._has_txXonXoff;
	}
	
	public boolean hasUnderrangeAllowed()
	{
		return this._has_underrangeAllowed;
	}
	
	public boolean hasUnderrangeLimit()
	{
		return this._has_underrangeLimit;
	}
	
	public boolean hasUserScaling()
	{
		return this._has_userScaling;
	}
	
	public boolean hasUserScalingGain()
	{
		return this._has_userScalingGain;
	}
	
	public boolean hasUserScalingOffset()
	{
		return this._has_userScalingOffset;
	}
	
	public boolean hasUserStep()
	{
		return this._has_userStep;
	}
	
	public boolean hasWireBreakDetection()
	{
		return this._has_wireBreakDetection;
	}
	
	/**
	 * Reports presence only. Two instances that differ here but hold the same value still count as
	 * equal in areEquals.
	 */
	public boolean hasZeroImpluseInput()
	{
		return this._has_zeroImpluseInput;
	}
	
	/**
	 * Turns the checked ValidationException from validate into a boolean. Any other exception that
	 * the Validator throws is not caught here and reaches the caller.
	 */
	public boolean isValid()
	{
		try
		{
			this.validate();
		}
		catch (org.exolab.castor.xml.ValidationException vex)
		{
			// The exception detail is dropped here; call validate directly to learn which check
			// failed.
			return false;
		}
		return true;
	} 
	


	/**
	 * Hands this object to Castor's static Marshaller, which writes it as XML to the caller's
	 * Writer. Castor's MarshalException and ValidationException pass through unchanged.
	 */
	public void marshal(final java.io.Writer out)
	    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Same conversion, but the XML is delivered as SAX events to the given ContentHandler instead
	 * of text; this overload also declares IOException.
	 */
	public void marshal(final org.xml.sax.ContentHandler handler)
	    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Stores the value and raises the flag in that order, with no range check, so any int is
	 * accepted.
	 */
	public void setADCHardwarePreset(final int ADCHardwarePreset)
	{
	
		this._ADCHardwarePreset = ADCHardwarePreset;
            this._has_ADCHardwarePreset = true;
		
	} 
	
	public void setADCRawValue(final int ADCRawValue)
	{
	
		this._ADCRawValue = ADCRawValue;
            this._has_ADCRawValue = true;
		
	} 
	
	public void setADCRawValueOnly(final boolean ADCRawValueOnly)
	{
	
		this._ADCRawValueOnly = ADCRawValueOnly;
            this._has_ADCRawValueOnly = true;
		
	} 
	
	public void setAltOutputFormat(final boolean altOutputFormat)
	{
	
		this._altOutputFormat = altOutputFormat;
            this._has_altOutputFormat = true;
		
	} 
	
	/**
	 * Stores the String as given, null included, raises no flag and leaves _baudRateInt untouched.
	 */
	public void setBaudRate(final java.lang.String baudRate)
	{
	
		this._baudRate = baudRate;
		
	} 
	
	/**
	 * Only this setter marks the baud rate as present; the String form set by setBaudRate stays as
	 * it was.
	 */
	public void setBaudRateInt(final int baudRateInt)
	{
	
		this._baudRateInt = baudRateInt;
            this._has_baudRateInt = true;
		
	} 
	
	public void setConnectionType(final int connectionType)
	{
	
		this._connectionType = connectionType;
            this._has_connectionType = true;
		
	} 
	
	public void setContinuousSending(final boolean continuousSending)
	{
	
		this._continuousSending = continuousSending;
            this._has_continuousSending = true;
		
	} 
	
	public void setCounterBlockLow(final boolean counterBlockLow)
	{
	
		this._counterBlockLow = counterBlockLow;
            this._has_counterBlockLow = true;
		
	} 
	
	public void setCounterMode(final boolean counterMode)
	{
	
		this._counterMode = counterMode;
            this._has_counterMode = true;
		
	} 
	
	public void setDataFrame(final int dataFrame)
	{
	
		this._dataFrame = dataFrame;
            this._has_dataFrame = true;
		
	} 
	
	public void setDataFrameFaultDetection(final boolean dataFrameFaultDetection)
	{
	
		this._dataFrameFaultDetection = dataFrameFaultDetection;
            this._has_dataFrameFaultDetection = true;
		
	} 
	
	public void setDataLength(final int dataLength)
	{
	
		this._dataLength = dataLength;
            this._has_dataLength = true;
		
	} 
	
	public void setDuplex(final int duplex)
	{
	
		this._duplex = duplex;
            this._has_duplex = true;
		
	} 
	
	public void setExternalLatchFunction(final boolean externalLatchFunction)
	{
	
		this._externalLatchFunction = externalLatchFunction;
            this._has_externalLatchFunction = true;
		
	} 
	
	public void setFilter(final boolean filter)
	{
	
		this._filter = filter;
            this._has_filter = true;
		
	} 
	
	/**
	 * Like setBaudRate, this accepts null and has no flag to raise.
	 */
	public void setFilterConstant(final java.lang.String filterConstant)
	{
	
		this._filterConstant = filterConstant;
		
	} 
	
	public void setFilterConstantInt(final int filterConstantInt)
	{
	
		this._filterConstantInt = filterConstantInt;
            this._has_filterConstantInt = true;
		
	} 
	
	public void setGrayBinaryNumbers(final boolean grayBinaryNumbers)
	{
	
		this._grayBinaryNumbers = grayBinaryNumbers;
            this._has_grayBinaryNumbers = true;
		
	} 
	
	public void setLimitDiagnostic(final boolean limitDiagnostic)
	{
	
		this._limitDiagnostic = limitDiagnostic;
            this._has_limitDiagnostic = true;
		
	} 
	
	/**
	 * Any int is kept, so a value outside the default span of -32768 to 32767 is stored as given.
	 */
	public void setLimitValue1(final int limitValue1)
	{
	
		this._limitValue1 = limitValue1;
            this._has_limitValue1 = true;
		
	} 
	
	public void setLimitValue1Enabled(final boolean limitValue1Enabled)
	{
	
		this._limitValue1Enabled = limitValue1Enabled;
            this._has_limitValue1Enabled = true;
		
	} 
	
	public void setLimitValue2(final int limitValue2)
	{
	
		this._limitValue2 = limitValue2;
            this._has_limitValue2 = true;
		
	} 
	
	public void setLimitValue2Enabled(final boolean limitValue2Enabled)
	{
	
		this._limitValue2Enabled = limitValue2Enabled;
            this._has_limitValue2Enabled = true;
		
	} 
	
	public void setManufacturerScaling(final boolean manufacturerScaling)
	{
	
		this._manufacturerScaling = manufacturerScaling;
            this._has_manufacturerScaling = true;
		
	} 
	
	public void setManufacturerScalingGain(final int manufacturerScalingGain)
	{
	
		this._manufacturerScalingGain = manufacturerScalingGain;
            this._has_manufacturerScalingGain = true;
		
	} 
	
	public void setManufacturerScalingGainRTD(final int manufacturerScalingGainRTD)
	{
	
		this._manufacturerScalingGainRTD = manufacturerScalingGainRTD;
            this._has_manufacturerScalingGainRTD = true;
		
	} 
	
	public void setManufacturerScalingOffset(final int manufacturerScalingOffset)
	{
	
		this._manufacturerScalingOffset = manufacturerScalingOffset;
            this._has_manufacturerScalingOffset = true;
		
	} 
	
	public void setMeteringRange(final int meteringRange)
	{
	
		this._meteringRange = meteringRange;
            this._has_meteringRange = true;
		
	} 
	
	public void setMeteringRangeTC(final int meteringRangeTC)
	{
	
		this._meteringRangeTC = meteringRangeTC;
            this._has_meteringRangeTC = true;
		
	} 
	
	public void setMultiTurnEvaluation(final boolean multiTurnEvaluation)
	{
	
		this._multiTurnEvaluation = multiTurnEvaluation;
            this._has_multiTurnEvaluation = true;
		
	} 
	
	public void setOffsetRegister2Wire(final int offsetRegister2Wire)
	{
	
		this._offsetRegister2Wire = offsetRegister2Wire;
            this._has_offsetRegister2Wire = true;
		
	} 
	
	/**
	 * Not compared with _underrangeLimit; callers that need the over limit above the under limit
	 * must check that themselves.
	 */
	public void setOverrangeLimit(final int overrangeLimit)
	{
	
		this._overrangeLimit = overrangeLimit;
            this._has_overrangeLimit = true;
		
	} 
	
	public void setOverrangeProtection(final boolean overrangeProtection)
	{
	
		this._overrangeProtection = overrangeProtection;
            this._has_overrangeProtection = true;
		
	} 
	
	public void setPeriodMeasuring(final int periodMeasuring)
	{
	
		this._periodMeasuring = periodMeasuring;
            this._has_periodMeasuring = true;
		
	} 
	
	public void setQuadrupleEvaluation(final int quadrupleEvaluation)
	{
	
		this._quadrupleEvaluation = quadrupleEvaluation;
            this._has_quadrupleEvaluation = true;
		
	} 
	
	public void setRTSCTSenabled(final boolean RTSCTSenabled)
	{
	
		this._RTSCTSenabled = RTSCTSenabled;
            this._has_RTSCTSenabled = true;
		
	} 
	
	public void setRangeMonitoring(final boolean rangeMonitoring)
	{
	
		this._rangeMonitoring = rangeMonitoring;
            this._has_rangeMonitoring = true;
		
	} 
	
	public void setReferenceTempMeasuring(final boolean referenceTempMeasuring)
	{
	
		this._referenceTempMeasuring = referenceTempMeasuring;
            this._has_referenceTempMeasuring = true;
		
	} 
	
	public void setReferenceTemperatureValue(final int referenceTemperatureValue)
	{
	
		this._referenceTemperatureValue = referenceTemperatureValue;
            this._has_referenceTemperatureValue = true;
		
	} 
	
	public void setRxBufferThreshold(final int rxBufferThreshold)
	{
	
		this._rxBufferThreshold = rxBufferThreshold;
            this._has_rxBufferThreshold = true;
		
	} 
	
	public void setRxXonXoff(final boolean rxXonXoff)
	{
	
		this._rxXonXoff = rxXonXoff;
            this._has_rxXonXoff = true;
		
	} 
	
	public void setSiemensFormat(final boolean siemensFormat)
	{
	
		this._siemensFormat = siemensFormat;
            this._has_siemensFormat = true;
		
	} 
	
	public void setSign(final boolean sign)
	{
	
		this._sign = sign;
            this._has_sign = true;
		
	} 
	
	public void setSignPresentation(final boolean signPresentation)
	{
	
		this._signPresentation = signPresentation;
            this._has_signPresentation = true;
		
	} 
	
	public void setStatusImport(final int statusImport)
	{
	
		this._statusImport = statusImport;
            this._has_statusImport = true;
		
	} 
	
	public void setStopBits(final int stopBits)
	{
	
		this._stopBits = stopBits;
            this._has_stopBits = true;
		
	} 
	
	public void setSynchOperationMode(final boolean synchOperationMode)
	{
	
		this._synchOperationMode = synchOperationMode;
            this._has_synchOperationMode = true;
		
	} 
	
	public void setTransmissionRate(final int transmissionRate)
	{
	
		this._transmissionRate = transmissionRate;
            this._has_transmissionRate = true;
		
	} 
	
	public void setTxXonXoff(final boolean txXonXoff)
	{
	
		this._txXonXoff = txXonXoff;
            this._has_txXonXoff = true;
		
	} 
	
	public void setUnderrangeAllowed(final boolean underrangeAllowed)
	{
	
		this._underrangeAllowed = underrangeAllowed;
            this._has_underrangeAllowed = true;
		
	} 
	
	/**
	 * As with setOverrangeLimit, no ordering between the two limits is enforced.
	 */
	public void setUnderrangeLimit(final int underrangeLimit)
	{
	
		this._underrangeLimit = underrangeLimit;
            this._has_underrangeLimit = true;
		
	} 
	
	public void setUserScaling(final boolean userScaling)
	{
	
		this._userScaling = userScaling;
            this._has_userScaling = true;
		
	} 
	
	public void setUserScalingGain(final int userScalingGain)
	{
	
		this._userScalingGain = userScalingGain;
            this._has_userScalingGain = true;
		
	} 
	
	public void setUserScalingOffset(final int userScalingOffset)
	{
	
		this._userScalingOffset = userScalingOffset;
            this._has_userScalingOffset = true;
		
	} 
	
	public void setUserStep(final int userStep)
	{
	
		this._userStep = userStep;
            this._has_userStep = true;
		
	} 
	
	public void setWireBreakDetection(final boolean wireBreakDetection)
	{
	
		this._wireBreakDetection = wireBreakDetection;
            this._has_wireBreakDetection = true;
		
	} 
	
	public void setZeroImpluseInput(final boolean zeroImpluseInput)
	{
	
		this._zeroImpluseInput = zeroImpluseInput;
            // The value is written before the flag is raised; the method has no locking, so
            // callers that share an instance across threads must synchronize it themselves.
            this._has_zeroImpluseInput = true;
		
	} 
	
	/**
	 * Castor builds a new InputSTParams from the XML in the reader. The cast checks that type, but
	 * the method is declared to return Object, so callers must cast again. Castor's exceptions
	 * pass through to the caller.
	 */
	public static java.lang.Object unmarshal(final java.io.Reader reader)
	    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		return (InputSTParams) org.exolab.castor.xml.Unmarshaller.unmarshal(InputSTParams.class, reader);
	}

	/**
	 * A new Validator is created on each call; validate(this) throws ValidationException when
	 * Castor's checks fail and returns nothing otherwise.
	 */
	public void validate()
	    throws org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
	
	/**
	 * Compares every field declared in this class except the _has_ flags. Field.get returns
	 * primitives boxed, so Integer and Boolean equals compare values, and Strings compare by
	 * content. Because the flags are skipped, an instance after setUserStep(4096) equals a fresh
	 * one whose _userStep default is also 4096. A null argument makes Field.get throw
	 * NullPointerException, which this method does not catch.
	 */
	public static boolean areEquals(InputSTParams stParams1, InputSTParams stParams2){
		// Starts true and becomes false only when a mismatch is found.
		boolean areEquals = true;
		// getDeclaredFields returns only this class's own fields, in no guaranteed order. The loop
		// stops at the first mismatch and otherwise checks every field, so that order never
		// changes the result.
		Field[] flds = InputSTParams.class.getDeclaredFields();
		
		try {
			for (int i = 0; i < flds.length; i++) {
				// Presence flags are skipped by name, so a set value and the same value later
				// deleted still count as equal.
				if(flds[i].getName().startsWith("_has_"))
					continue;
				
				// A null _filterConstant or _baudRate equals only another null value, whichever
				// argument holds it.
				if (flds[i].get(stParams1) == null ? flds[i].get(stParams2) != null : !(flds[i].get(stParams1).equals( flds[i].get(stParams2)))){
					// One differing field decides the answer, so the remaining fields need not be
					// read.
					areEquals = false;
					break;
				}
			}
		} catch (SecurityException e) {
			// On SecurityException or IllegalAccessException the trace is printed and areEquals is
			// returned as it stood, which is true if no mismatch had been found before the
			// exception.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// True means every compared field matched; the flags play no part in the result.
		return areEquals;
	}
}
