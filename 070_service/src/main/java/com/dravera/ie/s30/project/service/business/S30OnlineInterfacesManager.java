/*
 * Builds the list of connected interfaces by asking the chip card connection manager first and
 * then the USB device manager, and returns the combined names serialized as JSON, chip card names
 * first.
 */
package com.dravera.ie.s30.project.service.business;

import com.dravera.ie.s30.hwinterface.io.chipcard.S30ChipCardConnectionManager;
import com.dravera.ie.s30.hwinterface.io.device.S30DeviceConnectionManager;
import com.dravera.ie.s30.server.common.json.JsonUtil;
import com.dravera.ie.s30.server.common.json.S30Response;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class S30OnlineInterfacesManager implements IS30OnlineInterfacesManager {

	@Autowired
	S30ChipCardConnectionManager cardConnectionManager;

	@Autowired
	S30DeviceConnectionManager deviceConnectionManager;

	@Override
	public S30Response getOnlineInterfaces() {
		S30Response response = new S30Response();
		List<String> allConnectedDevices = new ArrayList<>();

		List<String> connectedDevices = cardConnectionManager.discoverConnectedChipcardDevices();
		allConnectedDevices.addAll(connectedDevices);

		List<String> connectedUSBDevices = deviceConnectionManager.discoverUSBConnectedS30Devices();
		allConnectedDevices.addAll(connectedUSBDevices);

		// Status is 1 only when at least one interface was found; with none, status 0 and
		// NO_INTERFACES_AVAILABLE are set. Exceptions from either discovery call are not caught
		// here and reach the caller.
		if (allConnectedDevices.size() == 0) {
			response.setStatus(0);
			S30ServerCommonUtilities.handleResponseError(response, S30EnumErrorCodes.NO_INTERFACES_AVAILABLE);
		} else {
			response.setResult(JsonUtil.serializePojo(allConnectedDevices));
			response.setStatus(1);
		}
		return response;
	}

}
