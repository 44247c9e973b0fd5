/*
 * Finds the serial ports of connected S30 devices by matching the COM port devices reported by the
 * injected port monitor against the S30 entries the registry parser finds in the Windows registry.
 * The same parser instance is handed to the port monitor before it is queried directly.
 */
package com.dravera.ie.s30.hwinterface.io.device;

import com.dravera.ie.mpnoz.io.PortMonitoring.PilzPortMonitor;
import com.dravera.ie.mpnoz.middleware.connections.ConnectedDevice;
import com.dravera.ie.mpnoz.middleware.connections.ConnectedS30Device;
import com.dravera.ie.mpnoz.middleware.connections.S30PilzRegistryParser;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class S30DeviceConnectionManager
{
    private static final Logger _logger= LoggerFactory.getLogger(S30DeviceConnectionManager.class);

    @Autowired
    private PilzPortMonitor portMonitor;
    @Autowired
    private S30PilzRegistryParser regParser;

    /**
     * calls on the PilzPortMonitor wrapper to get the available comport devices and
     * retrieves also the S30 device entries from the Windows registry
     * @return the port names of connected comport devices that are registered as S30 devices
     */
    public List<String> discoverUSBConnectedS30Devices()
    {
        _logger.info("Making JNI call to retrieve available S30 directly connected devices");
        List<ConnectedDevice> connectedComPorts = portMonitor.getConnectedComPortDeviceList(regParser);
        List<ConnectedS30Device> discoveredDevicesEntriesInRegistry = regParser.searchForConnectedS30DevicesInRegistry();
        List<String> comPortsOfDiscoveredS30UsbDevices = new ArrayList<>();
        // Nested scan over both lists: a port name is added once per matching registry entry, in
        // the order of the connected port list, so a port listed twice in the registry appears
        // twice. E.g. connected COM3 and COM5 with a registry entry for COM5 give [COM5].
        for (ConnectedDevice comPortDevice : connectedComPorts)
        {
            for (ConnectedS30Device s30Device : discoveredDevicesEntriesInRegistry)
            {
                if (comPortDevice.getPortName().equals(s30Device.getPortName()))
                {
                    comPortsOfDiscoveredS30UsbDevices.add(s30Device.getPortName());
                }
            }
        }
        return comPortsOfDiscoveredS30UsbDevices;
    }
}
