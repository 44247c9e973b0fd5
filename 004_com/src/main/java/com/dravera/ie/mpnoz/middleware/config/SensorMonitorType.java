/*
 * Lists the 22 sensor configurations a speed-monitor block can hold, each with a one-byte id (0x00
 * to 0x15, consecutive) and a resource tag for its display text. Lookups go both ways: fromId
 * matches the byte, and fromText matches the localized text. Display text is loaded lazily from
 * MPNOZResourceManager and cached per constant. The predicate methods sort constants into
 * families: plain initiators, sensors with a Z index, and sensors with a Z frequency initiator.
 * hasTrackZ combines the last two.
 */
package com.dravera.ie.mpnoz.middleware.config;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public enum SensorMonitorType	{
	
	// Common sensor types
	INITIATOR_A_PNP_PNP		((byte)0x00, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_INITIATOR_PNP_PNP"), 
	INITIATOR_A_NPN_NPN		((byte)0x01, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_INITIATOR_NPN_NPN"), 
	INITIATOR_A_PNP_NPN		((byte)0x02, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_INITIATOR_PNP_NPN"), 
	INITIATOR_A_NPN_PNP		((byte)0x03, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_INITIATOR_NPN_PNP"), 
	
	TTL_DIFFERENTIAL		((byte)0x04, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_TTL_DIFFERENTIAL"), 
	TTL_DIFFERENTIAL_Z		((byte)0x05, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_TTL_DIFFERENTIAL_Z_INDEX"), 
	TTL_DIFFERENTIAL_Z_FREQUENCY_PNP	((byte)0x06, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_TTL_DIFFERENTIAL_Z_FREQ"), 
	
	TTL_SINGLE_ENDED		((byte)0x07, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_TTL_SINGLE_ENDED"), 
	TTL_SINGLE_ENDED_Z		((byte)0x08, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_TTL_SINGLE_ENDED_Z_INDEX"), 
	TTL_SINGLE_ENDED_Z_FREQUENCY_PNP((byte)0x09, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_TTL_SINGLE_ENDED_Z_FREQ"), 
	
	SIN_COS_1_VSS			((byte)0x0A, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_SIN_COS_1_VSS"), 
	SIN_COS_1_VSS_Z			((byte)0x0B, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_SIN_COS_1_VSS_Z_INDEX"), 
	SIN_COS_1_VSS_Z_FREQUENCY_PNP	((byte)0x0C, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_SIN_COS_1_VSS_Z_FREQ"), 

	HYPERFACE                ((byte)0x0D, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_HIPERFACE"),
	HYPERFACE_Z_FREQUENCY_PNP((byte)0x0E, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_HIPERFACE_Z_FREQ"), 
	
	HTL_DIFFERENTIAL			((byte)0x0F, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_HTL_DIFFERENTIAL"), 
	HTL_DIFFERENTIAL_Z			((byte)0x10, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_HTL_DIFFERENTIAL_Z_INDEX"), 
	HTL_DIFFERENTIAL_Z_FREQUENCY_PNP	((byte)0x11, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_HTL_DIFFERENTIAL_Z_FREQ"), 
	
	HTL_SINGLE_ENDED			((byte)0x12, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_HTL_SINGLE_ENDED"), 
	HTL_SINGLE_ENDED_Z			((byte)0x13, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_HTL_SINGLE_ENDED_Z_INDEX"), 
	HTL_SINGLE_ENDED_Z_FREQUENCY_PNP((byte)0x14, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_HTL_SINGLE_ENDED_Z_FREQ"), 
	
	INITIATOR_RD_A_PNP_B_PNP((byte)0x15, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE_INITIATOR_RD_PNP_PNP");
	
	/**
	 * _text starts null and is filled on the first getText call. Since each constant is a
	 * singleton, the cached text is shared by all users.
	 */
	private byte _id;
	private String _tag;
	private String _text;
	
	/**
	 * This set holds the same five constants for which isInitiatorSensor returns true. It is
	 * initialized after all constants exist, so referencing them here is valid.
	 */
	public static final ImmutableSet<SensorMonitorType> initiatorTypes = 
			Sets.immutableEnumSet(	INITIATOR_A_PNP_PNP, 
									INITIATOR_A_NPN_NPN,
									INITIATOR_A_PNP_NPN,
									INITIATOR_A_NPN_PNP,
									INITIATOR_RD_A_PNP_B_PNP
									);
	
	private SensorMonitorType(byte id, String tag){
		_id = id;
		_tag = tag;
	}
	
	public byte getID(){
		return _id;
	}
	
	public String getTag() {
		return _tag;
	}
	
	/**
	 * This is a linear scan over all constants. It returns null for an id with no match, for
	 * example 0x16 or any negative byte.
	 */
	public static SensorMonitorType fromId(byte id){
		SensorMonitorType[] types = SensorMonitorType.values();
		for (SensorMonitorType type : types) {
			if (type.getID() == id){
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Each constant's getText runs during the scan, so the first call can load resource strings
	 * for every constant up to the match. The match is against the localized text, not the tag.
	 * Text that matches nothing, including null, returns null.
	 */
	public static SensorMonitorType fromText(String text){
		SensorMonitorType[] types = SensorMonitorType.values();
		for (SensorMonitorType type : types) {
			if (type.getText().equals(text)){
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Lazy load: after the first non-null result, later calls skip the resource manager.
	 */
	public String getText()	{
		if (_text == null) {
			_text = MPNOZResourceManager.instance().getResourceString(getTag());
		}
		return _text;
	}

	@Override
	public String toString() {
		return getText();
	}
	
	/**
	 * This is true for 11 constants: the five _Z types plus the six _Z_FREQUENCY_PNP types. For
	 * example, HYPERFACE gives false and HYPERFACE_Z_FREQUENCY_PNP gives true.
	 */
	public boolean hasTrackZ() {
		return hasZeroIndex() || isSensorPlusInitiator();
	}
	
	/**
	 * Same set as isSensorZIndex. HYPERFACE has no _Z variant, so it appears in neither.
	 */
	public boolean hasZeroIndex() {
		switch (this) {
		case TTL_DIFFERENTIAL_Z:
		case TTL_SINGLE_ENDED_Z:
		case SIN_COS_1_VSS_Z:
		case HTL_DIFFERENTIAL_Z:
		case HTL_SINGLE_ENDED_Z:
			return true;				
		default:
			return false;
		}
	}
	
	/**
	 * Same set as isSensorZFrequencyIniPNP. TTL, SIN_COS, HYPERFACE and HTL each contribute one
	 * constant.
	 */
	public boolean isSensorPlusInitiator() {
		switch (this) {
		case TTL_DIFFERENTIAL_Z_FREQUENCY_PNP:
		case TTL_SINGLE_ENDED_Z_FREQUENCY_PNP:
		case SIN_COS_1_VSS_Z_FREQUENCY_PNP:
		case HYPERFACE_Z_FREQUENCY_PNP:
		case HTL_DIFFERENTIAL_Z_FREQUENCY_PNP:
		case HTL_SINGLE_ENDED_Z_FREQUENCY_PNP:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Matches the five members of initiatorTypes. INITIATOR_RD_A_PNP_B_PNP counts here as well as
	 * in isPNP_rD_Initiator.
	 */
	public boolean isInitiatorSensor() {
		switch(this) {
		case INITIATOR_A_PNP_PNP:
		case INITIATOR_A_NPN_NPN:
		case INITIATOR_A_PNP_NPN:
		case INITIATOR_A_NPN_PNP:
		case INITIATOR_RD_A_PNP_B_PNP:
			return true;
		default:
			return false;
		}
	}
	
	public boolean isSensorZIndex() {
		switch (this) {
		case TTL_DIFFERENTIAL_Z:
		case TTL_SINGLE_ENDED_Z:
		case SIN_COS_1_VSS_Z:
		case HTL_DIFFERENTIAL_Z:
		case HTL_SINGLE_ENDED_Z:
			return true;				
		default:
			return false;
		}
	}
	
	public boolean isSensorZFrequencyIniPNP() {
		switch (this) {
		case TTL_DIFFERENTIAL_Z_FREQUENCY_PNP:
		case TTL_SINGLE_ENDED_Z_FREQUENCY_PNP:
		case SIN_COS_1_VSS_Z_FREQUENCY_PNP:
		case HYPERFACE_Z_FREQUENCY_PNP:
		case HTL_DIFFERENTIAL_Z_FREQUENCY_PNP:
		case HTL_SINGLE_ENDED_Z_FREQUENCY_PNP:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Only INITIATOR_RD_A_PNP_B_PNP returns true.
	 */
	public boolean isPNP_rD_Initiator() {
		switch (this) {
		case INITIATOR_RD_A_PNP_B_PNP:
			return true;
		default:
			return false;
		}
	}
}
