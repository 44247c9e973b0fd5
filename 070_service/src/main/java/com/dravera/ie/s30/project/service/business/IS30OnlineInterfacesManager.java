/*
 * Contract for listing the device interfaces that are currently connected.
 */
package com.dravera.ie.s30.project.service.business;

import com.dravera.ie.s30.server.common.json.S30Response;

public interface IS30OnlineInterfacesManager {

	public S30Response getOnlineInterfaces();

}
