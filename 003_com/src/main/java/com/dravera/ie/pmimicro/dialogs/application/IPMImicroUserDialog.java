package com.dravera.ie.pmimicro.dialogs.application;

import com.dravera.ie.pmimicro.model.usersettings.User;

/**
 * Contract for dialogs that show data for one user; setUser is expected before open.
 */
public interface IPMImicroUserDialog {
	/**
	 * Dialog is opened
	 */
	public void open();
	/**
	 * Sets user which is used for the dialog
	 * @param user User
	 */
	public void setUser(User user);
}
