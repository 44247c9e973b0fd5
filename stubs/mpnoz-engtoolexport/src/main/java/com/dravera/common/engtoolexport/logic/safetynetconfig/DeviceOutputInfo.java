/*
 * Stand-in for the engineering tool export library: the remote output an input of the device reads: the
 * remote device's SID and the output's number.
 */
package com.dravera.common.engtoolexport.logic.safetynetconfig;

import lombok.Value;

@Value
public class DeviceOutputInfo {
	int remoteDeviceSid;
	int remoteOutput;
}
