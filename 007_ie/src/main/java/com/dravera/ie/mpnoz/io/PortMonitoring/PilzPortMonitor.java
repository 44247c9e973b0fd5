/*
 * Builds the list of serial-port devices by asking native code for registry instance keys and
 * resolving each key's port name through the supplied parser. Each key yields exactly one
 * ConnectedDevice, pairing the port name with the key, even when the parser finds no port name.
 */
package com.dravera.ie.mpnoz.io.PortMonitoring;

import com.dravera.ie.mpnoz.middleware.connections.ConnectedDevice;
import com.dravera.ie.mpnoz.middleware.connections.S30PilzRegistryParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class PilzPortMonitor {
	
	private native String[] getCommPortDeviceInstanceInfoList(); 
	
	 public List<ConnectedDevice> getConnectedComPortDeviceList(final S30PilzRegistryParser regParser) {
		// The native array is wrapped rather than copied, so a null return from native code fails
		// here with a NullPointerException.
		List<String> serialPortRegistryKeys = Arrays.asList(getCommPortDeviceInstanceInfoList());
		
		List<ConnectedDevice> connectedDevices = new ArrayList<ConnectedDevice>();
		for(final String currRegKey : serialPortRegistryKeys) {
			String portName = regParser.getPortName(currRegKey);
			connectedDevices.add(new ConnectedDevice(portName, currRegKey));
			
		} 
		return connectedDevices;
	}
	 
	 
	
}
