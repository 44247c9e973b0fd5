/*
 * Defines how to produce the smart program and user defined unit streams, and how to clear the
 * units.
 */
package com.dravera.ie.mpnoz.codegen.program.motion;

public interface UserDefinedUnitsSource {

	byte[] getMB0SmartProgramConfigBS();

	byte[] getUserDefinedUnitsBytestream();

	void clearUserDefinedBS();
}
