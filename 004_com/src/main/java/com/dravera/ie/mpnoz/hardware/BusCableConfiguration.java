/*
 * Adds cable length access and default data creation to ModuleConfiguration, together with default
 * byte constants; BAUD_RATE_BYTE_INDEX fixes offset 6 within the configuration bytes.
 */
package com.dravera.ie.mpnoz.hardware;

/**
 * This interface manages the cable related configuration data.
 * 
 */
public interface BusCableConfiguration extends ModuleConfiguration {

	byte[] createDefaultConfigurationData();

	
	int getCableLength();

	void setCableLength(int cableLength);
	
	byte[] CABLE_DEFAULT_A = { (byte) 0x01, (byte) 0x01 };
	byte[] CABLE_DEFAULT_B = { (byte) 0x01, (byte) 0x01 };
	byte CABLE_DEFAULT_C = (byte) 0x01;
	byte CABLE_DEFAULT_D = (byte) 0x04;
	byte[] CABLE_DEFAULT_BYTES_A = { 0x00, 0x00, 0x00, 0x00 };
	byte CABLE_DEFAULT_F = (byte) 0x01;
	int BAUD_RATE_BYTE_INDEX = 6;
	byte[] CABLE_DEFAULT_BYTES_G = { 0x00, 0x0A };
	byte[] CABLE_DEFAULT_BYTES_B = { 0x00, 0x0C };
}
