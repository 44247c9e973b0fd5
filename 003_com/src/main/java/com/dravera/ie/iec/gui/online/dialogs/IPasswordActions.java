/*
 * Integer operation codes on which the password dialogs and their facade switch to pick texts,
 * prompts and checks.
 */
package com.dravera.ie.iec.gui.online.dialogs;

/**
 * Describes the allowed actions using password
 *
 */
public interface IPasswordActions {
	static public final int DOWNLOAD = 2;
	static public final int START_PSS = 3;
	static public final int CLEAR_PSS = 4;
	static public final int DOWNLOAD_WITH_NO_PASSWORD = 5;
	static public final int DELETE_WITH_NO_PASSWORD = 6;
}
