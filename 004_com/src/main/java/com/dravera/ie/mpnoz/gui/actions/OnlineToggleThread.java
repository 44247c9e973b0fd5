package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.DriverSyncObject;
import com.dravera.ie.mpnoz.gui.dialogs.application.SimpleProgressDialog;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.io.ConnectionType2;

import org.eclipse.swt.widgets.Display;
import org.slf4j.MarkerFactory;

/**
 * Toggles the online state outside the UI thread. UI items are modified by
 * runnable objects passed to the UI thread, so that the UI does not freeze
 * waiting for driver operations to complete.
 */
final class OnlineToggleThread extends Thread
{
	OnlineToggleThread(final String name)
	{
		super(name);
	}

	@Override
	public void run()
	{
		// Going online needs a port; without one the UI and states are reset to offline and the
		// toggle is skipped.
		if (!OnlineManager.getInstance().isOnline()) {
			if (PortFactory.getPort() == null) {
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						// kill dialog in UI thread.
						SimpleProgressDialog.killDialog();

						// sync the toggle button and the menu item to offline state.
						MenuActions._dialogHelper.openErrorDialog(MenuActions._resMgr.getResourceString("NO_INTERFACE_SELECTED_MESSAGE"));
						PNOZActionManager.instance().getAction("ONLINE").setSelection(false);
						
						// make sure all state are not set to anything online related.
						PilzStateManager.getSoleInstance().getState("CONNECTED_TO_MB1").setState(false);
						PilzStateManager.getSoleInstance().getState("ONLINE").setState(false);
						PilzStateManager.getSoleInstance().getState("CONNECTED_TO_MB1").setState(false);						
					}
				});
				return;
			} else {
				ConnectionType2 type = MultiConnectionManager.getInstance().getCurrentConnection().getConnectionType();
				// The session manager is reset before going online, but only for serial
				// connections.
				if (type == ConnectionType2.SERIAL) {
					MenuActions._mpnozframe.getMiddleInterface().getOnlineInterface().resetSessionMgr();
				}
			}
		}

		// toggle online state.
		OnlineManager.getInstance().setOnline(!OnlineManager.getInstance().isOnline());		
		// After the toggle, false here means the state has just gone from online to offline.
		if (!OnlineManager.getInstance().isOnline()) {
			synchronized (DriverSyncObject.class) {
					/*
					 * Wait for in-flight drivers to finish executing before closing
					 * the port.
					 */  
					try {
						// Waits up to 2000 ms, or less if a driver notifies on
						// DriverSyncObject.class, before the port is closed.
						DriverSyncObject.class.wait(2000);
					} catch (InterruptedException e) {
						// On interrupt the dialog is closed, and the port close and the second
						// dialog close below still run.
						MenuActions.logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
						Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run() {
								// kill dialog in UI thread. 
								SimpleProgressDialog.killDialog();
							}
						});
					}
			}

			// Make sure the port isn't null.
			if (PortFactory.getPort() != null) {
				PortFactory.getPort().close();
			}
			else{
				MenuActions.logger.error("Port was null when attempting to close, wrongful termination?");
			}

			// The progress dialog is only closed here when going offline; when going online this
			// thread leaves it open.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					// kill dialog in UI thread. 
					SimpleProgressDialog.killDialog();
				}
			});
		}
	}
}
