/*
 * Contract to generate and store, or generate and verify, a model CRC for a T.
 */
package com.dravera.ie.s30.server.common.crc.eng;

public interface IS30CRCAccessor<T> {

	String generateAndSetEngineeringModelCRC(final T type);
	
	boolean generateAndCheckEngineeringModelCRC(final T type);
}
