/*
 * Asks for a password before an operation on the current PSS connection, with the per-operation
 * decisions made by a ConnectionPasswordFacade created in the constructor. The constructor builds
 * the facade, then lays out the message text and a bottom panel holding the connection name, an
 * optional IP address, the prompt and the password field. OK passes the entered text to the facade
 * and closes only when it is accepted; Cancel and closing the window mark the facade cancelled.
 * Callers read isCancelled and getPassword after the dialog has closed.
 */
package com.dravera.ie.iec.gui.online.dialogs;

import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_PasswordField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JPanel;

import layout.TableLayout;

/**
 * Dialog box that asks for password before acting on the specified connection.
 *
 */
public class ConnectionPasswordDialog extends BaseDialog {

	/**
	 * Created once per dialog by createFacade; it holds the cancelled flag and the entered
	 * password that isCancelled and getPassword report.
	 */
	private ConnectionPasswordFacade _facade = null;
	private JPanel _mainPane;
	protected Pilz_PasswordField _passwordField;
	
	/**
	 * @param operation
	 * @return true if password is needed for specified operation
	 */
	public static final boolean isPasswordNeeded(int operation) {
		// Lets callers decide, before building a dialog, whether a password dialog is needed for
		// the operation at all.
		return ConnectionPasswordFacade.isPasswordNeeded(operation);
	}

	/**
	 * @param operation
	 * @return true if information dialog to be displayed for specified operation
	 */
	public static final boolean showInformationDialg(int operation) {
		// Used the same way to pick the information dialog, which asks for no password.
		return ConnectionPasswordFacade.showInfoDialog(operation);
	}

	/**
	 * A fixed 6 by 6 pixel size, so the filler below keeps a small gap between related rows.
	 */
	protected static final Dimension RELATED_COMPONENT_DIMENSION = new Dimension(6, 6);

	protected static final Box.Filler RELATED_COMPONENT_SPACER = new Box.Filler(RELATED_COMPONENT_DIMENSION,
            RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION);
	
	public ConnectionPasswordDialog(int operation, boolean showInput) {
		super(((PGMainFrame) PGMainFrame.instance()),
				ResUtils.getResString("CONNECTION_PASS_DLG_TITLE"),
				(short) 0, showInput, ResUtils.getNonResStr(
						"HELPTAG_DIA_CONNECTION_PASS_DLG"), ResUtils.getHelpLocation());

		// The facade must exist before setupInputPane runs, because the message text, labels and
		// prompt all come from it; the help tag is read from it too.
		this.createFacade(operation);
		this.setupInputPane();
		this.setResizable(false);
		this.setHelpTag(_facade.getHelpTag(operation));
	}

	public ConnectionPasswordDialog(int operation) {
		this(operation, true);
	}
	
	public void setHelpTags(){
		super.setTitle(ResUtils.getResString("CONNECTION_PASS_DLG_TITLE"));
	}

	protected void setupInputPane() {
		JPanel bottomPane = this.createBottomPanel();
		JPanel middlePane = this.createMessagePane();

		double[][] structure = {{TableLayout.FILL},
				 {TableLayout.PREFERRED, 12.0, TableLayout.PREFERRED, 	}};

		// _mainPane is created in createInputPane and must already exist at this point. The rows
		// are the message, a 12-pixel gap and the bottom panel.
		_mainPane.setLayout(new TableLayout(structure));
		_mainPane.add(middlePane,"0,0");
		_mainPane.add(bottomPane,"0,2");
		
		// Sizes the dialog to its content; with resizing switched off, this stays its size.
		this.pack();
	}

	protected JPanel createMessagePane() {
		return DlgUtil.getLayedOutMessagePane(this.getFacade().getDialogText());
	}

	public Component createInputPane() {
		_mainPane = new JPanel();
		return _mainPane;
	}

	protected JPanel createBottomPanel() {
		JPanel bottomPane = new JPanel();
		
		Pilz_Label connectionNameLabel = new Pilz_Label(ResUtils.getResString("CONNECTION_PASS_DLG_NAME_LABEL"));
		Pilz_Label ipAddressLabel = new Pilz_Label(ResUtils.getResString("CONNECTION_PASS_DLG_IPADDRESS_LABEL"));
		Pilz_Label connectionNameValue = new Pilz_Label(getFacade().getConnectionName());
		Pilz_Label ipAddressValue = new Pilz_Label(getFacade().getIPAddress());
		Pilz_Label passwordLabel = new Pilz_Label(getFacade().getPasswordPrompt());
		// 20 columns wide. The field is kept in a member so that OK handling can read it and clear
		// it.
		_passwordField = new Pilz_PasswordField(20, "", "");
		
		// Columns are label, a 6-pixel gap and value. Rows are name, spacer, IP address, a
		// 12-pixel gap and the password row.
		double[][] bottomCellStructure = {{TableLayout.PREFERRED, 6.0, TableLayout.PREFERRED,	 },
								{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 12.0, TableLayout.PREFERRED}};
		bottomPane.setLayout(new TableLayout(bottomCellStructure));
		
		bottomPane.add(connectionNameLabel, "0,0");
		bottomPane.add(connectionNameValue, "2,0");
		// The IP address rows are added only when the connection reports a non-empty address.
		if(ipAddressValue.getText().length() > 0) {
			bottomPane.add(ConnectionPasswordDialog.RELATED_COMPONENT_SPACER, "0,1");
			bottomPane.add(ConnectionPasswordDialog.RELATED_COMPONENT_SPACER, "2,1");
			bottomPane.add(ipAddressLabel, "0,2");
			bottomPane.add(ipAddressValue, "2,2");
		}
		bottomPane.add(passwordLabel, "0,4");
		bottomPane.add(this._passwordField, "2,4");
		
		return bottomPane;
	}

	/**
	 * Marks the facade cancelled before closing, so a caller that checks isCancelled after the
	 * dialog returns sees the cancellation.
	 */
	public void processCancelAction() {
		this.getFacade().setCancelled(true);
		super.processCancelAction();
		hide();
		dispose();
	}

	public void processOKAction() {
		// Cleared before validation. After a wrong password it stays false while the dialog stays
		// open, and a later Cancel sets it back to true.
		this.getFacade().setCancelled(false);
		boolean validPassword = this.getFacade().validatePassword(this._passwordField.getPasswordText());
		if(validPassword) {
			super.processOKAction();
			hide();
			dispose();
		}
		else {
			// The facade has already shown the wrong-password message, so the field is only
			// emptied and refocused for another try.
			_passwordField.setText("");
			_passwordField.setCaretPosition(0);
			_passwordField.requestFocusInWindow();
		}
	}

	public boolean isCancelled() {
		return this.getFacade().isCancelled();
	}

	public String getPassword() {
		return this.getFacade().getPassword();
	}

	protected ConnectionPasswordFacade getFacade() {
		return _facade;
	}
	protected void processWindowEvent(WindowEvent e) {
		// Closing the window goes through the cancel path, so it counts the same as pressing
		// Cancel.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			processCancelAction();
			super.processWindowEvent(e);
		}
	}
	protected ConnectionPasswordFacade createFacade(int operation) {
		// Builds the facade only on the first call; later calls return that facade whatever
		// operation they pass.
		if (_facade == null) {
			ValidationSupport validationSupport = new ValidationSupport();
			_facade = new ConnectionPasswordFacade(validationSupport,
					operation);
		}
		return _facade;
	}
	
	public void processHelpAction(){
		launchHelp();
	}
}
