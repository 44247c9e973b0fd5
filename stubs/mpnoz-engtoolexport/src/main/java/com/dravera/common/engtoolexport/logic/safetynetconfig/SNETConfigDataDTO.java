/*
 * Stand-in for the engineering tool export library: the SafetyNET configuration of one device, as its
 * configuration byte stream is generated from: the network's devices (number, SIDs, PDO
 * signatures by SID, which SIDs each of devices 1 to 16 reads from), the bus master and cycle
 * time, the remote output each input number reads, and the device's own SID.
 */
package com.dravera.common.engtoolexport.logic.safetynetconfig;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import lombok.Value;

@Value
public class SNETConfigDataDTO {
	int numberOfDevices;
	Map<Integer, byte[]> pdoSignatures;
	int busMaster;
	int cycleTime;
	BusMasterConfig busMasterConfig;
	List<Integer> sidList;
	Map<Integer, Collection<Integer>> connectionMap;
	Map<Integer, DeviceOutputInfo> remoteIOMapping;
	int mySid;
}
