/*
 * Defines how to produce and how to clear the gearing data byte stream.
 */
package com.dravera.ie.mpnoz.codegen.program.motion;

public interface GearingDataSource {

	byte[] getGearingBytestream();

	void clearGearingBytestream();

}
