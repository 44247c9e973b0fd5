/*
 * Shows connection details for operations that need no password. It uses the password dialog's
 * layout without the password field, and OK closes at once with no validation.
 * DELETE_WITH_NO_PASSWORD gets the delete title, and any other operation gets the download title.
 */
package com.dravera.ie.iec.gui.online.dialogs;

import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;

import javax.swing.JPanel;

import layout.TableLayout;

public class ConnectionInformationDialog extends ConnectionPasswordDialog {


	public ConnectionInformationDialog(int operation) {
		super(operation, false);
		if(operation == IPasswordActions.DELETE_WITH_NO_PASSWORD) 
			super.setTitle(ResUtils.getResString("CONNECTION_INFO_DELETE_DLG_TITLE"));
		else
			super.setTitle(ResUtils.getResString("CONNECTION_INFO_DOWNLOAD_DLG_TITLE"));
	}

	/**
	 * Runs from the superclass constructor through setupInputPane, so it must not rely on fields
	 * of this subclass. Row 4, where the password dialog puts its field, stays empty here.
	 */
	protected JPanel createBottomPanel() {
		JPanel bottomPane = new JPanel();
		
		Pilz_Label connectionNameLabel = new Pilz_Label(ResUtils.getResString("CONNECTION_PASS_DLG_NAME_LABEL"));
		Pilz_Label ipAddressLabel = new Pilz_Label(ResUtils.getResString("CONNECTION_PASS_DLG_IPADDRESS_LABEL"));
		Pilz_Label connectionNameValue = new Pilz_Label(getFacade().getConnectionName());
		Pilz_Label ipAddressValue = new Pilz_Label(getFacade().getIPAddress());
		
		double[][] bottomCellStructure = {{TableLayout.PREFERRED, 6.0, TableLayout.PREFERRED,	 },
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 12.0, TableLayout.PREFERRED}};
		bottomPane.setLayout(new TableLayout(bottomCellStructure));
		
		bottomPane.add(connectionNameLabel, "0,0");
		bottomPane.add(connectionNameValue, "2,0");
		// The IP address rows are added only when the current connection reports a non-empty
		// address.
		if(ipAddressValue.getText().length() > 0) {
			bottomPane.add(ConnectionPasswordDialog.RELATED_COMPONENT_SPACER, "0,1");
			bottomPane.add(ConnectionPasswordDialog.RELATED_COMPONENT_SPACER, "2,1");
			bottomPane.add(ipAddressLabel, "0,2");
			bottomPane.add(ipAddressValue, "2,2");
		}
		
		return bottomPane;
	}

	
	public void processOKAction() {
		// Clearing the cancelled flag is what tells the caller to go ahead; no password is asked
		// for or checked.
		getFacade().setCancelled(false);
		hide();
		dispose();
	}

	
}
