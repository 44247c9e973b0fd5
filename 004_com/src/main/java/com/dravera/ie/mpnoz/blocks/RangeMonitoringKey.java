/*
 * Names the four circuit monitoring thresholds used to key stored L3 IDs.
 */
package com.dravera.ie.mpnoz.blocks;

public enum RangeMonitoringKey {
	R1_OPEN_CIRCUIT_KEY,
	R2_UNDER_RANGE_KEY,
	R3_OVER_RANGE_KEY,
	R4_SHORT_CIRCUIT_KEY;
}
