/*
 * Downloads the Ethernet configuration to the device after a status check and keeps
 * MultiConnectionManager's project and device connections in step.
 */
package com.dravera.ie.mpnoz.gui.dialogs.memoryManager;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MB1UpdateEthernetConfiguration {
	private static Logger logger = LoggerFactory
			.getLogger(MB1UpdateEthernetConfiguration.class);

	
	/**
	 * Acts only for a status of exactly 0.0; any other value does nothing.
	 */
	public void updateMB1EthernetConfiguration(double status) {

		logger.debug(">>> Updating MB1 Ethernet Configuration");
		try {
			if (status == 0.0) {
				MultiConnectionManager connectionManager = MultiConnectionManager.getInstance();

				if (!connectionManager.usingDeviceEthernetConnection()) {
					// With no device connection in use, the configuration is downloaded, and a 0.0
					// result records the project connection as the device connection.
					double result =	MPNOZFrame.getInstance().getMiddleInterface().getPersistInterface().downloadEthernetConfigurationBytestream();
					if (result == 0.0)
						connectionManager.setDeviceEthernetConnection(connectionManager.getProjectEthernetConnection());
				} else {

					// With a device connection in use, the download repeats only when the current
					// connection differs from it; nothing happens if either is null.
					EthernetConnection ethConn = connectionManager.getDeviceEthernetConnection();
					Connection2 currentConnection = connectionManager.getCurrentConnection();
					if(currentConnection!=null && ethConn!=null ){
						if (!((EthernetConnection) currentConnection).equals(ethConn )){
							logger.debug("the current connection and Device Ethernet connections are NOT equal ");
							MPNOZFrame.getInstance().getMiddleInterface().getPersistInterface().downloadEthernetConfigurationBytestream();
						}else
							logger.debug("the current connection and Device Ethernet connections are equal ");
					}


				}
			}
		}catch(Exception ex ){
			// On any exception, a swapped-in device connection is undone: the temp project
			// connection is restored, the slot is cleared and the flag is reset.
			logger.error(ex.getMessage());
			MultiConnectionManager connectionManager = MultiConnectionManager.getInstance();
			if (connectionManager.usingDeviceEthernetConnection()) {
				connectionManager.setProjectEthernetConnection(connectionManager.getTempProjectConnection());
				connectionManager.setTempProjectConnection(null);
				connectionManager.setUsingDeviceEthernetConnection(false);
			} 
		}
	}


}
