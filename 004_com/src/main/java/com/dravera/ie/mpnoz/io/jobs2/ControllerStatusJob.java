/*
 * DriverJob that exposes the current state bytes and the status bytes of several LEDs, plus two
 * byte constants for state codes.
 */
package com.dravera.ie.mpnoz.io.jobs2;

public interface ControllerStatusJob extends DriverJob {
	
    public static final byte STATE_CODE_53 = (byte) 0x53;
    
    public static final byte STATE_CODE_A2 = (byte) 0xA2;
    
    byte getCurrentFState();
    
    byte getCurrentSTState();
    byte getRunFSLEDStatus();
    
    byte getDiagLEDStatus();
    byte getIFaultLEDStatus();
    byte getFaultLEDStatus();
    byte getOFaultLEDStatus();
}
