/*
 * Forwards device insertions and removals from the monitor to the MultiConnectionManager. A
 * removal is handled specially when it unplugs the current connection during a running online
 * operation: the connection is first set offline, and the operation is cancelled on the UI thread
 * before the entry leaves the manager.
 */
package com.dravera.ie.mpnoz.middleware.connection;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.CancelOnline;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.model.connection.ChipCardConnection;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.SerialConnection;

public class MultiConnectionMediator implements ConnectionMediator {

	private final MultiConnectionManager pnozMultiConnectionManager;

	public MultiConnectionMediator(MultiConnectionManager pnozMultiConnectionManager) {
		this.pnozMultiConnectionManager = pnozMultiConnectionManager;
	}

	@Override
	public void notifyInsertion(String regKeyName, SerialConnection serialConn) {
		pnozMultiConnectionManager.addToConnectionMap(regKeyName, serialConn);
	}

	@Override
	public void notifyRemoval(String regKeyName) {
		// Both connections are read before removeFromConnectionMap, since the manager lookup is
		// done first.
		Connection2 currentConnection = pnozMultiConnectionManager.getCurrentConnection();
		Connection2 connectionToBeUnplugged = pnozMultiConnectionManager.getConnection(regKeyName);
		
		// if the current connection is removed and Hardware Check / Powerflow Measurement timer is running
		if(currentConnection == connectionToBeUnplugged) {
			if(OnlineManager.getInstance().getHardwareCheckActionTimerStatus() || PowerflowManager.instance().isPowerflowTimerRunning()) {
				// toggle the connection state to offline
				pnozMultiConnectionManager.setCurrentConnectionOffline(connectionToBeUnplugged);
				// cancel the hardware check, power flow measurement
				MPNOZFrame.getInstance().getShell().getDisplay().asyncExec(new CancelOnline());
			}
		}
		
		// Runs in every case, whether or not the unplugged connection was current.
		pnozMultiConnectionManager.removeFromConnectionMap(regKeyName);
	}

	@Override
	public void notifyChipcardInsertion(String regKeyName, ChipCardConnection chipCardConn) {
		pnozMultiConnectionManager.addChipCardConnection(regKeyName, chipCardConn);
	}

	@Override
	public void notifyChipcardRemoval(String regKeyName) {
		pnozMultiConnectionManager.removeChipCardConnection(regKeyName);
	}
}
