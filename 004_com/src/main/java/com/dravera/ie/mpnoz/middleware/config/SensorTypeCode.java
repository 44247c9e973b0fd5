/*
 * Maps one-byte sensor type codes to constants, with lookup by byte and a test for the initiator
 * family. The numbering differs from SensorMonitorType: HTL_DIFFERENTIAL is 0x0A here but 0x0F
 * there, so converting between them cannot reuse ids.
 */
package com.dravera.ie.mpnoz.middleware.config;

public enum SensorTypeCode {

	NO_SENSOR_CONFIGURED((byte)0x00),
	
	HTL_DIFFERENTIAL((byte)0x0A),
    HTL_SINGLE_ENDED((byte)0x0B),
    TTL_DIFFERENTIAL((byte)0x0C),
    TTL_SINGLE_ENDED((byte)0x0D),
    SIN_COS_1_VPP((byte)0x0E),
    HYPERFACE((byte)0x0F),
    
    INITIATOR_PROXIMITY_SWITCH_PNP_PNP((byte)0x10),
    INITIATOR_PROXIMITY_SWITCH_PNP_NPN((byte)0x11),
    INITIATOR_PROXIMITY_SWITCH_NPN_NPN((byte)0x12),
    INITIATOR_PROXIMITY_SWITCH_NPN_PNP((byte)0x13),
    INITIATOR_RD_A_PNP_B_PNP((byte)0x14);
	
	
	private byte _id;
	
	private SensorTypeCode(byte id) {
		_id = id;
	}
	
	public byte getID() {
		return _id;
	}
	
	/**
	 * Ids 0x01 to 0x09 and anything above 0x14 have no constant, so they return null.
	 */
	public static SensorTypeCode fromId(byte id){
		SensorTypeCode[] codes = SensorTypeCode.values();
		for (SensorTypeCode type : codes) {
			if (type._id == id){
				return type;
			}
		}
		return null;
	}
	
	/**
	 * True for the five codes 0x10 to 0x14. NO_SENSOR_CONFIGURED and the encoder types return
	 * false.
	 */
	public boolean isInitiatorSensor() {
		switch(this) {
			case INITIATOR_PROXIMITY_SWITCH_NPN_NPN:
			case INITIATOR_PROXIMITY_SWITCH_NPN_PNP:
			case INITIATOR_PROXIMITY_SWITCH_PNP_NPN:
			case INITIATOR_PROXIMITY_SWITCH_PNP_PNP:
			case INITIATOR_RD_A_PNP_B_PNP:
				return true;
			default:
				return false;
		}
	}
}
