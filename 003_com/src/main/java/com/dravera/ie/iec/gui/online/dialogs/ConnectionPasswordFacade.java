/*
 * Decides whether a password must be asked before a download, start or clear of the PSS, and gives
 * the password dialog its text, prompt, help tag and check. The static tests read the FSMODE and
 * SERVICE state flags, whether the current connection is Ethernet, and whether the PSS reports an
 * online password. isFSPasswordNeeded() then picks which of two passwords validatePassword()
 * compares the entry against. Each instance is bound to one operation code at construction, and
 * _cancelled stays true until setCancelled() changes it.
 */
package com.dravera.ie.iec.gui.online.dialogs;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IPGMessageHandler;
import com.dravera.ie.iec.gui.facade.PGFacade;
import com.dravera.ie.iec.gui.middletiermodel.IPSS;
import com.dravera.ie.iec.gui.online.connections.ConnectionUtils;

import java.util.Vector;

/**
 * Facade used by the dialog box
 *
 */
final class ConnectionPasswordFacade extends PGFacade {

	private boolean _cancelled = true;
	private int _operation;
	private String _password = "";

	/**
	 * Codes other than the three listed give false. Example for DOWNLOAD with FSMODE set and
	 * SERVICE clear: on a serial link the result is false, while on Ethernet with an online
	 * password it is true.
	 */
	public static boolean isPasswordNeeded(int operation) {
		boolean needed = false;
		switch(operation) {
		case IPasswordActions.DOWNLOAD:
			needed = isFS() && (
					isQLD() ||
					(ConnectionUtils.isCurrentConnectionEthernet() && isOnlinePasswordExisting())
			);
			break;
		case IPasswordActions.START_PSS:
			needed = isFS();
			break;
		case IPasswordActions.CLEAR_PSS:
			needed = isFS() && ConnectionUtils.isCurrentConnectionEthernet() && isOnlinePasswordExisting();
			break;			
		}
		return needed;
	}

	/**
	 * Branch order matters. With SERVICE set on Ethernet and an online password, the first test
	 * fails on the Ethernet check, so the second tag is returned.
	 */
	public String getHelpTag(int operation){
		if(operation == IPasswordActions.DOWNLOAD){
			if (isQLD() && !ConnectionUtils.isCurrentConnectionEthernet()) {
				return ResUtils.getNonResStr("DIA_DOWNLOAD_PASSWORD");
			}else if(ConnectionUtils.isCurrentConnectionEthernet() && isOnlinePasswordExisting()){
				return ResUtils.getNonResStr("DIA_DOWNLOAD_ONLINE_PASSWORD");
			}else if(isQLD() && ConnectionUtils.isCurrentConnectionEthernet()
					&& !isOnlinePasswordExisting()){
				return ResUtils.getNonResStr("DIA_DOWNLOAD_FS_PASSWORD");
			}else{
				return ResUtils.getNonResStr("HELPTAG_DIA_CONNECTION_PASS_DLG");
			}
		}else{
			return ResUtils.getNonResStr("HELPTAG_DIA_CONNECTION_PASS_DLG");
		}
	}
	/**
	 * Mirrors isPasswordNeeded with the online-password test negated. For DOWNLOAD with SERVICE
	 * set, both methods return true. START_PSS never shows the info dialog.
	 */
	public static boolean showInfoDialog(int operation) {
		boolean needed = false;
		switch(operation) {
		case IPasswordActions.DOWNLOAD:
			needed = isFS() && (
					isQLD() ||
					(ConnectionUtils.isCurrentConnectionEthernet() && !isOnlinePasswordExisting())
			);
			break;
		case IPasswordActions.CLEAR_PSS:
			needed = isFS() && ConnectionUtils.isCurrentConnectionEthernet() && !isOnlinePasswordExisting();
			break;			
		case IPasswordActions.START_PSS:
			needed = false;
			break;
		}
		return needed;
	}

	public ConnectionPasswordFacade(IPGMessageHandler inMsgHandler,int operation) {
		super(inMsgHandler);
		this._operation = operation;
	}

	/**
	 * Null or empty text fails at once and shows the wrong-password message. Non-empty text is
	 * stored before the check, so getPassword() returns it even when it is rejected. START_PSS
	 * accepts any non-empty text without comparing it.
	 */
	public boolean validatePassword(String passwordText) {
		boolean retValue = false;
		if(passwordText != null && passwordText.length() > 0) {
			this._password = passwordText;
			if(this._operation ==	IPasswordActions.START_PSS) {
				retValue = true;
			}
			else {
				// check against the FS password or the online password of the PSS
				if(isFSPasswordNeeded()) {
					// The password compared against is fetched with the SERVICE flag as argument.
					String modePassword = Application.instance().getApp().GetPassword(isQLD());
					retValue = (modePassword.equals(passwordText));
				}
				else {
					IPSS pss = Application.instance().getPss();
					// The PSS itself judges the online password.
					retValue = pss.CheckOnlinePassword(passwordText);
				}
			}			
		}
		if(!retValue) {
			getMsgHandler().showMessage(ResUtils.getResString("CONNECTION_PASS_DLG_WRONG_PASSWORD"), 3);
		}
		return retValue;
	}

	/**
	 * For DOWNLOAD on Ethernet, an existing online password gives false, so validatePassword
	 * checks against the PSS. On a serial link it gives true and asserts that SERVICE is set.
	 * Every other operation gives false.
	 */
	boolean isFSPasswordNeeded() {
		boolean retValue = false;
		switch(this._operation) {
		case IPasswordActions.DOWNLOAD:
		{
			if(ConnectionUtils.isCurrentConnectionEthernet()) {
				retValue = !(isOnlinePasswordExisting());
			}
			else {
				assert(isQLD());
				retValue = true;
			}
			break;
		}
		case IPasswordActions.START_PSS:
			retValue = false;
			break;
		case IPasswordActions.CLEAR_PSS:
			retValue = false;
			break;
		}
		return retValue;
	}

	public boolean isCancelled() {
		return _cancelled;
	}

	protected void setCancelled(boolean cancelled) {
		this._cancelled = cancelled;
	}

	/**
	 * Returns null for any operation code not listed here.
	 */
	public Vector getDialogText() {
		Vector retValue = null;
		switch(this._operation) {
		case IPasswordActions.DOWNLOAD:
			retValue = getDownloadText();
			break;
		case IPasswordActions.CLEAR_PSS:
			retValue = getDeleteProgramText();
			break;
		case IPasswordActions.DOWNLOAD_WITH_NO_PASSWORD:
			retValue = getDownloadWithNoPasswordText();
			break;
		case IPasswordActions.DELETE_WITH_NO_PASSWORD:
			retValue = getDeleteWithNoPasswordText();
			break;
		case IPasswordActions.START_PSS:
			retValue = getStartPSSText();
			break;
		}
		return retValue;
	}

	/**
	 * Returns an empty string for codes other than the three listed. The assertions state which
	 * flags each branch expects when assertions are enabled.
	 */
	public String getPasswordPrompt() {
		String retValue = "";
		switch(this._operation) {
		case IPasswordActions.DOWNLOAD:
			if(ConnectionUtils.isCurrentConnectionEthernet()) {
				if(isOnlinePasswordExisting()) {
					retValue = ResUtils.getResString("CONNECTION_PASS_DLG_ONLINE_PASSWORD_LABEL");
				}
				else {
					assert(isQLD());
					retValue = ResUtils.getResString("CONNECTION_PASS_DLG_FS_PASSWORD_LABEL");					
				}
			}
			else {
				assert(isQLD());
				retValue = ResUtils.getResString("CONNECTION_PASS_DLG_FS_PASSWORD_LABEL");
			}
			break;
		case IPasswordActions.START_PSS:
			assert(isOnlinePasswordExisting());
			retValue = ResUtils.getResString("CONNECTION_PASS_DLG_ONLINE_PASSWORD_LABEL");
			break;			
		case IPasswordActions.CLEAR_PSS:
			assert(isOnlinePasswordExisting());
			retValue = ResUtils.getResString("CONNECTION_PASS_DLG_ONLINE_PASSWORD_LABEL");
			break;
		}
		return retValue;
	}
	/**
	 * Picks one of four resource texts. Example: Ethernet, online password present, SERVICE clear
	 * gives the NONQLD online-password text.
	 */
	private Vector getDownloadText() {
		Vector text = null;
		if(ConnectionUtils.isCurrentConnectionEthernet()) {
			if(isOnlinePasswordExisting()) {
				if(isQLD()) {
					text = getTokenizedResource("CONNECTION_PASS_DLG_TEXT_QLD_DOWNLOAD_ETHERNET_ONLINE_PASSWORD");		
				}
				else {
					text = getTokenizedResource("CONNECTION_PASS_DLG_TEXT_NONQLD_DOWNLOAD_ETHERNET_ONLINE_PASSWORD");
				}
			}
			else {
				assert(isQLD());
				text = getTokenizedResource("CONNECTION_PASS_DLG_TEXT_QLD_DOWNLOAD_ETHERNET_FS_PASSWORD");
			}
		}
		else {
			assert(isQLD());
			text = getTokenizedResource("CONNECTION_PASS_DLG_TEXT_QLD_DOWNLOAD_SERIAL");
		}

		return text;
	}
	
	private Vector getDownloadWithNoPasswordText() {
		Vector text = null;
		text = getTokenizedResource("CONNECTION_INFO_DLG_TXT_DOWNLOAD");
		return text;
	}
	
	private Vector getDeleteWithNoPasswordText() {
		Vector text = null;
		text = getTokenizedResource("CONNECTION_INFO_DLG_TXT_DELETE");
		return text;
	}
	
	private Vector getStartPSSText() {
		assert(isOnlinePasswordExisting());
		return getTokenizedResource("CONNECTION_PASS_DLG_TEXT_START_PSS_IN_FS");
	}

	private Vector getDeleteProgramText() {
		assert(isOnlinePasswordExisting());
		return getTokenizedResource("CONNECTION_PASS_DLG_TEXT_DELETE_PROGRAM");
	}

	/**
	 * Splits the resource value with the newline separator into a Vector. It holds one element per
	 * token from StringUtil.tokenize, in order.
	 */
	private static Vector getTokenizedResource(String key) {
		Vector tokens = null;
		String value = ResUtils.getResString(key);
		String[] valueArray = StringUtil.tokenize(value, "\n");
		tokens = new Vector(valueArray.length);
		for (int i = 0; i < valueArray.length; i++) {
			tokens.add(valueArray[i]);
		}

		return tokens;
	}

	private static boolean isQLD() {
		// Reads the global SERVICE state flag.
		return PilzStateManager.getSoleInstance().getState("SERVICE").getState();
	}

	private static boolean isFS() {
		// Reads the global FSMODE state flag.
		return PilzStateManager.getSoleInstance().getState("FSMODE").getState();
	}

	/*
	 * Check if pss has a valid online password
	 */
	private static boolean isOnlinePasswordExisting() {
		IPSS pss = Application.instance().getPss();
		return pss.HasPssOnlinePassword();
	}
	
	public String getConnectionName() {
		return ConnectionUtils.getCurrentConnectionFromPss().getConnectionName();
	}

	public String getIPAddress() {
		return ConnectionUtils.getCurrentConnectionFromPss().getIPAddress();
	}

	/**
	 * Last non-empty text given to validatePassword(), or an empty string if none was given.
	 */
	public String getPassword() {
		return _password;
	}

}
