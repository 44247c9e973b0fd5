/*
 * Maps a one-byte power-flow error code to a status and its localized message. Each constant
 * stores its code and a message that is resolved once through MPNOZResourceManager when the enum
 * class initializes. A static map keyed by code then serves fromErrorCode, so a message never
 * changes after class loading.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.HashMap;
import java.util.Map;

public enum PowerFlowErrorStatus
{
	ERROR_VALUE_NOT_AVAILABLE(		(byte)0x00,localize("GRP_ANALOG-POWERFLOW-ERROR-STATUS_VALUE_NOT_AVALIABLE")),
	VALID_NUMERIC_VALUE(			(byte)0x01,localize("GRP_ANALOG-POWERFLOW-ERROR-STATUS_OK")),
	ERROR_INPUT_RANGE_VIOLATION(	(byte)0x02,localize("GRP_ANALOG-POWERFLOW-ERROR-STATUS_INPUT_RANGE_VIOLATION")),
	ERROR_FLOAT_RANGE_VIOLATION(	(byte)0x04,localize("GRP_ANALOG-POWERFLOW-ERROR-STATUS_Float_RANGE_VIOLATION")),
	/**
	 * These four codes and ERROR_INTERNAL_VALUE share one message resource, so getErrorString
	 * cannot tell them apart.
	 */
	ERROR_VIOLATION_1(				(byte)0x08,localize("GRP_ANALOG-POWERFLOW-ERROR-STATUS_INTERNAL_ERROR")),
	ERROR_VIOLATION_2(				(byte)0x10,localize("GRP_ANALOG-POWERFLOW-ERROR-STATUS_INTERNAL_ERROR")),
	ERROR_VIOLATION_3(				(byte)0x20,localize("GRP_ANALOG-POWERFLOW-ERROR-STATUS_INTERNAL_ERROR")),
	ERROR_VIOLATION_4(				(byte)0x40,localize("GRP_ANALOG-POWERFLOW-ERROR-STATUS_INTERNAL_ERROR")),
	/**
	 * (byte)0x80 is -128, and the map key holds that same value, so a lookup of 0x80 still finds
	 * this constant.
	 */
	ERROR_INTERNAL_VALUE(			(byte)0x80,localize("GRP_ANALOG-POWERFLOW-ERROR-STATUS_INTERNAL_ERROR"));

	private byte _errorCode;
	private String _resourceString;
	
	/**
	 * Filled in the static block after all constants exist. The nine codes are distinct, so no
	 * entry overwrites another.
	 */
	private static final Map<Byte, PowerFlowErrorStatus> valueMap = new HashMap<>();

    static
    {
        for (PowerFlowErrorStatus e : values())
            valueMap.put(e.getErrorCode(), e);
    }

	PowerFlowErrorStatus(byte errorCode, String resourceString)
	{
		_errorCode = errorCode;
		_resourceString = resourceString;
	}

	private static String localize(String stringId)
	{
		return MPNOZResourceManager.instance().getResourceString(stringId);
	}

	public byte getErrorCode()
	{
		return _errorCode;
	}


	public String getErrorString()
	{
		return _resourceString;
	}
	
	/**
	 * Matches the exact byte only. A mix of bits such as 0x03 (0x01 | 0x02), or any other unlisted
	 * value, falls back to ERROR_INTERNAL_VALUE, and it never returns null.
	 */
	public static PowerFlowErrorStatus fromErrorCode(byte errorCode)
    {
		PowerFlowErrorStatus errorStatus = valueMap.get(errorCode);
		if(errorStatus == null)
			errorStatus = PowerFlowErrorStatus.ERROR_INTERNAL_VALUE;
		
        return errorStatus;
    }
}
