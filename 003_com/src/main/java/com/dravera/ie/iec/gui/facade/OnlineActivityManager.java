/*
 * Counts the users of the online connection. Only the first connect and the last disconnect reach
 * IConnectionManager, and both are gated by the application's online mode and its CONNECTED_TO_PSS
 * state.
 */
package com.dravera.ie.iec.gui.facade;

import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.online.ConnectionException;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

/** Counts the users of the online connection and starts or stops it as needed. */
public class OnlineActivityManager {

	/**
	 * Number of registered users. disconnect never takes it below zero, and closeAllConnections
	 * can reset it.
	 */
	private int _connectionCount = 0;

	public OnlineActivityManager() {
	}

	/** Registers a user of the connection; the first one starts the online activity. */
	public void connect() {
		if (_connectionCount == 0) {
			// Starts only when neither online mode nor CONNECTED_TO_PSS is set. If either is set,
			// only the count rises.
			if (!(Application.instance().getAppOperationMode().online.getState() || Application.instance().getStateManager().getState(
					"CONNECTED_TO_PSS").getState())) {
				startOnlineActivity();
			}
		}
		// Incremented even when startOnlineActivity caught a ConnectionException, so every connect
		// still needs a matching disconnect.
		_connectionCount++;
		Application.instance().getLogger(this.getClass().getName()).debug(
				"OnlineActivityManager::Connect incremented _connectionCount, _connectionCount=" + _connectionCount);
	}

	public void startOnlineActivity() {
		System.out.println("started online activity :" + _connectionCount);
		Application.instance().getLogger(this.getClass().getName()).debug(
				">>> startOnlineActivity(): starting online connectivity, _connectionCount=" + _connectionCount);

		try {
			IConnectionManager.SingleTon.instance().connect();
		} catch (ConnectionException e) {
			Application.instance().getLogger(this.getClass().getName()).error(
					"startOnlineActivity(): Connection Error occurred - " + e.getMessage());
			DlgUtil.showErrorMsg((PGMainFrame) PGMainFrame.instance(), e.getMessage());
		}

		Application.instance().getLogger(this.getClass().getName()).debug(
				"<<< startOnlineActivity(): online connectivity started, _connectionCount=" + _connectionCount);
	}

	/** Unregisters a user of the connection; the last one stops the online activity. */
	public void disconnect() {
		if (_connectionCount > 0) {
			_connectionCount--;

			if (_connectionCount == 0) {
				// Stops only when online mode is off and CONNECTED_TO_PSS is set. For example,
				// with count 1, online off and connected true, the count becomes 0 and the
				// connection is closed.
				if (!(Application.instance().getAppOperationMode().online.getState() || !Application.instance().getStateManager().getState(
						"CONNECTED_TO_PSS").getState())) {
					stopOnlineActivity();
				}
			}
		}
	}

	public void closeAllConnections() {
		if (!(Application.instance().getAppOperationMode().online.getState() || !Application.instance().getStateManager().getState(
				"CONNECTED_TO_PSS").getState())) {
			stopOnlineActivity();
			// Reset only when the stop condition held; otherwise the count is left as it was.
			_connectionCount = 0;
		}
	}

	public void stopOnlineActivity() {
		try {
			IConnectionManager.SingleTon.instance().disconnect();
		} catch (ConnectionException e) {
			DlgUtil.showErrorMsg((PGMainFrame) PGMainFrame.instance(), e.getMessage());
		}
	}
}
