/*
 * Holds one lazily created UtilityThread for connection setup; instance() creates it on the first
 * call and returns that same object afterwards.
 */
package com.dravera.ie.iec.gui.online.connections;

import com.dravera.ie.iec.gui.common.util.UtilityThread;

public class ConnectionSetupThread extends UtilityThread {
    private static ConnectionSetupThread _instance = null;

	private ConnectionSetupThread() {
		super();
	}
	
	public static ConnectionSetupThread instance() {
		if (_instance == null) {
			_instance = new ConnectionSetupThread();
		}
		return _instance;
	}
}
