/*
 * Stand-in for the engineering tool export library: the bus master's settings of a SafetyNET network
 * (bus cycle time, message and cyclic data sizes).
 */
package com.dravera.common.engtoolexport.logic.safetynetconfig;

import lombok.Value;

@Value
public class BusMasterConfig {
	int busCycleTime;
	short mscSize;
	short mscMaxSegmentSize;
	short cdcSize;
	short cdcFrames;
}
